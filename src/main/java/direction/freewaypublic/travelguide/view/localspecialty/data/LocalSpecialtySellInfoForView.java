/*
 * Builds a display copy of a local-specialty sale record that adds the service area's name and a
 * text for how far ahead it lies. The static factory copies the base fields from a
 * LocalSpecialtySellInfo, looks the sale place up in the shared map from RoadConstructionUtils,
 * stores the given PathData and then computes the distance text. calcTheDistancesToTarget can be
 * called again later with a new position to refresh that text.
 */
package direction.freewaypublic.travelguide.view.localspecialty.data;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfo;
import direction.freewaypublic.travelguide.util.TravelGuideDataUtil;
import direction.map.data.RoadGisPoint;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.util.RoadConstructionUtils;
import direction.road.shortestpath.data.PathData;

import java.util.List;
import java.util.Map;

public class LocalSpecialtySellInfoForView extends LocalSpecialtySellInfo
{
   private static final Log log = LogFactory.getLog(LocalSpecialtySellInfoForView.class);
   
   /**
    * Kept apart from the inherited sale place set through setSellplace; calcTheDistancesToTarget
    * reads this field, so it must be filled before that call.
    */
   private String sellplace;
   
   private String sellplaceName;
   
   private String sellplacePosition;
   
   /**
    * Route passed on to the distance calculation; stays null unless the factory sets it.
    */
   private PathData pathData;
   
   public static List<LocalSpecialtySellInfoForView> creatLocalSpecialtySellInfoForViews(List<LocalSpecialtySellInfo> localSpecialtySellInfo)
   {
      return null;
   }
   
   /**
    * @param curPosition 如果为null是不能正常显示服务区在前方多少距离的
    */
   public static LocalSpecialtySellInfoForView creatLocalSpecialtySellInfoForView(LocalSpecialtySellInfo localSpecialtySellInfo,
                                                                                  RoadGisPoint curPosition,
                                                                                  PathData pathData)
   {
      
      LocalSpecialtySellInfoForView aLocalSpecialtySellInfoForView = new LocalSpecialtySellInfoForView();
      aLocalSpecialtySellInfoForView.setId(localSpecialtySellInfo.getId());
      aLocalSpecialtySellInfoForView.setLocalspecialty(localSpecialtySellInfo.getLocalspecialty());
      aLocalSpecialtySellInfoForView.setSellplace(localSpecialtySellInfo.getSellplace());
      aLocalSpecialtySellInfoForView.setPrice(localSpecialtySellInfo.getPrice());
      aLocalSpecialtySellInfoForView.setUnit(localSpecialtySellInfo.getUnit());
      aLocalSpecialtySellInfoForView.setUnitDesc(localSpecialtySellInfo.getUnitDesc());
      
      Map<String, RoadConstruction> serviceAreaMap = RoadConstructionUtils.getRoadConstructionMap();
      // Looks up by the inherited sale place; when no service area matches, sellplaceName stays
      // null.
      RoadConstruction roadConstruction = serviceAreaMap.get(aLocalSpecialtySellInfoForView.getSellplace());
      if (roadConstruction != null)
      {
    	  // The label is the service area's name followed by "有售".
    	  aLocalSpecialtySellInfoForView.sellplaceName = roadConstruction.getName()+"有售";
      }
      // Needed even after setSellplace above, because setSellplace is inherited and cannot reach
      // this class's private field, which the distance step reads.
      aLocalSpecialtySellInfoForView.sellplace = localSpecialtySellInfo.getSellplace();
      
      // Must be set before the distance call below, which passes this route on.
      aLocalSpecialtySellInfoForView.pathData = pathData;
      aLocalSpecialtySellInfoForView.calcTheDistancesToTarget(curPosition);
      return aLocalSpecialtySellInfoForView;
      
   }
   
   /**
    * Recomputes sellplacePosition from curPosition to the middle of the sale place's service area,
    * measured along pathData.
    */
   public void calcTheDistancesToTarget(RoadGisPoint curPosition)
   {
      RoadConstruction serviceArea = RoadConstructionUtils.getRoadConstructionMap().get(sellplace);
      // -1 stands for unknown and is kept when the position, its direction or the service area is
      // missing.
      double distance = -1.0D;
      if (curPosition != null && curPosition.direction != null && serviceArea != null)
      {
         // The target is the midpoint of the area's positions, e.g. min 10 and max 14 give 12, and
         // the current direction is also passed as the target direction.
         distance = TravelGuideDataUtil.calcTheDistancesToTarget(curPosition.roadId, curPosition.position, curPosition.direction,
               serviceArea.getRoadId(), (serviceArea.getMaxPosition() + serviceArea.getMinPosition()) / 2.0, curPosition.direction, this.pathData);
         
      }
      // Only a positive distance is shown, rounded to whole kilometres: 12.6 becomes "前方13千米".
      // Zero or -1 sets the text to null.
      if (distance > 0)
      {
         setSellplacePosition(String.format("前方%.0f千米", distance));
      }
      else
      {
         setSellplacePosition(null);
      }
   }
   
   public String getSellplaceName()
   {
      return sellplaceName;
   }
   
   public void setSellplaceName(String sellplaceName)
   {
      this.sellplaceName = sellplaceName;
   }
   
   public String getSellplacePosition()
   {
      return sellplacePosition;
   }
   
   public void setSellplacePosition(String sellplacePosition)
   {
      this.sellplacePosition = sellplacePosition;
   }
   
  
}
