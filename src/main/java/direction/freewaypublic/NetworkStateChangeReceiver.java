/*
 * Keeps at most one receiver registered for connectivity broadcasts. It is held in a static field
 * so that any activity can call register or unregister, and repeated calls do nothing. On each
 * broadcast it checks the connection again and shows a short toast only when no network is
 * connected, so reconnecting stays silent.
 */
package direction.freewaypublic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import direction.framework.android.util.EasyToast;
import direction.framework.android.util.PhoneNetUtils;

/**
 * 网络连接变化的接收器：网络断开时提示用户。
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

	private static NetworkStateChangeReceiver receiver;

	public static void register(Activity activity) {
		if (receiver == null) {
			receiver = new NetworkStateChangeReceiver();
			activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/**
	 * 退出时会调用两次，第二次什么也不做
	 */
	public static void unregister(Activity activity) {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PhoneNetUtils.isOnNet(context)) {
			EasyToast.showMsgShort("网络中断");
		}
	}
}
