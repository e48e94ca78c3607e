/*
 * Shared helpers for the Robolectric tests. They start the server replacement, write the develop
 * settings file on the shadow external storage, start MainActivity and run the services it asks
 * for, and drive the main looper until a condition holds. The looper is advanced in small steps
 * alongside real time, because replies from the server replacement arrive on other threads.
 * prepareDevice, or startMain which calls it, must run before app code reads the settings file.
 */
package direction.freewaypublic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.RestCallBack;
import direction.map.pointmanage.RoadGisPointManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.FreewayServer;

/**
 * What the tests share: the server replacement (one per test JVM, on a free port) and the device's
 * develop-mode settings file pointing the app at it.
 */
public final class TestSupport {

	/**
	 * Created lazily and never stopped, so a single server lives for the whole test JVM and is
	 * shared by every test class.
	 */
	private static FreewayServer server;

	/**
	 * synchronized ensures that only one server is ever created, even with concurrent callers.
	 * Port 0 lets the system choose a free port, which is read back through getPort.
	 */
	public static synchronized FreewayServer server() throws Exception {
		if (server == null) {
			server = new FreewayServer(0, new File("src/main/assets/freeway_public_sqlite.db"), new File("stubs/server/data"));
		}
		return server;
	}

	/** Mounts external storage and writes the develop settings: the server replacement plus the given lines. */
	public static void prepareDevice(String... settings) throws Exception {
		// The server is obtained first, so the host line carries its real port.
		writeDevSettings("127.0.0.1:" + server().getPort(), settings);
	}

	public static void writeDevSettings(String host, String... settings) throws IOException {
		// Storage lives under target/external, and the settings file there is overwritten on each
		// call.
		File external = new File("target/external").getAbsoluteFile();
		ShadowEnvironment.setExternalStorageDirectory(external.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(external, "cdrt");
		dir.mkdirs();
		// The file is rewritten from scratch, so lines from an earlier test's settings do not
		// carry over. isdevelop and host always come first, then the extra lines, each ending with
		// a newline.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "direction.freewaypublic_dev.properties")), "UTF-8")) {
			w.write("isdevelop=true\nhost=" + host + "\n");
			for (String line : settings) {
				w.write(line + "\n");
			}
		}
	}

	/**
	 * Starts MainActivity as a new process of the app would: a returning user (no agreement) unless
	 * firstUse, with the window focused, once the welcome page is gone. settings go to the develop
	 * settings file.
	 */
	public static ActivityController<MainActivity> startMain(boolean firstUse, String... settings) throws Exception {
		prepareDevice(settings);
		// Permissions are granted before the activity is built, so they are already in place
		// during setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
		// commit writes synchronously, so the flag is stored before MainActivity reads it during
		// setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("freeway_public", 0).edit()
				.putBoolean("isFirstUse", firstUse).commit();
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()
				.windowFocusChanged(true);
		runStartedServices();
		// On a first start the welcome page waits for the agreement and never leaves on its own,
		// so this wait applies only to returning users.
		if (!firstUse) {
			waitUntil(() -> controller.get().findViewById(R.id.welcome_main) == null);
		}
		// Both paths wait for the road coordinates, which MapService loads once runStartedServices
		// has run it.
		waitUntil(TestSupport::roadCoordinatesLoaded);
		return controller;
	}

	/** Runs the services the app has started, as the system would. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws ClassNotFoundException {
		Intent intent;
		// Loops until no recorded intent remains, so a service started while another one runs is
		// also run. Each service gets create and one startCommand with flags 0 and startId 1.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
	}

	/** MapService has loaded the gpd coordinate files. */
	public static boolean roadCoordinatesLoaded() {
		try {
			// Stake 10 of road 0201 serves as a probe. Both null and a RuntimeException count as
			// not loaded yet.
			return RoadGisPointManager.getRoadPoint("0201", 10, "1") != null;
		} catch (RuntimeException notYet) {
			return false;
		}
	}

	/** The texts of each row of a list, its header and footer left out. */
	public static List<String> rowTexts(MainActivity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return rows;
		}
		// Adapter positions put header views first and footer views last, so the loop runs from
		// the header count up to the count minus footers. For example, 1 header, 5 rows and 1
		// footer give a count of 7 and positions 1 to 5.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/**
	 * Joins the texts of TextViews depth first with single spaces. An invisible TextView counts as
	 * empty, and empty texts add no separator.
	 */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				if (t.length() > 0) {
					sb.append(sb.length() > 0 ? " " : "").append(t);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Collects the root and every descendant of the given type in depth-first order, root first.
	 */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Touches the middle of the view found in the activity, as a finger would (toggle buttons take touches only). */
	public static void tap(MainActivity activity, int id) throws InterruptedException {
		View view = activity.findViewById(id);
		long t = android.os.SystemClock.uptimeMillis();
		// Sends a down and an up event 50 ms apart at the view's centre in its own coordinates, so
		// the view must already be laid out. The pause afterwards lets the looper handle the
		// resulting click.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		pause(100);
	}

	/** Clicks the view found in the activity, then lets the main looper run. */
	public static View click(MainActivity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// idle runs only the tasks already due, without moving the looper's clock forward, so
		// delayed posts stay pending.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** A callback for the app's REST services that keeps the result or the fault. */
	public static class Answer<T> implements RestCallBack<T> {
		public T result;
		public Fault fault;
		/**
		 * done, rather than a non-null result, marks completion, because a successful call may
		 * deliver null.
		 */
		private boolean done;

		@Override
		public void run(T value) {
			result = value;
			done = true;
		}

		@Override
		public void run(Fault value) {
			fault = value;
			done = true;
		}

		/** Waits for the answer and returns the result. */
		public T get() throws InterruptedException {
			// Returns null when a fault arrived, so callers check the fault field. Waiting runs
			// the main looper, so callbacks posted to it can be delivered.
			waitUntil(() -> done);
			return result;
		}
	}

	/** Lets the app run for that long, the main looper's clock going with real time. */
	public static void pause(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Built on waitUntil so the main looper keeps running during the pause instead of the
		// thread only sleeping.
		waitUntil(() -> System.currentTimeMillis() >= end);
	}

	/** Runs the main looper, its clock going with real time, until the condition holds, for up to 15 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// The check comes before each step, so a condition that never holds fails with "timed
			// out waiting" after about 15 s instead of hanging.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			// Each step moves the looper's clock 20 ms and sleeps 20 ms, keeping the looper clock
			// close to wall time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
