/*
 * Subclasses implement the two-argument mapRow. This class satisfies the parent's four-argument
 * version by dropping the parameters and the context map.
 */
package direction.framework.android.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Query whose subclasses map each row to one object, without the parameters and context.
 */
public abstract class MappingSqlQuery extends MappingSqlQueryWithParameters
{
	@Override
	protected Object mapRow(ResultSet rs, int rowNum, Object[] parameters, Map context) throws SQLException
	{
		return mapRow(rs, rowNum);
	}

	/**
	 * Maps the current row of the ResultSet; it must not call next().
	 */
	protected abstract Object mapRow(ResultSet rs, int rowNum) throws SQLException;
}
