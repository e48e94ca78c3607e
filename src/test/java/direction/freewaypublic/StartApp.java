/*
 * Runs the app the way its host would: starts a server replacement on a fixed port, writes develop
 * settings pointing at it, and starts MainActivity on a 360x640 dp xhdpi screen with native
 * graphics and a paused main looper. settle advances the looper in step with real time, so server
 * replies and timers get to run before the window is drawn. The window is then rendered to a PNG
 * and its visible texts are printed.
 */
package direction.freewaypublic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): the app as its host runs it here. The server replacement comes
 * up on -Dport (8088), the develop settings point the app at it, MainActivity starts and runs until
 * the first screen settles; the window is saved to target/start.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Unlike TestSupport.server, which takes a free port, this server binds the port from
		// -Dport, or 8088 when that property is unset. It is stopped at the end of the method.
		stub.server.FreewayServer server = new stub.server.FreewayServer(Integer.getInteger("port", 8088),
				new java.io.File("src/main/assets/freeway_public_sqlite.db"), new java.io.File("stubs/server/data"));
		TestSupport.writeDevSettings("127.0.0.1:" + server.getPort());
		Application app = RuntimeEnvironment.getApplication();
		// Granted before the activity is built, so the permission is already in place while
		// MainActivity starts.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		// Robolectric only records the services the app starts; running them here brings up
		// whatever MainActivity started.
		TestSupport.runStartedServices();
		settle(1000);
		// A first start shows the user agreement: tick it and go on, as a user would.
		View agree = activity.findViewById(R.id.welcome_agreement_check);
		// On a later start the checkbox is missing or hidden, so this step is skipped.
		if (agree != null && agree.getVisibility() == View.VISIBLE) {
			agree.performClick();
			activity.findViewById(R.id.welcome_feeling_button).performClick();
		}
		// -Dsettle overrides the default wait of 8000 ms.
		settle(Long.getLong("settle", 8000));
		View root = activity.getWindow().getDecorView();
		// By now the decor view has been laid out, so its width and height size the bitmap. Native
		// graphics mode makes draw produce real pixels, and PNG is lossless, so the quality of 100
		// does not change the image.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window saved to target/start.png. Texts on screen:");
		printTexts(root);
		server.stop();
	}

	/**
	 * Each round advances the paused looper's clock by 100 ms and sleeps 50 ms of real time.
	 * Background threads thus get time to post results, while the looper clock runs about twice as
	 * fast as the wall clock.
	 */
	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void printTexts(View view) {
		// Views that are not visible or have zero height are skipped together with everything
		// under them, so only texts a user could see are printed.
		if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
