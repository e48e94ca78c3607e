/*
 * Looks up road segments and their interchange nodes through DAOs. getAllRoads loads every segment
 * once into a static list, and getAllSubRoads and getAllStateRoadSegments filter that list by road
 * type "0" and "1" into their own cached lists. getRoadById and getRoadGuogaoName then search
 * those filtered lists linearly. The caches are filled on first use and never cleared, and their
 * null checks are not synchronized; the interchange methods query the DAOs fresh on every call.
 */
package direction.provincecenter.roadsegment.util;

import direction.provincecenter.roadsegment.dao.RoadInterchangeDao;
import direction.provincecenter.roadsegment.dao.RoadsegmentDao;
import direction.provincecenter.roadsegment.data.RoadInterchange;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.road.roadnode.dao.RoadNodeDao;
import direction.road.roadnode.data.RoadNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路段工具类
 */
public class RoadUtils {

    /**
     * Every loaded segment; the two lists below are filtered views built from it on first demand.
     */
    private static List<Roadsegment> allRoadList = null;
    private static List<Roadsegment> roadNetList = null;
    private static List<Roadsegment> roadList = null;
    
    /**
     * These type ids are public and not final, but changing them after the filtered lists are
     * built has no effect on those lists.
     */
    public static String STATE_ROADSEGMENT_TYPE_ID = "0";//路段
    public static String STATE_ROADNET_TYPE_ID = "1";//国高网
    
    
    /**
     * 获取制定方向的路段名称
     * 
     * @param roadId 路段Id
     * @param areaCode 方向代码
     */
    public static String getRoadAreaStr(String roadId, String areaCode) {
        // A roadId that is not among the type "0" segments yields null here, so the next line
        // throws NullPointerException.
        Roadsegment road = getRoadById(roadId);
        // "1" gives the up-district name, "2" the down-district name, and any other code,
        // including null, gives the fixed text.
        return "1".equals(areaCode) ? road.getUpDistrictName() :
                "2".equals(areaCode) ? road.getDownDistrictName() : "\u53cc\u5411";
    }
    /**
     * 获取制定方向的路段名称
     * 
     * @param roadId 路段Id
     * @param areaCode 方向代码
     */
    public static String getRoadAreaForEventListStr(String roadId, String areaCode) {
        Roadsegment road = getRoadById(roadId);
        // Uses the same code mapping as getRoadAreaStr, but wraps the district name in a prefix
        // and suffix.
        return "1".equals(areaCode) ? "\u5f80" + road.getUpDistrictName() + "\u65b9\u5411" :
                "2".equals(areaCode) ? "\u5f80" + road.getDownDistrictName() + "\u65b9\u5411" : "\u53cc\u5411";
    }
    
    /**
     * 获取所有路段信息
     * 
     * @return 路段列表
     */
    public static List<Roadsegment> getAllRoads() {
        if (allRoadList == null) {
            RoadsegmentDao dao = new RoadsegmentDao();
            allRoadList = dao.getAllRoads();
        }
        return allRoadList;
    }
    
    /**
     * 获取所有路段
     * 
     * @return 路段列表
     */
    public static List<Roadsegment> getAllSubRoads() {
        if (roadList == null) {
            roadList = new ArrayList<Roadsegment>();
            for (Roadsegment road : getAllRoads()) {
                // A segment whose type is neither id ends up in neither filtered list; a null type
                // throws here.
                if (road.getRoadType().equals(STATE_ROADSEGMENT_TYPE_ID)) {
                    roadList.add(road);
                } 
            }
        }
        return roadList;
    }
    /**
     * 获取国高信息
     * 
     * @return 国高列表
     */
    public static List<Roadsegment> getAllStateRoadSegments() {
        if (roadNetList == null) {
            roadNetList = new ArrayList<Roadsegment>();
            for (Roadsegment road : getAllRoads()) {
                if (road.getRoadType().equals(STATE_ROADNET_TYPE_ID)) {
                    roadNetList.add(road);
                }
            }
        }
        return roadNetList;
    }
    /**
     * 根据ID获取国高路段
     * 
     * @return 国高路段，找不到时为null
     */
    public static Roadsegment getRoadGuogaoName(String parentId) {
        Roadsegment guogaoRoad = null;
        // A null parentId returns null without loading any segments.
        if (parentId != null) {
            for (Roadsegment road : getAllStateRoadSegments()) {
                if (road.getId().equals(parentId)) {
                    guogaoRoad = road;
                    break;
                }
            }
        }
        
        return guogaoRoad;
    }
    /**
     * 根据路段ID获取路段
     * 
     * @param roadId 路段ID
     */
    public static Roadsegment getRoadById(String roadId) {
        Roadsegment road = null;
        // Only type "0" segments are searched, so the id of a type "1" road returns null.
        for (Roadsegment r : getAllSubRoads()) {
            if (r.getId().equals(roadId)) {
                road = r;
                break;
            }
        }

        return road;
    }

    /**
     * 取得互通立体交叉
     * 
     * @param roadId
     */
    public static List<RoadNode> getInterchangeList(String roadId) {
        Map<String, String> map = new HashMap<String, String>();
        // First query: nodes of type "02" attached directly to the road.
        map.put("vcroadidSearch", roadId);
        map.put("vcnodetypeSearch", "02");
        RoadNodeDao nodeDao = new RoadNodeDao();
        List<RoadNode> list = nodeDao.getAllRoadNode(map);

        // The map is cleared and reused for a second query: type "02" nodes whose pass-roads field
        // mentions roadId.
        map.clear();
        map.put("vcnodetypeSearch", "02");
        map.put("vcpassroadsSearch", roadId);
        List<RoadNode> passNodelist = nodeDao.getAllRoadNode(map);
        List<RoadNode> newNodelist = new ArrayList<RoadNode>();
        for (RoadNode passRoadNode : passNodelist) {
            // The pass-roads field is read as ";"-separated "roadId_position" entries; an entry
            // without "_" throws ArrayIndexOutOfBoundsException, and a non-numeric position throws
            // NumberFormatException.
            String[] passNode = passRoadNode.getNodePassRoads().split(";");
            for (String onepassNode : passNode) {
                String[] node = onepassNode.split("_");
                // For example, "R7_12.5;R9_3.2" with roadId R9 makes a copy placed on R9 at 3.2,
                // with its pass-roads set to the node's own road and position.
                if (node[0].equals(roadId)) {
                    RoadNode newNode = new RoadNode();
                    newNode.setNodeId(passRoadNode.getNodeId());
                    newNode.setNodeCode(passRoadNode.getNodeCode());
                    newNode.setNodeName(passRoadNode.getNodeName());
                    newNode.setNodeRoadId(node[0]);
                    newNode.setNodePassRoads(passRoadNode.getNodeRoadId()+"_"+passRoadNode.getNodePosition());
                    newNode.setNodePosition(Float.valueOf(node[1]));//获取经过该路段的设施位置
                    newNodelist.add(newNode);
                }
            }
        }
       
        
        // The pass-through copies go after the directly attached nodes in the list the DAO
        // returned; no duplicates are removed.
        list.addAll(newNodelist);
       
                
        return list;

    }

    /**
     * 取得立体交叉属性，
     * 
     * @param roadId 道路ID
     * @param interchangeId 节点ID
     * @return RoadInterchange
     */
    public static List<RoadInterchange> getInterchangePropertyList(String roadId, String interchangeId) {

        Map<String, String> map = new HashMap<String, String>();
        // Both filters go into one map, so only rows matching the interchange and the road are
        // returned, in the order the DAO gives.
        map.put("interchange_idSearch", interchangeId);
        map.put("road_idSearch", roadId);
        RoadInterchangeDao dao = new RoadInterchangeDao();
        List<RoadInterchange> roadInterchange = dao
                .getAllRoadInterchange(map);
        return roadInterchange;
    }

}
