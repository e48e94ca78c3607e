/*
 * One stateless listener instance can be attached to any number of views, because it keeps no
 * per-view state and acts only on the view passed with each event.
 */
package direction.framework.android.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 按下时按钮变暗，抬起或取消时恢复；不消费事件，点击照常触发。
 */
public class ButtonDownFilter {

	/**
	 * Black at alpha 0x60 of 0xFF, about 38% opacity. SRC_ATOP draws it only over the opaque
	 * pixels of the image or background.
	 */
	private static final int PRESSED_FILTER = Color.argb(0x60, 0, 0, 0);

	public static final View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressedFilter(v, true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setPressedFilter(v, false);
				break;
			default:
				break;
			}
			return false;
		}
	};

	private static void setPressedFilter(View v, boolean pressed) {
		// An ImageView tints its image, other views tint their background drawable, and a view
		// with no background is left unchanged.
		if (v instanceof ImageView) {
			if (pressed) {
				((ImageView) v).setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
			} else {
				((ImageView) v).clearColorFilter();
			}
		} else if (v.getBackground() != null) {
			if (pressed) {
				v.getBackground().setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
			} else {
				v.getBackground().clearColorFilter();
			}
			// Redraws the view so the changed background filter shows at once.
			v.invalidate();
		}
	}
}
