/*
 * Thin wrappers that run update, insert and delete on the database returned by the inherited
 * getDataBase and pass the platform return values straight back. No transaction is opened here.
 */
package direction.framework.android.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQL"update" object. Subclasses can call the {@link #update} method to execute an update.
 * 
 *
 */
public class SqlUpdate extends SqlOperation
{

	/**
	 * Update some data
	 * @param table the table to update in
	 * @param values a map from column names to new column values. null is a
	 *            valid value that will be translated to NULL.
	 * @param whereClause the optional WHERE clause to apply when updating.
	 *            Passing null will update all rows.
	 * @param whereArgs You may include ?s in the where clause, which
	 *            will be replaced by the values from whereArgs. The values
	 *            will be bound as Strings.
	 * @return the number of rows affected
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
	{
		SQLiteDatabase db = getDataBase();
		// Example: values with status=1, whereClause "id=?" and whereArgs {"7"} change the rows
		// whose id is 7 and return how many changed.
		int rowsAffected = db.update(table, values, whereClause, whereArgs);
		return rowsAffected;
	}
	
	
	/**
	 * Convenience method for inserting a row into the database.
	 * 
	 * @param table the table to insert the row into
	 * @param nullColumnHack optional; may be <code>null</code>.
	 *            SQL doesn't allow inserting a completely empty row without
	 *            naming at least one column name.  If your provided <code>values</code> is
	 *            empty, no column names are known and an empty row can't be inserted.
	 *            If not set to null, the <code>nullColumnHack</code> parameter
	 *            provides the name of nullable column name to explicitly insert a NULL into
	 *            in the case where your <code>values</code> is empty.
	 * @param values this map contains the initial column values for the
	 *            row. The keys should be the column names and the values the
	 *            column values
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insert(String table, String nullColumnHack, ContentValues values)
	{
		SQLiteDatabase db = getDataBase();
		// The platform insert reports failure as -1 rather than throwing, and this wrapper passes
		// that on, so callers must check the row id.
		long rowId = db.insert(table, nullColumnHack, values);
		return rowId;
	}
	
	
	/**
	 * Convenience method for deleting rows in the database.
	 * 
	 * @param table the table to delete from
	 * @param whereClause the optional WHERE clause to apply when deleting.
	 *            Passing null will delete all rows.
	 * @param whereArgs You may include ?s in the where clause, which
	 *            will be replaced by the values from whereArgs. The values
	 *            will be bound as Strings.
	 * @return the number of rows affected if a whereClause is passed in, 0
	 *         otherwise. To remove all rows and get a count pass "1" as the
	 *         whereClause.
	 */
	public int delete(String table, String whereClause, String[] whereArgs)
	{
		SQLiteDatabase db = getDataBase();
		// Each ? in whereClause is filled from whereArgs in order.
		int rowsAffected = db.delete(table, whereClause, whereArgs);
		return rowsAffected;
	}
	
	
	
}
