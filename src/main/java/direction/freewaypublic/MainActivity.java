/*
 * Hosts the main frame and a welcome screen in the window's content area, and handles app-wide
 * setup and teardown. onCreate adds both fragments in one transaction, the welcome fragment last
 * so it is drawn on top. On runs after the first, a background task waits three seconds and then
 * removes it. Back presses go first to the main frame; if it does not consume them, a second press
 * within two seconds finishes the activity, and onDestroy releases shared resources and kills the
 * process.
 */
package direction.freewaypublic;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import direction.devexample.baidumap.view.BaiduMapActivity;
import direction.devexample.employee.view.EmployeeActivity;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.spring.AppContext;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.SharedPreferencesUtil;
import direction.freewaypublic.roaddetailmap.RoadDetailViewUtils;

public class MainActivity extends FragmentActivity {
	private static final Log log = LogFactory.getLog(MainActivity.class);
	/** 返回后按钮改变状态 **/
	public static int backChange = 0;
	private long lastKeyPressTime = 0;// 记录用户最后一次按下返回键的时间
	private MainFrameFragment mainFrameFragment;
	private WelcomeFragment welcomeFragment;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		log.debug("MainActivity.onCreate");

		// Emptying the bundle means super.onCreate gets no saved fragment state, so only the
		// fragments added below end up in the container.
		if (savedInstanceState != null) {
			savedInstanceState.clear();
		}
		AppUtil.initUtil(this);
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		mainFrameFragment = new MainFrameFragment();
		transaction.add(android.R.id.content, mainFrameFragment);

		// 增加欢迎页跳转fragment
		welcomeFragment = new WelcomeFragment();
		transaction.add(android.R.id.content, welcomeFragment);

		transaction.commit();

		// 判断是否是第一次运行
		boolean isFirstUse = SharedPreferencesUtil.getBoolean("isFirstUse",
				true);
		// The flag defaults to true when never stored, so on first use this code never removes the
		// welcome fragment.
		if (!isFirstUse) {
			// 宣传页加载
			AsyncTask<Void, Void, Void> boot = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						// The wait runs on a worker thread; onPostExecute then runs on the main
						// thread, where fragment transactions are made.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					removeWelcome();// 移出加载小欢迎页
				}
			};
			boot.execute();
		}

		NetworkStateChangeReceiver.register(this);

		initUM();

	}

	private void initUM() {
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * 友盟统计相关
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onClickEmployeeExample(View view) {
		Intent intent = new Intent(MainActivity.this, EmployeeActivity.class);
		startActivity(intent);
	}

	public void onClickBaiduMapExample(View view) {
		Intent intent = new Intent(MainActivity.this, BaiduMapActivity.class);
		startActivity(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The frame is reached through a static field, which is null until the frame fragment sets
		// it.
		if (MainFrameFragment.mainFrameFragment != null) {
			MainFrameFragment.mainFrameFragment
					.doOnWindowFocusChanged(hasFocus);
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners and shared state are released before super.onDestroy; the process is killed
		// last, so no code after it runs.
		NetworkStateChangeReceiver.unregister(this);
		RoadDetailViewUtils.clearRoadMap();
		AppContext.destroy();
		super.onDestroy();
		// 销毁后，结束进程
		MobclickAgent.onKillProcess(this);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onBackPressed() {
		// 如果有其他现实界面
		if (!mainFrameFragment.onBackPressed()) {
			// The field is public and static, so other code can set it to 1; one back press is
			// then swallowed and the flag reset to 0.
			if (backChange == 1) {
				backChange = 0;
			} else {
				long nowKeyPressedTime = System.currentTimeMillis();
				long intervalTime = nowKeyPressedTime - lastKeyPressTime;

				// With lastKeyPressTime 0 and a press at 10000 ms, the gap is 10000 > 2000, so a
				// toast shows and 10000 is stored; a press at 11500 gives 1500, which finishes the
				// activity.
				if (intervalTime > 2000) {
					lastKeyPressTime = nowKeyPressedTime;
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				} else {
					lastKeyPressTime = nowKeyPressedTime;
					finish();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the menu empty.
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 移出小欢迎页
	 */
	protected void removeWelcome() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(welcomeFragment);
		try {
			// Allowing state loss lets the removal go through even if the activity saved its state
			// during the three-second wait; any exception is dropped.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}

	}

}
