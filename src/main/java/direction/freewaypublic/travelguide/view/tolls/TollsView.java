/*
 * Shows toll fees between the two stations chosen in the travel guide fragment. The constructor
 * registers for success and fail events on the shared FeeDataQueryUtils instance, shows the
 * loading bar and starts the query. Each handler removes both listeners before acting, so one
 * query is handled once. On success the list shows the results between a distance row and a note
 * row. On failure a prompt offers a retry that registers again and reruns the query.
 */
package direction.freewaypublic.travelguide.view.tolls;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import direction.framework.android.util.EasyToast;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.framework.android.util.PhoneNetUtils;
import direction.freewaypublic.R;
import direction.freewaypublic.feequery.data.Feedata;
import direction.freewaypublic.feequery.service.FeeDataQueryEvent;
import direction.freewaypublic.feequery.service.FeeDataQueryUtils;
import direction.freewaypublic.feequery.view.FeeQueryResultAdapter;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.freewaypublic.travelguide.view.TravelGuideFragment;

import java.util.ArrayList;
import java.util.List;

import strive.event.IEventDispatcher;

/**
 * tolls view
 * 收费页面
 * 
 *
 */
public class TollsView extends AbstractTravelGuideItemView{
	
	private ProgressBar loading;
	
	//收费查询工具类
	private FeeDataQueryUtils feeDataQueryUtils = FeeDataQueryUtils.getInstance();
	
	//收费查询结果
	private List<Feedata> feeResult = new ArrayList<Feedata>();
	
	/*Views*/
	//查询结果界面
	private ListView feeResultList;  
	
	//无结果界面
	private TextView feeResultDefault;
	
	//查询异常加载界面
	private FriendlyPromptLayout feeQuery_friendPromptPanel;

	

	public TollsView(TravelGuideFragment travelGuideFragment) {
		super(travelGuideFragment);
		
		//加载view界面
		LayoutInflater inflater = LayoutInflater.from(travelGuideFragment.getActivity());
        inflater.inflate(R.layout.view_travelguide_tolls, this, true);
        initViews();
        
        //注册查询事件
        feeDataQueryUtils.addEventListener(FeeDataQueryEvent.QUERY_SUCCESS, this);
    	feeDataQueryUtils.addEventListener(FeeDataQueryEvent.QUERY_FAIL, this);
		
    	showLoading();
        // Expects at least two entries; index 0 and index 1 are passed as the query's two station
        // arguments in that order.
        String[] selectedStations = travelGuideFragment.getSelectedStations();
    	feeDataQueryUtils.getSearchFeeData(selectedStations[0], selectedStations[1]);
    	
		
	}
	
	
	protected void initViews() {
		feeResultDefault = (TextView)findViewById(R.id.travelguide_tolls_feeResultDefault);
		feeResultList = (ListView)findViewById(R.id.travelguide_tolls_feeResultList);
		loading = (ProgressBar)findViewById(R.id.travelguide_tolls_feeQueryLoading);
		feeQuery_friendPromptPanel = (FriendlyPromptLayout) findViewById(R.id.travelguide_tolls_feeQuery_friendPromptPanel);
	}
	
	
	/*
	 * 接收查询成功事件
	 */
	@IEventDispatcher.EventHandler(priority = 1024 , type = FeeDataQueryEvent.QUERY_SUCCESS )
	private void queryFeeDataSuccessHandler(FeeDataQueryEvent dataEvent) {
		removeQueryListeners();
		hideLoading();
		// A null or empty list counts as no result: a short toast appears and the default text
		// shows, while the list stays hidden.
		if (dataEvent.getDataResultList() == null || dataEvent.getDataResultList().size() == 0 ) {   //没有结果的情况
			Toast.makeText(getContext(), "抱歉,没有查到结果", Toast.LENGTH_SHORT).show();
			feeResultDefault.setVisibility(View.VISIBLE);
		} else {   //有查询结果
			feeResult = new ArrayList<Feedata>(dataEvent.getDataResultList());
			
			// For three results the list grows to five. A row holding only the first result's
			// distance goes at the front, then the results, then a row carrying the note in its
			// version field.
			Feedata distanceData = new Feedata();  //用于说明结果的数据
			distanceData.setDistance(feeResult.get(0).getDistance());   //填充距离
			feeResult.add(0, distanceData);        //显示在第一位
			
			Feedata noteData = new Feedata();  //用于说明结果的数据
			noteData.setVersion("货车为计重收费，无法在此查询");    //填充备注
			feeResult.add(noteData);        //显示在最后一位
			
			System.out.println(feeResult);
			
			feeResultList.setVisibility(View.VISIBLE);
			
			feeResultList.setAdapter(new FeeQueryResultAdapter(feeResult, getContext()));  //设置查询结果
		}
	}
	
	
	/*
	 * 接收查询失败事件
	 */
	@IEventDispatcher.EventHandler(priority = 1024 , type = FeeDataQueryEvent.QUERY_FAIL)
	private void queryFeeDataFailHandler(FeeDataQueryEvent dataEvent) {
		removeQueryListeners();
		//隐藏提示
		hideLoading();
		// 显示错误提示
		feeQuery_friendPromptPanel.setPromptInterface(new FriendlyPromptLayout.PromptInterface() {

			@Override
			public void doRefresh() {
				// Offline, the retry stops after a toast and registers no listeners. Otherwise it
				// adds back both listeners, which the handler that showed this prompt removed,
				// before rerunning the query.
				if (!PhoneNetUtils.isOnNet(getContext())) {
					hideLoading();
					EasyToast.showMsgShort("网络中断");
					return;
				}
				showLoading();
				feeDataQueryUtils.addEventListener(FeeDataQueryEvent.QUERY_SUCCESS, TollsView.this);
				feeDataQueryUtils.addEventListener(FeeDataQueryEvent.QUERY_FAIL, TollsView.this);
				String[] selectedStations = travelGuideFragment.getSelectedStations();
		    	feeDataQueryUtils.getSearchFeeData(selectedStations[0], selectedStations[1]);
			}
		}, "", "查询失败", true, true, "重试");
		feeQuery_friendPromptPanel.setVisibility(View.VISIBLE);
		
	}
	

	/**
	 * The query utility is shared, so a view listens only while its own query is out.
	 */
	private void removeQueryListeners() {
		feeDataQueryUtils.removeEventListener(FeeDataQueryEvent.QUERY_SUCCESS, this);
		feeDataQueryUtils.removeEventListener(FeeDataQueryEvent.QUERY_FAIL, this);
	}

	@Override
	public boolean onReturn() {
		// Always false, because there is no inner screen to close and back is left to the caller.
		return false;
	}

	/**
	 * Nothing to close on a tab switch, and a query still running keeps its listeners.
	 */
	@Override
	public void onTabChanged(AbstractTravelGuideItemView preItemView,
			AbstractTravelGuideItemView curItemView) {
		
	}
	
	
	/**
	 * 显示loading
	 */
	public void showLoading() {
		// Hides every result area so only the bar shows. hideLoading hides just the bar, so each
		// handler chooses which area to reveal.
		feeQuery_friendPromptPanel.setVisibility(View.INVISIBLE);
		feeResultList.setVisibility(View.INVISIBLE);
		feeResultDefault.setVisibility(View.INVISIBLE);
		loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏loading
	 */
	public void hideLoading() {
		loading.setVisibility(View.INVISIBLE);
	}

}
