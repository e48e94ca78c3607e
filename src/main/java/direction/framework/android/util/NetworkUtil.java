/*
 * Delegates to PhoneNetUtils.isOnNet, so the result is true only when an active network is
 * connected.
 */
package direction.framework.android.util;

import android.content.Context;

/**
 * 网络状态
 */
public class NetworkUtil {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetAvailable(Context context) {
		return PhoneNetUtils.isOnNet(context);
	}
}
