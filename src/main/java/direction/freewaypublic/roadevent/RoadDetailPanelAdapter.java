/*
 * Fills a scrollable detail panel for one selected traffic event with a title, an optional
 * subtitle, label/value rows and either a photo gallery or a single latest picture.
 * resetDetailPanel clears the panel and writes the base rows. It then adds extended rows either
 * from rows cached on the view data or, when none are cached, from an asynchronous server request
 * whose result is stored back on that same object. currentViewData records the event on display,
 * so that a late server reply for an earlier event is not appended. The constructor looks up all
 * widgets once from the scroll view's first child.
 */
package direction.freewaypublic.roadevent;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.freewaypublic.loginfocollectpicture.view.GalleryView;
import direction.freewaypublic.roadevent.extendparam.data.PictureData;
import direction.freewaypublic.roadevent.extendparam.service.PictureDataServiceRO;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;
import direction.trafficstatusdataservice.data.ViewDetailData;
import direction.trafficstatusdataservice.service.TrafficStatusDataServiceRO;

import java.util.ArrayList;
import java.util.List;

public class RoadDetailPanelAdapter {
	private static final String UPDATE_TIME="信息更新时间：";
	private LinearLayout eventDetail;
	private TextView eventName_Detail;
	private TextView eventName_Detail_Extend;
	private LinearLayout eventDetailLayout;
	private ImageView eventImage;
	private View photoView;
	private GalleryView galleryView = null;
	/**
	 * Holds the event last passed to resetDetailPanel; the server callback compares against it by
	 * identity.
	 */
	private TrafficViewBaseData currentViewData;
	
	public RoadDetailPanelAdapter(ScrollView eventDetailScroll){
		// The scroll view's first child is cast to LinearLayout; if that child is any other type,
		// a ClassCastException is thrown.
		eventDetail = (LinearLayout) eventDetailScroll
				.getChildAt(0);
		eventName_Detail = (TextView) eventDetail
				.findViewById(R.id.eventName_Detail);
		eventName_Detail_Extend = (TextView) eventDetail
				.findViewById(R.id.eventName_Detail_Extend);
		eventDetailLayout = (LinearLayout) eventDetail
				.findViewById(R.id.eventDetailLayout);
		eventImage = (ImageView) eventDetail
				.findViewById(R.id.eventImage);
		// The gallery is built over the same container, so its pictures appear inside this panel.
		galleryView= new GalleryView(eventDetailScroll.getContext(),eventDetail);
		photoView = eventDetail.findViewById(R.id.photoView);
	}
	
	public void resetDetailPanel(TrafficStatusData oneRoadTrafficStatusData, TrafficViewBaseData viewData) {
		currentViewData = viewData;
		// Hiding the image and clearing the rows first means nothing from the previous event
		// remains once the new one is drawn.
		eventImage.setVisibility(View.GONE);
		eventDetailLayout.removeAllViews();
		eventImage.setImageBitmap(null);
		
		eventName_Detail.setText(viewData.getInfoTitle());
		// The layout may not contain the subtitle view, so it is null-checked, and it is shown
		// only when the event has a subtitle.
		if(eventName_Detail_Extend != null){
			eventName_Detail_Extend.setVisibility(View.GONE);
			if(viewData.getInfoTitleSub()!=null){
				eventName_Detail_Extend.setVisibility(View.VISIBLE);
				eventName_Detail_Extend.setText(viewData.getInfoTitleSub());
			}
		}
		List<ViewDetailData> dataList = new ArrayList<ViewDetailData>();
		// The base rows are always update time, direction and stake number, plus position only
		// when one is present. showDetailInfo draws the first of them, the update time, in the
		// lighter colour.
		dataList.add(new ViewDetailData(UPDATE_TIME, viewData
					.getCollectTime()));
		dataList.add(new ViewDetailData("方向：", viewData.getArea()));
		dataList.add(new ViewDetailData("桩号：", viewData
					.getPositionDescription()));
		if (viewData.getPositionDetail() != null) {
				dataList.add(new ViewDetailData("位置：", viewData
						.getPositionDetail()));
		}
		this.showDetailInfo(dataList,true);
		//取详细信息
		if(!viewData.isOfflineData()){
			// A null list means the details were never fetched, so they are requested and photos
			// stay hidden for this display, because the callback adds rows only. A non-null list,
			// even an empty one, is reused without a request.
			if(viewData.getViewDetailDataList() == null){
				showExtendInfoFromServer(viewData);
				photoView.setVisibility(View.GONE);
			}else{
				this.showDetailInfo(
						viewData.getViewDetailDataList(),false);
				showPic(viewData);
			}
		}else{
			// Offline events get neither extended rows nor photos.
			photoView.setVisibility(View.GONE);
		}
	}

	
	private void showPic(TrafficViewBaseData viewData) {
		if (viewData.getPicPathList() != null) {
				// An accident event shows its pictures only when the app name equals the literal
				// checked here. Any other event that has a picture list always shows the gallery.
				if(viewData.getInfoTitle()!=null
						&&viewData.getInfoTitle().contains("交通事故")){
					String name=AppUtil.getAppName();
					if(name!=null&&name.equals("道路信息采集")){
						galleryView.setPicsList(viewData.getPicPathList());
						photoView.setVisibility(View.VISIBLE);
					}else{
						photoView.setVisibility(View.GONE);
					}
				}else{
					galleryView.setPicsList(viewData.getPicPathList());
					photoView.setVisibility(View.VISIBLE);
				}
		} else {
			photoView.setVisibility(View.GONE);
		}
	}
	
	private void showExtendInfoFromServer(final TrafficViewBaseData viewData) {
		new TrafficStatusDataServiceRO().getTrafficViewDetailData(viewData,
				new ResultCallback<List<ViewDetailData>>() {
					public void run(List<ViewDetailData> result) {
						// Stored before display so a later reset of the same event skips the
						// request. The rows are appended below the base rows, unless the panel
						// has moved on to another event.
						viewData.setViewDetailDataList(result);
						if (viewData == currentViewData) {
							showDetailInfo(
									viewData.getViewDetailDataList(), false);
						}
					}
				}, new FaultCallback() {
					@Override
					public void run(Fault f) {
						// On failure only the base rows remain and nothing is cached, so the next
						// reset of the same event requests the details again.
						EasyToast.showMsgShort("获取详细信息失败！");
					}
				});
	}
	
	public void showEventPicture(String roadId, String orientation, Object object, double beginPosition, double endPosition){
		
	}
	
	public void showEventPicture(String roadId, String area, final String time, double beginPosition, double endPosition){
		// Resets to the small, hidden layout, then makes the image view visible while the request
		// runs.
		setImageLayout(false);
		eventImage.setVisibility(View.VISIBLE);
		// The positions are narrowed to float for the service call.
		new PictureDataServiceRO().getLatestPictureCollect(roadId, area, time, (float)beginPosition, (float)endPosition,
				new ResultCallback<List<PictureData>>() {
					@Override
					public void run(List<PictureData> result) {
						if(result != null){
							// Only the first picture is decoded. A null or empty result sets
							// INVISIBLE rather than GONE, so the image keeps its space in the
							// panel.
							if(result.size()>0){
								setImageLayout(true);
								eventImage.setImageBitmap(BitmapFactory.decodeByteArray(result.get(0).getPictrueBytes(), 0, result.get(0).getPictrueBytes().length));
							}else{
								eventImage.setVisibility(View.INVISIBLE);
							}
						}else{
							eventImage.setVisibility(View.INVISIBLE);
						}
					}
				},new FaultCallback(){
					@Override
					public void run(Fault flt) {
						eventImage.setVisibility(View.INVISIBLE);
					}
				});
	}
	
	private void setImageLayout(boolean bigImage){
		if(bigImage){
			// The big layout uses the screen width less 12dp, with a 4:3 height; for example, a
			// 1080px screen where dip2px(12) is 36 gives 1044 wide and 1044*3/4 = 783 high.
			int svWidth = ScreenDisplay.getScreenWidthPx()-ScreenDisplay.dip2px(12);
			int svHeight = svWidth * 3 / 4;
			LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(svWidth, svHeight);
			layoutP.width = svWidth;
			layoutP.height = svHeight;
			layoutP.gravity = Gravity.CENTER_HORIZONTAL;
			eventImage.setLayoutParams(layoutP);
			
			eventImage.setPadding(0, ScreenDisplay.dip2px(12), 0, ScreenDisplay.dip2px(6));
		}else{
			LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutP.gravity = Gravity.CENTER_HORIZONTAL;
			eventImage.setLayoutParams(layoutP);
			
			eventImage.setPadding(0, 0, 0, 0);
			// The small layout also hides the view, so a caller that wants it shown must set
			// visibility afterwards, as showEventPicture does.
			eventImage.setVisibility(View.GONE);
		}
	}

	

	private void showDetailInfo(List<ViewDetailData> eventDetailList,
			boolean firstItemIsGray) {
		int screenWidth = AppUtil.getMainActivity().getApplicationContext()
				.getResources().getDisplayMetrics().widthPixels;
		
		// The label column gets 3/8 of the screen width and the value column the rest. The integer
		// division happens first, so a 1080px screen gives 1080/8*3 = 405 and 675.
		int leftMargin = screenWidth/8*3;
		int rightMargin = screenWidth - leftMargin;
		
		int textColor;
		LinearLayout.LayoutParams layoutParam = null;
		LinearLayout.LayoutParams leftParamLayout = null;
		LinearLayout.LayoutParams rightParamLayout = null;
		ViewDetailData data;
		for (int i = 0; i < eventDetailList.size(); i++) {
			data = eventDetailList.get(i);
			TextView param = new TextView(AppUtil.getMainActivity());
			TextView paramValue = new TextView(AppUtil.getMainActivity());

			// Only the first row of a call with firstItemIsGray set is tinted; resetDetailPanel
			// passes true for the base rows and false for the extended ones.
			if (i == 0 && firstItemIsGray) {
				textColor = Color.parseColor("#A2C2DD");
			} else {
				textColor = Color.parseColor("#FFFFFF");
			}
			// Each of the three LayoutParams objects is created once per call and shared by every
			// row that the call adds.
			if(layoutParam == null){
				layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			LinearLayout layout = new LinearLayout(AppUtil.getMainActivity());
			layout.setLayoutParams(layoutParam);
			
			if(leftParamLayout == null){
				leftParamLayout = new LinearLayout.LayoutParams(
						leftMargin, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			param.setLayoutParams(leftParamLayout);
			param.setGravity(Gravity.RIGHT);
			param.setText(data.getParamName());
			param.setTextColor(textColor);
			param.setTextSize(15);
			
			layout.addView(param);
			
			if(rightParamLayout == null){
				rightParamLayout = new LinearLayout.LayoutParams(
						rightMargin, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			paramValue.setLayoutParams(rightParamLayout);
			paramValue.setGravity(Gravity.LEFT);
			paramValue.setText(data.getParamValue());
			paramValue.setTextColor(textColor);
			paramValue.setTextSize(15);
			
			layout.addView(paramValue);

			eventDetailLayout.addView(layout);
		}
	}
	
}
