/*
 * Lookup contract for a setting by key, with a fallback value supplied by the caller.
 */
package direction.framework.android.util;

/**
 * A source of the app's develop settings.
 */
public interface AppConfigPropertySource {

	String getPropertie(String propertie, String defaultValue);
}
