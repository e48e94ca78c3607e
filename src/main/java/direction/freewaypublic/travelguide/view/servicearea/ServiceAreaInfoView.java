/*
 * Detail view for one service area on the travel guide, with two tabs: the area's traffic detail
 * and its local specialties. setRoadConstructionData must be called first. It stores the area and
 * driving direction, fills the detail panel from the fragment's traffic status and sets the
 * distance label, which onCurrentPostionChanged later refreshes. The specialty list is fetched
 * from the server through LocalSpecialtyServiceRO only when its tab is chosen. The
 * GetLocalSpecialtiesBySellPlace callback then shows the list or a prompt panel with a retry
 * button.
 */
package direction.freewaypublic.travelguide.view.servicearea;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import direction.framework.android.compenents.adapter.CommonAdapter;
import direction.framework.android.compenents.pictureloader.PictureLoader;
import direction.framework.android.compenents.utils.ViewHolder;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.SimpleRestCallBack;
import direction.framework.android.util.EasyToast;
import direction.framework.android.util.FriendlyPromptLayout;
import direction.framework.android.util.PhoneNetUtils;
import direction.framework.android.view.SimpleRadioGroup;
import direction.freewaypublic.R;
import direction.freewaypublic.localspecialty.data.LocalSpecialty;
import direction.freewaypublic.localspecialty.service.LocalSpecialtyServiceRO;
import direction.freewaypublic.roadevent.RoadDetailPanelAdapter;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemDetailView;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.map.data.RoadGisPoint;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.util.RoadUtils;
import direction.road.shortestpath.data.PathData;
import direction.trafficstatusdataservice.data.TrafficStatusData;
import direction.trafficstatusdataservice.data.TrafficViewBaseData;

import java.util.List;

public class ServiceAreaInfoView extends AbstractTravelGuideItemDetailView implements SimpleRadioGroup.OnSelectedChangeListener, AdapterView.OnItemClickListener
{
   private TextView toServiceAreaDistanceText;
   private TextView serviceAreaText;
   private ScrollView infoDetailScroll;
   private FriendlyPromptLayout serviceAreaInfoView_friendPromptPanel;
   private SimpleRadioGroup tabGp;// tab栏
   private FrameLayout localSpecialtyFrame;// 土特产信息列表总布局
   private ListView localSpecialtyList;
   private LocalSpecialtyListAdapter localSpecialtyListAdapter;
   private RoadDetailPanelAdapter roadDetailPanelAdapter;
   private ProgressBar loading;// 加载土特产信息时显示的动态条
   /**
    * Set on success and on failure alike, so later tab switches never request again; only the
    * prompt's refresh button does.
    */
   private boolean isAlreadyLoadLocalSpecialtyData;// 判断是否已经从服务器加载数据
   private AbstractTravelGuideItemView travelGuideItemView;
   /** 当前显示的服务区 */
   private RoadConstruction data;
   /**
    * Direction of travel for the area; passed on to the status lookup, the road area text and the
    * route checks.
    */
   private String area;
   
   public ServiceAreaInfoView(AbstractTravelGuideItemView travelGuideItemView)
   {
      super(travelGuideItemView);
      this.travelGuideItemView = travelGuideItemView;
      LayoutInflater.from(getContext()).inflate(R.layout.view_travelguide_servicearea_serviceareainfo, this, true);
      initViews();
      // Listener and adapter are set up after initViews because they use the views it finds.
      tabGp.setOnSelectedChangeListener(this);
      roadDetailPanelAdapter = new RoadDetailPanelAdapter(infoDetailScroll);
   }
   
   protected void initViews()
   {
      tabGp = (SimpleRadioGroup) findViewById(R.id.travelguide_servicearea_serviceareainfo_tabGp);
      toServiceAreaDistanceText = (TextView) findViewById(R.id.travelguide_servicearea_serviceareainfo_toServiceAreaDistanceText);
      serviceAreaText = (TextView) findViewById(R.id.travelguide_servicearea_serviceareainfo_serviceAreaText);
      infoDetailScroll = (ScrollView) findViewById(R.id.travelguide_detailScroll);
      localSpecialtyFrame = (FrameLayout) findViewById(R.id.travelguide_serviceareainfo_localSpecialty);
      localSpecialtyList = (ListView) findViewById(R.id.travelguide_serviceareainfo_localSpecialtyList);
      serviceAreaInfoView_friendPromptPanel = (FriendlyPromptLayout) findViewById(R.id.travelguide_serviceareainfo_friendPromptPanel);
      loading = (ProgressBar) findViewById(R.id.travelguide_serviceareainfo_loading);
   }
   
   public void setRoadConstructionData(RoadConstruction data, String area)
   {
      this.data = data;
      this.area = area;
      // Expects data to be non-null and the fragment to have status data for its road, since both
      // are dereferenced directly.
      TrafficStatusData oneRoadTrafficStatusData = this.travelGuideItemView.getTravelGuideFragment().getTrafficStatusDataByRoadId(data.getRoadId());
      TrafficViewBaseData viewData = oneRoadTrafficStatusData.getTrafficRoadConstructionViewBaseData(area, data);
      if (viewData == null)
      {
         // When the status data holds nothing for this area, a record without status is built from
         // the area so the panel still shows it.
         viewData = data.createNoStatusConstructionBaseInfo(area);
      }
      roadDetailPanelAdapter.resetDetailPanel(oneRoadTrafficStatusData, viewData);
      String roadArea = RoadUtils.getRoadAreaForEventListStr(this.data.getRoadId(), area);
      serviceAreaText.setText("(" + roadArea + ")");
      // The label is computed right away from the fragment's current position; later moves come
      // through onCurrentPostionChanged.
      RoadGisPoint curPosition = this.travelGuideItemView.getTravelGuideFragment().getCurrentPosition();
      this.updateToServiceAreaDistance(curPosition);
   }
   
   private void updateToServiceAreaDistance(RoadGisPoint curPosition)
   {
      String text = null;
      // The fragment's query route is used for both the on-route check and the distance.
      PathData pathData = this.travelGuideItemView.getTravelGuideFragment().getQueryResultPathData();
      /** 服务区是否在行驶路线上 */
      boolean isOntheWay = TravelGuideDataUtil.isOnTheWay(this.data.getRoadId(),
              (data.getMinPosition() + data.getMaxPosition()) / 2.0D, this.area, pathData);
      // Checks the midpoint of the area's min and max positions against the route in this.area's
      // direction; if the area is off the route, the label says so whatever the position.
      if (isOntheWay) {
          // On the route, a missing position or direction leaves text null, which clears the
          // label.
          if ((curPosition != null) && (curPosition.direction != null) &&
                  (this.data != null))
          {
              // Here the target direction is this.area. Example: positions 100 and 104 give
              // midpoint 102, and a distance of 35.6 becomes "位置：前方36千米".
              double distance = TravelGuideDataUtil.calcTheDistancesToTarget(curPosition.roadId,
                      curPosition.position,
                      curPosition.direction,
                      this.data.getRoadId(),
                      (this.data.getMinPosition() + this.data.getMaxPosition()) / 2.0,
                      this.area,
                      pathData
              );
              // A distance of zero or less also leaves the label empty.
              if (distance > 0.0D) {
                  text = String.format("位置：前方%.0f千米", distance);
              }
          }
      } else {
          text = "不在您当前的行驶方向上";
      }
      this.toServiceAreaDistanceText.setText(text);
   }
   
   @Override
   public void onSelectedChanged(SimpleRadioGroup radioGroup, int checkedId)
   {
      // Shows the detail scroll or the specialty frame by tab id; any other id changes nothing.
      if (checkedId == R.id.travelguide_servicearea_serviceareainfo_tab_serviceAreaInfo)
      {
         infoDetailScroll.setVisibility(View.VISIBLE);
         localSpecialtyFrame.setVisibility(View.INVISIBLE);
      }
      else if (checkedId == R.id.travelguide_servicearea_serviceareainfo_tab_localSpecialtyInfo)
      {
         infoDetailScroll.setVisibility(View.INVISIBLE);
         localSpecialtyFrame.setVisibility(View.VISIBLE);
         // The flag is only set when a result arrives, so switching tabs while a request is
         // pending starts another one.
         if (!this.isAlreadyLoadLocalSpecialtyData)
         {
            this.loadLocalSpecialtyData();
         }
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

   }
   
   /**
    * 请求该服务区的土特产数据，请求期间显示加载条
    */
   private void loadLocalSpecialtyData()
   {
      // Asks for the specialties sold at this area by its id; the answer arrives in
      // GetLocalSpecialtiesBySellPlace, which hides the loading bar again.
      LocalSpecialtyServiceRO localSpecialtyServiceRO = new LocalSpecialtyServiceRO();
      localSpecialtyServiceRO.getLocalSpecialtiesBySellPlace(this.data.getId(), new GetLocalSpecialtiesBySellPlace());
      
      // Hides any earlier prompt and shows the loading bar while the request runs.
      serviceAreaInfoView_friendPromptPanel.setVisibility(View.INVISIBLE);
      loading.setVisibility(View.VISIBLE);
   }

   /**
    * Keeps the distance label current as the position moves.
    */
   @Override
   public void onCurrentPostionChanged(RoadGisPoint curPosition) {
       this.updateToServiceAreaDistance(curPosition);
   }
   
   /**
    * Callback for the specialty request: one run handles a list and the other a Fault, and both
    * end with the loading bar hidden.
    */
   private class GetLocalSpecialtiesBySellPlace extends SimpleRestCallBack<List<LocalSpecialty>>
   {
      
      @Override
      public void run(List<LocalSpecialty> result)
      {
         isAlreadyLoadLocalSpecialtyData = true;
         // A null or empty list counts as no data: a toast and a prompt with a refresh button
         // replace the list.
         if (result != null && !result.isEmpty())
         {
            localSpecialtyListAdapter = new LocalSpecialtyListAdapter(result);
            localSpecialtyList.setAdapter(localSpecialtyListAdapter);
            localSpecialtyList.setOnItemClickListener(ServiceAreaInfoView.this);
            serviceAreaInfoView_friendPromptPanel.setVisibility(View.INVISIBLE);
            localSpecialtyList.setVisibility(View.VISIBLE);
         }
         else
         {
            EasyToast.showMsgShort("未查询到土特产信息");
            serviceAreaInfoView_friendPromptPanel.setPromptInterface(new FriendlyPromptLayout.PromptInterface()
            {
               @Override
               public void doRefresh()
               {
                  // Refresh checks the network first and only requests again when the phone is
                  // online.
                  if (!PhoneNetUtils.isOnNet(ServiceAreaInfoView.this.getContext()))
                  {
                     EasyToast.showMsgShort("网络中断");
                  }
                  else
                  {
                     loadLocalSpecialtyData();
                  }
                  
               }
            }, "", "未查询到土特产信息", false, true, "刷新");
            serviceAreaInfoView_friendPromptPanel.setFriendImageVisible(false);
            serviceAreaInfoView_friendPromptPanel.setVisibility(View.VISIBLE);
            localSpecialtyList.setVisibility(View.INVISIBLE);
         }
         loading.setVisibility(View.INVISIBLE);
         
      }
      
      @Override
      public void run(Fault t)
      {
         // Failure also sets the flag, so only the retry button requests again.
         isAlreadyLoadLocalSpecialtyData = true;
         EasyToast.showMsgShort("查询土特产信息失败");
         // 显示友好提示信息面板
         serviceAreaInfoView_friendPromptPanel.setPromptInterface(new FriendlyPromptLayout.PromptInterface()
         {
            
            @Override
            public void doRefresh()
            {
               if (!PhoneNetUtils.isOnNet(ServiceAreaInfoView.this.getContext()))
               {
                  EasyToast.showMsgShort("网络中断");
               }
               else
               {
                  loadLocalSpecialtyData();
               }
            }
         }, "", "查询失败", true, true, "重试");
         // Unlike the empty case, the failure prompt shows its image.
         serviceAreaInfoView_friendPromptPanel.setFriendImageVisible(true);
         serviceAreaInfoView_friendPromptPanel.setVisibility(View.VISIBLE);
         loading.setVisibility(View.INVISIBLE);
         localSpecialtyList.setVisibility(View.INVISIBLE);
      }
      
   }
   
   class LocalSpecialtyListAdapter extends CommonAdapter<LocalSpecialty>
   {
      
      public LocalSpecialtyListAdapter(List<LocalSpecialty> dataSource)
      {
         super(ServiceAreaInfoView.this.getContext(), dataSource, R.layout.item_list_travelguide_localspecialty);
      }
      
      @Override
      public void convert(ViewHolder holder, LocalSpecialty data)
      {
         ImageView localSpecialtyImg = (ImageView) holder.getView(R.id.travelguide_localSpecialtyList_localSpecialtyImg);
         // Loads each specialty image by its path with the loader's default options; the
         // find-sell-place button is hidden in every row.
         PictureLoader.getInstace().displayImageDefaultOptions(data.getImagePath(), localSpecialtyImg);
         ((TextView) holder.getView(R.id.travelguide_localSpecialtyList_localSpecialtyNameText)).setText(data.getName());
         ((TextView) holder.getView(R.id.travelguide_localSpecialtyList_localSpecialtyIntroductionText)).setText(data.getIntroduction());
         ((Button) holder.getView(R.id.travelguide_localSpecialtyList_findSellPlaceBtn)).setVisibility(View.INVISIBLE);
      }
   }
}
