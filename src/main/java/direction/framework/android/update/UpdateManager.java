/*
 * Fetches the server's update descriptor, compares its version with the installed one, asks the
 * user, downloads the APK and hands it to the system installer. execute parses the descriptor on a
 * background thread, then posts to a Handler so checkUpdate and the dialogs run on the thread that
 * built the manager. A version below the descriptor's minimum forces a blocking progress dialog
 * whose only button ends the app; otherwise a notification shows progress. DownloadTask writes the
 * file to external storage and marks success only on a size match, then onPostExecute deletes the
 * old database file and starts installation.
 */
package direction.framework.android.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import direction.framework.android.db.DBIniter;
import direction.framework.android.db.DBManager;
import direction.framework.android.spring.AppContext;
import direction.framework.android.util.AppUtil;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 版本更新控制器
 * 
 */
public class UpdateManager {
	
	/**
	 * Also put into the notification intent as the "notificationID" extra.
	 */
	public final static int mNotificationId = 100;	//Notification的ID
	
	/**
	 * Static, so the flag set by execute is shared by every UpdateManager instance.
	 */
	protected static boolean hasExecuteWhenAppStart = false;//保存是否已经执行过启动时检查更新功能
	
	private Context mContext;
	/**
	 * Written by GetUpdateInfoTask on its thread and read by checkUpdate after the handler message
	 * arrives.
	 */
	private UpdateInfo updateInfo;

	private ProgressDialog progressDialog;			//下载进度对话框
	/**
	 * Polled by the download loop after each chunk; when true the loop stops and downloaded stays
	 * false.
	 */
	private boolean cancelUpdate = false;			//是否取消更新
	
	/**
	 * Set by DownloadTask before writing and used by installApk to find the file.
	 */
	private String mSavePath;						//准备保存的路径
	private boolean downloaded = false;				//安装包是否完整下载
	
	/**
	 * These three are created only on the optional-update path; DownloadTask uses their null state
	 * to choose which progress UI to update.
	 */
	private NotificationManager mNotificationManager = null;//通知管理器，用以显示进度的自定义视图
	private Notification mNotification = null;			//通知消息
	private PendingIntent mPendingIntent = null;		//通知跳转到应用的意图
	
	/**
	 * Bound to the looper of the constructing thread, so the manager must be built on a looper
	 * thread such as the UI thread; the message content is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			checkUpdate();
		};
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}
	
	
	/**
	 * 隐式启动更新功能
	 */
	public void execute() {
		hasExecuteWhenAppStart = true;
		// Network work stays off the UI thread; the result comes back through handler.
		Thread updateThread = new Thread(new GetUpdateInfoTask());
		updateThread.start();
	}

	/**
	 * 检查更新版本
	 */
	private void checkUpdate() {
		if(updateInfo == null) {
			System.out.println("没有从服务器上取得更新描述文件!");
		} else if(isUpdate()) {
			boolean mustUpdate = isMustUpdate();
			showNoticeDialog(mustUpdate);
		} else {
			Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
			DBManager.getInstace().startDBUpdateManager();//已经是最新版本，就检查数据库是否需要更新
		}
	}

	/**
	 * 检查软件是否有更新版本
	 */
	private boolean isUpdate() {
		int versionCode = getVersionCode(mContext);// 获取版本号
		if (updateInfo != null) {// 版本判断
			int serviceCode = updateInfo.getVersionCode();
			// Strictly greater, so an equal version reports up to date.
			if(serviceCode > versionCode) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 判断是不是必须要立即更新才能使用
	 */
	private boolean isMustUpdate() {
		int versionCode = getVersionCode(mContext);// 获取版本号
		if (updateInfo != null) {// 版本判断
			int minUsableClientVersionCode = updateInfo.getMinUsableClientVersionCode();
			if (minUsableClientVersionCode > versionCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取软件版本
	 */
	private int getVersionCode(Context context) {
		// The context argument is ignored; the code comes from AppUtil.
		return AppUtil.getAppVersionCode();
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog(final boolean mustUpdate) {
		// The two dialogs differ in message and negative button: quitting the app versus just
		// dismissing.
		if (mustUpdate) {
			// 构造软件更新对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("软件更新");
			builder.setMessage("您的版本太低，必须升级才能使用");
	
			// 更新
			builder.setPositiveButton("更新",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
									// 显示下载对话框
									dialog.dismiss();
									startDownload(mustUpdate);
								}
							});
			// 退出
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					AppUtil.ternimate();//直接停止应用
				}
			});
			Dialog noticeDialog = builder.create();
			noticeDialog.show();
		} else {
			// 构造软件更新对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("软件更新");
			builder.setMessage("发现新版本，建议立即更新");
	
			// 更新
			builder.setPositiveButton("更新",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
									// 显示下载对话框
									dialog.dismiss();
									startDownload(mustUpdate);
								}
							});
			// 稍后更新
			builder.setNegativeButton("以后再说",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog noticeDialog = builder.create();
			noticeDialog.show();
		}
	}

	private CharSequence getAppName() {
		return mContext.getText(R.string.app_name);
	}
	
	/**
	 * 显示软件下载
	 */
	private void startDownload(boolean mustUpdate) {
		// The progress fields below are set before any onProgressUpdate runs, because progress is
		// delivered on this same UI thread after this method returns.
		new DownloadTask().execute(updateInfo);
    	if (mustUpdate) {//必须升级时不允许任何非升级操作，因此采用进度对话框
    		progressDialog = new ProgressDialog(mContext);
    		// Null hides the numeric text; the bar tracks bytes through setMax and setProgress.
    		progressDialog.setProgressNumberFormat(null);
    		progressDialog.setTitle("正在下载...");
    		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				AppUtil.ternimate();
    			}
    		});
    		// Back cannot dismiss it; the only way out is the cancel button, which ends the app.
    		progressDialog.setCancelable(false);
    		progressDialog.show();
    	} else {
    		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    		mNotification = new Notification();
    		// The cast requires mContext to be an Activity.
    		mNotification.contentView = new RemoteViews(((Activity)mContext).getApplication().getPackageName(), R.layout.app_upgrade_notification );
    		Intent goToAPPIntent = new Intent(mContext, MainActivity.class);
    		goToAPPIntent.putExtra("notificationID", mNotificationId);
    		// SINGLE_TOP reuses a MainActivity already on top instead of stacking another.
    		goToAPPIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		mPendingIntent = PendingIntent.getActivity(mContext, R.string.app_name, goToAPPIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    		mNotification.icon = R.drawable.ic_launcher;
    		mNotification.tickerText = "开始下载";
    		mNotification.contentIntent = mPendingIntent;
    		mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
    		mNotification.contentView.setTextViewText(R.id.app_update_descTextView, getAppName() + " 正在下载新版本 0%");
	    	// Cancelling first clears any earlier notification with the same id.
	    	mNotificationManager.cancel(mNotificationId);
	    	mNotificationManager.notify(mNotificationId, mNotification);
	    	Toast.makeText(mContext, "已经开始下载", Toast.LENGTH_SHORT).show();
    	}
	}

	/**
	 * 获取文件名
	 */
	private String getApkFileName() {
		// Download and install both build the name here, so they find the same file.
		return "FreewayPublich_" + updateInfo.getVersionName() + ".apk";
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// If the file is missing, nothing is installed and no message is shown.
		File apkfile = new File(mSavePath, getApkFileName());
		if (!apkfile.exists()) {
			return;
		}
		//删除掉旧的db文件
		DBIniter.deleteTargetDbFile(mContext.getPackageName(), mContext);
		// 通过Intent安装APK文件
		final Uri uri = Uri.fromFile(apkfile);
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the install screen start from any kind of context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
	
	private class GetUpdateInfoTask implements Runnable {

		@Override
		public void run() {
			// A first getInstance here also selects the server host.
			String updateFileUrl = AppContext.getInstance().getUpdateFilePath();// 获得更新检查地址
			try {
				updateInfo = UpdateFileParser.parse(updateFileUrl);
				// Sent only after parsing succeeds.
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
				// Only a timeout switches the server host; other errors are just logged.
				if (e instanceof SocketTimeoutException) {
					AppContext.getInstance().onUsingServerCannotAccess();
				}
			}
		}
	}

	private class DownloadTask extends AsyncTask<UpdateInfo, Integer, Void> {

		@Override
		protected Void doInBackground(UpdateInfo... params) {
			// This descriptor shadows the field of the same name.
			UpdateInfo updateInfo = params[0];
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
	            //判断是否挂载了SD卡  
	            String storageState = Environment.getExternalStorageState();          
	            // Without mounted storage nothing is written, downloaded stays false, and the user
	            // sees the failure toast.
	            if(storageState.equals(Environment.MEDIA_MOUNTED)){  
	                String savePath = Environment.getExternalStorageDirectory()+"/";
	                mSavePath = savePath + "direction";
	                URL urlObj = new URL(updateInfo.getUrl());  
	                conn = (HttpURLConnection) urlObj.openConnection();  
	                conn.connect();  
	                // Content length is -1 when the server sends none.
	                int length = conn.getContentLength();  
	                is = conn.getInputStream();  
	                  
	                //创建文件夹  
	                File file = new File(mSavePath);  
	                if(!file.exists()){  
	                    file.mkdir();  
	                }  
	                File apkfile = new File(mSavePath, getApkFileName());//得到.apk的文件  
	                fos = new FileOutputStream(apkfile);  
	                int count = 0;  
	                //缓存  
	                byte buf[] = new byte[1024];  
	                int numRead = 0;
	                int progress = 0;
	                int lastProgress = 0;
	                do{  
	                	numRead 	= is.read(buf);
	                	count 		+= numRead;
	                	// Example: 512000 of 1024000 bytes gives 50; publishing only on change
	                	// limits updates to about one per percent.
	                	progress 	= (int)(((float)count / length) * 100);
	                	if (progress != lastProgress) {
	                		publishProgress(progress, length, count);
	                		lastProgress = progress;
	                	}
	                    try {
							// A 5 ms pause per 1 KB chunk throttles the download.
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	                    // read returns -1 at end of stream, so the loop exits before writing.
	                    if(numRead <= 0){  
	                        break;  
	                    }  
	                    //写入  
	                    fos.write(buf, 0, numRead);  
	                } while(!cancelUpdate);
	                fos.close();  
	                is.close();  
	                // Example: with length 1000 the file must be exactly 1000 bytes; with length
	                // -1 any size is accepted.
	                downloaded = !cancelUpdate && (length < 0 || apkfile.length() == length);
	            }  
			} catch (MalformedURLException e) {  
	            e.printStackTrace();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        } finally {
	        	// Closes on error paths as well; on success the streams were already closed above.
	        	try {
	        		if (fos != null) fos.close();
	        		if (is != null) is.close();
	        	} catch (IOException e) {
	        		e.printStackTrace();
	        	}
	        	if (conn != null) conn.disconnect();
	        }
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer ... values) {
			int progress = values[0];
			int length = values[1];
			int count = values[2];
			// With unknown length the percentages come out negative and are skipped.
			if(progress >= 0 && progress <=100) {
				if(mNotification != null) {
					mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100,progress, false);
					mNotification.contentView.setTextViewText(R.id.app_update_descTextView, getAppName() 
							+ " " + "正在下载新版本" + " " + progress + "%");
					mNotificationManager.notify(mNotificationId, mNotification);
				}
				if(progressDialog != null) {
					// The dialog counts bytes: the maximum is the total length and the progress is
					// the bytes read.
					progressDialog.setMax(length);
					progressDialog.setProgress(count);
				}
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The notification is removed whether or not the download succeeded.
			if(mNotification != null) {
				mNotificationManager.cancel(mNotificationId);
			}
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			// Also false after cancellation, an I/O error, missing storage or a size mismatch.
			if (!downloaded) {
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(mContext, "下载完成，开始安装", Toast.LENGTH_SHORT).show();
			installApk();
		}
	}

}
