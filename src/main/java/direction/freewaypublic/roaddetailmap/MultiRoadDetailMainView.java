/*
 * Builds a vertically scrolling road-detail panel: one RoadDetailSingleRoad per path segment (or a
 * single one for a road id) is stacked inside a RelativeLayout within a ScrollView, and a narrow
 * "hawkeye" strip overlays it with a draggable cursor that mirrors the scroll position. Dragging
 * the cursor converts its top margin into a scroll offset, while touches and programmatic scrolls
 * start an AsyncTask that polls scrollY and moves the cursor to match. The strip's bars are
 * rebuilt in onLayout whenever their count differs from the number of road views. Selection,
 * event, location and device calls are routed to the first road view whose road id matches.
 * initView runs first in both content constructors, setting context, screen size and construction
 * height on RoadDetailViewUtils before any road view is created.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import direction.framework.android.util.MAnimationUtils;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.MainFrameEventListener;
import direction.freewaypublic.MainFrameFragment;
import direction.freewaypublic.NavigatorWrapperHelper;
import direction.freewaypublic.R;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.provincecenter.roadsegment.dao.RoadsegmentDao;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.road.roadnode.data.RoadNode;
import direction.road.shortestpath.data.PathData;
import direction.road.shortestpath.data.PathSeg;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficStatusInfoType;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.ArrayList;
import java.util.List;

public class MultiRoadDetailMainView extends RelativeLayout {

	protected static final String TAG = "MultiRoadDetailMainView";

	/**
	 * Top padding in dip for each path-segment road; PathSegAdapter converts it to px.
	 */
	public static final int ROAD_TOP = 50;

	/**
	 * Padding in px above and below the stacked roads; the road-id constructor zeroes both before
	 * initView applies them, and initHawksysMap adds them, scaled, to the first and last strip
	 * bars.
	 */
	public int CONTAIN_PADDING_TOP = ScreenDisplay.dip2px(68);
	public int CONTAIN_PADDING_BOTTOM = ScreenDisplay.dip2px(160);

	private Context context;
	private List<PathSeg> pathsegList;
	private ScrollView scrollView;
	private RelativeLayout containLayout;
	private List<RoadDetailSingleRoad> pathRoadViewList;

	/**
	 * Draggable cursor in the hawkeye strip; its topMargin, measured from lineTopMargin, encodes
	 * the scroll position.
	 */
	private View hawkeyeCursor;

	/**
	 * 4dp in px; it is the cursor's minimum top margin and also the width of every strip bar.
	 */
	private int lineTopMargin = 0;
	/**
	 * Cursor height in px; subtracted from the strip height to get the cursor's travel range.
	 */
	private int cursHeight = 0;
	private LinearLayout hawkEyeContainDetail;
	/**
	 * Cleared while a finger drags the cursor so the scroll-polling task does not move it at the
	 * same time; set again on ACTION_UP.
	 */
	private boolean needUpdateCur = true;
	/**
	 * Cursor topMargin captured on ACTION_DOWN; each move adds the finger offset to this value.
	 */
	private int lastViewTop = 0;
	private View sysContain;

	private RoadDetailDeviceView deviceView;

	private RoadDetailHeadPlaceView roadDetailHeadPlaceView;

	/**
	 * Last scrollY sampled by UpdateScrollTask; polling stops once two samples agree, and the
	 * value carries over to the next task run.
	 */
	private int lastScrollY;
	private UpdateScrollTask scrollTask;
	private ImageView selectConstructionViewLeft;
	private ImageView selectConstructionViewRight;
	private ImageView selectEventImage;
	private ImageView myLocationImage;
	//是否显示维修的摄像头
	private static boolean showErrorCamera=false;

	/**
	 * Detaches the image before returning it so the caller can add it to another parent, since
	 * adding a view that still has a parent throws IllegalStateException.
	 */
	public ImageView getMyLocationImage() {
		removeMyLocationImage();
		return myLocationImage;
	}

	public void removeMyLocationImage() {
		removeViewFromParent(myLocationImage);
	}

	public ImageView getSelectConstructionViewLeft() {
		return selectConstructionViewLeft;
	}



	public ImageView getSelectConstructionViewRight() {
		return selectConstructionViewRight;
	}

	public ImageView getSelectEventImage() {
		return selectEventImage;
	}

	/**
	 * Delegates to the road-id constructor with an empty id, so only the empty scroll container is
	 * built: no road view, strip, overlays or touch listener.
	 */
	public MultiRoadDetailMainView(Context context) {
		this(context, null, "");
	}

	public MultiRoadDetailMainView(Context context, AttributeSet attrs) {
		this(context, attrs, "");
	}

	/**
	 * With a null pathData nothing beyond the empty scroll container is built and pathsegList
	 * stays null.
	 */
	public MultiRoadDetailMainView(Context context, AttributeSet attrs,
			PathData pathData) {
		super(context, attrs);
		initView(context);
		if (pathData != null) {
			pathsegList = pathData.getSegList();

			// haveStart is false when this segment continues the previous segment's road, haveEnd
			// is false when the next one continues it; for road ids A, A, B the flags are
			// (true,false), (false,true), (true,true).
			String preRoadId = "";
			int id = 0;
			for (PathSeg pathSeg : pathsegList) {
				id++;
				boolean haveStart = true, haveEnd = true;
				String roadId = pathSeg.getRoadId();
				if (roadId.equals(preRoadId)) {
					haveStart = false;
				}
				if (id < pathsegList.size()) {
					// id was already incremented, so as a 0-based index it points at the next
					// segment.
					String nextRoadId = pathsegList.get(id).getRoadId();
					if (roadId.equals(nextRoadId)) {
						haveEnd = false;
					}
				}
				preRoadId = roadId;
				PathSegAdapter pathSegAdapter = new PathSegAdapter(pathSeg,
						haveStart, haveEnd);
				RoadDetailSingleRoad roadDetailWithStartEnd = new RoadDetailSingleRoad(
						context, attrs, pathSegAdapter,this);

				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				// The 1-based index doubles as the view id, letting each road be placed BELOW the
				// previous one (id - 1); the first has no rule and sits at the top.
				roadDetailWithStartEnd.setId(id);
				if (id > 1) {
					params.addRule(RelativeLayout.BELOW, id - 1);
				}
				roadDetailWithStartEnd.setLayoutParams(params);
				containLayout.addView(roadDetailWithStartEnd);
				pathRoadViewList.add(roadDetailWithStartEnd);
			}
			// Overlay images are added after the roads, so in the RelativeLayout they draw on top
			// of them.
			addHawkeyeMapView();
			regEvent();
			addSelectedBg();
		}
	}

	public MultiRoadDetailMainView(Context context, AttributeSet attrs,
			String roadId) {
		super(context, attrs);
		// Zeroed before initView because initView applies these paddings to the container.
		CONTAIN_PADDING_TOP = 0;
		CONTAIN_PADDING_BOTTOM = 0;
		initView(context);
		// A null or empty road id leaves only the empty scroll container.
		if (roadId != null && roadId.length() != 0) {
			PathSegAdapter pathSegAdapter = new PathSegAdapter(roadId, false,
					false);
			RoadDetailSingleRoad roadDetailWithStartEnd = new RoadDetailSingleRoad(
					context, attrs, pathSegAdapter,this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			roadDetailWithStartEnd.setLayoutParams(params);
			containLayout.addView(roadDetailWithStartEnd);
			pathRoadViewList.add(roadDetailWithStartEnd);
			addSelectedBg();
			addStartEndName(roadId);
			addHawkeyeMapView();
			regEvent();
		}
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		this.context = context;
		pathRoadViewList = new ArrayList<RoadDetailSingleRoad>();

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		containLayout = new RelativeLayout(context);
		containLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		containLayout.setPadding(0, CONTAIN_PADDING_TOP, 0,
				CONTAIN_PADDING_BOTTOM);

		setBackgroundColor(0xffc1d3aa);
		RoadDetailViewUtils.setContext(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Display.getWidth/getHeight are deprecated, hence the SuppressWarnings on this method.
		RoadDetailViewUtils.setMainWidth(wm.getDefaultDisplay().getWidth());
		RoadDetailViewUtils.setMainHeight(wm.getDefaultDisplay().getHeight());
		// This image is never added to a layout; it is built only to read the drawable's intrinsic
		// height and store it as the construction height.
		ImageView consturctionView = RoadDetailViewUtils.getImageView(
				R.drawable.roaddetail_tollgate_left, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
				ImageView.ScaleType.FIT_XY);
		RoadDetailViewUtils.setRoadConstructionHeight(consturctionView
				.getDrawable().getIntrinsicHeight());
		scrollView.addView(containLayout);
		addView(scrollView);
	}

	/**
	 * Creates the two construction-selection images, the event-selection image and the location
	 * marker, all invisible inside the scroll content so they scroll with the roads.
	 */
	private void addSelectedBg() {
		selectConstructionViewLeft = RoadDetailViewUtils.getImageView(
				R.drawable.roaddetail_select_left, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
				ImageView.ScaleType.CENTER);
		containLayout.addView(selectConstructionViewLeft);
		selectConstructionViewLeft.setVisibility(View.INVISIBLE);
		selectConstructionViewRight = RoadDetailViewUtils.getImageView(
				R.drawable.roaddetail_select_right, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
				ImageView.ScaleType.CENTER);
		selectConstructionViewRight.setVisibility(View.INVISIBLE);
		containLayout.addView(selectConstructionViewRight);
		selectEventImage = RoadDetailViewUtils.getImageView(
				R.drawable.roaddetail_event_select, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
				ImageView.ScaleType.FIT_XY);
		selectEventImage.setVisibility(View.INVISIBLE);
		containLayout.addView(selectEventImage);
		myLocationImage = RoadDetailViewUtils.getImageView(
				R.drawable.hawkeye_location_down, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
						ImageView.ScaleType.FIT_XY);
		myLocationImage.setVisibility(View.INVISIBLE);
		containLayout.addView(myLocationImage);
	}

	/**
	 * The strip is 21dp by 250dp, 30dp from the top, and is added to this view rather than to the
	 * scroll content, so it stays fixed while the roads scroll.
	 */
	private void addHawkeyeMapView() {

		lineTopMargin = ScreenDisplay.dipTopx(context, 4);
		cursHeight = ScreenDisplay.dipTopx(context, 40);

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.hawkeye_map, null);
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				ScreenDisplay.dipTopx(context, 21),
				ScreenDisplay.dipTopx(context, 250));
		layoutParams.topMargin = ScreenDisplay.dipTopx(context, 30);
		view.setLayoutParams(layoutParams);
		hawkEyeContainDetail = (LinearLayout) view
				.findViewById(R.id.hawkeye_contain_detail);
		addView(view);

		view.setEnabled(false);
		final View hawksysBtn = view.findViewById(R.id.hawkeye_button);
		sysContain = view.findViewById(R.id.hawkeye_contain);

		hawkeyeCursor = view.findViewById(R.id.hawkeye_cursor);
		hawkeyeCursor.setOnTouchListener(new View.OnTouchListener() {

			// Raw screen Y of the finger at ACTION_DOWN; raw coordinates stay valid while the
			// cursor itself moves.
			int lastY = 0;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int[] locations = new int[2];
				view.getLocationInWindow(locations);
				switch (event.getAction()) {
				// Returning true below consumes ACTION_DOWN, which is what makes the later MOVE
				// and UP events arrive here.
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					lastViewTop = params.topMargin;
					lastY = (int) event.getRawY();
					needUpdateCur = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// The offset is measured from the down position, not the previous move, so it
					// is added to lastViewTop.
					final int dy = (int) event.getRawY() - lastY;
					moveCursWithFinger(view, dy);
					break;
				case MotionEvent.ACTION_UP:
					needUpdateCur = true;
					break;
				default:
					break;
				}
				return true;
			}

			// With a strip 250px high and cursHeight 40, the travel range is 210; topMargin 105
			// gives k = 0.5, and with 2000px of scrollable content (content height minus viewport)
			// the view scrolls to 1000.
			private void moveCursWithFinger(View view, final int offsetY) {
				int containHeight = containLayout.getHeight()
						- scrollView.getHeight();

				int eyeContainheight = hawkEyeContainDetail.getHeight()
						- cursHeight;

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				params.topMargin = lastViewTop + offsetY;

				if (params.topMargin < lineTopMargin) {
					params.topMargin = lineTopMargin;
				}
				if (params.topMargin > eyeContainheight) {
					params.topMargin = lineTopMargin + eyeContainheight;
				}
				view.setLayoutParams(params);

				float k = params.topMargin * 1.0f / eyeContainheight;
				// Ratios under 2.5% snap to the very top so the first road is fully shown near the
				// upper end of travel.
				if (k < 0.025) {
					k = 0;
				}
				int scrollY = Math.round(containHeight * k);
				scrollView.scrollTo(0, scrollY);
			}
		});

		// The button and the strip contents toggle each other: tapping one slides it out and the
		// other in.
		hawksysBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MAnimationUtils.showFromLeft(sysContain, context);
				MAnimationUtils.hideFromRight(hawksysBtn, context);
			}
		});
		sysContain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MAnimationUtils.hideFromRight(sysContain, context);
				MAnimationUtils.showFromLeft(hawksysBtn, context);
			}
		});

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		initHawksysMap();
	}

	private void initHawksysMap() {
		// Rebuilds the bars only when the bar count differs from the road count, also resetting
		// the cursor to the top.
		if (hawkEyeContainDetail != null && hawkEyeContainDetail.getChildCount() != pathRoadViewList.size()) {
			int containHeight = containLayout.getHeight();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hawkeyeCursor
					.getLayoutParams();
			params.height = cursHeight;
			params.topMargin = lineTopMargin;
			hawkeyeCursor.setLayoutParams(params);

			hawkEyeContainDetail.removeAllViews();
			int eyeHeight = hawkEyeContainDetail.getHeight();
			// Strip-to-content scale; for a 250px strip over 5000px of content it is 0.05, so a
			// 1200px road becomes a 60px bar plus lineTopMargin.
			double scale = eyeHeight * 1.0 / containHeight;

			int padding = ScreenDisplay.dipTopx(context, lineTopMargin);

			int i = 0;
			for (RoadDetailSingleRoad childView : pathRoadViewList) {
				i++;
				int childHeight = (int) (childView.getHeight() * scale)
						+ lineTopMargin;
				// For a road that starts a new road, the bar is shortened by padding minus
				// lineTopMargin, and from the second road on a top margin of that size is added,
				// leaving a visible gap between roads.
				if (childView.isHaveStart()) {
					childHeight = childHeight - padding + lineTopMargin;
				}

				View view = new View(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						lineTopMargin, childHeight);

				// The first bar also covers half the padding and the scaled top container padding,
				// and the last bar the scaled bottom padding, so the bars span the whole content.
				if (i == 1) {
					layoutParams.height = layoutParams.height + padding / 2;
					layoutParams.height = (int) (layoutParams.height + CONTAIN_PADDING_TOP
							* scale);
				} else if (i > 1 && childView.isHaveStart()) {
					layoutParams.topMargin = padding - lineTopMargin;
				}

				if (i == pathRoadViewList.size()) {
					layoutParams.height = (int) (layoutParams.height + CONTAIN_PADDING_BOTTOM * scale);
				}

				view.setLayoutParams(layoutParams);
				view.setBackgroundColor(0xff8fb164);
				hawkEyeContainDetail.addView(view);
			}
		}
	}

	/**
	 * Detaches the selection images rather than hiding them, so they must be re-added before being
	 * shown again; it also resets the device view, if one was set, and clears any shown picture.
	 */
	public synchronized void hideAllSelectBg() {
		removeViewFromParent(selectConstructionViewLeft);
		removeViewFromParent(selectConstructionViewRight);
		removeViewFromParent(selectEventImage);
		if (null != deviceView) {
			deviceView.resetImage();
		}
		RoadDetailViewUtils.hidePicture();
	}

	/**
	 * The parent is cast to RelativeLayout; a detached view is left as is.
	 */
	private void removeViewFromParent(View view) {
		RelativeLayout parentView = (RelativeLayout) view.getParent();
		if (parentView != null) {
			parentView.removeView(view);
		}

	}

	private void regEvent() {
		// Returns false so the ScrollView still handles the touch itself; every touch event calls
		// the update, and the running-task check keeps it to one task.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				updateHasksysCursor();
				return false;
			}
		});
	}

	/**
	 * Waits 100ms for scrolling to begin, then samples scrollY every 50ms and publishes the
	 * matching cursor offset until two samples are equal; for scrollY 1000, 2000px of scrollable
	 * content and a 210px travel range it publishes 105.
	 */
	private class UpdateScrollTask extends AsyncTask<Void, Integer, Object> {

		@Override
		protected Object doInBackground(Void... Params) {
			if (hawkEyeContainDetail != null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int scrollY = scrollView.getScrollY();
				while (scrollY != lastScrollY) {
					lastScrollY = scrollY;
					int containHeight = containLayout.getHeight()
							- scrollView.getHeight();
					int eyeContainheight = hawkEyeContainDetail.getHeight()
							- cursHeight;
					// Multiplying before dividing keeps integer precision in the mapped offset.
					publishProgress(scrollY * eyeContainheight / containHeight);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					scrollY = scrollView.getScrollY();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hawkeyeCursor
					.getLayoutParams();
			// Runs on the UI thread, so the cursor's layout params are changed there.
			params.topMargin = lineTopMargin + values[0];
			hawkeyeCursor.setLayoutParams(params);
		}
	}

	/**
	 * Skipped while the cursor is being dragged, and a new task starts only if none is running.
	 */
	private void updateHasksysCursor() {
		if (needUpdateCur) {
			if (scrollTask == null
					|| scrollTask.getStatus() != AsyncTask.Status.RUNNING) {
				scrollTask = new UpdateScrollTask();
				scrollTask.execute();
			}
		}

	}

	/**
	 * roadId must match a shown road; the lookup yields null otherwise.
	 */
	public void showLocation(String roadId, double position) {
		RoadDetailSingleRoad roadDetailView = getRoadDetailviewByRoadId(roadId);
		roadDetailView.showLocation(position);
	}

	/**
	 * Routes by info type to event, construction or road-status selection; any other type is
	 * ignored.
	 */
	public void moveToViewComnponent(TrafficViewBaseData viewData) {

		if (viewData.getInfoType().equals(TrafficStatusInfoType.EVENT_VIEW_DATA)) {

			selectLogEvent(viewData.getRoadId(), viewData.getInfoId());
		} else if (TrafficStatusInfoType.isRoadConstructionType(viewData
				.getInfoType())) {// 如果是构造物

			selectConsction(viewData.getRoadId(), viewData.getInfoId(),
					viewData.getAreaCode());
		} else if (viewData.getInfoType().equals(TrafficStatusInfoType.ROAD_STATUS_VIEW_DATA)) {
			moveToRoadStatusView(viewData.getRoadId(), viewData.getInfoId());
		}
	}

	public void selectConsction(String roadId, String consctionId, String area) {
		RoadDetailSingleRoad roadDetail = getRoadDetailviewByRoadId(roadId);
		roadDetail.selectConsction(consctionId, area);
	}

	private void selectLogEvent(String roadId, String logEventId) {
		RoadDetailSingleRoad roadDetail = getRoadDetailviewByRoadId(roadId);
		roadDetail.selectLogEvent(logEventId);
	}

	/**
	 * Linear search returning the first road view with an equal id, or null; roadId must be
	 * non-null since equals is called on it.
	 */
	protected RoadDetailSingleRoad getRoadDetailviewByRoadId(String roadId) {
		RoadDetailSingleRoad returnRoadDetail = null;
		for (RoadDetailSingleRoad roadDetail : pathRoadViewList) {
			if (roadId.equals(roadDetail.getRoadId())) {
				returnRoadDetail = roadDetail;
				break;
			}
		}
		return returnRoadDetail;
	}

	private void moveToRoadStatusView(String roadId, String infoId) {
		RoadDetailSingleRoad roadDetail = getRoadDetailviewByRoadId(roadId);
		roadDetail.moveToRoadStatusView(infoId);
	}

	/**
	 * Starts polling after the smooth scroll so the cursor follows the animation.
	 */
	public void scrollByY(int scollValue) {
		scrollView.smoothScrollBy(0, scollValue);
		updateHasksysCursor();
	}

	public void scrollToY(int scollValue) {
		scrollView.smoothScrollTo(0, scollValue);
		updateHasksysCursor();
	}

	public void setOnConstructionClick(RoadDetailSingleRoad.OnConstructionClick onConstructionClick) {
		for (RoadDetailSingleRoad roadDetailview : pathRoadViewList) {
			roadDetailview.setOnConstructionClick(onConstructionClick);
		}
	}

	public void setOnEventClickListener(RoadDetailSingleRoad.OnEventClickListener onEventClickListener) {
		for (RoadDetailSingleRoad roadDetailview : pathRoadViewList) {
			roadDetailview.setOnEventClickListener(onEventClickListener);
		}
	}

	public void setOnStatusClickListener(RoadDetailSingleRoad.OnStatusClickListener onStatusClickListener) {
		for (RoadDetailSingleRoad roadDetailview : pathRoadViewList) {
			roadDetailview.setOnStatusClickListener(onStatusClickListener);
		}
	}

    /**
     * Returns null when no road view has this id.
     */
    public List<RoadDetailConstructionView> getRoadConstructionViewList(String roadId){
        List<RoadDetailConstructionView> list = null;
        RoadDetailSingleRoad roadDetail = getRoadDetailviewByRoadId(roadId);
        if(roadDetail != null){
            list = roadDetail.getRoadConstructionViewList();
        }
        return list;
    }

	public List<RoadDetailSingleRoad> getPathRoadViewList() {
		return pathRoadViewList;
	}

	/**
	 * Reads the road's two district names for the head place view and registers a listener on the
	 * static main frame fragment, so each call adds one more listener.
	 */
	public void addStartEndName(String roadId) {
		Roadsegment roadData = RoadUtils.getRoadById(roadId);
		roadDetailHeadPlaceView = new RoadDetailHeadPlaceView(context,
				roadData.getDownDistrictName(), roadData.getUpDistrictName());
		MainFrameFragment.mainFrameFragment
				.addEventListener(new MainFrameEventListener() {

					@Override
					public void onPanelSizingDone(int height) {
						movePlace(height);
					}

				});
		RelativeLayout roadSurfaceLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams roadSurfaceLayoutparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		roadSurfaceLayout.setLayoutParams(roadSurfaceLayoutparams);
		roadSurfaceLayout.addView(roadDetailHeadPlaceView);
		addView(roadSurfaceLayout);
	}

	/**
	 * Moves the end place only while this panel is visible.
	 */
	private void movePlace(int height) {

		if (this.getVisibility() == View.VISIBLE) {
			roadDetailHeadPlaceView.moveEndPlaceTo(height);
		}
	}

	public void updateEventView(TrafficStatusData oneRoadTrafficStatusData) {
		RoadDetailSingleRoad roadDetail = getRoadDetailviewByRoadId(oneRoadTrafficStatusData
				.getRoadId());
		roadDetail.updateEventView(oneRoadTrafficStatusData);
	}

	/**
	 * Pairs entries with road views by position, so the list must have at least as many entries as
	 * road views, in the same order.
	 */
	public void updateAllRoadEventView(
			List<TrafficStatusData> roadTrafficStatusDataList) {
		if (roadTrafficStatusDataList != null) {
			int i = 0;
			for (RoadDetailSingleRoad roadDetailview : pathRoadViewList) {
				roadDetailview.updateEventView(roadTrafficStatusDataList.get(i));
				i++;
			}
		}
	}

	/**
	 * Clears the road's existing device views, then adds each device whose picture flag is "true"
	 * as normal, and the rest as error devices only when the config enables them; none are added
	 * checked.
	 */
	public void addDevices(Context context,String roadId) {
		RoadDetailSingleRoad singleRoad=getRoadDetailviewByRoadId(roadId);
		singleRoad.deviceViews.clear();
		List<Deviceinfo> devices = Deviceinfo.getDevicesByRoadId(roadId);
		if (devices != null && devices.size() != 0) {
			for (Deviceinfo device : devices) {
				if(device.getHasPicture().equals("true")){
				addDevice(context,roadId,device, false,false);
				}else if(isShowErrorCamera()){
					addDevice(context,roadId,device, false,true);
				}
			}
		}
	}
	private void addDevice(Context context,String roadId,Deviceinfo device, Boolean checked,Boolean isError) {
		RoadDetailSingleRoad singleRoad=getRoadDetailviewByRoadId(roadId);
		singleRoad.addDevice(device,checked,isError);
	}

	public RoadDetailDeviceView getDeviceView() {
		return deviceView;
	}

	public void setDeviceView(RoadDetailDeviceView detailDeviceView) {
		deviceView = detailDeviceView;
	}
	
	/**
	 * Reads the config on each call; when the key is absent the last stored value (initially
	 * false) is kept, and Boolean.parseBoolean returns true only for "true" ignoring case.
	 */
	public static boolean isShowErrorCamera(){
		String config= NavigatorWrapperHelper.getInstance().getConfigForKey("showErrorCamera");
		if(config!=null){
			try{
			showErrorCamera=Boolean.parseBoolean(config);
			}catch(Exception e){
				
			}
		}
		return showErrorCamera;
	}

	/**
	 * Supplies one road view's data. The path-segment constructor takes a segment's position range
	 * with 20dp margins and a ROAD_TOP top padding; the road-id constructor loads the whole road
	 * from RoadsegmentDao with zero margins, 100dp top and 160dp bottom padding. Both load
	 * interchanges, service areas and toll gates for the road id.
	 */
	public class PathSegAdapter implements RoadDetailAdapter {

		private String roadId;
		private String roadName;
		private double minPosition;
		private double maxPosition;
		private int roadPaddingTop;
		private int roadPaddingBottom;
		private int roadMarginTop;
		private int roadMarginBottom;
		private List<RoadConstruction> serviceAreaList;
		private List<RoadConstruction> tollGateList;
		private List<RoadNode> interchangeList;
		private boolean haveStart;
		private boolean haveEnd;

		public PathSegAdapter(PathSeg pathSeg, boolean haveStart,
				boolean haveEnd) {
			this.haveStart = haveStart;
			this.haveEnd = haveEnd;
			roadId = pathSeg.getRoadId();
			roadName = pathSeg.getRoadName();
			minPosition = pathSeg.getStartPosition();
			maxPosition = pathSeg.getEndPosition();
			roadMarginTop = ScreenDisplay.dip2px(20);
			roadMarginBottom = ScreenDisplay.dip2px(20);
			roadPaddingTop = ScreenDisplay.dip2px(ROAD_TOP);
			roadPaddingBottom = ScreenDisplay.dip2px(20);

			interchangeList = RoadUtils.getInterchangeList(roadId);
			serviceAreaList = RoadConstructionUtils.getConstructionList(roadId,
					RoadConstructionType.ServiceArea);
			tollGateList = RoadConstructionUtils.getConstructionList(roadId,
					RoadConstructionType.TollGate);
		}

		public PathSegAdapter(String roadId, boolean haveStart, boolean haveEnd) {
			this.haveStart = haveStart;
			this.haveEnd = haveEnd;
			RoadsegmentDao roadsegmentDao = new RoadsegmentDao();
			Roadsegment roadsegment = roadsegmentDao.getRoadById(roadId);
			this.roadId = roadId;
			roadName = roadsegment.getName();
			minPosition = roadsegment.getStartPosition().doubleValue();
			maxPosition = roadsegment.getEndPosition().doubleValue();
			roadMarginTop = ScreenDisplay.dip2px(0);
			roadMarginBottom = ScreenDisplay.dip2px(0);
			roadPaddingTop = ScreenDisplay.dip2px(100);
			roadPaddingBottom = ScreenDisplay.dip2px(160);

			interchangeList = RoadUtils.getInterchangeList(roadId);
			serviceAreaList = RoadConstructionUtils.getConstructionList(roadId,
					RoadConstructionType.ServiceArea);
			tollGateList = RoadConstructionUtils.getConstructionList(roadId,
					RoadConstructionType.TollGate);
		}

		/**
		 * For a node owned by another road that lists this road in its ";"-separated
		 * "road_position" pass list, swaps roles: node B at 12.5 with "A_3.0;C_7" and roadId A
		 * becomes node A at 3.0 with "B_12.5;C_7".
		 */
		private void convertRoadNode(RoadNode roadNode) {
			if (!roadNode.getNodeRoadId().equals(roadId)) {
				String[] passStrings = roadNode.getNodePassRoads().split(";");
				StringBuffer sBuffer = new StringBuffer();
				for (String string : passStrings) {
					if (string.contains("_")) {
						String[] passOneStrings = string.split("_");
						if (passOneStrings.length > 1
								&& passOneStrings[0].equals(roadId)) {
							// The replacement entry is built before setNodeRoadId and
							// setNodePosition, so it keeps the node's old road and position.
							string = (roadNode.getNodeRoadId() + "_" + roadNode
									.getNodePosition());
							float postion = Float
									.parseFloat(passOneStrings[1]);
							roadNode.setNodeRoadId(passOneStrings[0]);
							roadNode.setNodePosition(postion);
						}
					}
					sBuffer.append(string + ";");
				}
				// Drops the trailing ";" appended after the last entry.
				sBuffer.delete(sBuffer.length() - 1, sBuffer.length());
				roadNode.setNodePassRoads(sBuffer.toString());
			}
		}

		@Override
		public boolean isHaveStart() {
			return haveStart;
		}

		@Override
		public boolean isHaveEnd() {
			return haveEnd;
		}

		@Override
		public String getRoadId() {
			return roadId;
		}

		@Override
		public String getRoadName() {
			return roadName;
		}

		@Override
		public double getMaxPosition() {
			return maxPosition;
		}

		@Override
		public double getMinPosition() {
			return minPosition;
		}

		@Override
		public int getRoadPaddingTop() {
			return roadPaddingTop;
		}

		/**
		 * Top padding is the only value that can be changed after construction.
		 */
		public void setRoadPaddingTop(int value) {
			this.roadPaddingTop = value;
		}

		@Override
		public int getRoadMarginTop() {
			return roadMarginTop;
		}

		@Override
		public int getRoadMarginBottom() {
			return roadMarginBottom;
		}

		@Override
		public int getRoadPaddingBottom() {
			return roadPaddingBottom;
		}

		@Override
		public List<RoadNode> getInterchangeList() {
			return interchangeList;
		}

		@Override
		public List<RoadConstruction> getServiceAreaList() {
			return serviceAreaList;
		}

		@Override
		public List<RoadConstruction> getTollGateList() {
			return tollGateList;
		}

	}

}
