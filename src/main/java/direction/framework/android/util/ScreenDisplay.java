/*
 * Converts between dp and px using the display density, reports the screen size in pixels and
 * measures text with a new default Paint. The methods that take no context read their metrics from
 * AppUtil.getMainActivity, so that activity must be available.
 */
package direction.framework.android.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸、dp与px的换算和文字的尺寸，按主界面的DisplayMetrics计算。
 */
public class ScreenDisplay {

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dip2px(float dp) {
		return dipTopx(AppUtil.getMainActivity(), dp);
	}

	public static int dipTopx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest value for positive input. For
		// example, 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.0, so the result is 17.
		return (int) (dp * getMetrics(context).density + 0.5f);
	}

	public static int pxTodip(Context context, float px) {
		return (int) (px / getMetrics(context).density + 0.5f);
	}

	public static int getScreenWidthPx() {
		return getMetrics(AppUtil.getMainActivity()).widthPixels;
	}

	public static int getScreenHeigthPx() {
		return getMetrics(AppUtil.getMainActivity()).heightPixels;
	}

	/**
	 * 文字在给定像素字号下的宽度
	 */
	public static int getFontWidth(Context context, String text, float textSizePx) {
		Paint paint = new Paint();
		paint.setTextSize(textSizePx);
		return (int) Math.ceil(paint.measureText(text));
	}

	/**
	 * 给定像素字号的文字高度
	 */
	public static int getFontHeight(float textSizePx) {
		Paint paint = new Paint();
		paint.setTextSize(textSizePx);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full glyph extent without extra
		// leading.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}
}
