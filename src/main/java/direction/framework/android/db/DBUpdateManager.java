/*
 * Checks whether the server offers a newer client database and, once the user agrees, downloads
 * and installs it. execute asks SystemConfigRO for the clientDBVersion setting. The success
 * callback parses it, and checkUpdate compares it with AppUtil.getDbVersionCode, showing a confirm
 * dialog only when the server number is larger. Confirming starts DownloadTask, which streams the
 * file into a private directory while updating a progress notification. On the UI thread it then
 * cancels the notification and, if the download was complete, copies the file over the live
 * database and resets the stored version code.
 */
package direction.framework.android.db;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;
import android.widget.Toast;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.spring.AppContext;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.R;
import direction.pub.systemconfig.data.SystemConfig;
import direction.pub.systemconfig.service.SystemConfigRO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 数据包下载并且替换
 * 
 * 
 */
public class DBUpdateManager
{
	/**
	 * Used to build the dialog, notification and toasts; startDownload casts it to Activity, so it
	 * must be one.
	 */
	private Context mContext;
	/* 数据包下载的通知 */
	private Notification mNotification;
	/* 通知的id */
	public static final int mNotificationId = 101;
	/* 通知的管理 */
	private NotificationManager mNotificationManager;
	/*通知的PendingIntent*/
	private PendingIntent mPendingIntent;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/* 数据包是否完整下载 */
	private boolean downloaded = false;
	/*数据包的保存路径*/
	private String mSavePath;
	/* 标记是否在应用启动后执行过更新 */
	protected static boolean hasExecuteWhenAppStart = false;
	/*服务器上的版本号*/
	private int versionInServer = -1;
	/*客户端的版本号*/
	private int versionInClient = -1;

	public DBUpdateManager(Context context)
	{
		mContext = context;
	}

	/**
	 * 异步的过程，该方法会立马返回
	 */
	public void execute()
	{
		// Set before the asynchronous query starts, so the flag records that a check was started
		// whether or not the server answers.
		DBUpdateManager.hasExecuteWhenAppStart = true;
		// 开始查询服务器上的数据包版本号
		SystemConfigRO systemConfigRO = new SystemConfigRO();
		// Only the success callback continues the flow; the failure callback has an empty body, so
		// a failed query ends the process without any message.
		systemConfigRO.getSystemConfig("clientDBVersion", new GetServerDBVersionSuccess(), new GetServerDBVersionFail());
	}

	private class GetServerDBVersionSuccess implements ResultCallback<SystemConfig>
	{
		@Override
		public void run(SystemConfig result)
		{
			String value = result.getParamValue();
			// A non-numeric value makes parseInt throw a NumberFormatException inside the
			// callback, and checkUpdate is then not reached.
			versionInServer = Integer.parseInt(value);
			checkUpdate();
		}
	}

	private class GetServerDBVersionFail implements FaultCallback
	{
		@Override
		public void run(Fault fault)
		{
		}
	}
	
	/**
	 * 对比两个版本号
	 */
	private void checkUpdate()
	{
		versionInClient = AppUtil.getDbVersionCode();
		if (AppUtil.isDevelop()) {
			EasyToast.showMsgLong("\u670d\u52a1\u7aef\u6570\u636e\u5305\u7248\u672c:" + versionInServer + ",\u672c\u5730\u4e3a:" + versionInClient);
		}
		// Example: server 5 against client 3 shows the dialog; an equal or lower server number
		// does nothing.
		if (versionInServer > versionInClient)
		{
			showNoticeDialog();
		}
	}
	

	/**
	 * 显示更新提示对话框
	 */
	private void showNoticeDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("\u6570\u636e\u5305\u66f4\u65b0");
		builder.setMessage("\u53d1\u73b0\u65b0\u7684\u6570\u636e\u5305\uff0c\u5efa\u8bae\u7acb\u5373\u66f4\u65b0");
		// 更新
		builder.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				dialog.dismiss();
				// 开始下载
				startDownload();
			}
		});
		// 稍后更新
		builder.setNegativeButton("\u4ee5\u540e\u518d\u8bf4", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 开始下载并显示下载进度通知
	 */
	private void startDownload()
	{
		// The task starts before the notification fields are assigned. This is fine because
		// onProgressUpdate runs on the UI thread, which is still executing this method and
		// finishes it before any queued progress callback runs.
		new DownloadTask().execute();
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.contentView = new RemoteViews(((Activity) mContext).getApplication().getPackageName(), R.layout.db_upgrade_notification);

		/** 防止创建新的Activity **/
		Intent goToAPPIntent = new Intent(mContext, MainActivity.class);
		goToAPPIntent.putExtra("notificationID", mNotificationId);
		goToAPPIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and refreshes its
		// extras; FLAG_ACTIVITY_SINGLE_TOP on the intent reuses MainActivity when it is on top.
		mPendingIntent = PendingIntent.getActivity(mContext, R.string.app_name, goToAPPIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mNotification.icon = R.drawable.ic_launcher;// 这个图标将被用在状态栏
		mNotification.tickerText = "\u5f00\u59cb\u4e0b\u8f7d";
		mNotification.contentIntent = mPendingIntent;

		mNotification.contentView.setProgressBar(R.id.db_upgrade_progressbar, 100, 0, false);
		mNotification.contentView.setTextViewText(R.id.db_update_descTextView, getAppName() + " \u6b63\u5728\u4e0b\u8f7d\u6570\u636e\u5305 " + "0%");
		// Clears any earlier notification with the same id before posting the fresh one at 0%.
		mNotificationManager.cancel(mNotificationId);
		mNotificationManager.notify(mNotificationId, mNotification);
		Toast.makeText(mContext, "\u6570\u636e\u5305\u5df2\u7ecf\u5f00\u59cb\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
	}

	/** App的名字 **/
	private CharSequence getAppName()
	{
		return mContext.getText(R.string.app_name);
	}

	/**
	 * 用下载好的数据包数据库替换到android运行的目录下面
	 */
	private void replace()
	{
		try
		{
			// The live database directory comes from the same DBCopyUtil call that DBIniter uses,
			// so the downloaded copy lands where the app reads it.
			String destPath = DBCopyUtil.getDBDestDir(mContext.getPackageName());
			File f = new File(destPath);
			f.mkdirs();
			f.createNewFile();
			/**
			 * 执行替换过程
			 */
			File packageFile = new File(mSavePath, "freeway_public_sqlite.db");
			// Overwrites the live database file in place with the copy from mSavePath that
			// DownloadTask wrote.
			DBCopyUtil.copyDB(new FileInputStream(packageFile), new FileOutputStream(destPath + "/freeway_public_sqlite.db"));
			Toast.makeText(mContext, "\u6570\u636e\u5305\u66f4\u65b0\u6210\u529f\uff0c\u5efa\u8bae\u91cd\u65b0\u6253\u5f00\u8f6f\u4ef6.", Toast.LENGTH_SHORT).show();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			Toast.makeText(mContext, "freeway_public_sqlite.db\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 数据库下载线程
	 */
	private class DownloadTask extends AsyncTask<Void, Integer, Void>
	{
		/**
		 * Runs on a worker thread and reports only through mSavePath and downloaded, which replace
		 * and onPostExecute read after it returns; if the files directory is not writable,
		 * downloaded stays false.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try
			{
				// 判断应用私有目录是否具有读写权限
				if (mContext.getFilesDir().canWrite())
				{
					// 获得应用私有目录的路径
					String privatePath = mContext.getFilesDir().getAbsolutePath() + "/";
					// Stored in a field because replace later reads it to find the downloaded
					// file.
					mSavePath = privatePath + "direction";
					URL url = new URL(AppContext.getInstance().getDbPackagePath());
					// 创建连接
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					is = conn.getInputStream();
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists())
					{
						file.mkdir();
					}
					File dbFile = new File(mSavePath, "freeway_public_sqlite.db");
					fos = new FileOutputStream(dbFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					int lastProgress = 0;
					do
					{
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						int progress = (int) (((float) count / length) * 100);
						// Progress is published only when the whole percentage changes. Example:
						// 512000 of 1024000 bytes gives 50, so about 101 updates at most. With an
						// unknown length of -1 the value is negative, and onProgressUpdate ignores
						// it.
						if (progress != lastProgress)
						{
							// 更新进度
							this.publishProgress(progress);
							lastProgress = progress;
						}
						try
						{
							// A 5 ms pause per 1 KB chunk holds throughput to about 200 KB per
							// second at most.
							Thread.sleep(5);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						// A read of -1 (end of stream) ends the loop before anything is written
						// for it.
						if (numread <= 0)
						{
							// 下载完成
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					}
					while (!cancelUpdate);// 取消时停止下载.
					fos.close();
					is.close();
					// Complete only if not cancelled and, when the server sent a length, the file
					// size matches exactly; a 1024000-byte header with a 1023000-byte file leaves
					// this false.
					downloaded = !cancelUpdate && (length < 0 || dbFile.length() == length);
				}
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (fos != null) fos.close();
					if (is != null) is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				if (conn != null) conn.disconnect();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			int progress = values[0];
			// Drops the negative percentages that come from an unknown content length.
			if (values[0] >= 0 && values[0] <= 100)
			{
				mNotification.contentView.setProgressBar(R.id.db_upgrade_progressbar, 100, progress, false);
				mNotification.contentView.setTextViewText(R.id.db_update_descTextView, getAppName() + " \u6b63\u5728\u4e0b\u8f7d\u65b0\u7248\u672c " + progress + "%");
				mNotificationManager.notify(mNotificationId, mNotification);
			}
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Cancelled on both outcomes so that no progress notification is left behind.
			mNotificationManager.cancel(mNotificationId);
			if (!downloaded)
			{
				Toast.makeText(mContext, "\u6570\u636e\u5305\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(mContext, "\u6570\u636e\u5305\u4e0b\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u66ff\u6362...", Toast.LENGTH_SHORT).show();
			replace();
			
			// Resets the stored client database version through AppUtil after the copy step has
			// run.
			AppUtil.restDbVersionCode();
		}
	}

}
