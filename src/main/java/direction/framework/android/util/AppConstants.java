/*
 * Fixed names for the web root, server host and port, and the local SQLite database file.
 */
package direction.framework.android.util;

public class AppConstants {
	public static final String WBE_ROOT_NAME = "FreewayPublicServer";
	public static final String DOMAIN_NAME = "traffic-server.example";
	public static final String SERVICE_PORT = "8088";
	public static final String DB_FILE_NAME = "freeway_public_sqlite.db";
}
