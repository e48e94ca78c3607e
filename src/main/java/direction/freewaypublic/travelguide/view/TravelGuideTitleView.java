/*
 * Title bar of the travel guide that shows the distance and time left to the destination, or a
 * coloured tip in their place, and runs a two-fix location to work out the driving direction.
 * Pressing the locate button registers this view for the map controller's success and failure
 * events and requests location, or mock positions in development builds. The button stays disabled
 * until the run ends. Two successful fixes on the same road are compared to set the direction of
 * the last point, which is passed to OnOperateListener.onLocate; a failure passes null.
 */
package direction.freewaypublic.travelguide.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.view.SimpleButton;
import direction.freewaypublic.R;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.map.baidumap.BaiduMapController;
import direction.map.data.RoadGisPoint;
import direction.map.event.MapEvent;

import java.util.ArrayList;
import java.util.List;

import strive.event.IEventDispatcher;

public class TravelGuideTitleView extends RelativeLayout implements View.OnClickListener,
	SimpleButton.OnSelectedChangeListener {

    /**
     * Must be set through setMapController before the locate button is pressed, because every
     * location path uses it.
     */
    private BaiduMapController mapController;
    private OnOperateListener onOperateListener;
    private List<RoadGisPoint> locations = new ArrayList<RoadGisPoint>();
    /**
     * Countdown of fixes still needed in the current run; it starts at 2, and the run finishes
     * when it drops below 1.
     */
    private int needLocateTimes;

    private RoadGisPoint curPosition;
    private SimpleButton viewSwitchBtn, locateBtn;
    private TextView distanceText, requiredTimeText, locationTipText;
    private RelativeLayout titlelocationInfoGp;

    public TravelGuideTitleView(Context context, OnOperateListener onOperateListener) {
	super(context);
	this.onOperateListener = onOperateListener;
	LayoutInflater.from(context).inflate(R.layout.component_travel_guide_title,
		this, true);
	locateBtn = (SimpleButton) findViewById(R.id.travelguide_title_locateBtn);
	viewSwitchBtn = (SimpleButton) findViewById(R.id.travelguide_title_viewSwitchBtn);
	distanceText = (TextView) findViewById(R.id.travelguide_title_distanceText);
	requiredTimeText = (TextView) findViewById(R.id.travelguide_title_requiredTimeText);
	locationTipText = (TextView) findViewById(R.id.travelguide_title_locationTipText);
	titlelocationInfoGp = (RelativeLayout) findViewById(R.id.travelguide_titlelocationInfoGp);
	locateBtn.setOnClickListener(this);
	viewSwitchBtn.setOnSelectedChangeListener(this);
    }

    public void setMapController(BaiduMapController mapController) {
	this.mapController = mapController;
    }

    /**
     * Formats to one decimal, so 12.345 becomes 12.3, and swaps the tip line out for the
     * distance/time group.
     */
    public void updateTheDistanceToTheDestination(double distance) {
	distanceText.setText(String.format("%.1f", distance) + "千米");
	titlelocationInfoGp.setVisibility(View.VISIBLE);
	locationTipText.setVisibility(View.INVISIBLE);
    }

    /**
     * Treats the input as minutes: 135 gives 2 hours and 15 minutes, since 135 / 60 = 2 and 135 -
     * 120 = 15.
     */
    public void updateTheRequiredTimeToTheDestination(int requiredTime) {
	int hours = requiredTime / 60;
	int minutes = requiredTime - hours * 60;
	requiredTimeText.setText(hours + "小时" + minutes + "分钟");
	titlelocationInfoGp.setVisibility(View.VISIBLE);
	locationTipText.setVisibility(View.INVISIBLE);
    }

    /**
     * Inverse of the two update methods: hides the distance/time group and shows the tip in the
     * given ARGB colour.
     */
    public void updateLocationTip(String tip, int tipColor) {
	titlelocationInfoGp.setVisibility(View.INVISIBLE);
	locationTipText.setVisibility(View.VISIBLE);
	locationTipText.setText(tip);
	locationTipText.setTextColor(tipColor);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.travelguide_title_locateBtn:
		updateLocationInfo();
		break;
	    default:
		break;
	}
    }

    @Override
    public void onSelectedChanged(SimpleButton button, boolean isSelected) {
	switch (button.getId()) {
	    case R.id.travelguide_title_viewSwitchBtn:
		// Reports the button's current state rather than the isSelected argument, mapping selected
		// to index 1 and unselected to 0, the same mapping switchTo uses.
		onOperateListener.onViewSwitch(viewSwitchBtn.isSelected() ? 1 : 0);
		break;
	    default:
		break;
	}
    }

    public void switchTo(int idx) {
	viewSwitchBtn.setSelected(idx == 1, true);
    }

    public void updateLocationInfo() {
	// Listeners are registered before the request goes out, and the counter and collected fixes
	// are reset, so each press starts a fresh two-fix run.
	updateLocationTip("正在定位您的位置及行车方向...", 0xFF317EBF);
	locateBtn.setClickable(false);
	registerMapListeners();
	needLocateTimes = 2;
	locations.clear();
	curPosition = null;
	if (AppUtil.isDevelop()) {
	    List<RoadGisPoint> mockTravelPositions = getNextMockTravelPositions();
	    // Mock mode needs both points; with fewer, it undoes the setup (button re-enabled,
	    // listeners removed) and shows a shortage tip without calling onLocate.
	    if (mockTravelPositions.size() > 1) {			    
		mapController.requestMockLocation(1000, mockTravelPositions);
	    } else {
		locateBtn.setClickable(true);
		unRegisterMapListeners();
		curPosition = null;
		updateLocationTip("您的模拟行驶位置余量不足", Color.RED);
	    }
	} else {
	    mapController.requestLocation(3000);
	    System.out.println("重新定位");
	}
    }
    
   private List<RoadGisPoint> getNextMockTravelPositions(){
       List<RoadGisPoint> mockTravelPositions = new ArrayList<RoadGisPoint>();
       // Both points are requested even if the first is null; the list ends up holding both or
       // neither.
       RoadGisPoint mockTravelPosition1 = TravelGuideDataUtil.getNextMockTravelPosition();
       RoadGisPoint mockTravelPosition2 = TravelGuideDataUtil.getNextMockTravelPosition();
	if(mockTravelPosition1 != null && mockTravelPosition2 != null) {
    	    mockTravelPositions.add(mockTravelPosition1);
    	    mockTravelPositions.add(mockTravelPosition2);
    	}
	System.out.println("TravelGuideTitleView模拟两次定位："+mockTravelPositions);
	return mockTravelPositions;
   }
    
    public RoadGisPoint getCurrentPosition() {
	return curPosition;
    }

    @IEventDispatcher.EventHandler(type = MapEvent.LOCATE_SUCCESS)
    private void onLocateSuccessHandler(MapEvent mapEvent) {
	// Every fix overwrites curPosition, so the point reported to the listener is the latest one.
	curPosition = mapEvent.getPoint();
	locations.add(mapEvent.getPoint());
	if (--needLocateTimes < 1) {
	    mapController.stopLocation();
	    locateBtn.setClickable(true);
	    unRegisterMapListeners();
	    // Direction is set only when both fixes lie on the same road and their positions differ by
	    // more than 0.03: 10.00 then 10.05 gives 0.05 and direction "1", the reverse gives -0.05
	    // and "2", and 10.00 then 10.02 leaves the direction as received.
	    if (locations.get(0).roadId.equals(locations.get(1).roadId)) {
		double intervalDistance = locations.get(1).position
			- locations.get(0).position;
		if (intervalDistance > 0.03 || intervalDistance < -0.03) {
		    curPosition.direction = intervalDistance > 0 ? "1" : "2";
		}
	    }
	    onOperateListener.onLocate(curPosition);
	}
    }

    @IEventDispatcher.EventHandler(type = MapEvent.LOCATE_FAIL)
    private void onLocateFailHandler(MapEvent mapEvent) {
	// A failure ends the run at once, even after one successful fix, and reports null to the
	// listener.
	mapController.stopLocation();
	unRegisterMapListeners();
	locateBtn.setClickable(true);
	curPosition = null;
	EasyToast.showMsgShort("定位您的当前位置失败");
	onOperateListener.onLocate(null);
    }

    private void registerMapListeners() {
	mapController.addEventListener(MapEvent.LOCATE_SUCCESS, this);
	mapController.addEventListener(MapEvent.LOCATE_FAIL, this);
    }

    private void unRegisterMapListeners() {
	mapController.removeEventListener(MapEvent.LOCATE_SUCCESS, this);
	mapController.removeEventListener(MapEvent.LOCATE_FAIL, this);
    }

    /**
     * Implemented by the owner of this view; onViewSwitch receives 1 when the switch button is
     * selected and 0 otherwise.
     */
    public interface OnOperateListener {

	void onLocate(RoadGisPoint curPosition);

	void onViewSwitch(int idx);
    }
}
