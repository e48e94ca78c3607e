/*
 * Shows the travel guide's list of traffic events for the current route and swaps it for a detail
 * panel when one is picked. A click in the list, or a call to showDetailView with an event id,
 * leads to showRoadStateInfoView. That method places one RoadStateInfoView in the container, hides
 * the list and moves the fragment's multi-road view to that event. removeRoadStateInfoView undoes
 * this, and the isMainView flag tells onReturn which of the two states is showing.
 */
package direction.freewaypublic.travelguide.view.roadnetstate;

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
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.freewaypublic.travelguide.view.TravelGuideFragment;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.List;

public class RoadStateView extends AbstractTravelGuideItemView implements AdapterView.OnItemClickListener
{
   private static final Log log = LogFactory.getLog(RoadStateView.class);
   
   private ListView roadStateList;
   private RoadStateInfoView roadStateInfoView;
   private FrameLayout roadStateInfoGp;
   private FriendlyPromptLayout roadStateView_friendPromptPanel;
   
   private TravelGuideFragment travelGuideFragment;
   private List<TrafficViewBaseData> eventList;
   private RoadStateListAdapter roadStateListAdapter;
   /**
    * True while the list is showing and false while a detail panel is open.
    */
   private boolean isMainView = true;
   
   public RoadStateView(TravelGuideFragment travelGuideFragment, List<TrafficViewBaseData> eventList)
   {
      super(travelGuideFragment);
      this.travelGuideFragment = travelGuideFragment;
      LayoutInflater.from(travelGuideFragment.getActivity()).inflate(R.layout.view_travelguide_roadstate, this, true);
      // Must come before the list and prompt panel are used below, since they are found here.
      initViews();
      this.eventList = eventList;
      // With a null or empty list no adapter or click listener is set, so roadStateListAdapter
      // stays null and only the prompt that the route is clear is shown.
      if (eventList != null && !eventList.isEmpty())
      {
         roadStateListAdapter = new RoadStateListAdapter(eventList);
         roadStateList.setAdapter(roadStateListAdapter);
         roadStateList.setOnItemClickListener(this);
      }
      else
      {
         roadStateView_friendPromptPanel.setPromptInterface(null, "", "当前路线正常通行，祝您出行愉快", false, false, "");
         roadStateView_friendPromptPanel.setVisibility(VISIBLE);
      }
   }
   
   protected void initViews()
   {
      roadStateList = (ListView) findViewById(R.id.travelguide_roadstate_roadStateList);
      roadStateInfoGp = (FrameLayout) findViewById(R.id.travelguide_roadstate_roadStateInfoGp);
      roadStateView_friendPromptPanel = (FriendlyPromptLayout) findViewById(R.id.travelguide_roadstate_friendPromptPanel);
      
   }
   
   @Override
   public boolean onReturn()
   {
      // Returns false while the list is showing, leaving the back action to the caller; otherwise
      // it closes the detail panel and reports the back action as handled.
      if (isMainView)
      {
         return false;
      }
      else
      {
         this.removeRoadStateInfoView();
         return true;
      }
   }
   
   @Override
   public void onTabChanged(AbstractTravelGuideItemView preItemView, AbstractTravelGuideItemView curItemView)
   {
      
   }
   
   class RoadStateListAdapter extends CommonAdapter<TrafficViewBaseData>
   {
      public RoadStateListAdapter(List<TrafficViewBaseData> dataSource)
      {
         super(RoadStateView.this.getContext(), dataSource, R.layout.road_event_list_item);
      }
      
      /**
       * Fills one row with the event title and its direction, position and expected finish time,
       * each after a fixed label.
       */
      @Override
      public void convert(ViewHolder holder, TrafficViewBaseData data)
      {
         ((TextView) holder.getView(R.id.eventName)).setText(data.getInfoTitle());
         ((TextView) holder.getView(R.id.eventArea)).setText("方向：" + data.getArea());
         ((TextView) holder.getView(R.id.eventPosition)).setText("位置：" + data.getPositionDetail());
         ((TextView) holder.getView(R.id.eventExpectFinishInf)).setText("预计：" + data.getExpectFinishTime());
      }
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
        // The clicked row's item comes from the adapter, which exists whenever the list has rows.
        this.showRoadStateInfoView(roadStateListAdapter.getItem(position));
   }
   
   /**
    * Accepts an event id as a String; any other object leaves the id null, so no event matches.
    */
   @Override
   public void showDetailView(Object obj)
   {
      TrafficViewBaseData viewData = null;
      String eventId = null;
      try
      {
         if (obj instanceof String)
         {
            eventId = (String) obj;
         }
         for (TrafficViewBaseData trafficViewBaseData : this.eventList)
         {
            // The first event whose id equals the given one is taken; a null event list throws
            // here, the error is logged below, and the result stays null.
            if (trafficViewBaseData.getInfoId().equals(eventId))
            {
               viewData = trafficViewBaseData;
               break;
            }
         }
      }
      catch (Exception e)
      {
         log.error(e);
      }
      // With no match this call only closes any open detail and shows the list.
      this.showRoadStateInfoView(viewData);
   }
   
   public void showRoadStateInfoView(TrafficViewBaseData data)
   {
      // Clearing first keeps at most one detail panel in the container, and null data leaves the
      // view on the list.
      this.removeRoadStateInfoView();
      if (data != null)
      {
         isMainView = false;
         roadStateList.setVisibility(View.INVISIBLE);
         // The container takes clicks only while a detail view is in it. removeRoadStateInfoView
         // turns this off again.
         roadStateInfoGp.setClickable(true);
         roadStateInfoView = new RoadStateInfoView(this);
         roadStateInfoGp.addView(roadStateInfoView);
         // Fetches the road's traffic status from the fragment by the event's road id so the panel
         // can show both.
         roadStateInfoView.setData(travelGuideFragment.getTrafficStatusDataByRoadId(data.getRoadId()),
                                           data);
         // Moves the fragment's multi-road view to the chosen event; removeRoadStateInfoView later
         // hides its selection backgrounds.
         travelGuideFragment.getMultiRoadDetailMainView().moveToViewComnponent(data);
      }
   }
   
   public void removeRoadStateInfoView()
   {
      isMainView = true;
      roadStateList.setVisibility(View.VISIBLE);
      roadStateInfoGp.removeAllViews();
      roadStateInfoGp.setClickable(false);
      // Clears the selection highlight on the multi-road view that showRoadStateInfoView moved to
      // an event.
      travelGuideFragment.getMultiRoadDetailMainView().hideAllSelectBg();
      roadStateInfoView = null;
   }
   
}
