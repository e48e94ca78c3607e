/*
 * Holds static shared state and helpers for the road detail map screen. It caches one
 * MultiRoadDetailMainView per road id and remembers the current road, then swaps those views in
 * and out of the main activity's roaddetail group. moveToEvent, hideAllSelectedStatus and
 * parsePosition2Pix all read currentRoadId, so showRoadMap must have run first, and setContext
 * must run before getImageView or parsePosition2Pix. The device helpers toggle camera icons and
 * record the selected one on the cached view. showPicture keeps the picture service's success and
 * fail listeners on a single PictureMainView.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.freewaypublic.picturecollect.data.PictureEvent;
import direction.freewaypublic.picturecollect.service.PictureService;
import direction.freewaypublic.picturecollect.view.PictureMainView;
import direction.freewaypublic.roaddetailmap.roadscale.data.RoadDetailMapScaleLoader;
import direction.freewaypublic.roadnetstate.RoadNetStateFragment;
import direction.provincecenter.roadsegment.dao.RoadsegmentDao;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.roadstate.data.RoadSegmentState;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadDetailViewUtils {   
	/**
	 * Set only by showRoadMap; until then it is null, and map lookups keyed by it return null.
	 */
	private static String currentRoadId;
	private static Context context;
	
	public static int getRoadConstructionHeight() {
		return roadConstructionHeight;
	}
	public static void setRoadConstructionHeight(int roadConstructionHeight) {
		RoadDetailViewUtils.roadConstructionHeight = roadConstructionHeight;
	}

	private static int roadConstructionHeight;

	public static double getRoadBeginPosition() {
		return roadBeginPosition;
	}
	public static void setRoadBeginPosition(double roadBeginPosition) {
		RoadDetailViewUtils.roadBeginPosition = roadBeginPosition;
	}

	private static double roadBeginPosition;
	/**
	 * Cache of built detail views by road id; entries are added in showRoadMap and dropped only by
	 * clearRoadMap.
	 */
	private static Map<String, MultiRoadDetailMainView> roadDetailMapViewMaps=new HashMap<String, MultiRoadDetailMainView>();
	private static RoadDetailHeadPlaceView endPlaceImage;
	private static int roadWidth;//路段宽度
	private static int selectConstructionViewWidth;
	private static int mainWidth;//主界面宽度
	private static int mainHeight;//主界面高度

	
	/**
	 * Kept after the first lookup because showLoading's removeAllViews detaches it from the group,
	 * so a later findViewById on the group would no longer find it.
	 */
	private static View loadding;
	public static RoadDetailHeadPlaceView getEndPlaceImage() {
		return endPlaceImage;
	}
	public static void setEndPlaceImage(RoadDetailHeadPlaceView endPlaceImage) {
		RoadDetailViewUtils.endPlaceImage = endPlaceImage;
	}
	public static Context getContext() {
		return context;
	}
	public static void setContext(Context context) {
		RoadDetailViewUtils.context = context;
	}
	public static int getSelectConstructionViewWidth() {
		return selectConstructionViewWidth;
	}
	public static void setSelectConstructionViewWidth(int selectConstructionViewWidth) {
		RoadDetailViewUtils.selectConstructionViewWidth = selectConstructionViewWidth;
	}
	public static int getMainWidth() {
		return mainWidth;
	}
	public static void setMainWidth(int mainWidth) {
		RoadDetailViewUtils.mainWidth = mainWidth;
	}
	
	public static int getMainHeight() {
		return mainHeight;
	}
	public static void setMainHeight(int mainHeight) {
		RoadDetailViewUtils.mainHeight = mainHeight;
	}
	
	public static int getRoadWidth() {
		return roadWidth;
	}
	public static void setRoadWidth(int roadWidth) {
		RoadDetailViewUtils.roadWidth = roadWidth;
	}
	
	/**
	 * Builds the view with the static context, so setContext must have been called or the
	 * ImageView constructor gets null.
	 */
	public static ImageView getImageView(int restId, RelativeLayout.LayoutParams rparams, ImageView.ScaleType scaleType)
	{
		ImageView imageView= new ImageView(context);
		imageView.setImageResource(restId);
		imageView.setScaleType(scaleType);
		imageView.setLayoutParams(rparams);
		return imageView;
	}

	/**
	 * Requires a cached view for currentRoadId; with none, the lookup returns null and the call on
	 * it throws.
	 */
	public static void moveToEvent(TrafficViewBaseData trafficViewBaseData) {	
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(currentRoadId);
		roadDetailMapView.moveToViewComnponent(trafficViewBaseData);
	}
	
	public static void moveEndPlaceTo(int iMoveTo) {	
		endPlaceImage.moveEndPlaceTo(iMoveTo);
	}
	
	/**
	 * Empties the main frame group and the view cache, so the next showRoadMap for any road builds
	 * a fresh view; currentRoadId is left unchanged.
	 */
	public static void clearRoadMap()
	{
		RelativeLayout mainframe_group=(RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.mainframe_group);	
		mainframe_group.removeAllViews();
		roadDetailMapViewMaps.clear();
	}
	
	/**
	 * Does nothing when the traffic data is null; otherwise it shows the road name, reuses or
	 * builds the cached view for roadId, feeds it the new data, and makes it the group's only
	 * child.
	 */
	public static void showRoadMap(String roadId,final TrafficStatusData oneRoadTrafficStatusData)
	{
		if(oneRoadTrafficStatusData != null){
			Roadsegment road = new RoadsegmentDao().getRoadById(roadId);
			TextView roadNameView = (TextView)AppUtil.getMainActivity().findViewById(R.id.roadName);
			roadNameView.setText(road.getName());
			roadNameView.setVisibility(View.VISIBLE);
			
			RelativeLayout detail_group=(RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.roaddetail);
			detail_group.setVisibility(View.VISIBLE);
			if(!roadId.equals(currentRoadId))
			{
				detail_group.removeAllViews();
			}
			
			currentRoadId=roadId;
			MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
			if(roadDetailMapView==null)
			{
				roadDetailMapView= createRoadDetailView(roadId);
				roadDetailMapViewMaps.put(roadId, roadDetailMapView);
			}

			roadDetailMapView.updateEventView(oneRoadTrafficStatusData);
			// Needed even for the same road: the cached view is still a child of this group, and
			// addView on a view that already has a parent throws IllegalStateException.
			detail_group.removeAllViews();
			detail_group.addView(roadDetailMapView);
		}
	}
	/**
	 * The three listeners forward construction, event and status taps to
	 * RoadNetStateFragment.instance, which must be set by the time a tap happens.
	 */
	public static MultiRoadDetailMainView createRoadDetailView(String roadId)
	{
		MultiRoadDetailMainView roadDetailMapView=new MultiRoadDetailMainView(AppUtil.getMainActivity(),null, roadId);
		roadDetailMapView.setOnConstructionClick(new RoadDetailSingleRoad.OnConstructionClick()
		{

			@Override
			public void onClick(RoadDetailConstructionView roadConstructionView) {
				RoadConstruction roadconstruction=roadConstructionView.getRoadConstruction();
				RoadNetStateFragment.instance.onSelectOneConstructionInRoadDetailView(roadconstruction,roadConstructionView.getArea());
			}
		});
		
		roadDetailMapView.setOnEventClickListener(new RoadDetailSingleRoad.OnEventClickListener()
		{
			@Override
			public void onClick(RoadDetailEventView roadEventView) {
				Logeventinfo logeventinfo=roadEventView.getLogeventinfo();
				RoadNetStateFragment.instance.onSelectOneEventInRoadDetailView(logeventinfo);
			}
		});
		
		roadDetailMapView.setOnStatusClickListener(new RoadDetailSingleRoad.OnStatusClickListener(){
			@Override
			public void onClick(RoadDetailStatusView roadStatusView) {
				RoadSegmentState roadSegmentState = roadStatusView.getRoadSegmentState();
				// Only busy traffic status segments are forwarded; taps on other status views are
				// ignored.
				if(roadSegmentState.isBusyTrafficEventStatus())
					RoadNetStateFragment.instance.onSelectOneRoadSegmentStateInRoadDetailView(roadSegmentState);
			}
		});		
		return roadDetailMapView;
	}
	
	/**
	 * Only restores visibility of the existing group and name label; no view is rebuilt or
	 * refreshed.
	 */
	public static void resumeShowRoadMap()
	{
		RelativeLayout detail_group=(RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.roaddetail);
		detail_group.setVisibility(View.VISIBLE);
		TextView roadNameView = (TextView)AppUtil.getMainActivity().findViewById(R.id.roadName);
		roadNameView.setVisibility(View.VISIBLE);
	}
	
	public static void hideRoadMap()
	{
		RelativeLayout detail_group=(RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.roaddetail);
		detail_group.setVisibility(View.INVISIBLE);
		TextView roadNameView = (TextView)AppUtil.getMainActivity().findViewById(R.id.roadName);
		roadNameView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Same precondition as moveToEvent: the current road's view must be cached.
	 */
	public static void hideAllSelectedStatus()
	{
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(currentRoadId);
		roadDetailMapView.hideAllSelectBg();
		
	}
	
	/**
	 * Replaces whatever the group shows with the loading view. If the loading view was never
	 * found, the group is left as it is.
	 */
	public static void showLoading()
	{
		RelativeLayout detail_group=(RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.roaddetail);	
		if(loadding==null)
		{
			loadding=detail_group.findViewById(R.id.roaddetailLoad);
		}
		if(detail_group!=null&&loadding!=null)
		{
			detail_group.removeAllViews();
			detail_group.addView(loadding);
			detail_group.setVisibility(RelativeLayout.VISIBLE);
		}
	}	
	
	/**
	 * Hides the whole detail group rather than just the loading view, so a road map shown in it is
	 * hidden too.
	 */
	public static void hideLoading()
	{
		RelativeLayout detail_group=(RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.roaddetail);	
		if(detail_group!=null)
			detail_group.setVisibility(RelativeLayout.INVISIBLE);
	}
	
	/**
	 * Converts a road position to pixels by clamping it, taking its offset from the road start,
	 * dividing by the road's scale, and adding a 50 dp margin. Example with start 100, end 120 and
	 * scale 0.5: position 110 gives offset 10, 10 / 0.5 = 20, so 70 dp. Position 122 is within end
	 * + 3 and gives 94 dp. Position 125 is clamped to 120 and gives 90 dp. Position 90 has its
	 * negative offset raised to 0 and gives 50 dp.
	 */
	public static int parsePosition2Pix(double positon)
	{
		Roadsegment roadData = RoadUtils.getRoadById(currentRoadId);
		// 超出终点3以上的位置按终点计算，再按比例换算成像素，并留出50dp的起始边距
		double p = (positon > (roadData.getEndPosition().doubleValue() + 3) ? roadData.getEndPosition().doubleValue() : positon);
		double offsetPos = p - roadData.getStartPosition().doubleValue();
		offsetPos = offsetPos < 0 ? 0 : offsetPos;
		// Math.round gives a long that is added to 50, which makes the dp value a whole number
		// before dipTopx.
		return ScreenDisplay.dipTopx(context, 50 + Math.round(offsetPos / RoadDetailMapScaleLoader.getScaleByRoadId(currentRoadId)));
	}

	/**
	 * Rebuilds the camera markers for a cached road view: it removes the existing device views and
	 * asks the view to add them again. Roads without a cached view are skipped.
	 */
	public static void updateCameraDevices(String roadId)
	{
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
		if(roadDetailMapView!=null)
		{
			List<RoadDetailDeviceView> deviceViews=roadDetailMapView.getRoadDetailviewByRoadId(roadId).deviceViews;
			if(deviceViews!=null&&deviceViews.size()!=0)
			{
				for(RoadDetailDeviceView deviceView:deviceViews)
				{
					roadDetailMapView.removeView(deviceView);
				}
			}
			roadDetailMapView.addDevices(roadDetailMapView.getContext(), roadId);
		}
	}
	
	/**
	 * Resets the icon of the road's recorded selected device, then resets the given device's icon.
	 * The recorded selection itself is not cleared.
	 */
	public static void uncheck(Deviceinfo device,String roadId)
	{
		uncheck(roadId);
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
		if(roadDetailMapView!=null)
		{
				RoadDetailDeviceView deviceView=roadDetailMapView.getRoadDetailviewByRoadId(roadId).getDeviceView(device);
				if(deviceView!=null)
				{
					deviceView.resetImage();
				}
		}
	}
	
	/**
	 * Resets the previously selected device first, so at most one icon per road shows as checked,
	 * then checks this one and records it as the selection.
	 */
	public static void check(Deviceinfo device,String roadId)
	{
		uncheck(roadId);
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
			if(roadDetailMapView!=null)
			{
				RoadDetailDeviceView deviceView=roadDetailMapView.getRoadDetailviewByRoadId(roadId).getDeviceView(device);
				if(deviceView!=null)
				{
					deviceView.setImageChecked();
					setDeviceView(deviceView, roadId);
				}
			}
	}
	
	/**
	 * Both lookups go through getRoadDetailviewByRoadId(roadId) on the same cached view, and
	 * nothing happens when no view is cached.
	 */
	public static void moveToDevice(Deviceinfo device,String roadId)
	{
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
		if(roadDetailMapView!=null)
		{
			roadDetailMapView.getRoadDetailviewByRoadId(roadId).moveToDevice(roadDetailMapView.getRoadDetailviewByRoadId(roadId).getDeviceView(device));
		}
	}
	
	/**
	 * The one picture view currently registered with pictureService; showPicture replaces it.
	 */
	static PictureMainView pictureMainView = null;
	public static PictureService pictureService = PictureService.getInstance();
	public static void showPicture(String roadId, Deviceinfo device, boolean fromRight)
	{
		//移除掉上个路段的监听事件
		if(pictureMainView != null)
		{
			// Unregistering first keeps the previous view from also receiving the success or fail
			// events of the new load.
			pictureService.removeEventListener(PictureEvent.PICTURE_SUCCESS, pictureMainView);
			pictureService.removeEventListener(PictureEvent.PICTURE_FAIL, pictureMainView);
		}

		 pictureMainView = new PictureMainView(AppUtil.getMainActivity(), device, roadId);
		// Listeners are registered before loadPicture so the new view gets this load's result
		// events.
		pictureService.addEventListener(PictureEvent.PICTURE_SUCCESS, pictureMainView);
		pictureService.addEventListener(PictureEvent.PICTURE_FAIL, pictureMainView);
		
		pictureMainView.loadPicture(device, fromRight);
	}
	
	/**
	 * Records the selected device view on the cached road view, where uncheck(roadId) later reads
	 * it back.
	 */
	public static void setDeviceView(RoadDetailDeviceView deviceView,String roadId)
	{
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
		if(roadDetailMapView!=null)
		{
			roadDetailMapView.setDeviceView(deviceView);
		}
	}
	
	/**
	 * Resets the icon of the recorded selected device but keeps the reference, so it is still
	 * returned by getDeviceView afterwards.
	 */
	public static void uncheck(String roadId)
	{
		MultiRoadDetailMainView roadDetailMapView=roadDetailMapViewMaps.get(roadId);
		if(roadDetailMapView!=null)
		{
				RoadDetailDeviceView deviceView=roadDetailMapView.getDeviceView();
				if(deviceView!=null)
				{
					deviceView.resetImage();
				}
		}
	}
	/**
	 * No-op before the first showPicture call.
	 */
	public static void hidePicture()
	{
		if(pictureMainView != null)
			pictureMainView.hide(true);
	}

}
