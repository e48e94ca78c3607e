/*
 * Reads road structures from the local ROAD_CONSTRUCTION table and merges in tollgates built from
 * RoadNodeDao road nodes rather than from that table. Table reads go through the nested
 * MappingSqlQuery subclass, which initDao creates and the public methods then use. The merged
 * lists are re-sorted by minimum position because the appended tollgates fall outside the table's
 * MIN_POSITION order. Each tollgate node becomes one or two entries depending on its in-use flag.
 */
package direction.provincecenter.roadsegment.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.provincecenter.roadsegment.data.RoadConstructionType;
import direction.road.roadnode.dao.RoadNodeDao;
import direction.road.roadnode.data.RoadNode;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RoadConstructionDao extends SqliteDao {

    private static final String TABLE_NAME = "ROAD_CONSTRUCTION";
    /**
     * mapRow reads each of these columns by name, so every name listed here must exist in the
     * table.
     */
    private static final String[] columns = {"ID", "CODE", "ROAD_ID", "TYPE_ID", "NAME", "MIN_POSITION", "MAX_POSITION", "AREA", "IMAGE_PATH", "MEMO"};
    /**
     * Public methods use it without a null check, so they rely on initDao having run first.
     */
    private RoadConstructionQuery query;

    @Override
    protected void initDao() {
        if (query == null) {
            query = new RoadConstructionQuery();
        }
    }

    /**
     * 根据路线获取路图对象（服务区、收费站等）
     *
     * @param roadId
     */
    public List<RoadConstruction> getAllRoadConstuction(String roadId) {

        List<RoadConstruction> tollgateList = getAllTollGate(roadId);
        List<RoadConstruction> serviceAreaList = query.getAllRoadConstuction(roadId);
        // The tollgates are appended after the table rows, which arrive ordered by MIN_POSITION,
        // so the combined list needs the sort below. With a null roadId the query has no type
        // filter and returns every table row.
        serviceAreaList.addAll(tollgateList);

        // 按照起始距离排序
        Collections.sort(serviceAreaList, new Comparator<RoadConstruction>() {
            @Override
            public int compare(RoadConstruction itemA, RoadConstruction itemB) {
                // Sorts ascending by minimum position. Collections.sort is stable, so ties keep
                // their merge order, with table rows before tollgates. Example: a tollgate at 3.0
                // moves ahead of a service area at 12.5.
                return Double.compare(itemA.getMinPosition(), itemB.getMinPosition());
            }
        });

        return serviceAreaList;
    }

    /**
     * 获取路线上的所有服务区和收费站
     */

    public List<RoadConstruction> getServiceAreaAndTollGate(String roadId) {
        List<RoadConstruction> tollgateList = getAllTollGate(roadId);
        List<RoadConstruction> serviceAreaList = query.getServiceArea(roadId);
        // Same merge as getAllRoadConstuction, but only rows of the service-area type are taken
        // from the table.
        serviceAreaList.addAll(tollgateList);
        // 按照起始距离排序

        Collections.sort(serviceAreaList, new Comparator<RoadConstruction>() {
            @Override
            public int compare(RoadConstruction itemA, RoadConstruction itemB) {
                return Double.compare(itemA.getMinPosition(), itemB.getMinPosition());
            }
        });

        return serviceAreaList;
    }

    public List<RoadConstruction> getRoadConstructionByType(String roadId, String constructionType) {
        List<RoadConstruction> result;
        // constructionType must be non-null, because equals is called on it. The tollgate type is
        // served from road nodes, and every other type comes from the table ordered by
        // MIN_POSITION.
        if (constructionType.equals(RoadConstructionType.TollGate)) {
            result = getAllTollGate(roadId);
        } else {
            result = query.getRoadConstructionByType(roadId, constructionType);
        }

        return result;
    }

    /**
     * 获取路线上的所有收费站
     *
     * @param roadId 路线ID，为null时不限路线
     */
    private List<RoadConstruction> getAllTollGate(String roadId) {
        List<RoadConstruction> tollGateList = new LinkedList<RoadConstruction>();
        Map<String, String> map = new HashMap<String, String>();
        // The criteria go to RoadNodeDao by key name. The node type code is always set; the road
        // key is set only for a non-null roadId.
        map.put("vcnodetypeSearch", "01");
        if (roadId != null) {
            map.put("vcroadidSearch", roadId);
        }

        RoadNodeDao tollGateDao = new RoadNodeDao();
        List<RoadNode> roadNodeList = tollGateDao.getAllRoadNode(map);
        for (RoadNode item : roadNodeList) {

            // inUse 为 "1" 时生成一个区域为3的对象，否则生成区域为1和2的两个对象
            RoadConstruction rcon;
            String inUseFlag = item.getInUse();
            // A null or any other inUse value takes the two-entry branch. Example: four nodes with
            // one in use give 1 + 3 × 2 = 7 entries.
            if ("1".equals(inUseFlag)) {
                rcon = item.toRoadConstruction();
                rcon.setArea("3");
                tollGateList.add(rcon);
            } else {
                rcon = item.toRoadConstruction();
                rcon.setArea("1");
                tollGateList.add(rcon);
                rcon = item.toRoadConstruction();
                rcon.setArea("2");
                tollGateList.add(rcon);
            }
        }
        return tollGateList;
    }

    // ----------------------------------------------------------------------------------------------
    // Internal classes
    // ----------------------------------------------------------------------------------------------

    protected static class RoadConstructionQuery extends MappingSqlQuery {

        @Override
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            RoadConstruction roadConstruction = new RoadConstruction();
            roadConstruction.setId(rs.getString("ID"));
            roadConstruction.setCode(rs.getString("CODE"));
            roadConstruction.setRoadId(rs.getString("ROAD_ID"));
            roadConstruction.setTypeId(rs.getString("TYPE_ID"));
            roadConstruction.setName(rs.getString("NAME"));
            // Both position columns must hold a value, since floatValue is called on the result
            // directly. The decimal is narrowed to float.
            roadConstruction.setMinPosition(rs.getBigDecimal("MIN_POSITION").floatValue());
            roadConstruction.setMaxPosition(rs.getBigDecimal("MAX_POSITION").floatValue());
            roadConstruction.setArea(rs.getString("AREA"));
            roadConstruction.setImagePath(rs.getString("IMAGE_PATH"));
            roadConstruction.setMemo(rs.getString("MEMO"));
            return roadConstruction;
        }

        public List<RoadConstruction> getRoadConstructionByType(String roadId, String constructionType) {
            List<RoadConstruction> result;
            // A null roadId drops the road condition and matches the type on every road. Values
            // are bound through the ? placeholders.
            if (roadId != null) {
                String whereString = " ROAD_ID=? and TYPE_ID=?";
                result = execute(TABLE_NAME, columns, whereString, new String[]{roadId, constructionType}, null, null, "MIN_POSITION");
            } else {
                String whereString = " TYPE_ID=?";
                result = execute(TABLE_NAME, columns, whereString, new String[]{constructionType}, null, null, "MIN_POSITION");
            }
            return result;
        }

        public List<RoadConstruction> getAllRoadConstuction(String roadId) {
            List<RoadConstruction> result;
            if (roadId != null) {
                // Tollgate-type rows are excluded here; the outer getAllRoadConstuction supplies
                // tollgates from road nodes instead.
                String whereString = "ROAD_ID=? and TYPE_ID<>'" + RoadConstructionType.TollGate + "' ";
                result = execute(TABLE_NAME, columns, whereString, new String[]{roadId}, null, null, "MIN_POSITION");
            } else {
                result = execute(TABLE_NAME, columns, null, null, null, null, "MIN_POSITION");
            }
            return result;
        }

        public List<RoadConstruction> getServiceArea(String roadId) {

            List<RoadConstruction> result;
            // Without a road id, the service areas of every road are returned.
            String whereString = "TYPE_ID='" + RoadConstructionType.ServiceArea + "'" + (roadId != null ? " and ROAD_ID=?" : "");
            // The argument array must line up with the placeholders: one value when the road
            // condition is added, none otherwise. Example: roadId R1 gives the condition with and
            // ROAD_ID=? and the array {R1}.
            result = execute(TABLE_NAME, columns, whereString, roadId != null ? new String[]{roadId} : null, null, null, "MIN_POSITION");
            return result;
        }
    }

}
