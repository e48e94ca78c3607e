/*
 * Builds the framework's SimpleButton and FriendlyPromptLayout from Robolectric attribute sets on
 * a plain activity. It then checks what the constructors and setters make of those attributes: a
 * toggle's text and state colours, a bitmap button's effect on the drawable resource, and a
 * prompt's text colour, size and image rotation.
 */
package direction.framework.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.freewaypublic.R;
import direction.freewaypublic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's SimpleButton and FriendlyPromptLayout, built from layout attributes. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity. The
	 * activity serves only as the context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void aToggleKeepsItsWordAndColourSettersReplaceTheBackground() {
		SimpleButton toggle = new SimpleButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.text, "路况").addAttribute(R.attr.toggleButton, "true")
				.addAttribute(R.attr.toggleEnable, "true").build());
		// Selecting the toggle must not replace its text, so the text attribute still reads back
		// after the state change.
		toggle.setSelected(true);
		assertEquals("路况", toggle.getText().toString());

		toggle.setBackgroundColors(Color.RED, Color.GREEN);
		toggle.setSelected(false);
		// After setBackgroundColors, the current drawable in the unselected state is a
		// ShapeDrawable painted with the first colour given. The cast fails if the old background
		// was left in place.
		assertEquals(Color.RED, ((ShapeDrawable) toggle.getBackground().getCurrent()).getPaint().getColor());

		// the dimmed pressed state of a single bitmap leaves the bitmap's other uses alone
		int alpha = activity.getResources().getDrawable(R.drawable.smile).getAlpha();
		new SimpleButton(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.bitmap_normal, "@drawable/smile").build());
		// The alpha is read before the button exists and compared after it is built. Any change
		// made through the resource's shared drawable state would show up here.
		assertEquals(alpha, activity.getResources().getDrawable(R.drawable.smile).getAlpha());
	}

	@Test
	public void aPromptTakesItsTextAttributesAndStandsUpAgainAfterAnError() throws Exception {
		// The develop settings and AppUtil are set up before the layout is constructed, the same
		// order the other tests keep before calling app code.
		TestSupport.prepareDevice();
		AppUtil.initUtil(activity);
		FriendlyPromptLayout prompt = new FriendlyPromptLayout(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.textColorF, "#FF123456").addAttribute(R.attr.promptTextSize, "20sp").build());
		// Child 1 is taken as the message and child 2 as the image, so the test depends on this
		// child order in the layout.
		TextView message = (TextView) prompt.getChildAt(1);
		assertEquals(0xFF123456, message.getCurrentTextColor());
		// 20sp is scaled by scaledDensity, so with a scaledDensity of 1.0 the expected size is 20
		// px. The 0.5 delta absorbs rounding to whole pixels.
		assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, message.getTextSize(), 0.5);

		ImageView image = (ImageView) prompt.getChildAt(2);
		// An error prompt with a retry turns the image to 180 degrees. The following normal prompt
		// must set it back to 0, so the rotation does not carry over from one call to the next.
		prompt.setPromptInterface(null, "", "查询失败", true, true, "重试");
		assertEquals(180, image.getRotation(), 0);
		prompt.setPromptInterface(null, "", "一切正常", false, false, null);
		assertEquals(0, image.getRotation(), 0);
	}
}
