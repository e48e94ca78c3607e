/*
 * Reports device details: the Wi-Fi IP address, telephony identifiers, model, brand and SDK level.
 * The activity and TelephonyManager are fetched once from AppUtil's main activity during class
 * initialization and shared by the telephony getters. The Build-based getters read only static
 * constants.
 */
package direction.framework.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneInfoUtil {
	private static Activity mainActivity = AppUtil.getMainActivity();
	private static TelephonyManager mTm = (TelephonyManager) mainActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

	/**
	 * 将整型的IP转换位可读的形式
	 * 
	 * @param ipInt
	 *            待转换的IP值
	 * @return
	 */
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		// The Wi-Fi address has its first octet in the lowest byte, so bytes are written from low
		// to high; 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF keeps each octet in 0..255 even
		// when the sign bit is set.
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * 获取手机本地IP地址
	 */
	public static String getLocalIpAddress() {
		String localIP = null;
		try {
			WifiManager wifiManager = (WifiManager) mainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int i = wifiInfo.getIpAddress();
			localIP = int2ip(i);
		} catch (Exception ex) {
			localIP = null;
			Log.i("PhoneInfoUtil", " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n");
		}

		return localIP;

	}

	/**
	 * 获取手机IMEI号
	 */
	public static String getPhoneIMEI() {
		// The telephony getters return the shared manager's result unchanged.
		return mTm.getDeviceId();
	}

	/** 获取IMSI号 **/
	public static String getPhoneIMSI() {
		return mTm.getSubscriberId();

	}

	/**
	 * 获取手机型号
	 */
	public static String getPhoneMODEL() {
		return Build.MODEL;
	}

	/**
	 * 获取手机SDK版本
	 */
	public static String getOsVERSION() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/**
	 * 获取手机品牌
	 */
	public static String getPhoneBRAND() {
		return Build.BRAND;
	}

	/**
	 * 获取手机号码
	 */
	public static String getPhoneNumber() {
		return mTm.getLine1Number();
	}

}
