/*
 * Reads the active network from the platform connectivity service. Both checks return false when
 * the service or the active network is missing.
 */
package direction.framework.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 手机的网络连接状态
 */
public class PhoneNetUtils {

	/**
	 * Shared lookup that returns null when either the service or an active network is missing.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 是否连接了网络
	 */
	public static boolean isOnNet(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 是否通过wifi连接
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A connected mobile network gives false here but true from isOnNet.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
