/*
 * Draws one toll gate or service area marker next to the road strip of the road detail view. When
 * area is "1" the icon goes on the left, otherwise on the right, with a name label, a status label
 * and an error icon and label that start hidden. The constructor calls addConstruction, which
 * builds the children and places them all relative to positionPix after centring it on the icon.
 * updateStatus later switches between the normal label and the error parts. distance and onTheWay
 * are only stored here for callers.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;

public class RoadDetailConstructionView extends RelativeLayout {

	private ImageView imageView;
	private ImageView imageError;
	private String name;
	private TextView textName;
	private TextView textStatus;
	private TextView textError;
	private String area;
	private String viewId;
	private double position;
	private int positionPix;
	private Context context;
	private RoadConstruction roadConstruction;
	private String constructType;
	
	private int roadConstructionHeight;

	/**
	 * Stays -1 until setDistance is called.
	 */
	private double distance = -1d;

	private boolean onTheWay = false;

	/**
	 * The click callback receives this whole view, not the icon that was tapped. Only the icon is
	 * clickable.
	 */
	public RoadDetailConstructionView(Context context, String area,
			RoadConstruction roadConstruction, int positionPix,
			OnClickListener onClickListener) {
		super(context);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		this.roadConstruction = roadConstruction;
		this.context = context;
		this.positionPix = positionPix;
		// Takes the construction's minimum position as its single position.
		this.position = roadConstruction.getMinPosition();
		this.area = area;
		this.viewId = roadConstruction.getId();
		// The type suffixes are stripped from the name, so the label and the font-size rule below
		// use the shorter name.
		this.name = roadConstruction.getName().replace("收费站", "").replace("服务区", "");
		// Must run after area and name are set, because addConstruction reads both.
		addConstruction(roadConstruction.getTypeId());
		if (onClickListener != null) {
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener
							.onClick(RoadDetailConstructionView.this);
				}
			});
		}
	}
	
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public boolean isOnTheWay() {
		return onTheWay;
	}

	public void setOnTheWay(boolean onTheWay) {
		this.onTheWay = onTheWay;
	}

	public int getRoadConstructionHeight() {
		return roadConstructionHeight;
	}

	public void setRoadConstructionHeight(int roadConstructionHeight) {
		this.roadConstructionHeight = roadConstructionHeight;
	}

	public String getArea() {
		return area;
	}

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

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getPositionPix() {
		return positionPix;
	}

	public void setPositionPix(int positionPix) {
		this.positionPix = positionPix;
	}

	public double getPosition() {
		return position;
	}

	public void setPosition(double position) {
		this.position = position;
	}

	public RoadConstruction getRoadConstruction() {
		return roadConstruction;
	}

	public void setRoadConstruction(RoadConstruction roadConstruction) {
		this.roadConstruction = roadConstruction;
	}

	public String getConstructType() {
		return constructType;
	}

	/**
	 * Any type id other than ServiceArea gets the toll gate icon, and any area other than "1" gets
	 * the right-side variant.
	 */
	private void addConstruction(String constructType) {
		this.constructType = constructType ;
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int sourceId;
		if (constructType.equals(RoadConstructionType.ServiceArea)) {
			if (area.equals("1")) {
				sourceId = R.drawable.roaddetail_servicearea_left;
			} else {
				sourceId = R.drawable.roaddetail_servicearea_right;
			}
		} else {
			if (area.equals("1")) {
				sourceId = R.drawable.roaddetail_tollgate_left;
			} else {
				sourceId = R.drawable.roaddetail_tollgate_right;
			}
		}
		this.imageView = RoadDetailViewUtils.getImageView(sourceId,
				layoutParams, ImageView.ScaleType.CENTER);
		int width = imageView.getDrawable().getIntrinsicWidth();
		roadConstructionHeight = imageView.getDrawable()
				.getIntrinsicHeight();
		// Shifts the top up by half the icon height so the icon centres on the road pixel: for
		// positionPix 300 and an icon 40 high, the top becomes 280. getPositionPix returns this
		// shifted value afterwards.
		positionPix = positionPix - roadConstructionHeight / 2;
		// Half the main width minus half the road width is the gap between the screen edge and the
		// road edge. Subtracting the icon width puts the icon's outer edge beside the road, and
		// the 6 dp addition pulls it in slightly. With widths 720 and 80 and a 50-wide icon, that
		// is 360 - 40 - 50 = 270 plus 6 dp.
		int sideMargin = Math.round(RoadDetailViewUtils.getMainWidth()
				/ 2 - RoadDetailViewUtils.getRoadWidth() / 2)
				- width + ScreenDisplay.dipTopx(context, 6);

		
		layoutParams.width = width;
		layoutParams.topMargin = positionPix;
		this.textName = new TextView(context);
		// Names shorter than 4 characters get 16 sp, names of 4 or 5 characters get 14 sp, and
		// names of 6 or more get 12 sp.
		if(name.length() < 4){
			this.textName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16.0f);
		}else if(name.length() >= 6){
			this.textName.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.0f);
		}else{
			this.textName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f);
		}
		this.textName.setText(name);
		this.textName.setTextColor(Color.parseColor("#000000"));
		this.textStatus = new TextView(context);
		this.textStatus.setTextColor(Color.parseColor("#A8D2A6"));
		this.textStatus.setText("正常");
		this.textError = new TextView(context);
		this.textError.setTextColor(Color.parseColor("#FFFFFF"));
		this.textError.setText("关闭");
		LayoutParams layoutParamsImageError = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams layoutParamsTextName = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams layoutParamsTextStatus = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams layoutParamsTextError = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageError = RoadDetailViewUtils.getImageView(
				R.drawable.roaddetail_construction_error,
				layoutParamsImageError, ImageView.ScaleType.CENTER);
		// Each part's top is offset from the already-centred icon top, so all the parts move
		// together with positionPix.
		layoutParamsImageError.topMargin = positionPix
				+ ScreenDisplay.dipTopx(context, 5);
		layoutParamsTextName.topMargin = positionPix
				+ ScreenDisplay.dipTopx(context, 20);
		layoutParamsTextStatus.topMargin = positionPix
				+ ScreenDisplay.dipTopx(context, 3);
		layoutParamsTextError.topMargin = positionPix
				+ ScreenDisplay.dipTopx(context, 2);
		// The labels and the error icon sit 8 dp in from the icon's outer margin, and the error
		// label sits another 10 dp in.
		int textAdd = ScreenDisplay.dipTopx(context, 8);
		if (area.equals("1")) {
			layoutParams.leftMargin = sideMargin;
			layoutParamsImageError.leftMargin = layoutParams.leftMargin
					+ textAdd;
			layoutParamsTextName.leftMargin = layoutParams.leftMargin
					+ textAdd;
			layoutParamsTextStatus.leftMargin = layoutParams.leftMargin
					+ textAdd;
			layoutParamsTextError.leftMargin = layoutParams.leftMargin
					+ textAdd + ScreenDisplay.dipTopx(context, 10);
		} else {
			// The right side mirrors the left: each view aligns to the parent's right edge and
			// uses right margins.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsImageError.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsTextName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsTextStatus.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsTextError.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = sideMargin;
			layoutParamsImageError.rightMargin = layoutParams.rightMargin
					+ textAdd;
			layoutParamsTextName.rightMargin = layoutParams.rightMargin
					+ textAdd;
			layoutParamsTextStatus.rightMargin = layoutParams.rightMargin
					+ textAdd;
			layoutParamsTextError.rightMargin = layoutParams.rightMargin
					+ textAdd + ScreenDisplay.dipTopx(context, 10);
		}
		imageError.setLayoutParams(layoutParamsImageError);
		textName.setLayoutParams(layoutParamsTextName);
		textStatus.setLayoutParams(layoutParamsTextStatus);
		textError.setLayoutParams(layoutParamsTextError);
		imageView.setLayoutParams(layoutParams);
		setImageView(imageView);
		// Children added later draw on top, so the labels and the error icon appear over the
		// construction icon.
		addView(imageView);
		addView(imageError);
		addView(textName);
		addView(textStatus);
		addView(textError);
		// The status label starts out showing the normal text, and the error parts are hidden
		// until updateStatus is given a nonzero value.
		textError.setVisibility(View.INVISIBLE);
		imageError.setVisibility(View.INVISIBLE);
	}

	/**
	 * 0 shows the normal label. Any other value hides it, shows the error icon and label, and
	 * replaces the label text. A later call with 0 only hides the label again, without restoring
	 * that text.
	 */
	public void updateStatus(int value) {
		if (value == 0) {
			textStatus.setVisibility(View.VISIBLE);
			imageError.setVisibility(View.INVISIBLE);
			textError.setVisibility(View.INVISIBLE);
		} else {
			textStatus.setVisibility(View.INVISIBLE);
			imageError.setVisibility(View.VISIBLE);
			textError.setVisibility(View.VISIBLE);
			textError.setText("异常");
		}
	}

	public String getName() {
		return name;
	}
}
