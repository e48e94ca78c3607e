/*
 * Draws one road segment as a vertical strip of tiled road images, with interchanges, congestion
 * spans, service areas and toll gates, distance marks, incident icons and cameras placed along it
 * by mileage. The constructor calls layoutView at once, which reads sizes and scale from the
 * adapter, fixes the mileage range and direction in roadBackNum, and then builds every overlay.
 * From then on parsePosition2Pix turns each mileage into a top offset using that shared range,
 * direction, scale and margins. The update methods rebuild events, congestion and toll-gate
 * status, the select methods place highlight images owned by the main view, and camera loading
 * finishes through the shared picture service's events.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import direction.event.logEventInfo.data.Logeventinfo;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.freewaypublic.picturecollect.data.Deviceinfo;
import direction.freewaypublic.picturecollect.data.PictureEvent;
import direction.freewaypublic.picturecollect.service.PictureService;
import direction.freewaypublic.roaddetailmap.roadscale.data.RoadDetailMapScaleLoader;
import direction.freewaypublic.roadevent.extendparam.data.ConstructionStatus;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;
import direction.provincecenter.roadsegment.data.RoadInterchange;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.road.roadnode.data.RoadNode;
import direction.roadstate.data.RoadSegmentState;
import direction.trafficstatusdataservice.data.TrafficStatusData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import strive.event.IEventDispatcher;

/**
 * Children are drawn in the order they are added: background tiles, interchange layout, status
 * layout, facility views, the length mark, then event and camera views. Highlight images are
 * inserted by index below the item they mark.
 */
public class RoadDetailSingleRoad extends RelativeLayout {

	/**
	 * Static, so every instance shares one service. The camera event handlers below therefore
	 * ignore events for other road ids.
	 */
	public static PictureService pictureService = PictureService.getInstance();

	//入口和出口标记
	private boolean haveStart;
	/**
	 * haveStart and haveEnd come from the adapter. They decide whether the start and end cap
	 * images and the top and bottom margins are drawn, and whether roadMarginTop is added in
	 * parsePosition2Pix.
	 */
	private boolean haveEnd;

	// 路段Id
	private String roadId;

	// 数据适配器
	private RoadDetailAdapter roadDetailAdapter;

	// 布局
	private ImageView imageRoadBase;
	/**
	 * imageRoadBase is first a probe image used to measure tile width and height, then is
	 * reassigned to each middle tile as it is added.
	 */
	private LinearLayout roadBackgLayout;
	/**
	 * Status views live in their own layout, so clearStatus can remove them without touching the
	 * other children.
	 */
	private RelativeLayout roadStatusLayout;
	private RelativeLayout interchangeLayout;

	// 方向
	private int orient;

	// 各个上边距下边距
	public int roadMarginTop;
	public int roadMarginBottom;
	/**
	 * roadPaddingTop and roadPaddingBottom bracket the drawn length when counting tiles.
	 * roadPaddingTop, plus roadMarginTop when there is an entrance, offsets every converted pixel
	 * position.
	 */
	public int roadPaddingTop;
	public int roadPaddingBottom;

	// 比例尺
	private double roadScale;

	// 是单独路段界面
	private boolean oneRoadDetail = false;

	// 位置
	private double roadMinPos;
	/**
	 * Filled by roadBackNum, which swaps the pair so roadMinPos is never the larger. Every
	 * conversion, range filter and clamp below reads them.
	 */
	private double roadMaxPos;

	// 道路设施
	private List<RoadConstruction> roadConstructionList = new ArrayList<RoadConstruction>();
	/**
	 * Not cleared when facilities are added. Overlap checks, facility lookups and status updates
	 * all search this list.
	 */
	private List<RoadDetailConstructionView> roadConstructionViewList = new ArrayList<RoadDetailConstructionView>();

	// 路口
	private List<RoadNode> interchangeList = new ArrayList<RoadNode>();
	/**
	 * Filled by addInterchangeView and later shifted by
	 * adjustInterchangePositionWhenOverlapedRoadConstruction.
	 */
	private List<RoadDetailInterchangeView> interchangeViewList = new ArrayList<RoadDetailInterchangeView>();

	// 事件
	private List<RoadDetailEventView> roadDetailEventViewList = new ArrayList<RoadDetailEventView>();

	// 状态
	private List<RoadDetailStatusView> roadStatusViewList = new ArrayList<RoadDetailStatusView>();

	// 摄像机
	public List<RoadDetailDeviceView> deviceViews = new ArrayList<RoadDetailDeviceView>();

	// 主界面
	private MultiRoadDetailMainView mainView;

	// context
	private Context context;

	// listener
	private OnEventClickListener onEventClickListener;
	private OnStatusClickListener onStatusClickListener;

	private OnConstructionClick onConstructionClick;

	/**
	 * 构造函数
	 * @param context
	 */
	public RoadDetailSingleRoad(Context context) {
		// The one-, two- and three-argument forms pass no adapter and no main view, so only the
		// background is built.
		this(context, null);
	}

	public RoadDetailSingleRoad(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoadDetailSingleRoad(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is not passed on; this ends in the four-argument constructor with null adapter
		// and main view.
		this(context, attrs, null, null);
	}

	/**
	 * The whole view is built here through layoutView, so the adapter must be supplied now;
	 * setting fields later does not rebuild anything.
	 */
	public RoadDetailSingleRoad(Context context, AttributeSet attrs, RoadDetailAdapter roadDetailAdapter, MultiRoadDetailMainView mainView) {
		super(context, attrs);
		this.context = context;
		this.mainView = mainView;
		this.roadDetailAdapter = roadDetailAdapter;
		if (roadDetailAdapter != null) {
			haveStart = roadDetailAdapter.isHaveStart();
			haveEnd = roadDetailAdapter.isHaveEnd();
			roadId = roadDetailAdapter.getRoadId();
		}
		layoutView();
	}
	
	//获取路段Id的方法
	public String getRoadId(){
		return roadId;
	}

	/**
	 * 得到主界面
	 * @return
	 */
	public MultiRoadDetailMainView getMainView() {
		return mainView;
	}

	public void setMainView(MultiRoadDetailMainView mainView) {
		this.mainView = mainView;
	}

	/**
	 * 判断是否有入口
	 * @return
	 */
	public boolean isHaveStart() {
		return haveStart;
	}

	/**
	 * 判断是否有出口
	 * @return
	 */
	public boolean isHaveEnd() {
		return haveEnd;
	}

	public void setOnConstructionClick(OnConstructionClick onConstructionClick) {
		this.onConstructionClick = onConstructionClick;
	}

	/**
	 * 设置事件点击监听器
	 * @param onEventClickListener
	 */
	public void setOnEventClickListener(OnEventClickListener onEventClickListener) {
		this.onEventClickListener = onEventClickListener;
	}

	/**
	 * 设置拥堵状态点击监听器
	 * @param onStatusClickListener
	 */
	public void setOnStatusClickListener(OnStatusClickListener onStatusClickListener) {
		this.onStatusClickListener = onStatusClickListener;
	}

	public boolean isOneRoadDetail() {
		return oneRoadDetail;
	}

	public void setOneRoadDetail(boolean oneRoadDetail) {
		this.oneRoadDetail = oneRoadDetail;
	}

	public double getRoadScale() {
		// A scale within 0.00001 of zero is replaced by 0.02 and stored, because parsePosition2Pix
		// divides by it.
		if (roadScale < 0.00001 && roadScale > -0.00001) {
			// 防止除数为0
			roadScale = 0.02;
		}
		return roadScale;
	}

	/**
	 * 初始化各个配置文件值
	 */
	public void initData() {
		// In the layout editor, fixed values are used and roadPaddingBottom and roadScale stay 0,
		// so getRoadScale falls back to 0.02. Outside the editor the adapter must be non-null.
		if (this.isInEditMode()) {
			roadMarginTop = 20;
			roadMarginBottom = 20;
			roadPaddingTop = 100;
		} else {
			// Sizes and scale come from the adapter, and the scale is looked up by road id through
			// RoadDetailMapScaleLoader.
			roadMarginTop = roadDetailAdapter.getRoadMarginTop();
			roadMarginBottom = roadDetailAdapter.getRoadMarginBottom();
			roadPaddingTop = roadDetailAdapter.getRoadPaddingTop();
			roadPaddingBottom = roadDetailAdapter.getRoadPaddingBottom();
			roadScale = RoadDetailMapScaleLoader.getScaleByRoadId(roadDetailAdapter.getRoadId());
		}
	}

	/**
	 * 布局的函数
	 */
	public void layoutView() {
		// The view context is set on the RoadDetailViewUtils helper before any image is built
		// through it.
		RoadDetailViewUtils.setContext(context);
		initData();
		// 根View
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(0xffC1D3AA);

		// 计算路段宽度
		imageRoadBase = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_middle, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), ImageView.ScaleType.FIT_XY);
		// The middle tile's intrinsic width is recorded as the road width. showLocation later uses
		// it to centre the location marker.
		RoadDetailViewUtils.setRoadWidth(imageRoadBase.getDrawable().getIntrinsicWidth());

		// roadBack
		addRoadBackView();
		// addRoadBackView has already run roadBackNum, which sets roadMinPos, roadMaxPos and
		// orient. Every overlay added below converts mileage with those values, so this order must
		// be kept.
		if (roadDetailAdapter != null) {
			addInterchangeView();
			// StatusView
			roadStatusLayout = new RelativeLayout(context);
			roadStatusLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The status layout is added after the interchanges so that congestion spans draw
			// above them.
			this.addView(roadStatusLayout);
			// constructionView
			addRoadConstructionView();
			// RoadDetailLengthMarkView
			addRoadDetailLengthMarkView();
			// 如果道路设施和路口位置重合了 将路口的位置往后挪动点
			adjustInterchangePositionWhenOverlapedRoadConstruction();
			// 加载Camera
			pictureService.addEventListener(PictureEvent.DEVICE_LOAD_SUCCESS, this);
			pictureService.addEventListener(PictureEvent.DEVICE_LOAD_FAIL, this);
			pictureService.loadCamera(roadId);
		}
	}

	/**
	 * 摄像机数据读取失败时回调函数
	 */
	@IEventDispatcher.EventHandler(priority = 1024, type = PictureEvent.DEVICE_LOAD_FAIL)
	private void onRoadPictureLoadFail(PictureEvent dataEvent) {
		// Events for other roads are skipped, and the listeners stay registered until this road's
		// own result arrives.
		if (!roadId.equals(dataEvent.roadId)) {
			return;
		}
		Toast.makeText(AppUtil.getMainActivity(), "访问服务失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
		// Both listeners are removed on failure, so a failed load is not retried by this view.
		pictureService.removeEventListener(PictureEvent.DEVICE_LOAD_SUCCESS, this);
		pictureService.removeEventListener(PictureEvent.DEVICE_LOAD_FAIL, this);
	}

	/**
	 * 摄像机数据读取成功时回调函数
	 */
	@IEventDispatcher.EventHandler(priority = 1024, type = PictureEvent.DEVICE_LOAD_SUCCESS)
	private void onRoadPictureLoadSuccess(PictureEvent dataEvent) {
		if (!roadId.equals(dataEvent.roadId)) {
			return;
		}
		// Camera views are then created by the RoadDetailViewUtils helper for this road id.
		RoadDetailViewUtils.updateCameraDevices(roadId);
		pictureService.removeEventListener(PictureEvent.DEVICE_LOAD_SUCCESS, this);
		pictureService.removeEventListener(PictureEvent.DEVICE_LOAD_FAIL, this);
	}

	/**
	 * 计算路段背景图片数量
	 * @return
	 */
	public int roadBackNum() {
		// roadLeng is the pixel offset of the far end of the road, which already includes the top
		// margins. It stays 0 without an adapter.
		float roadLeng = 0;
		if (roadDetailAdapter != null) {
			roadMinPos = roadDetailAdapter.getMinPosition();
			roadMaxPos = roadDetailAdapter.getMaxPosition();
			// A falling mileage range is stored in ascending order with orient -1. Orient is set
			// before parsePosition2Pix runs, so the conversion measures from the max end and
			// roadMinPos then maps to the full length.
			if (roadMaxPos < roadMinPos) {
				double tempPos = roadMaxPos;
				roadMaxPos = roadMinPos;
				roadMinPos = tempPos;
				orient = -1;
				roadLeng = parsePosition2Pix(roadMinPos);
			} else {
				orient = 1;
				roadLeng = parsePosition2Pix(roadMaxPos);
			}
		}
		// Height is read from the probe tile created in layoutView, before addRoadBackView
		// replaces imageRoadBase.
		int roadBaseHeight = imageRoadBase.getDrawable().getIntrinsicHeight();
		double backLength = roadPaddingTop + roadLeng + roadPaddingBottom;
		// For example, paddingTop 100, roadLeng 620, paddingBottom 80 and tile height 200 give
		// ceil(800 / 200) = 4 tiles.
		int roadBaseNum = (int) Math.ceil(backLength / roadBaseHeight);
		return roadBaseNum;
	}

	/**
	 * 设置方向
	 * @param value
	 */
	public void setOrient(int value) {
		orient = value;
	}

	/**
	 * 添加路段背景
	 */
	private void addRoadBackView() {
		roadBackgLayout = new LinearLayout(context);
		roadBackgLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		roadBackgLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		roadBackgLayout.setOrientation(LinearLayout.VERTICAL);
		int paddingTop = roadMarginTop;
		int paddingBotton = roadMarginBottom;
		// Without an entrance or exit the strip starts or ends flush, with no margin and no cap
		// image.
		if (!haveStart) {
			paddingTop = 0;
		}
		if (!haveEnd) {
			paddingBotton = 0;
		}
		roadBackgLayout.setPadding(0, paddingTop, 0, paddingBotton);

		// 计算背景图片数量
		int roadBaseNum = roadBackNum();
		if (haveStart) {
			ImageView roadStart = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_roadstart, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), ImageView.ScaleType.FIT_XY);
			roadBackgLayout.addView(roadStart);
		}
		// 填充路段中间背景图片
		for (int i = 0; i < roadBaseNum + 3; i++) {
			// Three tiles beyond the computed count are added. Each tile is a new ImageView
			// stacked vertically and centred horizontally.
			imageRoadBase = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_middle, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), ImageView.ScaleType.FIT_XY);
			roadBackgLayout.addView(imageRoadBase);
		}
		if (haveEnd) {
			roadBackgLayout.addView(RoadDetailViewUtils.getImageView(R.drawable.roaddetail_roadend, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), ImageView.ScaleType.FIT_XY));
		}
		this.addView(roadBackgLayout);
	}

	/**
	 * 选择设施
	 * @param view
	 */
	public void select(RoadDetailConstructionView view) {
		// The highlight is sized from the facility image's margins, so that image must already
		// carry RelativeLayout params.
		RelativeLayout.LayoutParams buttonParams = (LayoutParams) view.getImageView().getLayoutParams();
		LayoutParams params;
		ImageView bgImageView;
		mainView.hideAllSelectBg();
		// Area "1" uses the left highlight, moved 9 dip left of the icon. Any other area uses the
		// right highlight, aligned to the parent's right edge and moved 9 dip inward.
		if (view.getArea().equals("1")) {
			bgImageView = mainView.getSelectConstructionViewLeft();
			params = (LayoutParams) bgImageView.getLayoutParams();
			params.leftMargin = buttonParams.leftMargin - ScreenDisplay.dipTopx(context, 9);
		} else {
			bgImageView = mainView.getSelectConstructionViewRight();
			params = (LayoutParams) bgImageView.getLayoutParams();
			params.rightMargin = buttonParams.rightMargin - ScreenDisplay.dipTopx(context, 9);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		// The highlight sits 10 dip above the icon's top margin.
		params.topMargin = buttonParams.topMargin - ScreenDisplay.dipTopx(context, 10);
		bgImageView.setLayoutParams(params);
		bgImageView.setVisibility(View.VISIBLE);
		// The highlight is inserted before the view's predecessor in child order, so it draws
		// beneath the facility icon. If the view is at index 0 the index is -1, which appends the
		// highlight at the end.
		int index = this.indexOfChild(view) - 1;

		this.addView(bgImageView, index);

	}

	/**
	 * 添加道路设施
	 */
	private void addRoadConstructionView() {
		// Service areas come first, then toll gates. Both use their minimum position as the point
		// to place.
		roadConstructionList.clear();
		roadConstructionList.addAll(roadDetailAdapter.getServiceAreaList());
		roadConstructionList.addAll(roadDetailAdapter.getTollGateList());
		for (RoadConstruction roadConstruction : roadConstructionList) {
			float postion = roadConstruction.getMinPosition();
			// Because roadBackNum orders the range, the first branch normally applies. When both
			// ends are equal, either branch keeps only facilities at exactly that mileage.
			if (roadMinPos < roadMaxPos) {
				if (postion > roadMaxPos) {
					continue;
				} else if (postion < roadMinPos) {
					continue;
				}
			} else {
				if (postion > roadMinPos) {
					continue;
				} else if (postion < roadMaxPos) {
					continue;
				}
			}
			int postionPix = parsePosition2Pix(postion);
			// Area "3" means both sides, so two views with areas "1" and "2" share the same
			// facility and pixel position.
			if (roadConstruction.getArea().equals("3")) {
				RoadDetailConstructionView constructionView = new RoadDetailConstructionView(getBaseContext(), "1", roadConstruction, postionPix, roadConstructioncListener);
				this.addView(constructionView);
				roadConstructionViewList.add(constructionView);
				RoadDetailConstructionView oppsiteconstructionView = new RoadDetailConstructionView(getBaseContext(), "2", roadConstruction, postionPix, roadConstructioncListener);
				this.addView(oppsiteconstructionView);
				roadConstructionViewList.add(oppsiteconstructionView);
			} else {
				RoadDetailConstructionView constructionView = new RoadDetailConstructionView(getBaseContext(), roadConstruction.getArea(), roadConstruction, postionPix, roadConstructioncListener);
				this.addView(constructionView);
				roadConstructionViewList.add(constructionView);
			}

		}
	}

	/**
	 * 添加路段单位距离点
	 */
	private void addRoadDetailLengthMarkView() {
		// The raw adapter range is passed along with this view, which has the converter and the
		// margins the marks need.
		RoadDetailLengthMark lengthMark = new RoadDetailLengthMark(getBaseContext(), roadDetailAdapter.getMinPosition(), roadDetailAdapter.getMaxPosition(), this);
		this.addView(lengthMark);
	}

	/**
	 * 更新拥堵状态
	 * @param roadSegmentStateList
	 */
	public void updateRoadSegmentState(List<RoadSegmentState> roadSegmentStateList) {
		// The status views are rebuilt from scratch, and only states that report bad traffic get a
		// view.
		clearStatus();
		for (RoadSegmentState roadSegmentState : roadSegmentStateList) {
			if (roadSegmentState.isBadTraffic()) {
				addStatusLayout(roadSegmentState);
			}
		}

	}

	/**
	 * 添加拥堵状态
	 * @param roadSegmentState
	 */
	public void addStatusLayout(RoadSegmentState roadSegmentState) {
		// 添加拥堵状态图标
		double beginpos = roadSegmentState.getBeginPosition();
		// Begin and end are put in order, then clamped to the road range, so a span reaching past
		// either end is cut at the road's edge.
		double endpos = roadSegmentState.getEndPosition();
		if (beginpos > endpos) {
			double temp = beginpos;
			beginpos = endpos;
			endpos = temp;
		}
		if (beginpos < roadMinPos) {
			beginpos = roadMinPos;
		}
		if (endpos > roadMaxPos) {
			endpos = roadMaxPos;
		}
		int positionPix = parsePosition2Pix(beginpos);
		int endPix = parsePosition2Pix(endpos);
		int lenght = Math.abs(endPix - positionPix);
		// With orient -1 the begin mileage maps lower on screen. For example, with range 10–30,
		// begin 12 and end 18 map from 18 and 12 respectively, so endPix becomes the top and the
		// length is their absolute difference.
		if (positionPix >= endPix) {
			positionPix = endPix;
		}
		RoadDetailStatusView statusView = new RoadDetailStatusView(this.getBaseContext(), roadSegmentState, onStatusClick, positionPix, lenght);
		roadStatusLayout.addView(statusView);
		roadStatusViewList.add(statusView);
	}

	/**
	 * 清除拥堵状态
	 */
	public void clearStatus() {
		for (RoadDetailStatusView statusView : roadStatusViewList) {
			roadStatusLayout.removeView(statusView);
		}
		roadStatusViewList.clear();
	}

	/**
	 * 更新事件
	 * @param logeventinfoList
	 */
	public void updateEvent(List<Logeventinfo> logeventinfoList) {
		// Events are rebuilt from scratch, one view for each entry, and there is no filtering
		// here.
		clearEvent();
		for (Logeventinfo logeventinfo : logeventinfoList) {
			addEventLayout(logeventinfo);
		}
	}

	/**
	 * 清除事件
	 */
	public void clearEvent() {
		for (RoadDetailEventView roadDetailEventView : roadDetailEventViewList) {
			this.removeView(roadDetailEventView);
		}
		roadDetailEventViewList.clear();
	}

	/**
	 * 添加事件图标
	 * @param logeventinfo
	 */
	public void addEventLayout(Logeventinfo logeventinfo) {
		// 添加事件图标
		double beginpos = logeventinfo.getFltbeginposition();
		double endpos = logeventinfo.getFltendposition();
		if (beginpos > endpos) {
			double temp = beginpos;
			beginpos = endpos;
			endpos = temp;
		}
		if (beginpos < roadMinPos) {
			beginpos = roadMinPos;
		}
		if (endpos > roadMaxPos) {
			endpos = roadMaxPos;
		}
		int positionPix;
		// An orientation of "1" anchors the icon at the lower mileage. Any other value anchors it
		// at the higher mileage, after ordering and clamping.
		if (logeventinfo.getChrorientation().equals("1")) {
			positionPix = parsePosition2Pix(beginpos);
		} else {
			positionPix = parsePosition2Pix(endpos);
		}

		RoadDetailEventView eventView = new RoadDetailEventView(this.getBaseContext(), logeventinfo, positionPix, onEventClick);
		// Event icons are added straight to this view, above all the layers added earlier.
		this.addView(eventView);
		roadDetailEventViewList.add(eventView);

	}

	/**
	 * 添加路口视图
	 */
	public void addInterchangeView() {
		// The interchange layout fills this view, so its children are positioned in the same pixel
		// space as the other overlays.
		interchangeLayout = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		interchangeLayout.setLayoutParams(params);
		interchangeList.clear();
		interchangeViewList.clear();
		// Nodes are skipped when they are null, have no pass roads, or have pass roads without
		// "_". The text before the first "_" names the road used for labels.
		for (RoadNode roadNode : roadDetailAdapter.getInterchangeList()) {
			if (roadNode == null) {
				continue;
			}
			if (roadNode.getNodePassRoads() == null) {
				continue;
			}
			if (!roadNode.getNodePassRoads().contains("_")) {
				continue;
			}
			String rodaId = roadNode.getNodePassRoads().split("_")[0];
			Roadsegment road = RoadUtils.getRoadById(rodaId);
			if (road == null) {
				continue;
			}
			float position = roadNode.getNodePosition();
			// The same range filter as for facilities applies, using the node's own position.
			if (roadMinPos < roadMaxPos) {
				if (position > roadMaxPos) {
					continue;
				} else if (position < roadMinPos) {
					continue;
				}
			} else {
				if (position > roadMinPos) {
					continue;
				} else if (position < roadMaxPos) {
					continue;
				}
			}

			int postionPix = parsePosition2Pix(position);
			List<RoadInterchange> listInterchangeProperty = RoadUtils.getInterchangePropertyList(roadId, roadNode.getNodeCode());
			// Without interchange properties, a default pair is drawn: side "1" labelled with the
			// road's up district and name type "1", and side "2" with the down district and name
			// type "0".
			if (listInterchangeProperty.size() == 0) {
				RoadDetailInterchangeView leftView = new RoadDetailInterchangeView(context, "1", postionPix, roadNode.getNodeCode(), roadNode.getNodeName(), "1", road.getName(), road.getUpDistrictName());
				interchangeLayout.addView(leftView);
				interchangeViewList.add(leftView);
				RoadDetailInterchangeView rightView = new RoadDetailInterchangeView(context, "2", postionPix, roadNode.getNodeCode(), roadNode.getNodeName(), "0", road.getName(), road.getDownDistrictName());
				interchangeLayout.addView(rightView);
				interchangeViewList.add(rightView);
				continue;
			}
			for (RoadInterchange roadInterchange : listInterchangeProperty) {
				String nameType = roadInterchange.getNamePosition();
				// When a node has several properties, each one with orient type "2" has its name
				// type forced to "0". A single property keeps its own name position.
				if (listInterchangeProperty.size() > 1 && roadInterchange.getOrientType().equals("2")) {
					nameType = "0";
				}

				RoadDetailInterchangeView view = new RoadDetailInterchangeView(context, roadInterchange.getOrientType(), postionPix, roadNode.getNodeCode(), roadNode.getNodeName(), nameType, road.getName(), roadInterchange.getDestPlace());
				interchangeLayout.addView(view);
				interchangeViewList.add(view);
			}
		}
		this.addView(interchangeLayout);

	}

	/**
	 * 获取BaseContext
	 * @return
	 */
	private Context getBaseContext() {
		return context;
	}

	/**
	 * 按照所给的里程,换算成对应的pix
	 * @param position
	 * @return
	 */
	public int parsePosition2Pix(double position) {
		// Only mileage more than 3 units past roadMaxPos is pulled back to roadMaxPos. Values up
		// to 3 past it are converted unchanged, and anything below the start is clamped to 0
		// afterwards.
		if (position > roadMaxPos + 3.0) {
			position = roadMaxPos;
		}
		double realPosition = position - roadMinPos;

		// With orient -1, distance is measured down from roadMaxPos, so the highest mileage is
		// drawn at the top.
		if (orient == -1) {
			realPosition = roadMaxPos - position;
		}
		if (realPosition < 0) {
			realPosition = 0;
		}
		int marginTop = roadPaddingTop + roadMarginTop;
		if (!haveStart) {
			marginTop = roadPaddingTop;
		}
		// For example, with range 10–30, orient 1, scale 0.02 and position 12, realPosition is 2
		// and 2 / 0.02 = 100 dip. That is converted to pixels and then moved down by paddingTop,
		// plus marginTop when there is an entrance.
		return ScreenDisplay.dipTopx(context, Math.round(realPosition / getRoadScale())) + marginTop;
	}

	/**
	 * 显示当前位置
	 */
	public void showLocation(double position) {
		// Positions outside the stored range only show a toast. The marker is neither moved nor
		// shown.
		if (position < roadMinPos || position > roadMaxPos) {
			Toast.makeText(context, "您当前似乎不在该路段区间上！", Toast.LENGTH_SHORT).show();
			return;
		}
		int topMargin = parsePosition2Pix(position);
		ImageView locationImageView = mainView.getMyLocationImage();
		mainView.hideAllSelectBg();
		LayoutParams params = (LayoutParams) locationImageView.getLayoutParams();
		params.topMargin = topMargin;
		locationImageView.setLayoutParams(params);
		locationImageView.setVisibility(View.VISIBLE);
		// The marker's left margin is half the main width minus half the road width minus 4 dip,
		// which lines it up with the road strip.
		int offset = RoadDetailViewUtils.getMainWidth() / 2 - RoadDetailViewUtils.getRoadWidth() / 2 - ScreenDisplay.dipTopx(context, 4);
		params.leftMargin = offset;
		this.addView(locationImageView);
		// Scrolling uses the same base as every other jump, getLocationY plus the item's pixel
		// offset.
		mainView.scrollByY(getLocationY() + topMargin);
	}

	/**
	 * 拥堵点击监听器
	 */
	private OnClickListener onStatusClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The click comes from a child of the status view, so its parent is cast and used.
			RoadDetailStatusView view = (RoadDetailStatusView) v.getParent();
			select(view);
			if (onStatusClickListener != null) {
				onStatusClickListener.onClick(view);
			}
		}
	};

	/**
	 * 选择拥堵状态
	 * @param view
	 */
	public void select(RoadDetailStatusView view) {
		// Selecting congestion only clears the existing highlights; no highlight of its own is
		// drawn.
		mainView.hideAllSelectBg();
	}

	/**
	 * 事件点击监听器
	 */
	private OnClickListener onEventClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// As with status, the clicked view is a child of the event view.
			RoadDetailEventView view = (RoadDetailEventView) v.getParent();
			select(view);
			if (onEventClickListener != null) {
				onEventClickListener.onClick(view);
			}
		}
	};

	/**
	 * 设施点击监听器
	 */
	private OnClickListener roadConstructioncListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Facility clicks are registered on the facility view itself, so no parent lookup is
			// needed.
			RoadDetailConstructionView view = (RoadDetailConstructionView) v;
			select(view);
			if (onConstructionClick != null) {
				onConstructionClick.onClick(view);
			}
		}
	};

	/**
	 * 事件选择
	 * @param view
	 */
	public void select(RoadDetailEventView view) {
		mainView.hideAllSelectBg();
		// Events of type "019" get no highlight, but the click is still passed on to the listener.
		if (view.getLogeventinfo().getVctype().equals("019")) {
			return;
		}
		ImageView selectView = mainView.getSelectEventImage();
		LayoutParams selectParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = view.getImageView();
		// The highlight is centred horizontally on the icon. For example, a 40 px icon and a 60 px
		// highlight give an offset of -10, so the highlight spreads 10 px past each side.
		int offset = imageView.getDrawable().getIntrinsicWidth() / 2 - selectView.getDrawable().getIntrinsicWidth() / 2;
		LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		if (view.getArea().equals("1")) {
			selectParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			selectParams.leftMargin = params.leftMargin + offset;
			selectParams.rightMargin = 0;
		} else {
			selectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			selectParams.rightMargin = params.rightMargin + offset;
		}
		// The highlight is centred vertically on the icon the same way, then raised by 1 dip.
		int topPix = imageView.getDrawable().getIntrinsicHeight() / 2 - selectView.getDrawable().getIntrinsicHeight() / 2 - ScreenDisplay.dipTopx(context, 1);
		selectParams.topMargin = params.topMargin + topPix;
		selectView.setLayoutParams(selectParams);
		selectView.setVisibility(View.VISIBLE);
		// The highlight is inserted two positions before the event view in child order, so it
		// draws beneath it.
		int index = this.indexOfChild(view) - 2;
		this.addView(selectView, index);

	}

	/**
	 * 选择设施
	 * @param consctionId
	 * @param area
	 */
	public void selectConsction(String consctionId, String area) {
		// Nothing happens when no view matches the id and area.
		RoadDetailConstructionView constructionView = getRoadConstructView(consctionId, area);
		if (constructionView != null) {
			select(constructionView);
			mainView.scrollByY(getLocationY() + constructionView.getPositionPix());
		}
	}

	/**
	 * 获取RoadDetailConstructionView
	 * @param id
	 * @param areaCode
	 * @return
	 */
	private RoadDetailConstructionView getRoadConstructView(String id, String areaCode) {
		for (RoadDetailConstructionView view : roadConstructionViewList) {
			if (view.getViewId().equals(id)) {
				// Service areas can have one view per side, so the area must also match. For other
				// types the first view with the id is used.
				if (view.getRoadConstruction().getTypeId().equals(RoadConstructionType.ServiceArea)) {
					if (!areaCode.equals(view.getArea())) {
						continue;
					}
				}
				return view;
			}
		}
		return null;
	}

	/**
	 * 选择事件
	 * @param logEventId
	 */
	public void selectLogEvent(String logEventId) {
		for (RoadDetailEventView roadDetailEventView : roadDetailEventViewList) {
			// Only the first event view with the id is selected.
			if (logEventId.equals(roadDetailEventView.getViewId())) {
				select(roadDetailEventView);
				mainView.scrollByY(getLocationY() + roadDetailEventView.getPositionPix());
				return;
			}
		}
	}

	/**
	 * 选择拥堵路段
	 * @param roadstatusId
	 */
	public void moveToRoadStatusView(String roadstatusId) {
		mainView.hideAllSelectBg();
		// All highlights are cleared first, even when no view with that id exists.
		RoadDetailStatusView view = getRoadStatusView(roadstatusId);
		if (view != null) {
			mainView.scrollByY(getLocationY() + view.getPositionPix());
		}
	}

	/**
	 * 获取拥堵view
	 * @param roadstatusId
	 * @return
	 */
	private RoadDetailStatusView getRoadStatusView(String roadstatusId) {
		for (RoadDetailStatusView view : roadStatusViewList) {
			if (view.getViewId().equals(roadstatusId)) {
				return view;
			}
		}
		return null;
	}

	/**
	 * 获取Y坐标
	 * @return
	 */
	public int getLocationY() {
		int[] location = new int[2];
		this.getLocationInWindow(location);
		// The window y position of this view is reduced by a quarter of the main height, and every
		// scrollByY call here adds an item offset to this value.
		return location[1] - RoadDetailViewUtils.getMainHeight() / 4;
	}

	public List<RoadDetailConstructionView> getRoadConstructionViewList() {
		return roadConstructionViewList;
	}

	/**
	 * 调整路口位置如果和道路设施重合
	 */
	private void adjustInterchangePositionWhenOverlapedRoadConstruction() {
		// Each interchange's top is checked first. If it is clear, its bottom, pulled up 5 dip, is
		// checked, and an overlapping interchange is moved to the facility's bottom edge.
		int offset = ScreenDisplay.dipTopx(context, 5);
		for (RoadDetailInterchangeView interchange : interchangeViewList) {
			int start = interchange.getPositionPix();
			int topVerlapedPosition = getOverLapedConstructionViewBottomPositonPix(start);
			if (topVerlapedPosition == 0) {
				int end = interchange.getPositionPix() + interchange.getInterchangeHeight() - offset;
				int bottomVerlapedPosition = getOverLapedConstructionViewBottomPositonPix(end);
				if (bottomVerlapedPosition != 0) {
					interchange.adJustPosisiton(bottomVerlapedPosition);
				}
			} else {
				interchange.adJustPosisiton(topVerlapedPosition);
			}
		}
	}

	/**
	 * 获取重合的设施区域
	 * @param positionPix
	 * @return
	 */
	public int getOverLapedConstructionViewBottomPositonPix(int positionPix) {
		// For example, a facility at 300 with height 40 covers 300 to 340 inclusive, so 320
		// returns 340. A result of 0 means no facility covers the position.
		int constructionHeight = RoadDetailViewUtils.getRoadConstructionHeight();
		int start, end;
		for (RoadDetailConstructionView constructionView : roadConstructionViewList) {
			start = constructionView.getPositionPix();
			end = constructionView.getPositionPix() + constructionHeight;
			if (positionPix >= start && positionPix <= end) {
				return end;
			}
		}
		return 0;

	}

	/**
	 * 更新事件视图
	 * @param trafficStatusData
	 */
	public void updateEventView(TrafficStatusData trafficStatusData) {
		// All three kinds of data are rebuilt or refreshed from one traffic snapshot.
		updateEvent(trafficStatusData.getRoadEventList());
		updateRoadSegmentState(trafficStatusData.getRoadRoadParamStateList());
		updateTollGateStatus(trafficStatusData.getConstructionStatuslist());
	}

	/**
	 * 更新收费站状态
	 * @param status
	 */
	public void updateTollGateStatus(List<ConstructionStatus> status) {
		for (ConstructionStatus constructionStatus : status) {
			for (RoadDetailConstructionView roadDetailConstructionView : roadConstructionViewList) {
				if (roadDetailConstructionView.getViewId().equals(constructionStatus.getConstructionId())) {
					// Toll gates update every view with the matching id whatever the side. Other
					// facilities update only the view whose area matches the status.
					if (RoadConstructionType.TollGate.equals(constructionStatus.getType())) {
						roadDetailConstructionView.updateStatus(constructionStatus.getStatus());
					} else {
						if (constructionStatus.getArea().equals(roadDetailConstructionView.getArea())) {
							roadDetailConstructionView.updateStatus(constructionStatus.getStatus());
						}
					}
				}
			}
		}
	}

	/**
	 * 添加一个摄像头
	 * @param device
	 * @param checked
	 * @param isError
	 */
	public void addDevice(Deviceinfo device, Boolean checked, Boolean isError) {
		// The stake number is parsed as a double mileage. A non-numeric value makes
		// Double.parseDouble throw NumberFormatException.
		RoadDetailDeviceView deviceView = new RoadDetailDeviceView(context, device, roadId, checked, isError, parsePosition2Pix(Double.parseDouble(device.getNumstakenum())));
		deviceViews.add(deviceView);
		this.addView(deviceView);
	}

	/**
	 * 获取摄像头
	 * @param device
	 * @return
	 */
	public RoadDetailDeviceView getDeviceView(Deviceinfo device) {
		for (RoadDetailDeviceView view : deviceViews) {
			// A camera matches only when both its device id and its area equal the given device's.
			if (view.getDevice().getVcdeviceid().equals(device.getVcdeviceid())) {
				if (view.getDevice().getChrarea().equals(device.getChrarea())) {
					return view;
				}
			}
		}
		return null;

	}

	/**
	 * 获取摄像头序号
	 * @param device
	 * @return
	 */
	public int getDeviceIndex(Deviceinfo device) {
		for (int i = 0; i < deviceViews.size(); i++) {
			if (deviceViews.get(i).getDevice().getVcdeviceid().equals(device.getVcdeviceid())) {
				return i;
			}
		}
		// Matching here is by device id only. A miss returns 0, the same as a match on the first
		// camera.
		return 0;
	}

	/**
	 * 移动到相应的摄像头位置
	 * @param detailDeviceView
	 */
	public void moveToDevice(final RoadDetailDeviceView detailDeviceView) {
		// The scroll is posted to the main view's queue, so getLocationY is read after work
		// already queued there has run.
		mainView.post(new Runnable() {

			@Override
			public void run() {
				if (detailDeviceView != null) {
					mainView.scrollByY(getLocationY() + detailDeviceView.getPositionPix());
				}
			}
		});

	}

	/**
	 * Implemented by the owner to react to a facility tap, after its highlight has been drawn.
	 */
	public interface OnConstructionClick {
		public void onClick(RoadDetailConstructionView view);
	}

	/**
	 * Implemented by the owner to react to an incident tap, after the highlights have been
	 * updated.
	 */
	public interface OnEventClickListener {
		public void onClick(RoadDetailEventView view);
	}

	/**
	 * Implemented by the owner to react to a congestion tap, after the existing highlights have
	 * been cleared.
	 */
	public interface OnStatusClickListener {
		public void onClick(RoadDetailStatusView view);
	}
	
}
