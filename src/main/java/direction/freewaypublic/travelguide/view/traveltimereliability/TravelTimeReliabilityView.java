/*
 * Shows reliability figures for the route in the travel guide fragment's query result. The
 * constructor inflates the layout, looks up the child views and starts loading. Loading fills in
 * the total distance and time, then asks TripReliabilityServiceRO for the reliability list between
 * the two selected stations. While waiting, the view shows only the spinner.
 * GetTripReliabilityListRestCallBack then either fills the list and shows the scroll view, or
 * shows the prompt panel, whose retry runs loading again.
 */
package direction.freewaypublic.travelguide.view.traveltimereliability;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import direction.framework.android.compenents.adapter.CommonAdapter;
import direction.framework.android.compenents.utils.ViewHolder;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.SimpleRestCallBack;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.framework.android.util.ListViewUtil;
import direction.framework.android.util.PhoneNetUtils;
import direction.freewaypublic.R;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.freewaypublic.travelguide.view.TravelGuideFragment;
import direction.road.shortestpath.data.PathData;
import direction.tripreliability.data.TravelTimeReliability;
import direction.tripreliability.data.Usedtimereliability;
import direction.tripreliability.service.TripReliabilityServiceRO;

import java.util.List;

public class TravelTimeReliabilityView extends AbstractTravelGuideItemView {
	
	private TextView totalDistanceText;
	private TextView totalTravelTimeText;
	private ListView travelTimeReliabilityList;
	/**
	 * Replaced with a fresh adapter each time a result arrives, so a retry never appends to old
	 * rows.
	 */
	private TravelTimeReliabilityListAdapter travelTimeReliabilityListAdapter;
	private FriendlyPromptLayout travelTimeReliabilityView_friendPromptPanel;
	private ProgressBar loading;
	private ScrollView mainView;

	public TravelTimeReliabilityView(TravelGuideFragment travelGuideFragment) {
		super(travelGuideFragment);
		// Passing this as the parent with attachToRoot true puts the layout's views inside this
		// view, so the findViewById calls in initViews search it.
		LayoutInflater.from(travelGuideFragment.getActivity()).inflate(
				R.layout.view_travelguide_traveltimereliability, this, true);
		
		// Must run before loadData, which writes to the text views and panels looked up here.
		initViews();
		loadData();
	}
	
	private void initViews() {
		totalDistanceText = (TextView) findViewById(R.id.travelguide_traveltimereliability_totalDistanceText);
		totalTravelTimeText = (TextView) findViewById(R.id.travelguide_traveltimereliability_totalTravelTimeText);
		travelTimeReliabilityList = (ListView) findViewById(R.id.travelguide_traveltimereliability_travelTimeReliabilityList);
		mainView = (ScrollView) findViewById(R.id.travelguide_travelTimeReliability_mainView);
		
		travelTimeReliabilityView_friendPromptPanel = (FriendlyPromptLayout) findViewById(R.id.travelguide_travelTimeReliability_friendPromptPanel);
		loading = (ProgressBar) findViewById(R.id.travelguide_travelTimeReliability_loading);
	}
	
	private void loadData(){
		PathData pathData = travelGuideFragment.getQueryResultPathData();
		totalDistanceText.setText(pathData.getTravelDistanceDiscription());
		totalTravelTimeText.setText(pathData.getTravelTimeDiscription());
		
		String[] selectedStations = travelGuideFragment.getSelectedStations();
		// Expects at least two selected stations: index 0 is the start and index 1 the end of the
		// trip. The result arrives later through the callback, not as a return value.
		new TripReliabilityServiceRO().getTripReliabilityList(selectedStations[0], selectedStations[1], new GetTripReliabilityListRestCallBack());
		
		// Sets the waiting state. It also runs on retry from the prompt panel, hiding the failure
		// panel again while the new request is pending.
		travelTimeReliabilityView_friendPromptPanel.setVisibility(View.INVISIBLE);
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTabChanged(AbstractTravelGuideItemView prevItemContainer, AbstractTravelGuideItemView nextItemContainer) {
		
	}
	
	@Override
	public boolean onReturn() {
		return false;
	}
	
	private class GetTripReliabilityListRestCallBack extends SimpleRestCallBack<List<Usedtimereliability>> {
		@Override
		public void run(List<Usedtimereliability> result) {
			// The flat service list is grouped into TravelTimeReliability entries. Each entry
			// becomes one list row, built by the adapter's convert.
			List<TravelTimeReliability> travelTimeReliabilities = TravelGuideDataUtil.divideIntoTravelTimeReliabilitys(result);
			
			travelTimeReliabilityListAdapter = new TravelTimeReliabilityListAdapter(travelTimeReliabilities);
			travelTimeReliabilityList.setAdapter(travelTimeReliabilityListAdapter);
			// Called after setAdapter because the size it sets depends on the rows the adapter
			// creates.
			ListViewUtil.setListViewHeightBasedOnChildren(travelTimeReliabilityList);
			
			travelTimeReliabilityView_friendPromptPanel.setVisibility(View.INVISIBLE);
			loading.setVisibility(View.INVISIBLE);
			mainView.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void run(Fault fault) {
			// Shows a short toast, then turns the prompt panel into a retry screen.
			EasyToast.showMsgShort("\u67e5\u8be2\u53ef\u9760\u6027\u4fe1\u606f\u5931\u8d25");
			travelTimeReliabilityView_friendPromptPanel.setPromptInterface(new FriendlyPromptLayout.PromptInterface() {
				
				@Override
				public void doRefresh() {

					// A retry starts a new request only when the phone has a network connection.
					// Otherwise it shows a toast and leaves the panel as it is.
					if (!PhoneNetUtils.isOnNet(getContext())) {
						EasyToast.showMsgShort("\u7f51\u7edc\u4e2d\u65ad");
					}else {
						loadData();
					}
				}
			}, "", 
			"\u67e5\u8be2\u5931\u8d25", 
			true, true, "\u91cd\u8bd5");
			travelTimeReliabilityView_friendPromptPanel.setFriendImageVisible(true);
			travelTimeReliabilityView_friendPromptPanel.setVisibility(View.VISIBLE);
			
			loading.setVisibility(View.INVISIBLE);
			mainView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Each TravelTimeReliability becomes one row, built from its list of Usedtimereliability
	 * entries.
	 */
	private class TravelTimeReliabilityListAdapter extends CommonAdapter<TravelTimeReliability> {
		
		public TravelTimeReliabilityListAdapter(List<TravelTimeReliability> dataSource) {
			super(getContext(), dataSource, R.layout.item_list_travelguide_traveltimereliability);
		}

		@Override
		public void convert(ViewHolder holder, TravelTimeReliability data) {
			// get UI object of item
			LinearLayout reliabilityInfoGp = (LinearLayout)holder.getConvertView();
			// Taken before removeAllViews so the same divider can be added back as the first
			// child.
			View partingLine = holder.getView(R.id.item_list_travelguide_traveltimereliability_partingLine);
			
			// remove all item view created when list refresh
			reliabilityInfoGp.removeAllViews();
			// A recycled row still holds the child views from an earlier entry. Clearing them
			// keeps old exit times and percentages from piling up.
			reliabilityInfoGp.addView(partingLine);
			
			// create one UI object for each element of UsedTimeReliabilityList
			List<Usedtimereliability> usedtimereliabilities = data.getUsedTimeReliabilityList();
			
			int size = usedtimereliabilities.size();
			for (int i = 0; i < size; i++) {
				Usedtimereliability usedtimereliability = usedtimereliabilities.get(i);
				// Inflated with no parent, so each child gets its layout parameters only when
				// addView attaches it to the row.
				View view = LayoutInflater.from(context).inflate(R.layout.item_item_list_travelguide_traveltimereliability, null, false);
				// the start time of travel only need to display once in every row
				if (i == 0) {
					((TextView)view.findViewById(R.id.item_list_travelguide_traveltimereliability_entrytimeText))
					.setText(getTimeString(usedtimereliability.getEntrytime()));
				}
				/*
				 *  the reliability is a decimal string like "0.98", shown as "98%"
				 */
				((TextView)view.findViewById(R.id.item_list_travelguide_traveltimereliability_exittimeText))
				.setText(getTimeString(usedtimereliability.getExittime()));
				((TextView)view.findViewById(R.id.item_list_travelguide_traveltimereliability_reliabilityText))
				.setText(Math.round(Double.parseDouble(usedtimereliability.getReliability()) * 100) + "%");
				
				// An entry with an empty list leaves the row holding just the divider.
				reliabilityInfoGp.addView(view);
				
			}
		}
		
		/**
		 * Remove the last three character from the string 
		 * @param timeString a args like "00:00:00"
		 * @return a string like "00:00"
		 */
		private String getTimeString(String timeString) {
			// Expects at least three characters. A shorter string makes substring throw
			// StringIndexOutOfBoundsException. For "08:30:00" the result is "08:30".
			return timeString.substring(0, timeString.length() - 3);
		}
	}	
	
}
