/*
 * Reads and deletes rows of the RoadNode table and maps them to RoadNode objects; it has no insert
 * or update path. Deletion by VCID goes through a SqlUpdate helper and single lookup through a
 * MappingSqlQuery helper, both created in initDao and held in fields, so that method must run
 * before deleteRoadNode or getRoadNode. getAllRoadNode builds a WHERE string from up to nine
 * optional search values and runs a fresh query object on each call.
 */
package direction.road.roadnode.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.road.roadnode.data.RoadNode;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class RoadNodeDao extends SqliteDao {
	private static final String TABLE_NAME = "RoadNode";

	private static Log log = LogFactory.getLog(RoadNodeDao.class);

	/**
	 * Nine columns selected by both lookups; mapRow reads them back under mixed-case names such as
	 * vcId.
	 */
	private static final String[] columns = new String[] { "VCID", "VCCODE","VCNAME","VCROADID", 
		   "VCPASSROADS","FLTPOSITION","VCNODETYPE","VCDISTRICT","CHRINUSE"};
	private RoadNodeDelete deleter;

	private RoadNodeDetail finder;
	/**
	 * Each helper is created only if its field is still null, so repeated calls keep the existing
	 * instances.
	 */
	@Override
	protected void initDao() {
		if (deleter == null) {
			deleter = new RoadNodeDelete();
		}
		if (finder == null) {
			finder = new RoadNodeDetail();
		}
	}

	public void deleteRoadNode(String vcid) {
		deleter.delete(vcid);
	}
	
	public RoadNode getRoadNode(String vcid) {
		return finder.load(vcid);
	}
	/**
	 * Reads nine optional String entries, vcidSearch through chrinuseSearch, and joins one
	 * condition per non-empty value with AND. VCID, VCCODE, VCROADID and VCNODETYPE must match
	 * exactly; the other five columns match as substrings with LIKE. For example, vcidSearch "N1"
	 * plus vcnameSearch "Main" yields RoadNode.VCID = 'N1' AND RoadNode.VCNAME like '%Main%'.
	 */
	public List<RoadNode> getAllRoadNode(Map map) {
		RoadNodeQuery queryer = new RoadNodeQuery();
		StringBuffer where = new StringBuffer();
		// Slot order follows the columns array, so index i holds the filter for columns[i].
		String[] searchId = new String[9];
		String vcid = (String) map.get("vcidSearch");
		if (vcid != null)
			searchId[0] = vcid;
		String vccode = (String) map.get("vccodeSearch");
		if (vccode != null)
							searchId[1] = vccode;
		String vcname = (String) map.get("vcnameSearch");
		if (vcname != null)
							searchId[2] = vcname;
		String vcroadid = (String) map.get("vcroadidSearch");
		if (vcroadid != null)
							searchId[3] = vcroadid;					
		String vcpassroads = (String) map.get("vcpassroadsSearch");
		if (vcpassroads != null)
							searchId[4] = vcpassroads;		
		String fltposition = (String) map.get("fltpositionSearch");
		if (fltposition != null)
							searchId[5] = fltposition;							
		String vcnodetype = (String) map.get("vcnodetypeSearch");
		if (vcnodetype != null)
							searchId[6] = vcnodetype;		
		String vcdistrict = (String) map.get("vcdistrictSearch");
		if (vcdistrict != null)
							searchId[7] = vcdistrict;													
		String chrinuse = (String) map.get("chrinuseSearch");
		if (chrinuse != null)
							searchId[8] = chrinuse;
		// search values are embedded in SQL literals, so single quotes are doubled
		boolean andFlag = false;
		// andFlag stays false until the first condition is written, so " AND " is placed only
		// between conditions.
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
				if (andFlag) {
					where.append(" AND ");
				}
				where.append(TABLE_NAME + ".VCID = '").append(searchId[0].replace("'", "''")).append("'");
				andFlag = true;			
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".VCCODE = '").append(searchId[1].replace("'", "''")).append("'");
			andFlag = true;	
		}
		if (searchId[2] != null && !searchId[2].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".VCNAME like '%").append(searchId[2].replace("'", "''")).append("%'");
			andFlag = true;	
		}
		if (searchId[3] != null && !searchId[3].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".VCROADID = '").append(searchId[3].replace("'", "''")).append("'");
			andFlag = true;	
		}
		if (searchId[4] != null && !searchId[4].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".VCPASSROADS like '%").append(searchId[4].replace("'", "''")).append("%'");
			andFlag = true;	
		}
		// FLTPOSITION is read with getFloat in mapRow but filtered here as a LIKE substring, so a
		// search value matches any position whose text contains it.
		if (searchId[5] != null && !searchId[5].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".FLTPOSITION like '%").append(searchId[5].replace("'", "''")).append("%'");
			andFlag = true;	
		}
		if (searchId[6] != null && !searchId[6].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".VCNODETYPE = '").append(searchId[6].replace("'", "''")).append("'");
			andFlag = true;	
		}
		if (searchId[7] != null && !searchId[7].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".VCDISTRICT like '%").append(searchId[7].replace("'", "''")).append("%'");
			andFlag = true;	
		}
		// Being the last filter, it leaves andFlag unchanged because no condition follows.
		if (searchId[8] != null && !searchId[8].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".CHRINUSE like '%").append(searchId[8].replace("'", "''")).append("%'");
		}		
		// With no filters, where is an empty string; the query gets no bound arguments, so the
		// quote doubling above is what keeps each value inside its literal.
		List<RoadNode> list = queryer.execute(
				TABLE_NAME, columns, where.toString(), null, null, null, null);
		return list;
	}	
	/**
	 * Removes rows whose VCID equals the bound argument and returns the int result of the delete
	 * call.
	 */
	protected static class RoadNodeDelete extends SqlUpdate {
		public int delete(String vcid) {
			return delete(TABLE_NAME, "VCID=?", new String[] { vcid });
		}
	}

	/**
	 * Builds a RoadNode from each row, reading the position with getFloat and every other column
	 * as a String; load returns the single match for a VCID via findObject.
	 */
	protected static class RoadNodeDetail extends
			MappingSqlQuery {


		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			RoadNode roadNode = new RoadNode();
			roadNode.setNodeId(rs.getString("vcId"));
			roadNode.setNodeCode(rs.getString("vcCode"));
			roadNode.setNodeName(rs.getString("vcName"));
			roadNode.setNodeRoadId(rs.getString("vcRoadId"));
			roadNode.setNodePassRoads(rs.getString("vcPassRoads"));
			roadNode.setNodePosition(rs.getFloat("fltPosition"));
			roadNode.setNodeTypeId(rs.getString("vcNodeType"));
			roadNode.setDistrictID(rs.getString("vcDistrict"));
			roadNode.setInUse(rs.getString("chrInUse"));
			return roadNode;
		}
		
		public RoadNode load(String vcid) {

			return (RoadNode) findObject(TABLE_NAME, columns,
                    "VCID=?", new String[] { vcid },
                    null, null);
		}
	}

	/**
	 * Same mapping as RoadNodeDetail, used only by getAllRoadNode, which creates a new instance
	 * per call.
	 */
	protected static class RoadNodeQuery extends MappingSqlQuery {

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			RoadNode roadNode = new RoadNode();
			roadNode.setNodeId(rs.getString("vcId"));
			roadNode.setNodeCode(rs.getString("vcCode"));
			roadNode.setNodeName(rs.getString("vcName"));
			roadNode.setNodeRoadId(rs.getString("vcRoadId"));
			roadNode.setNodePassRoads(rs.getString("vcPassRoads"));
			roadNode.setNodePosition(rs.getFloat("fltPosition"));
			roadNode.setNodeTypeId(rs.getString("vcNodeType"));
			roadNode.setDistrictID(rs.getString("vcDistrict"));
			roadNode.setInUse(rs.getString("chrInUse"));
			return roadNode;
		}

	}

}
