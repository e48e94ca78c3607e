package direction.freewaypublic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.function.BooleanSupplier;

import stub.server.FreewayServer;

/**
 * What the tests share: the server replacement (one per test JVM, on a free port) and the device's
 * develop-mode settings file pointing the app at it.
 */
public final class TestSupport {

	private static FreewayServer server;

	public static synchronized FreewayServer server() throws Exception {
		if (server == null) {
			server = new FreewayServer(0, new File("src/main/assets/freeway_public_sqlite.db"), new File("stubs/server/data"));
		}
		return server;
	}

	/** Mounts external storage and writes the develop settings: the server replacement plus the given lines. */
	public static void prepareDevice(String... settings) throws Exception {
		writeDevSettings("127.0.0.1:" + server().getPort(), settings);
	}

	public static void writeDevSettings(String host, String... settings) throws IOException {
		File external = new File("target/external").getAbsoluteFile();
		ShadowEnvironment.setExternalStorageDirectory(external.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(external, "cdrt");
		dir.mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "direction.freewaypublic_dev.properties")), "UTF-8")) {
			w.write("isdevelop=true\nhost=" + host + "\n");
			for (String line : settings) {
				w.write(line + "\n");
			}
		}
	}

	/** Runs the main looper until the condition holds, for up to 15 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
