/*
 * Runs a query through the Android query API and turns each cursor row into an object with the
 * RowMapper that a subclass supplies. execute wraps the current cursor row in a SqliteResultSet,
 * numbers rows from 1 and collects the mapped objects. The string-based findObject then allows at
 * most one result. The database comes from the inherited getDataBase.
 */
package direction.framework.android.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reusable operation object that encapsulates a RDBMS Sqlite query. Subclasses must implement the abstract <code>newRowMapper</code> method to provide a
 * <code>RowMapper</code> that will create an object per row. Subclasses are encouraged to implement more specific execute methods. Intended to be reused.
 * 
 * 
 * 
 */
public abstract class SqlQuery extends SqlOperation
{
	private int rowsExpected = 0;

	/**
	 * 按参数查询单个对象，当前总是返回null
	 */
	public Object findObject(Object[] params, Map context)
	{
		return null;
	}

	/**
	 * 对Android查询方法的一层封装，返回唯一结果
	 */
	public Object findObject(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having)
	{
		List resultList = this.execute(table, columns, selection, selectionArgs, groupBy, having, null);
		return DataAccessUtils.singleResult(resultList);
	}

	public List execute(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
	{
		Cursor cursor = getDataBase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		// Both arguments are null, so mappers used here cannot rely on parameters or context.
		RowMapper rowMapper = this.newRowMapper(null, null);
		List resultList = new ArrayList();
		int rowNum = 0;
		// An empty result skips the loop and returns an empty list, which findObject turns into
		// null.
		if (cursor.moveToFirst())
		{
			try
			{
				do
				{
					rowNum++;
					SqliteResultSet rs = new SqliteResultSet(cursor);
					resultList.add(rowMapper.mapRow(rs, rowNum));
				}
				while (cursor.moveToNext());
			}
			catch (Exception e)
			{
				// Any mapper exception, including SQLException, is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
		cursor.close();
		return resultList;
	}

	protected abstract RowMapper newRowMapper(Object[] parameters, Map context);
}
