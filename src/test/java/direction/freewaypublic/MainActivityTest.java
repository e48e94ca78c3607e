/*
 * Drives MainActivity through its first-start and later-start paths, the module navigator and the
 * back key. AppProcessRunner gives each method fresh statics, so
 * MainFrameFragment.mainFrameFragment always belongs to the activity of the current test.
 * startMain sets isFirstUse in the "freeway_public" preferences beforehand, which decides whether
 * the welcome page asks for the agreement; the tests read the same key back to see whether
 * agreeing was recorded.
 */
package direction.freewaypublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import direction.freewaypublic.more.MoreFragment;
import direction.freewaypublic.roadnetstate.RoadNetStateFragment;
import direction.freewaypublic.travelguide.view.TravelGuideFragment;
import direction.freewaypublic.vehiclerescue.view.VehicleRescueFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppProcessRunner.class)
public class MainActivityTest {

	/**
	 * Kept in a field so that destroy can tear the activity down even when an assertion fails
	 * partway through a test.
	 */
	private ActivityController<MainActivity> controller;

	@After
	public void destroy() {
		// Skipped when no activity was started or it is already destroyed, so a controller is
		// never destroyed twice.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	@Test
	public void firstStartAsksForTheAgreementThenOpensTheRoadStates() throws Exception {
		controller = TestSupport.startMain(true);
		MainActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_main).getVisibility());
		WebView agreement = (WebView) activity.findViewById(R.id.welcome_wv_content);
		// The agreement is loaded into the WebView as data, so Robolectric's shadow holds it as
		// the last loaded data string.
		assertTrue(shadowOf(agreement).getLastLoadData().data.contains("用户协议"));

		// Pressing on without ticking the box must only show a toast and leave isFirstUse true.
		// Because true is also the default passed to getBoolean, a missing key reads the same way.
		TestSupport.click(activity, R.id.welcome_feeling_button);
		assertTrue(ShadowToast.showedToast("您必须同意用户协议"));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("freeway_public", 0).getBoolean("isFirstUse", true));

		TestSupport.click(activity, R.id.welcome_agreement_checktips);
		TestSupport.click(activity, R.id.welcome_feeling_button);
		// Once the user agrees, the welcome view is removed from the hierarchy rather than hidden,
		// so findViewById returns null.
		assertNull(activity.findViewById(R.id.welcome_main));
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("freeway_public", 0).getBoolean("isFirstUse", true));
		assertTrue(MainFrameFragment.mainFrameFragment.getCurrentFragment() instanceof RoadNetStateFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.roadStateList).getVisibility());
	}

	@Test
	public void aLaterStartRemovesTheWelcomePageByItself() throws Exception {
		long start = System.currentTimeMillis();
		controller = TestSupport.startMain(false);
		// startMain returns only after the welcome view has been removed. At least 3000 ms having
		// passed therefore shows that the welcome page stays up that long before leaving on its
		// own.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		// The visibility is derived: it is GONE when the button no longer exists in the hierarchy,
		// which is the expected outcome.
		assertEquals(View.GONE, controller.get().findViewById(R.id.welcome_feeling_button) == null ? View.GONE : View.VISIBLE);
	}

	@Test
	public void theNavigatorOpensEachModule() throws Exception {
		controller = TestSupport.startMain(false);
		MainActivity activity = controller.get();
		// Each click also runs the main looper, so the fragment swap is done before the current
		// fragment is checked. The last click returns to the road states to check switching back.
		TestSupport.click(activity, R.id.module_travel_guide);
		assertTrue(MainFrameFragment.mainFrameFragment.getCurrentFragment() instanceof TravelGuideFragment);
		TestSupport.click(activity, R.id.module_vehicle_rescue);
		assertTrue(MainFrameFragment.mainFrameFragment.getCurrentFragment() instanceof VehicleRescueFragment);
		TestSupport.click(activity, R.id.module_more);
		assertTrue(MainFrameFragment.mainFrameFragment.getCurrentFragment() instanceof MoreFragment);
		TestSupport.click(activity, R.id.module_roadstate);
		assertTrue(MainFrameFragment.mainFrameFragment.getCurrentFragment() instanceof RoadNetStateFragment);
	}

	@Test
	public void backTwiceWithinTwoSecondsFinishes() throws Exception {
		controller = TestSupport.startMain(false);
		MainActivity activity = controller.get();
		// The first press only shows the toast. The second press comes right after, within the
		// two-second window, and finishes the activity.
		activity.onBackPressed();
		assertTrue(ShadowToast.showedToast("再按一次退出程序"));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
