/*
 * ViewPager whose intercept step catches IllegalArgumentException from the base class and then
 * declines to intercept.
 */
package direction.framework.android.compenents.pageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放PhotoView的ViewPager：忽略多点触控时ViewPager抛出的IllegalArgumentException。不提供锁定，isLocked总是false。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false passes the event on to the child view instead of letting the
			// exception escape.
			return false;
		}
	}

	public boolean isLocked() {
		return false;
	}
}
