/*
 * Gives every operation the same writable SQLiteDatabase, taken from the DBManager singleton.
 */
package direction.framework.android.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Superclass of the operations on the app's database.
 */
public abstract class RdbmsOperation
{
	protected SQLiteDatabase getDataBase()
	{
		return DBManager.getInstace().openWritable();
	}
}
