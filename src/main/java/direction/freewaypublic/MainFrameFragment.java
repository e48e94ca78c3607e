/*
 * Shows a map fragment under a bottom panel that the user drags by its title bar, then snaps the
 * panel to a minimum, half or full height. Height changes go through changePanelHeight: it
 * animates the "panelHeight" property through setPanelHeight, or sets it at once, then
 * dispatchPanelSizingDoneEvent tells the current module and the registered listeners. While the
 * panel resizes, a loading view replaces the workspace. doOnWindowFocusChanged must run once after
 * layout to record the default panel height and the title bar height; until then the snap
 * thresholds and the minimum height are not yet measured. The instance is published statically in
 * onActivityCreated so that ModuleFragment can reach it, and it is cleared in onDestroy.
 */
package direction.freewaypublic;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.umeng.analytics.MobclickAgent;

import direction.dataservice.service.TrafficDataService;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.ButtonDownFilter;
import direction.framework.android.util.DateUtil;
import direction.framework.android.util.ScreenDisplay;
import direction.map.baidumap.ExtendedBaiduMap;
import direction.map.baidumap.MapFragment;
import direction.map.event.MapEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainFrameFragment extends Fragment {

	/**
	 * Set in onActivityCreated and nulled in onDestroy; ModuleFragment checks it for null before
	 * forwarding any call.
	 */
	public static MainFrameFragment mainFrameFragment;
	public static int MAP_FRAGMENT = 0;
	public static int ROAD_FRAGMENT = 1;
	public static float PANEL_HEIGHT = ScreenDisplay.dip2px(275.0F);
	/**
	 * In the "font" state the panel title and workspace are hidden; the resize hooks only toggle
	 * the workspace in the "back" state, so they never reveal it while the related group is in
	 * front.
	 */
	public static final String PANEL_RELATED_VIEW_GROUP_STATE_FONT = "font";
	public static final String PANEL_RELATED_VIEW_GROUP_STATE_BACK = "back";
	/**
	 * onBackPressed acts on the title return button only while this is true, and then always
	 * resets it to false.
	 */
	public static boolean isRoadNet = false;
	
	/**
	 * Static so the zoom views can be toggled from any state; onDestroy nulls all three.
	 */
	private static ViewGroup mapZoom;
	private static View mapZoomIn;
	private static View mapZoomOut;
	
	/**
	 * Notified after an animated or direct resize, but not when the requested height equals the
	 * current one.
	 */
	private List<MainFrameEventListener> listeners;

	private ViewGroup panel;
	private ViewGroup panelRelatedViewGroup;
	private ViewGroup panelTitle;
	private View panelTitleReturn;
	private View roadlistSetFavoriteRoad;
	private ViewGroup workspace;
	private RelativeLayout workspaceLoading;
	private Button refreshRoadStateBtn;
	private ProgressBar freshStateLoading;
	private View roadStateUpdateView;
	private ViewGroup navigatorWrapper;
	private ObjectAnimator changePanelHeightAnimator;
	private NavigatorWrapperHelper navigatorWrapperHelper;

	/**
	 * Decides whether halfPanel and dragging may bring the zoom buttons back.
	 */
	private int currentFragment = MAP_FRAGMENT;
	private String panelRelatedViewGroupState = PANEL_RELATED_VIEW_GROUP_STATE_BACK;
	private int downY = -1;
	/**
	 * Set to -dy on each move, so a drag that moves the finger 30 px up stores 30.
	 */
	private int lastMoveType = 0; //移动方向，负值代表向下拖，正值代表向上拖，0代表未移动
	private int beforeDragHeight = -1;
	/**
	 * -1 until the first doOnWindowFocusChanged call, then 1, so the measuring runs once.
	 */
	private int hasFocusHistory = -1;
	/**
	 * Stays 0 until measured; it is the target for the half state and the threshold for snapping.
	 */
	private int defaultPanelHeight = 0;
	/**
	 * -1 until measured by doOnWindowFocusChanged or hidePanelTitleBar; used for the minimum
	 * height and to restore a collapsed title bar.
	 */
	private int panelTitleBarHeight =-1;
	/**
	 * Both captured on the first directional showPanelTitleReturnButton call and used as the base
	 * for its slide animation.
	 */
	private int defaultPanelTitleReturnLeft =-1;
	private int panelTitleReturnWidth =-1;
	
	private GestureDetector gestureDetector;
	private MapFragment mapFragment;
	/**
	 * True while the return button was shown with a direction; onBackPressed then simulates a
	 * click on it.
	 */
	private boolean hadIntercept = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rtnView = inflater.inflate(R.layout.fragment_mainframe, container, false);
		return rtnView;
	}
	
	public ViewGroup getWorkspace(){
		
		return this.workspace;
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// mapFragment was created in onCreate, so the map exists before it is initialised here.
		this.mapFragment.initMap();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.listeners = new ArrayList<MainFrameEventListener>();

		FragmentActivity activity = this.getActivity();
		// The map's support fragment is added into the activity's R.id.mapFrameLayout container
		// through the activity's fragment manager.
		this.mapFragment = new MapFragment(activity);
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		fragmentManager.beginTransaction().add(R.id.mapFrameLayout, this.mapFragment.getSupportMapFragment()).commit();
	}

	@Override
	public void onResume() {
		this.mapFragment.onResume();
		super.onResume();
		MobclickAgent.onPageStart("MainFrameFragment");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainFrameFragment");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainFrameFragment.mainFrameFragment = this;
		
		//交通状态更新信息
		this.freshStateLoading = (ProgressBar)this.getActivity().findViewById(R.id.freshStateLoading);
		this.refreshRoadStateBtn = (Button)this.getActivity().findViewById(R.id.refreshRoadStateBtn);
		
		//添加下划线
		this.refreshRoadStateBtn.getPaint().setUnderlineText( true );
		this.refreshRoadStateBtn.getPaint().setAntiAlias(true);
		
		// Clears the text and shows the spinner, then asks for new road state; refreshBtnText
		// hides the spinner and sets the text again.
		this.refreshRoadStateBtn.setOnClickListener(new OnClickListener(){


			@Override
			public void onClick(View view) {
				MainFrameFragment.this.refreshRoadStateBtn.setText("");
				MainFrameFragment.this.freshStateLoading.setVisibility(View.VISIBLE);
				TrafficDataService.getInstance().loadRoadParamState();
			}
		});
		
		this.navigatorWrapper = (ViewGroup)this.getActivity().findViewById(R.id.navigatorWrapper);
		this.workspace = (ViewGroup)this.getActivity().findViewById(R.id.workspace);
		// Looked up through AppUtil.getMainActivity instead of getActivity like the other views.
		this.workspaceLoading = (RelativeLayout)AppUtil.getMainActivity().findViewById(R.id.workspaceLoading);
		this.navigatorWrapperHelper = new NavigatorWrapperHelper(this.navigatorWrapper, this.workspace,this.getActivity());
		
		this.panelRelatedViewGroup = (ViewGroup)this.getActivity().findViewById(R.id.panelRelatedViewGroup);
		this.panel = (ViewGroup)this.getActivity().findViewById(R.id.panel);
		// Returning true consumes every touch on the panel background, so touches do not fall
		// through to the map beneath it.
		this.panel.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		this.panelTitle = (ViewGroup)this.getActivity().findViewById(R.id.panelTitle);
		this.panelTitleReturn = this.getActivity().findViewById(R.id.panel_title_return);
		this.panelTitleReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainFrameFragment.this.onClickPanelTitleReturn(v);
			}
		});
		this.roadlistSetFavoriteRoad = this.getActivity().findViewById(R.id.roadlist_setfavorite_road);
		this.roadlistSetFavoriteRoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainFrameFragment.this.onClickSetFavoriteRoad(v);
			}
		});
		
		this.panelTitle.setOnTouchListener(new PanelTitleOnTouchListener());
		// With the touch listener returning false, the view's own touch handling runs; being
		// long-clickable makes it accept ACTION_DOWN, so the MOVE and UP events of the drag keep
		// arriving.
		this.panelTitle.setLongClickable(true);
		this.gestureDetector = new GestureDetector(panelTitle.getContext(), new PanelTitleOnGestureListener());//创建手势过滤器

		
		MainFrameFragment.mapZoom = (ViewGroup)this.getActivity().findViewById(R.id.mapZoom);
		MainFrameFragment.mapZoomOut = this.getActivity().findViewById(R.id.mapZoomOut);
		MainFrameFragment.mapZoomIn = this.getActivity().findViewById(R.id.mapZoomIn);
		MainFrameFragment.mapZoomOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// ExtendedBaiduMap.instance is registered only on the first click, so repeated
				// clicks do not add duplicate handlers before the event is dispatched.
				if(!MainFrameFragment.this.mapFragment.hasEventListener(MapEvent.ZOOM_OUT)){
					MainFrameFragment.this.mapFragment.addEventListener(MapEvent.ZOOM_OUT, ExtendedBaiduMap.instance);
				}
				MainFrameFragment.this.mapFragment.dispatchEvent(new MapEvent(MapEvent.ZOOM_OUT));
			}
		});
		MainFrameFragment.mapZoomIn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if(!MainFrameFragment.this.mapFragment.hasEventListener(MapEvent.ZOOM_IN)){
					MainFrameFragment.this.mapFragment.addEventListener(MapEvent.ZOOM_IN, ExtendedBaiduMap.instance);
				}
				MainFrameFragment.this.mapFragment.dispatchEvent(new MapEvent(MapEvent.ZOOM_IN));
			}
		});
		
		MainFrameFragment.mapZoomOut.setOnTouchListener(ButtonDownFilter.buttonOnTouchListener);
		MainFrameFragment.mapZoomIn.setOnTouchListener(ButtonDownFilter.buttonOnTouchListener);
		
		this.roadStateUpdateView = this.getActivity().findViewById(R.id.roadStateUpdateView);
		
		// currentFragment starts as MAP_FRAGMENT, so the zoom buttons start visible.
		this.showMapZoom();
	}
	
	/**
	 * 刷新更新时间
	 */
	public void refreshBtnText(boolean isRefreshTime){
		//更新时间文字设置
		this.freshStateLoading.setVisibility(View.INVISIBLE);
		// true shows "更新时间:" followed by the current date and time without seconds; false shows a
		// placeholder.
		if(isRefreshTime){
			this.refreshRoadStateBtn.setText("更新时间:"+DateUtil.getCurrentDatetimeStrWithOutSec());
		}else{
			this.refreshRoadStateBtn.setText("--:--:--");
		}
	}
	
	public ModuleFragment getCurrentFragment(){
		return this.navigatorWrapperHelper.getCurrentFragment();
	}
	
	public void addEventListener(MainFrameEventListener listener){
		this.listeners.add(listener);
	}
	public void removeEventListener(MainFrameEventListener listener){
		this.listeners.remove(listener);
	}
	
	/**
	 * Marks the road view as current and hides the zoom buttons and the update bar; the map
	 * fragment itself is left as it is.
	 */
	public void hideMapSurfaceView(){
		this.currentFragment = ROAD_FRAGMENT;
		this.hideMapZoom();
		this.roadStateUpdateView.setVisibility(View.INVISIBLE);
	}
	
	public void showMapSurfaceView(){
		this.currentFragment = MAP_FRAGMENT;
		this.showMapZoom();
		this.roadStateUpdateView.setVisibility(View.VISIBLE);
	}
	
	private void showMapZoom() {
		MainFrameFragment.mapZoom.setVisibility(View.VISIBLE);
	}
	
	private void hideMapZoom(){
		MainFrameFragment.mapZoom.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Swaps the workspace for the loading view during a resize; whenPanelSizingDone swaps it back.
	 */
	public void whenTouchPanelTitle(){
		if (this.panelRelatedViewGroupState.equals(PANEL_RELATED_VIEW_GROUP_STATE_BACK)) {
			this.workspace.setVisibility(View.GONE);
			this.workspaceLoading.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Resizes to the measured default height, records "half" on the current module and shows zoom
	 * only over the map.
	 */
	public void halfPanel(){
		changePanelHeight(this.defaultPanelHeight);
		recordCurrentPanelHeightForCurrentModule(PanelHeightState.half);
		if(this.currentFragment == MAP_FRAGMENT){
			this.showMapZoom();
		}
	}
	
	public void maximizePanel(){
		// Uses the full display height, so the panel covers the map and the zoom buttons are
		// hidden.
		int panelHeight = MainFrameFragment.this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
		changePanelHeight(panelHeight);
		recordCurrentPanelHeightForCurrentModule(PanelHeightState.full);
		
		this.hideMapZoom();
	}
	
	public void minimizePanel(){
		changePanelHeight(getPanelMinHeight());
		recordCurrentPanelHeightForCurrentModule(PanelHeightState.min);
	}
	
	/**
	 * Stores the state on the module so that its getPanelHeight reports the latest snap; skipped
	 * when there is no current module.
	 */
	private void recordCurrentPanelHeightForCurrentModule(PanelHeightState newState){
		if(this.navigatorWrapperHelper.getCurrentFragment() !=null){
			this.navigatorWrapperHelper.getCurrentFragment().recordCurrentPanelHeight(newState);
		}
	}
	
	/**
	 * Three paths: same height just restores the workspace with no listener call; API 11 and later
	 * animate over 300 ms and dispatch on end; older versions set the height and dispatch at once.
	 */
	private void changePanelHeight(int newHeight) {
		this.whenTouchPanelTitle();
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.panel.getLayoutParams();
		int oldHeight = layoutParams.height; 
		if(oldHeight == newHeight){
			this.whenPanelSizingDone();
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// The property name "panelHeight" is resolved by reflection to setPanelHeight, which
			// is why that setter is public.
			this.changePanelHeightAnimator = ObjectAnimator.ofInt(this,"panelHeight", oldHeight,newHeight).setDuration(300);
			this.changePanelHeightAnimator.addListener(new AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					MainFrameFragment.this.dispatchPanelSizingDoneEvent();
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			this.changePanelHeightAnimator.start();
		}else{
			setPanelHeight(newHeight);
			MainFrameFragment.this.dispatchPanelSizingDoneEvent();
		}
	}
	
	
	/**
	 * The current module is told first, then each listener in registration order, all with the
	 * laid-out panel height; after that the workspace comes back.
	 */
	private void dispatchPanelSizingDoneEvent(){
		if(this.navigatorWrapperHelper.getCurrentFragment() !=null){
			this.navigatorWrapperHelper.getCurrentFragment().onPanelSizingDone(this.getPanelHeight());
		}
		Iterator<MainFrameEventListener> iterator = this.listeners.iterator();
		while(iterator.hasNext()){
			MainFrameEventListener listener = iterator.next();
			listener.onPanelSizingDone(this.getPanelHeight());
		}
		this.whenPanelSizingDone();
	}
	
	/**
	 * Always hides the loading view, but shows the workspace only when the related group is in the
	 * back state.
	 */
	private void whenPanelSizingDone(){
		if(this.panelRelatedViewGroupState.equals(PANEL_RELATED_VIEW_GROUP_STATE_BACK)){
			this.workspace.setVisibility(View.VISIBLE);
		}
		this.workspaceLoading.setVisibility(View.GONE);
	}
	
	//setter/getter for android animator to use 
	public int getPanelHeight(){
		// Returns the laid-out height, while setPanelHeight writes layout params, so the two can
		// differ until the next layout pass.
		return this.panel.getHeight();
	}
	public void setPanelHeight(int height){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.panel.getLayoutParams();
		layoutParams.height = height;
		this.panel.setLayoutParams(layoutParams);
	}
	
	/**
	 * Navigator plus title bar height, e.g. 120 + 80 = 200 px; before the title bar is measured
	 * the -1 makes it one less than the navigator height.
	 */
	private int getPanelMinHeight(){
		return this.navigatorWrapper.getHeight()+panelTitleBarHeight;
	}
	
	public void setPanelHeightState(PanelHeightState panelHeightState){

		switch (panelHeightState) {
		case min:
			minimizePanel();
			break;
		case half:
			// Calls changePanelHeight directly, so unlike halfPanel it neither records the state
			// on the module nor shows the zoom buttons.
			changePanelHeight(defaultPanelHeight);
			break;
		case full:
			maximizePanel();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 处理Activity的onWindowFocusChanged过程
	 * 当第一次获取焦点的时候,刷新navigatorWrapperHelper,并记录panel的高度,panelTitleBar的高度.
	 */
	public void doOnWindowFocusChanged(boolean hasFocus) {

		// Runs on the first call whatever hasFocus is, because by then layout has happened and
		// real heights can be read.
		if(this.hasFocusHistory == -1){
			this.navigatorWrapperHelper.refesh();
			defaultPanelHeight = panel.getHeight();
			panelTitleBarHeight = panelTitle.getHeight();
			
			this.hasFocusHistory = 1;
		}
		
	}

	public void onClickPanelTitleReturn(View view) {
		if(this.navigatorWrapperHelper.getCurrentFragment() !=null){
			this.navigatorWrapperHelper.getCurrentFragment().onClickPanelTitleReturn(view);
		}
	}
	public void onClickSetFavoriteRoad(View view) {
		if(this.navigatorWrapperHelper.getCurrentFragment() !=null){
			this.navigatorWrapperHelper.getCurrentFragment().onClickSetFavoriteRoad(view);
		}
	}
	
	/**
	 * null just shows the button, without animation, and leaves hadIntercept unchanged; a
	 * direction slides and fades it in and sets hadIntercept.
	 */
	public void showPanelTitleReturnButton(Boolean fromRight) {
		if(fromRight == null){
			this.panelTitleReturn.setVisibility(View.VISIBLE);
		}else{
			if(this.defaultPanelTitleReturnLeft == -1){
				this.defaultPanelTitleReturnLeft = this.panelTitleReturn.getPaddingLeft();
				this.panelTitleReturnWidth = this.panelTitleReturn.getWidth();
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				String animateMethod = "";
				if(fromRight){
					animateMethod = "panelTitleReturnAnimateValueFromRight";
				}else{
					animateMethod = "panelTitleReturnAnimateValueFromLeft";
				}
				// Animates from 1 to 0 over 200 ms through
				// setPanelTitleReturnAnimateValueFromRight or
				// setPanelTitleReturnAnimateValueFromLeft, found by reflection.
				ObjectAnimator animator = ObjectAnimator.ofFloat(this,animateMethod , 1,0).setDuration(200);
				animator.start();
				this.panelTitleReturn.setAlpha(0);
			}

			this.panelTitleReturn.setVisibility(View.VISIBLE);

			this.hadIntercept = true;
		}
	}
	
	/**
	 * With a left padding of 10 and a width of 40, value 0.5 gives padding 30 and alpha 0.5; at 0
	 * the padding is back to 10 and alpha is 1.
	 */
	protected void setPanelTitleReturnAnimateValueFromRight(float value){
		this.panelTitleReturn.setPadding((int)(this.defaultPanelTitleReturnLeft + this.panelTitleReturnWidth*value), 0, 0, 0);
		this.panelTitleReturn.setAlpha(1-value);
	}
	/**
	 * Mirrors the right-side setter, so value 0.5 with padding 10 and width 40 gives padding -10.
	 */
	protected void setPanelTitleReturnAnimateValueFromLeft(float value){
		this.panelTitleReturn.setPadding((int)(this.defaultPanelTitleReturnLeft - this.panelTitleReturnWidth*value), 0, 0, 0);
		this.panelTitleReturn.setAlpha(1-value);
	}
	
	public void hidePanelTitleReturnButton(){
		this.panelTitleReturn.setVisibility(View.INVISIBLE);
		// Clears hadIntercept so that back presses stop triggering the return action.
		this.hadIntercept = false;
	}
	public void showSetFavoriteRoadButton() {
		this.roadlistSetFavoriteRoad.setVisibility(View.VISIBLE);
	}

	public void hideSetFavoriteRoadButton(){
		this.roadlistSetFavoriteRoad.setVisibility(View.INVISIBLE);
	}
	
	
	public void showPanelTitleBar(){
		// Restores the bar only when it is collapsed to 0, using the stored height.
		if(this.panelTitle.getHeight() == 0){
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.panelTitle.getLayoutParams();
			layoutParams.height = this.panelTitleBarHeight;
			this.panelTitle.setLayoutParams(layoutParams);
		}
	}
	
	public void hidePanelTitleBar(){
		// Captures the height before the first collapse so showPanelTitleBar can restore it; the
		// bar is collapsed to height 0 and not made GONE.
		if(this.panelTitleBarHeight == -1){
			this.panelTitleBarHeight = this.panelTitle.getHeight();
		}
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.panelTitle.getLayoutParams();
		layoutParams.height = 0;
		this.panelTitle.setLayoutParams(layoutParams);
	}
	
	public ViewGroup getPanelRelatedViewGroup() {
		return this.panelRelatedViewGroup;
	}

	public void bringPanelRelatedViewGroupTo(String state) {
		// Unknown strings and the current state are ignored, so the state field only ever holds
		// one of the two constants.
		if(state.equals(this.panelRelatedViewGroupState) == false){
			if (state.equals(PANEL_RELATED_VIEW_GROUP_STATE_FONT)) {
				this.panelTitle.setVisibility(View.INVISIBLE);
				this.workspace.setVisibility(View.INVISIBLE);
				this.panelRelatedViewGroupState =  PANEL_RELATED_VIEW_GROUP_STATE_FONT;

			} else if (state.equals(PANEL_RELATED_VIEW_GROUP_STATE_BACK)) {
				this.panelTitle.setVisibility(View.VISIBLE);
				this.workspace.setVisibility(View.VISIBLE);
				this.panelRelatedViewGroupState = PANEL_RELATED_VIEW_GROUP_STATE_BACK;
			}
		}
	}

	@Override
	public void onDestroy(){
		
		// Statics are cleared first, so ModuleFragment forwards become no-ops before the map is
		// destroyed.
		MainFrameFragment.mainFrameFragment = null;
		MainFrameFragment.mapZoom = null;
		MainFrameFragment.mapZoomIn = null;
		MainFrameFragment.mapZoomOut = null;
		
		this.mapFragment.destroy();
		this.mapFragment = null;		
		
		super.onDestroy();
	}
	
	public boolean onBackPressed(){
		// The module's answer is returned as is; the road-net handling below only adds a simulated
		// return click.
		boolean rtnflg = this.getCurrentFragment().onBackPressed();

		if (isRoadNet){
			
			if (this.hadIntercept){
				if(this.navigatorWrapperHelper.getCurrentFragment() !=null){
					this.navigatorWrapperHelper.getCurrentFragment().onClickPanelTitleReturn(this.getView());
					// Set only when the return button was intercepting and a current module
					// exists.
					MainActivity.backChange = 1;
				}
			}
		
			isRoadNet = false;
		}	
		
		return rtnflg;
	}
	
	private class PanelOnDragListner implements OnDragListener{

		@Override
		public boolean onDrag(View v, DragEvent event) {
			// Returns false for every drag event.
			return false;
		}
		
	}
	
	private class PanelTitleOnTouchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches are ignored while a snap animation runs, so a drag cannot fight the
			// animator.
			if(MainFrameFragment.this.changePanelHeightAnimator != null && MainFrameFragment.this.changePanelHeightAnimator.isRunning()){
				return false;
			}
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				MainFrameFragment.this.beforeDragHeight = MainFrameFragment.this.panel.getHeight();
				MainFrameFragment.this.downY = (int)event.getY();
				MainFrameFragment.this.lastMoveType =0;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A tap with no movement leaves lastMoveType at 0 and does not snap. With a
				// default of 500, a downward drag ending at 700 goes to half and one ending at 400
				// goes to minimum; an upward drag ending at 500 or more maximizes, and below that
				// goes to half.
				if(MainFrameFragment.this.lastMoveType !=0){
					if(MainFrameFragment.this.lastMoveType <0){
						if (MainFrameFragment.this.panel.getHeight() > MainFrameFragment.this.defaultPanelHeight) {
							MainFrameFragment.this.halfPanel();
						} else {
							MainFrameFragment.this.minimizePanel();
						}
					}else if(MainFrameFragment.this.lastMoveType >0){
						if (MainFrameFragment.this.panel.getHeight() >= MainFrameFragment.this.defaultPanelHeight) {
							MainFrameFragment.this.maximizePanel();
						} else {
							MainFrameFragment.this.halfPanel();
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				RelativeLayout.LayoutParams layoutParams = (LayoutParams) MainFrameFragment.this.panel.getLayoutParams();
				//Y坐标为下正上负，需要将上下拖动方式与面板高度关系反过来
				int dy = Math.round(event.getY()-MainFrameFragment.this.downY);
				if(dy == 0){
					return false;
				}
				MainFrameFragment.this.whenTouchPanelTitle();
				
				int newHeight = layoutParams.height - dy;
				
				//面板高度不低于导航栏与标题栏高度之和
				if(newHeight > MainFrameFragment.this.getPanelMinHeight()){
					layoutParams.height = newHeight;
					MainFrameFragment.this.panel.setLayoutParams(layoutParams);
				}
				
				if(MainFrameFragment.this.currentFragment == MAP_FRAGMENT){ 
					// Zoom is hidden once the panel would reach past the screen height minus both
					// zoom buttons.
					int maxHeight = ScreenDisplay.getScreenHeigthPx() - MainFrameFragment.mapZoomIn.getHeight() -  MainFrameFragment.mapZoomOut.getHeight();
					if (newHeight > maxHeight) {
						hideMapZoom();
					} else {
						showMapZoom();
					}
				}
				MainFrameFragment.this.lastMoveType = dy*-1;
			}

			// Returns false so the view's own touch handling also sees the event.
			return false;

		}
	}
	
	private class PanelTitleOnGestureListener implements OnGestureListener{

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			System.out.println("onFling===");

			// Uses the same snap rules as a drag release, with the direction taken from the end
			// point minus the start point; a fling with no vertical change does nothing.
			if(e2.getY()-e1.getY()>0){//向下的快速拖动
				System.out.println("快速向下拖了。。。");
                LayoutParams layoutParams = (LayoutParams) MainFrameFragment.this.panel.getLayoutParams();
                int nowPanelHeight = layoutParams.height;
				if (nowPanelHeight > MainFrameFragment.this.defaultPanelHeight) {
					MainFrameFragment.this.halfPanel();
				} else {
					MainFrameFragment.this.minimizePanel();
				}
			}else if(e2.getY()-e1.getY()<0){//向上的快速拖动
				System.out.println("快速向上拖了。。。");

                LayoutParams layoutParams = (LayoutParams) MainFrameFragment.this.panel.getLayoutParams();
                int nowPanelHeight = layoutParams.height;
				if (nowPanelHeight >= MainFrameFragment.this.defaultPanelHeight) {
					MainFrameFragment.this.maximizePanel();
				} else {
					MainFrameFragment.this.halfPanel();
				}
			}
			
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			System.out.println("onShowPress===");

		}

		@Override
		public void onLongPress(MotionEvent e) {
			System.out.println("onLongPress===");
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			System.out.println("onSingleTapUp===");
			
			return false;
		}
		
	}
	
}
