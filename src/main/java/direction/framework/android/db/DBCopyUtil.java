/*
 * Helpers for placing a database file: one finds the directory the app opens its database from,
 * and the other copies a stream into a file there.
 */
package direction.framework.android.db;

import direction.framework.android.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库文件的目标目录和拷贝
 */
public class DBCopyUtil
{
	/**
	 * SQLiteOpenHelper打开数据库文件的目录
	 */
	public static String getDBDestDir(String packageName)
	{
		// Takes the database file path from AppUtil's main activity and returns its parent
		// directory.
		return AppUtil.getMainActivity().getDatabasePath("freeway_public_sqlite.db").getParent();
	}

	/**
	 * 拷贝全部字节后关闭两个流
	 */
	public static void copyDB(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			// Copies in 8 KB chunks. Each pass writes exactly the n bytes read, and read returns
			// -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
			}
			out.flush();
		}
		finally
		{
			// The finally block closes the streams even when a read or write throws.
			in.close();
			out.close();
		}
	}
}
