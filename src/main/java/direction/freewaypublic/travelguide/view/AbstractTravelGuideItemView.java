/*
 * Base for the item views of a route-guide fragment. Subclasses must handle tab switches and the
 * back key, and may override empty hooks for showing detail and for position changes. Each view
 * holds its fragment and an integer id set by the caller.
 */
package direction.freewaypublic.travelguide.view;

import android.widget.FrameLayout;

import direction.map.data.RoadGisPoint;

/**
 * 出行导航项View规范
 */
public abstract class AbstractTravelGuideItemView extends FrameLayout {

	protected TravelGuideFragment travelGuideFragment;
	/**
	 * Id that callers assign through setTId; it defaults to 0 until set.
	 */
	protected int tId;

	public AbstractTravelGuideItemView(
			TravelGuideFragment travelGuideFragment) {
		// The view takes its context from the fragment's host activity.
		super(travelGuideFragment.getActivity());
		this.travelGuideFragment = travelGuideFragment;
	}

	/**
	 * 当前这个tab改变。
	 * 
	 * @param oldItemView
	 *            改变之前的Tab
	 * @param newItemView
	 *            改变后的Tab
	 */
	public abstract void onTabChanged(AbstractTravelGuideItemView oldItemView, AbstractTravelGuideItemView newItemView);
	
	/**
	 * 返回键按下事件将由该控件进行响应。返回值为true表示该控件已经对返回事件进行了响应，不需要在进行其它操作。
	 */
	public abstract boolean onReturn();

	/**
	 * 显示详细详情
	 */
	public void showDetailView(Object param) {
	}

	/**
	 * 当前所处位置改变
	 * 
	 * @param curPosition
	 *            当前位置
	 */
	public void onCurrentPostionChanged(RoadGisPoint curPosition) {
	}

	public void setTId(int tId) {
		this.tId = tId;
	}

	public int getTId() {
		return tId;
	}

	public TravelGuideFragment getTravelGuideFragment() {
		return travelGuideFragment;
	}
}
