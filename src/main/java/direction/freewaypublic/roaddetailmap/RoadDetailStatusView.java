/*
 * Shows one traffic-event marker for a RoadSegmentState as an image over one half of the road,
 * inside a full-size overlay. The constructor takes the side and id from the state, builds the
 * image in addEvent, and then attaches the click listener to that image when one is given.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.roadstate.data.RoadSegmentState;

/**
 * 道路事件状态view
 *
 */
public class RoadDetailStatusView extends RelativeLayout {

	private Context context;
	private RoadSegmentState roadSegmentState;
	private ImageView imageView;
	private String area;// 图片位置 1：左边 其他：右边
	private int positionPix;//位置
	private String viewId;

	public String getArea() {
		return area;
	}

	/**
	 * Only stores the value; the image already placed is not moved.
	 */
	public void setArea(String area) {
		this.area = area;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}


	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView showImageView) {
		this.imageView = showImageView;
	}


	public int getPositionPix() {
		return positionPix;
	}

	public void setPositionPix(int positionPix) {
		this.positionPix = positionPix;
	}

	public RoadSegmentState getRoadSegmentState() {
		return roadSegmentState;
	}

	public void setRoadSegmentState(RoadSegmentState roadSegmentState) {
		this.roadSegmentState = roadSegmentState;
	}

	/**
	 * roadSegmentState and its orientation must be non-null; height becomes the image's fixed
	 * height.
	 */
	public RoadDetailStatusView(Context context, RoadSegmentState roadSegmentState,
			OnClickListener buttonOnClickListener, int positionPix, int height) {
		super(context);
		LayoutParams layoutparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutparams);
		this.roadSegmentState = roadSegmentState;
		this.context = context;

		this.positionPix = positionPix;
		this.area = roadSegmentState.getOrientation();
		this.viewId = roadSegmentState.getId();

		addEvent(area, height);

		if (buttonOnClickListener != null) {
			imageView.setOnClickListener(buttonOnClickListener);
		}
	}

	/**
	 * 点击事件
	 *
	 * @param view
	 */
	public void select(View view) {
		// The view argument is ignored; only the shared selection state in RoadDetailViewUtils is
		// cleared.
		RoadDetailViewUtils.hideAllSelectedStatus();

	}

	/**
	 * 添加状态
	 *
	 * @param area
	 * @param height
	 */
	private void addEvent(String area, int height) {

		LayoutParams paramsLeft = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int sourceId;
		// Busy events get the first status drawable and all other events get the second.
		if (roadSegmentState.isBusyTrafficEventStatus()) {
			sourceId = R.drawable.roaddetail_traffic_status_1;
		} else {
			sourceId = R.drawable.roaddetail_traffic_status_2;
		}

		imageView = RoadDetailViewUtils.getImageView(sourceId, paramsLeft, ImageView.ScaleType.CENTER);
		paramsLeft.topMargin = positionPix;
		// Example: road width 120, with 8dp = 24px at 3x density, gives width 36.
		paramsLeft.width = RoadDetailViewUtils.getRoadWidth() / 2 - ScreenDisplay.dipTopx(context, 8);// 路段线宽度一半
		paramsLeft.height = height;// 固定高度

		// The image starts 2dp inside the road's near edge. With main width 1080 and road width
		// 120, left is 480 + 6 = 486, so the image spans 486 to 522, within its half of the road.
		int left = RoadDetailViewUtils.getMainWidth() / 2 - RoadDetailViewUtils.getRoadWidth() / 2
				+ ScreenDisplay.dipTopx(context, 2);
		// Orientation "1" is the left half; any other value mirrors the same margin to the right.
		if (area.equals("1")) {
			paramsLeft.leftMargin = left;
		} else {
			paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsLeft.rightMargin = left;
		}

		imageView.setLayoutParams(paramsLeft);
		addView(imageView);
		setImageView(imageView);// 保存着imageview
	}

}
