/*
 * Draws a road segment's congestion stretches as horizontal bars across the full screen width.
 * setParams stores the road and its intervals, works out a pixels-per-position scale from the
 * road's start and end positions, and asks for a redraw. On each draw, every interval is mapped to
 * x coordinates relative to the road start and painted as one thick line along the top of the
 * view.
 */
package direction.freewaypublic.roadnetstate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import direction.framework.android.util.CongestionInterval;
import direction.framework.android.util.ScreenDisplay;
import direction.provincecenter.roadsegment.data.Roadsegment;

import java.util.Iterator;
import java.util.Set;

/**
 * 路段状态颜色展示组件
 *
*/
public class RoadStateLineView extends View {

	private final int defaultColor = 0xffff5f5f;
	private final int _defaultDpHeight = 5;

	private Paint mBackgroundPaint;

	private float screenWidth;
	private float strokeWidth;
	private Roadsegment road;
	private Set<CongestionInterval> congestionInterval;
	private float rate;

	public RoadStateLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawingCacheEnabled(true);
		// The scale uses the whole display width, not the view's measured width, so the bars
		// assume the view spans the screen.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		strokeWidth = ScreenDisplay.dipTopx(context, _defaultDpHeight);
		// An odd pixel width is rounded up to even, e.g. 7 becomes 8, so the line centred at
		// strokeWidth / 2 = 4 covers exactly 0 to 8 from the top edge.
		if (strokeWidth % 2 != 0) {
			strokeWidth = strokeWidth + 1;
		}
	}

	/**
	 * 初始化组件，显示拥堵区段
	 * 
	 * @param road
	 * @param congestionInterval
	 */
	public void setParams(Roadsegment road,
			Set<CongestionInterval> congestionInterval) {
		if (congestionInterval == null || congestionInterval.size() == 0) {
			return;
		}
		this.congestionInterval = congestionInterval;
		this.road = road;
		// Pixels per road-position unit, e.g. start 100, end 150 on a 1080 px screen gives 1080 /
		// 50 = 21.6; abs keeps it positive if start is above end.
		rate = screenWidth
				/ Math.abs(road.getEndPosition().floatValue() - road.getStartPosition().floatValue());
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The paint is built on the first draw and reused; strokeWidth is already fixed by then.
		if (mBackgroundPaint == null) {
			mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mBackgroundPaint.setAntiAlias(true);
			mBackgroundPaint.setStyle(Paint.Style.FILL);
			mBackgroundPaint.setColor(defaultColor);
			mBackgroundPaint.setStrokeWidth(strokeWidth);
		}
		if (congestionInterval != null && congestionInterval.size() > 0) {
			Iterator<CongestionInterval> it = congestionInterval.iterator();
			while (it.hasNext()) {
				CongestionInterval interval = it.next();
				// The int cast truncates, e.g. begin 110 maps to (110 - 100) * 21.6 = 216 px.
				int congestionStartX = (int) convertPosition2Px(interval
						.getBeginPos());
				int congestionEndX = (int) convertPosition2Px(interval
						.getEndPos());
				int congestionWidth = Math.abs(congestionEndX
						- congestionStartX);
				if (congestionWidth == 0) {// 如果只有一个点没法画直线，补5像素长度
					congestionEndX = congestionStartX + 5;
				}
				// Drawing at y = strokeWidth / 2 makes the bar's thickness fill the band from the
				// top edge down to strokeWidth.
				canvas.drawLine(congestionStartX, strokeWidth / 2,
						congestionEndX, strokeWidth / 2, mBackgroundPaint);
			}
		}

	}

	/**
	 * 路段基准位置（起点位置）
	 * 
	 * @return
	 */
	private float getBasePosition() {
		return road.getStartPosition().floatValue();
	}

	/**
	 * 路段位置转换
	 * 
	 * @param roadPx
	 * @return
	 */
	private float convertPosition2Px(float roadPx) {
		// Positions before the road start give negative x, and positions past the end go beyond
		// the screen width.
		return (roadPx - getBasePosition()) * rate;
	}

}
