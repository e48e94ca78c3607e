package direction.framework.android.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>Interface used for mapping rows
 * of a {@link ResultSet} on a per-row basis. Implementations of
 * this interface perform the actual work of mapping each row to a result object
 */
public interface RowMapper
{

	/**
	 * Implementations must implement this method to map each row of data in the database.
	 * This method should not call <code>next()</code> on the provided {@link ResultSet};
	 * it is only supposed to map values of the current row.
	 * 
	 * @param rs the ResultSet to map (pre-initialized for the current row)
	 * @param rowNum the number of the current row
	 * @return the result object for the current row
	 * @throws SQLException if a column value cannot be read
	 */
	Object mapRow(ResultSet rs,int rowNum) throws SQLException;

}
