/*
 * Makes sure the bundled SQLite file exists in the package's database directory before it is
 * opened, copying it from the app assets when it is absent. DBCopyUtil gives the destination
 * directory, which is created when missing. An existing file is never overwritten, so a newer
 * asset is not copied over it.
 */
package direction.framework.android.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBIniter
{
	private static String tag = "DBIniter";

	/**
	 * 数据库文件不存在时，从asset中拷贝到目标目录
	 */
	public static void init(String packageName, Context context)
	{
		try
		{
			String dBDestDir = DBCopyUtil.getDBDestDir(packageName);

			File f = new File(dBDestDir);
			if (!f.exists())
			{
				f.mkdirs();
			}
			String dbFilePath = dBDestDir + "/freeway_public_sqlite.db";
			File dbFile = new File(dbFilePath);
			// Only an absent file triggers the copy; an existing file is left as it is.
			if (!dbFile.exists())
			{
				Log.d(tag, "\u5f00\u59cb\u62f7\u8d1d\u6570\u636e\u5e93\u6587\u4ef6...");
				InputStream asset = context.getAssets().open("freeway_public_sqlite.db");
				try
				{
					DBCopyUtil.copyDB(asset, new FileOutputStream(dbFile));
				}
				finally
				{
					asset.close();
				}
				Log.d(tag, "\u6570\u636e\u5e93\u6587\u4ef6\u62f7\u8d1d\u6210\u529f...");
			}
		}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException is a subclass of IOException and is caught here first, so on
			// this path the target file is not deleted.
			e.printStackTrace();
			Log.d(tag, "freeway_public_sqlite.db\u4e0d\u5b58\u5728");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// 拷贝不完整的文件不能留下，否则下次启动不再拷贝
			deleteTargetDbFile(packageName, context);
		}
	}
	/**
	 * 删除目标目录中的数据库文件
	 */
	public static void deleteTargetDbFile(String packageName, Context context)
{
		try
		{
			String destPath = DBCopyUtil.getDBDestDir(packageName) + "/freeway_public_sqlite.db";
			File f = new File(destPath);
			if (f.exists())
			{
				f.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
