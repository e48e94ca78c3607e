/*
 * Reads and writes strings and booleans in one private preferences file. Every call looks the file
 * up again through the static context, which must be set before first use. Saves use commit, which
 * writes synchronously and blocks the calling thread until the value is stored.
 */
package direction.framework.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private SharedPreferences file. context is set by AppUtil.initUtil.
 */
public class SharedPreferencesUtil {

	private static final String PREFERENCES_NAME = "freeway_public";

	public static Context context;

	private static SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void saveString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void saveBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
