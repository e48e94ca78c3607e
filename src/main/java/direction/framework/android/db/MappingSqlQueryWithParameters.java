/*
 * Adapts SqlQuery's row-mapper hook so a subclass writes one mapRow that also receives
 * execute-time parameters and context. newRowMapper wraps both in a RowMapperImpl, whose per-row
 * callback forwards to the outer mapRow. SqlQuery.execute passes null for both, so rows mapped
 * through it see null parameters and null context.
 */
package direction.framework.android.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public abstract class MappingSqlQueryWithParameters extends SqlQuery
{

	@Override
	protected RowMapper newRowMapper(Object[] parameters, Map context)
	{
		return new RowMapperImpl(parameters, context);
	}

	/**
	 * Subclasses must implement this method to map each row of data in the ResultSet. This method should not call next() on the ResultSet; it is only supposed to
	 * map values of the current row.
	 * 
	 * @param rs the ResultSet to map
	 * @param rowNum the number of the current row
	 * @param parameters parameters that were passed into the execute method
	 * @param context operation-wide context
	 * @return the result object for the current row
	 */
	protected abstract Object mapRow(ResultSet rs, int rowNum, Object[] parameters, Map context) throws SQLException;

	/**
	 * Implementation of RowMapper that calls the enclosing class's {@link #mapRow} method for each row.
	 */
	protected class RowMapperImpl implements RowMapper
	{

		/**
		 * Held per mapper so every row of one query sees the same parameters and context.
		 */
		private final Object[] params;

		private final Map context;

		public RowMapperImpl(Object[] parameters, Map context)
		{
			this.params = parameters;
			this.context = context;
		}

		@Override
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			return MappingSqlQueryWithParameters.this.mapRow(rs, rowNum, this.params, this.context);
		}
	}

}
