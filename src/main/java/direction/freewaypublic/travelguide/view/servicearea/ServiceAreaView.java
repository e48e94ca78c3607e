/*
 * Shows a list of service areas on the chosen route and swaps it for a detail panel when one is
 * picked, either by tapping a row or through showDetailView. The constructor fills the list from
 * the given views, or shows a no-service-area prompt when there are none. showServiceAreaInfoView
 * and removeServiceAreaInfoView change several pieces of state together: the isMainView flag, list
 * visibility, the detail container, the map highlight, the road-detail selection and the
 * fragment's item switch. Back presses and tab changes both close the panel through
 * removeServiceAreaInfoView, and position updates refresh the list rows and any open panel.
 */
package direction.freewaypublic.travelguide.view.servicearea;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import direction.framework.android.compenents.adapter.CommonAdapter;
import direction.framework.android.compenents.utils.ViewHolder;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.freewaypublic.R;
import direction.freewaypublic.roaddetailmap.RoadDetailConstructionView;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.freewaypublic.travelguide.view.TravelGuideFragment;
import direction.map.data.RoadGisPoint;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.provincecenter.roadsegment.util.RoadUtils;

import java.util.List;

/**
 * 显示服务区列表view
 * 
 */
public class ServiceAreaView extends AbstractTravelGuideItemView implements
		AdapterView.OnItemClickListener{
	
	private static final Log log = LogFactory.getLog(ServiceAreaView.class);
	
	/**
	 * True while the list is showing and false while a detail panel is open; onReturn reads it to
	 * decide whether to consume a back press.
	 */
	private boolean isMainView = true;
	
	/*UI*/
	private ListView serviceAreaList;
	
	/**
	 * Container that holds the detail panel over the list; it never has more than one child,
	 * because each show clears it first.
	 */
	private FrameLayout serviceareaInfoGp;
	
	/*数据源*/
	private List<RoadDetailConstructionView> roadConstructionViewList;
	
	/*服务区数据list adapter*/
	private ServiceAreaListAdapter serviceAreaListAdapter; 
	
	/*服务区信息界面*/
	private ServiceAreaInfoView serviceAreaInfoView;

	
	/**加载提示*/
	private FriendlyPromptLayout serviceAreaView_friendPromptPanel;
	
	public ServiceAreaView(TravelGuideFragment travelGuideFragment, List<RoadDetailConstructionView> roadConstructionViewList) {
		super(travelGuideFragment);
		
		LayoutInflater inflater = LayoutInflater.from(travelGuideFragment.getActivity());
        // Inflates with this view as the root and attaches the children, so initViews can find
        // them by id straight after.
        inflater.inflate(R.layout.view_travelguide_servicearea, this, true);
        
        initViews();
        
        //初始化数据源
        this.roadConstructionViewList = roadConstructionViewList;
        // The adapter and click listener are set only when there is data, so onItemClick never
        // runs with a null adapter. On null or empty input the list stays empty and the prompt
        // panel shows instead.
        if(roadConstructionViewList!=null && !roadConstructionViewList.isEmpty()){
        	serviceAreaListAdapter = new ServiceAreaListAdapter(roadConstructionViewList);
        	serviceAreaList.setAdapter(serviceAreaListAdapter);
        	serviceAreaList.setOnItemClickListener(this);
        }else{
        	//显示无服务区提示界面
        	serviceAreaView_friendPromptPanel.setPromptInterface(null, "", "您查询的路线上没有服务区", false, false, "");
        	serviceAreaView_friendPromptPanel.setFriendImageVisible(false);
        	serviceAreaView_friendPromptPanel.setVisibility(View.VISIBLE);
        }
		
	}
	
	protected void initViews() {
		serviceAreaList = (ListView) findViewById(R.id.travelguide_servicearea_serviceAreaList);
		serviceareaInfoGp = (FrameLayout) findViewById(R.id.travelguide_servicearea_serviceAreaInfoGp);
		serviceAreaView_friendPromptPanel = (FriendlyPromptLayout) findViewById(R.id.travelguide_servicearea_friendPromptPanel);
	}

	@Override
	public boolean onReturn() {
		// On the list it returns false so the caller handles back. From a detail panel it closes
		// the panel and returns true, so back is consumed here.
		if(isMainView){
			return false;
		}else{
			removeServiceAreaInfoView();
			return true;
		}
	}

	@Override
	public void onTabChanged(AbstractTravelGuideItemView preItemView, AbstractTravelGuideItemView curItemView) {
		// Switching to any other tab also clears the map highlight and road selection this view
		// set.
		if(this!=curItemView){
			removeServiceAreaInfoView();
		}
	}
	
	
	@Override
	public void onCurrentPostionChanged(RoadGisPoint curPosition) {
		if(serviceAreaListAdapter!=null){
			// Each row shows the distance ahead, which depends on the current position, so every
			// row is redrawn through convert.
			serviceAreaListAdapter.notifyDataSetChanged();
		}
		
		if(serviceAreaInfoView!=null){
			serviceAreaInfoView.onCurrentPostionChanged(curPosition);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RoadDetailConstructionView data = serviceAreaListAdapter.getItem(position);
		showServiceAreaInfoView(data);
	}

	@Override
	public void showDetailView(Object data) {
		RoadDetailConstructionView roadDetailConstructionViewData = null;
		// A String is taken as a view id and matched against the list, and no match leaves null.
		// Any other value is cast, and a failed cast is logged and also leaves null. With null,
		// showServiceAreaInfoView only returns to the list.
		if(data instanceof String && roadConstructionViewList != null){
			for(RoadDetailConstructionView roadDetailConstructionView:roadConstructionViewList){
				if(roadDetailConstructionView.getViewId().equals(data)){
					roadDetailConstructionViewData = roadDetailConstructionView;
					break;
				}
			}
			
		}else{
			try {
				roadDetailConstructionViewData = (RoadDetailConstructionView)data ;
			} catch (Exception e) {
				log.error(e);
			}
		}
		showServiceAreaInfoView(roadDetailConstructionViewData);
		
	}
	
	/**
	 * 显示服务区详情界面
	 */
	public void showServiceAreaInfoView(RoadDetailConstructionView data){
		// Clearing first keeps at most one panel in the container and resets the map and road
		// selection before the new ones are set.
		removeServiceAreaInfoView();
		
		if(data!=null){
			isMainView = false;
			serviceAreaList.setVisibility(View.INVISIBLE);
			// 阻止点击事件向下分发
			serviceareaInfoGp.setClickable(true);
			
			serviceAreaInfoView = new ServiceAreaInfoView(this);
			serviceareaInfoGp.addView(serviceAreaInfoView);
			
			// Looks up the full construction record in the shared map by view id. Its id and road
			// id drive the map highlight and the road-detail selection below.
			RoadConstruction construction = RoadConstructionUtils.getRoadConstructionMap().get(data.getViewId());
			
			serviceAreaInfoView.setRoadConstructionData(construction, data.getArea());
			
			//需要让自己col的服务区高亮起来
			travelGuideFragment.getMapController().addSelectedRoadConstructionIconOnMap(construction.getId());
			travelGuideFragment.getMultiRoadDetailMainView().selectConsction(construction.getRoadId(), construction.getId(), data.getArea());
			
			//隐藏选择开关
			travelGuideFragment.setTravelGuideItemSwitchVisibility(View.GONE);
		}
	}
	
	//隐藏服务区详情界面
	public void removeServiceAreaInfoView(){
		// Resets every piece of state whether or not a panel is open, so tab changes and each new
		// show can call it unconditionally.
		isMainView = true;
		
		serviceAreaList.setVisibility(View.VISIBLE);
		serviceareaInfoGp.removeAllViews();
		serviceareaInfoGp.setClickable(false);
		travelGuideFragment.getMapController().removeSelectedRoadConstructionIconOnMap();
		travelGuideFragment.getMultiRoadDetailMainView().hideAllSelectBg();
		
		//显示选择开关
		travelGuideFragment.setTravelGuideItemSwitchVisibility(View.VISIBLE);
		
		serviceAreaInfoView = null;
	}
	
	/**
	 * 服务区data adapter
	 * 
	 *
	 */
	class ServiceAreaListAdapter extends CommonAdapter<RoadDetailConstructionView>{

		public ServiceAreaListAdapter(List<RoadDetailConstructionView> dataSource) {
			super(ServiceAreaView.this.getContext(), dataSource, R.layout.item_list_travelguide_servicearea);
		}

		@Override
		public void convert(ViewHolder holder, RoadDetailConstructionView data){
			// The row title is the construction name followed by its road-and-area text in
			// parentheses.
			String road = RoadUtils.getRoadAreaForEventListStr(data.getRoadConstruction().getRoadId(), data.getArea());
			String serviceAreaName = data.getRoadConstruction().getName()+"("+road+")";
			
			((TextView)holder.getView(R.id.travelguide_serviceareaList_serviceareaNameText)).setText(serviceAreaName);
			
			double distance = data.getDistance();
			TextView serviceareaPositionText = ((TextView)holder.getView(R.id.travelguide_serviceareaList_serviceareaPositionText));
			String text = null;
			// The text stays null, which clears the label, when the area is on the way but the
			// distance is zero or less. The distance prints with no decimals, so 12.6 shows as 13.
			if(data.isOnTheWay()){
				if(distance>0){
					text = String.format("前方%.0f千米", distance);
				}
			}else{
				text = "不在您当前的行驶方向上";
			}
			
			serviceareaPositionText.setText(text);
		}
		
	}
	
}
