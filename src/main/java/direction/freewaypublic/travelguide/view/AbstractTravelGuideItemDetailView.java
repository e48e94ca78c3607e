/*
 * Base for detail panels shown inside a route-guide item view. Each panel keeps its owning item
 * view, borrows that view's context, and can take position updates through an empty hook that
 * subclasses override.
 */
package direction.freewaypublic.travelguide.view;

import android.widget.FrameLayout;

import direction.map.data.RoadGisPoint;

/**
 * 出行导航项详情View规范
 */
public abstract class AbstractTravelGuideItemDetailView extends FrameLayout {

	protected AbstractTravelGuideItemView travelGuideItemView;
	
	public AbstractTravelGuideItemDetailView(AbstractTravelGuideItemView travelGuideItemView) {
		super(travelGuideItemView.getContext());
		this.travelGuideItemView = travelGuideItemView;
	}

	/**
	 * 当前所处位置改变
	 * 
	 * @param curPosition
	 *            当前位置
	 */
	public void onCurrentPostionChanged(RoadGisPoint curPosition) {
	}
}
