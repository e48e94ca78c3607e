/*
 * Holds the single SQLiteOpenHelper for the bundled database and hands out one cached writable
 * connection. init must run first: it has DBIniter copy the file, then creates the instance, and
 * getInstace throws until that has happened. startDBUpdateManager either starts the asynchronous
 * version check in DBUpdateManager or, in develop mode with skipUpdateClientDB set to true, only
 * shows a toast.
 */
package direction.framework.android.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.PropertieUtils;

public class DBManager extends SQLiteOpenHelper
{

	private static DBManager instace;
	private SQLiteDatabase db;

	private Context context;

	private SQLiteDatabase database;

	private DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		// The name argument is ignored; the helper always opens the fixed file name at the version
		// that init passes (1).
		super(context, "freeway_public_sqlite.db", null, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		System.out.println("SQLiteOpenHelper.onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		System.out.println("\u9700\u8981\u5347\u7ea7\u6570\u636e\u5e93,oldVersion=" + oldVersion + ",newVersion=" + newVersion);
	}

	/**
	 * Synchronized so concurrent callers share one connection, which is reused until close clears
	 * it.
	 */
	public synchronized SQLiteDatabase openWritable() throws SQLException
	{
		if (database == null)
		{
			database = getWritableDatabase();
		}
		return database;
	}

	@Override
	public synchronized void close()
	{
		super.close();
		// Clearing the cache makes the next openWritable reopen through getWritableDatabase rather
		// than return the handle that was just closed.
		database = null;
	}

	// 初始化数据库文件并创建单例
	public static void init(Context context)
	{
		// 数据库文件不存在时先拷贝
		DBIniter.init(context.getPackageName(), context);
		// Each call replaces the singleton; an earlier instance is not closed here.
		instace = new DBManager(context, "freeway_public_sqlite.db", null, 1);
	}
	
	/**
	 * 开始数据库更新过程
	 */
	public void startDBUpdateManager()
	{
		// Both conditions are needed to skip the update; outside develop mode the property is
		// never read.
		if (AppUtil.isDevelop() && isSkipUpdateClientDB()) {
			EasyToast.showMsgShort("\u8bbe\u7f6e\u4e86\u8c03\u8bd5\u6a21\u5f0f\u4e14\u8981\u8df3\u8fc7\u6570\u636e\u5305\u66f4\u65b0\uff0c\u6240\u4ee5\u4e0d\u66f4\u65b0\u6570\u636e\u5305");
		} else {
			new DBUpdateManager(context).execute();
		}
	}
	
	
	private static boolean isSkipUpdateClientDB() {
		PropertieUtils p = new PropertieUtils();
		// Only the exact string true skips; a missing property falls back to false and updates
		// proceed.
		return p.getPropertie("skipUpdateClientDB", "false").equals("true");
	}
	

	public static synchronized DBManager getInstace()
	{
		// Thrown when init has not been called yet.
		if (instace == null)
			throw new RuntimeException("\u5c1a\u672a\u521d\u59cb\u5316\uff01");
		return instace;
	}
}
