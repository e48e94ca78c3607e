/*
 * Keeps process-wide static state for the app. initUtil must run first with the main activity,
 * because the asset, version and app-name lookups read it, and so does the device id outside unit
 * tests. Several values are loaded on first use and cached in static fields, where a negative or
 * null field means not loaded yet. Configuration properties come from a replaceable source that
 * falls back to a built-in default, and ternimate tears shared services down before killing the
 * process.
 */
package direction.framework.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;

import direction.framework.android.db.DBManager;
import direction.framework.android.spring.AppContext;
import direction.framework.android.update.UpdateManager;
import direction.freewaypublic.NetworkStateChangeReceiver;
import direction.freewaypublic.roaddetailmap.RoadDetailViewUtils;
import direction.pub.systemconfig.dao.SystemConfigDaoImpl;
import direction.pub.systemconfig.data.SystemConfig;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class AppUtil {
	private static Activity mainActivity = null;
	/**
	 * Null until isDevelop first runs. After that the answer is fixed, so swapping the property
	 * source later does not change it.
	 */
	private static Boolean _isDevelop = null;
	private static String deviceId = null;
	public static boolean isUnitTest = false;
	private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
	/**
	 * -1 marks the value as not loaded. getDbVersionCode fills it, and restDbVersionCode puts -1
	 * back to force a fresh read.
	 */
	private static int clientDbVersionCode = -1;
	
	/**
	 * Used whenever no source has been set; each lookup builds a new PropertieUtils.
	 */
	private static AppConfigPropertySource defaultAppConfigPropertySource = new AppConfigPropertySource() {
		
		@Override
		public String getPropertie(String propertie, String defaultValue) {
			return new PropertieUtils().getPropertie(propertie, defaultValue);
		}
	}; 
	
	private static AppConfigPropertySource appConfigPropertySource;

	public static void initUtil(Activity mainActivity) {
		// Stored before anything else, since the debug toast below reaches the activity through
		// getMainActivity.
		AppUtil.mainActivity = mainActivity;
		if (AppUtil.isDevelop()) {
			EasyToast.showMsgShort("调试模式");
		}
		SharedPreferencesUtil.context = mainActivity;
		DBManager.init(mainActivity);
		new UpdateManager(mainActivity).execute();
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}

	public static AssetManager getAssetManager() {
		return mainActivity.getAssets();
	}

	public static String getDeviceId() {
		if (AppUtil.isUnitTest)
			return null;
		else {
			// Queried once and cached. If the telephony service yields null, the field stays null
			// and the next call asks again.
			if (deviceId == null) {
				TelephonyManager tm = (TelephonyManager) mainActivity
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			}
			return deviceId;
		}
	}

	public static boolean isDevelop() {
		if (_isDevelop == null) {
			// Only the exact string "true" turns development mode on; "TRUE" or a missing key
			// gives false.
			_isDevelop = getAppConfigPropertySource().getPropertie("isdevelop", "false")
					.equals("true");
		}
		return _isDevelop;
	}

	/**
	 * Returns true when any signing certificate of this package has the Android debug subject.
	 * Package lookup or certificate parsing errors leave it false.
	 */
	private static boolean isDebuggable(Context ctx) {
		boolean debuggable = false;

		try {
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signatures[] = pinfo.signatures;

			for (int i = 0; i < signatures.length; i++) {
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");

				ByteArrayInputStream stream = new ByteArrayInputStream(
						signatures[i].toByteArray());
				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(stream);
				debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
				// Stop at the first match so a later certificate cannot overwrite true with false.
				if (debuggable)
					break;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// debuggable variable will remain false
		} catch (CertificateException e) {
			// debuggable variable will remain false
		}
		return debuggable;
	}

	public static int getAppVersionCode() {

		try {
			return mainActivity.getPackageManager().getPackageInfo(
					mainActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static int getDbVersionCode() {
		// A missing clientDBVersion row caches 0. A non-numeric value makes parseInt throw before
		// the assignment, so the field stays -1 and the next call retries.
		if (AppUtil.clientDbVersionCode < 0) {
			SystemConfig systemConfig = new SystemConfigDaoImpl().getSystemConfig("clientDBVersion");
			if (systemConfig == null)
				clientDbVersionCode = 0;
			else {
				String value = systemConfig.getParamValue();
				clientDbVersionCode = Integer.parseInt(value);
			}
		}
		return clientDbVersionCode;
	}
	
	public static void restDbVersionCode(){
		clientDbVersionCode = -1;		
	}

	public static void ternimate() {
		// Unregistering the receiver is skipped when initUtil never ran. Road-map cleanup failures
		// are swallowed so that AppContext.destroy and the process kill still happen.
		if (mainActivity != null) {
			NetworkStateChangeReceiver.unregister(mainActivity);
		}
		try {
			RoadDetailViewUtils.clearRoadMap();
		} catch (Exception e) {
		}
		AppContext.destroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static AppConfigPropertySource getAppConfigPropertySource() {
		// A non-null override set through setAppConfigPropertySource wins;
		// resetAppConfigPropertySource returns to the default.
		return appConfigPropertySource != null ? appConfigPropertySource : defaultAppConfigPropertySource;
	}

	public static void setAppConfigPropertySource(
			AppConfigPropertySource appConfigPropertySource) {
		AppUtil.appConfigPropertySource = appConfigPropertySource;
	}
	
	public static void resetAppConfigPropertySource()
	{
		AppUtil.appConfigPropertySource = null;
	}

	private static String appName = null;
	
	public static String getAppName() {
		// Looked up once from the package's application label and cached for later calls.
		if (appName == null) {
			PackageManager packageManager = null;
			ApplicationInfo applicationInfo = null;
			try {
				packageManager = mainActivity.getApplicationContext()
						.getPackageManager();
				applicationInfo = packageManager.getApplicationInfo(
						mainActivity.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			appName = (String) packageManager
					.getApplicationLabel(applicationInfo);
		}
		return appName;
	}

}
