/*
 * Detail panel for one traffic item in the travel guide: it inflates a scroll container and hands
 * the road's traffic status and the chosen item to a RoadDetailPanelAdapter, which fills that
 * container.
 */
package direction.freewaypublic.travelguide.view.roadnetstate;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import direction.freewaypublic.R;
import direction.freewaypublic.roadevent.RoadDetailPanelAdapter;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemDetailView;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

public class RoadStateInfoView extends AbstractTravelGuideItemDetailView
{
   
   private ScrollView infoDetailScroll;
   
   private RoadDetailPanelAdapter roadDetailPanelAdapter;
   /** 显示的数据 */
   private TrafficViewBaseData data;
   
   public RoadStateInfoView(AbstractTravelGuideItemView travelGuideItemView)
   {
      super(travelGuideItemView);
      LayoutInflater.from(getContext()).inflate(R.layout.view_travelguide_info_detailscroll, this, true);
      // Runs before the adapter is built because the adapter is given infoDetailScroll, which is
      // null until found here.
      initViews();
      roadDetailPanelAdapter = new RoadDetailPanelAdapter(infoDetailScroll);
   }
   
   protected void initViews()
   {
      infoDetailScroll = (ScrollView) findViewById(R.id.travelguide_detailScroll);
   }
   
   /**
    * Each call replaces the panel contents; the road status and the item go to the adapter
    * unchanged.
    */
   public void setData(TrafficStatusData oneRoadTrafficStatusData, TrafficViewBaseData data)
   {
      this.data = data;
      
      roadDetailPanelAdapter.resetDetailPanel(oneRoadTrafficStatusData, data);
      
   }
   
}
