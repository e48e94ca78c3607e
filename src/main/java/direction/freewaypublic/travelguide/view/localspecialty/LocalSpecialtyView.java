/*
 * Lists the local specialties found along the queried route and switches to a detail page for a
 * chosen one. Construction inflates the layout and starts an asynchronous query built from the
 * fragment's path data. The callback either fills the list or shows a prompt panel whose refresh
 * action runs loadData again. Tapping a row or its find button puts a new
 * LocalSpecialtySellPlaceView into sellplaceinfoGp and hides the list, and isMainView records
 * which page is showing so onReturn can go back. Position updates are passed on to the detail page
 * while one exists.
 */
package direction.freewaypublic.travelguide.view.localspecialty;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import direction.framework.android.compenents.adapter.CommonAdapter;
import direction.framework.android.compenents.pictureloader.PictureLoader;
import direction.framework.android.compenents.utils.ViewHolder;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.SimpleRestCallBack;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.framework.android.util.PhoneNetUtils;
import direction.freewaypublic.R;
import direction.freewaypublic.localspecialty.data.LocalSpecialty;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfoQueryData;
import direction.freewaypublic.localspecialty.service.LocalSpecialtyServiceRO;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.freewaypublic.travelguide.view.TravelGuideFragment;
import direction.map.data.RoadGisPoint;
import direction.road.shortestpath.data.PathData;

import java.util.List;

public class LocalSpecialtyView extends AbstractTravelGuideItemView  implements 
View.OnClickListener,
AdapterView.OnItemClickListener  {
	/**
	 * True while the list page is showing; showLocalSpecialtySellPlaceView clears it and
	 * removeLocalSpecialtySellPlaceView sets it again.
	 */
	private boolean isMainView=true;
	private ListView localSpecialtyList;//土特产信息列表
	private FrameLayout sellplaceinfoGp;
	private LocalSpecialtySellPlaceView localSpecialtySellPlaceView;
	private LocalSpecialtyListAdapter localSpecialtyListAdapter;
	private FriendlyPromptLayout localSpecialtyView_friendPromptPanel;
	private ProgressBar loading;
	
	public LocalSpecialtyView(TravelGuideFragment travelGuideFragment) {
		super(travelGuideFragment);
		LayoutInflater.from(travelGuideFragment.getActivity()).inflate(
				R.layout.view_travelguide_localspecialty, this, true);
		initViews();
		// loadData must come after initViews because it changes the prompt panel and loading views
		// that initViews looks up.
		this.loadData();
	}

	protected void initViews() {
		this.localSpecialtyList=(ListView)findViewById(R.id.travelguide_localspecialty_localSpecialtyList);
		this.sellplaceinfoGp=(FrameLayout)findViewById(R.id.travelguide_localspecialty_sellplaceinfoGp);
		this.localSpecialtyView_friendPromptPanel=(FriendlyPromptLayout)findViewById(R.id.travelguide_localspecialty_friendPromptPanel);
		this.loading=(ProgressBar)findViewById(R.id.travelguide_localspecialty_loading);
	}
	/**
	 * On the list page it returns false so the caller handles back itself; on the detail page it
	 * closes the detail and reports the back press as consumed.
	 */
	@Override
	public boolean onReturn() {
		if(isMainView){
			return false;
		}else{
			this.removeLocalSpecialtySellPlaceView();
			return true;
		}
	}
	@Override
	public void onTabChanged(AbstractTravelGuideItemView preItemView,
			AbstractTravelGuideItemView curItemView) {
	}
	
	/**
	 * Query data is derived from the route's path, and results arrive later in
	 * GetLocalSpecialtiesByRoadsRestCallBack. Meanwhile the prompt is hidden and the spinner
	 * shown; refresh actions call this again.
	 */
	private void loadData(){
		PathData resultPathData=this.travelGuideFragment.getQueryResultPathData();
		List<LocalSpecialtySellInfoQueryData> queryDatas=TravelGuideDataUtil.getLocalSpecialtySellInfoQueryDatas(resultPathData);
		
		LocalSpecialtyServiceRO localSpecialtyServiceRO=new LocalSpecialtyServiceRO();
		localSpecialtyServiceRO.getLocalSpecialtiesByRoads(queryDatas, new GetLocalSpecialtiesByRoadsRestCallBack());
		this.localSpecialtyView_friendPromptPanel.setVisibility(View.INVISIBLE);
		this.loading.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCurrentPostionChanged(RoadGisPoint currentPostion) {
		// The detail view exists only while a specialty is open, so updates are dropped on the
		// list page.
		if(this.localSpecialtySellPlaceView!=null){
			this.localSpecialtySellPlaceView.onCurrentPostionChanged(currentPostion);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.travelguide_localSpecialtyList_findSellPlaceBtn:
			this.removeLocalSpecialtySellPlaceView();
			// The button's tag holds the LocalSpecialty stored by the list adapter's convert.
			this.showLocalSpecialtySellPlaceView((LocalSpecialty)view.getTag());
			// The flag is set after the detail view is created, so the scroll happens on that
			// view's upcoming layout.
			this.localSpecialtySellPlaceView.scorllToSellPlaceView=true;
			break;
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the adapter's data directly.
		this.showLocalSpecialtySellPlaceView(this.localSpecialtyListAdapter.getItem(position));
	}
	
	@Override
	public void showDetailView(Object data) {
		LocalSpecialty localSpecialty=null;
		// An argument that is not a LocalSpecialty leaves localSpecialty null, so the call below
		// only returns to the list page.
		try{
			
			localSpecialty=(LocalSpecialty)data;
		}catch(Exception e){
		}
		this.showLocalSpecialtySellPlaceView(localSpecialty);
	}
	
	//显示土特产收购地信息页面
    public void showLocalSpecialtySellPlaceView(LocalSpecialty data){
    	// Any previous detail view is cleared first, so the container holds at most one child.
    	this.removeLocalSpecialtySellPlaceView();
    	if(data!=null){
    		this.isMainView=false;
    		this.localSpecialtyList.setVisibility(View.INVISIBLE);
    		// A clickable container consumes touches on it rather than letting them through.
    		this.sellplaceinfoGp.setClickable(true);
    		
    		// The detail view is added to the container before its data is set, so the pre-draw
    		// listener that setLocalSpecialtyData registers fires once the view is measured and
    		// drawn.
    		this.localSpecialtySellPlaceView=new LocalSpecialtySellPlaceView(this);
    		this.sellplaceinfoGp.addView(this.localSpecialtySellPlaceView);
    		this.localSpecialtySellPlaceView.setLocalSpecialtyData(data);
    	}
    }
    //移除土特产收购地信息页面
    public void removeLocalSpecialtySellPlaceView(){
    	this.isMainView=true;
    	this.localSpecialtyList.setVisibility(View.VISIBLE);
		this.sellplaceinfoGp.removeAllViews();
		this.sellplaceinfoGp.setClickable(false);
		// Dropping the reference stops position updates from reaching a detached view.
		this.localSpecialtySellPlaceView=null;
    }
    
    
	private class LocalSpecialtyListAdapter extends CommonAdapter<LocalSpecialty>{
		public LocalSpecialtyListAdapter(List<LocalSpecialty> dataSource){
			super(LocalSpecialtyView.this.getContext(), dataSource, R.layout.item_list_travelguide_localspecialty);
		}

		@Override
		public void convert(ViewHolder holder, LocalSpecialty data) {
			ImageView localSpecialtyImg=(ImageView)holder.getView(R.id.travelguide_localSpecialtyList_localSpecialtyImg);
			PictureLoader.getInstace().displayImageDefaultOptions(data.getImagePath(), localSpecialtyImg);
			
			TextView localSpecialtyNameText=(TextView)holder.getView(R.id.travelguide_localSpecialtyList_localSpecialtyNameText);
			localSpecialtyNameText.setText(data.getName());
			
			TextView localSpecialtyIntroductionText=(TextView)holder.getView(R.id.travelguide_localSpecialtyList_localSpecialtyIntroductionText);
			localSpecialtyIntroductionText.setText(data.getIntroduction());
			
			Button findSellPlaceBtn=(Button)holder.getView(R.id.travelguide_localSpecialtyList_findSellPlaceBtn);
			// The tag carries the row's item to onClick, and the outer view handles the click.
			findSellPlaceBtn.setTag(data);
			findSellPlaceBtn.setOnClickListener(LocalSpecialtyView.this);
		}
	}
	
	/**
	 * Receives the query result. The empty-result and failure paths both show the prompt panel
	 * with a refresh action that checks the network before reloading, and both hide the list and
	 * the detail container.
	 */
	private class GetLocalSpecialtiesByRoadsRestCallBack extends SimpleRestCallBack<List<LocalSpecialty>>{

		@Override
		public void run(final List<LocalSpecialty> localSpecialties) {
			// An empty result is treated as no data along the route, not as an error, so the
			// friend image stays hidden.
			if(localSpecialties.isEmpty()){
				EasyToast.showMsgShort("未查询到土特产信息");
	    		localSpecialtyView_friendPromptPanel.setPromptInterface(new FriendlyPromptLayout.PromptInterface() {
					@Override
					public void doRefresh() {
						if(!PhoneNetUtils.isOnNet(getContext())){
							EasyToast.showMsgShort("网络中断");
		    			}else{
		    				loadData();
		    			}
					}

				}, "", "未查询到当前路线上的土特产信息", false, true, "刷新");
	    		localSpecialtyView_friendPromptPanel.setFriendImageVisible(false);
	    		localSpecialtyView_friendPromptPanel.setVisibility(View.VISIBLE);
	    		localSpecialtyList.setVisibility(View.INVISIBLE);
	    		sellplaceinfoGp.setVisibility(View.INVISIBLE);
			}else{
				// A new adapter is built on each successful load, replacing any earlier list
				// contents.
				localSpecialtyListAdapter=new LocalSpecialtyListAdapter(localSpecialties);
	    		localSpecialtyList.setAdapter(localSpecialtyListAdapter);
	    		localSpecialtyList.setOnItemClickListener(LocalSpecialtyView.this);
	    		
	    		localSpecialtyView_friendPromptPanel.setVisibility(View.INVISIBLE);
	    		localSpecialtyList.setVisibility(View.VISIBLE);
	    		sellplaceinfoGp.setVisibility(View.VISIBLE);
			}
			// The spinner is hidden in both branches.
			loading.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void run(Fault fault) {
			// On failure the prompt shows the friend image and a retry label, unlike the
			// empty-result case.
			EasyToast.showMsgShort("查询土特产信息失败");
    		localSpecialtyView_friendPromptPanel.setPromptInterface(new FriendlyPromptLayout.PromptInterface() {
				@Override
				public void doRefresh() {
					if(!PhoneNetUtils.isOnNet(getContext())){
						EasyToast.showMsgShort("网络中断");
	    			}else{
	    				loadData();
	    			}
				}

			}, "", "查询失败", true, true, "重试");
    		localSpecialtyView_friendPromptPanel.setFriendImageVisible(true);
    		localSpecialtyView_friendPromptPanel.setVisibility(View.VISIBLE);
    		loading.setVisibility(View.INVISIBLE);
    		localSpecialtyList.setVisibility(View.INVISIBLE);
    		sellplaceinfoGp.setVisibility(View.INVISIBLE);
		}
		
	}
}
