/*
 * Shows toasts on the activity stored by AppUtil.initUtil, so that must run first. Only
 * showMsgShort does nothing while AppUtil.isUnitTest is set.
 */
package direction.framework.android.util;

import android.widget.Toast;

public class EasyToast {

	public static void showMsgShort(String msg) {
		if (AppUtil.isUnitTest)
			return;
		Toast.makeText(AppUtil.getMainActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMsgLong(String msg) {
		Toast.makeText(AppUtil.getMainActivity(), msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showMsg(String msg, int duration){
		Toast.makeText(AppUtil.getMainActivity(), msg, duration).show();
	}
}
