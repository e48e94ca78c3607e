/*
 * Reads road segments from the ROADSEGMENT table, limited to rows whose CHRINUSE is '1'. One query
 * helper, created in initDao, builds the selection and maps each row to a Roadsegment. Listing
 * passes no id, and lookup by id adds a VCID condition to the same in-use filter.
 */
package direction.provincecenter.roadsegment.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.provincecenter.roadsegment.data.Roadsegment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class RoadsegmentDao extends SqliteDao{
	private static final String TABLE_NAME = "ROADSEGMENT";
	private static final String[] columns = new String[]{
		"VCID","VCNAME","VCSUBCENTER","CHRINUSE","NUMSTARTPOSITION","NUMENDPOSITION","VCUPDESP","VCDOWNDESP","PARENT_ROAD_ID","ROAD_TYPE"
	};
	
	private static Log log = LogFactory.getLog(RoadsegmentDao.class);
	
	private RoadsegmentQuery query;

	@Override
	protected void initDao() {
		if(query == null){
			query = new RoadsegmentQuery();
		}
	}

	public List<Roadsegment> getAllRoads() {
		// A null id adds no VCID condition, so every in-use segment is returned.
		return query.query(null);
	}

	public Roadsegment getRoadById(String roadId) {
		// Takes the first match; a segment that is absent or not in use yields an empty list, and
		// get(0) on it throws IndexOutOfBoundsException.
		return query.query(roadId).get(0);
	}
	protected static class RoadsegmentQuery extends MappingSqlQuery{
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Roadsegment item = new Roadsegment();
			item.setId(rs.getString("VCID"));
			item.setName(rs.getString("VCNAME"));
			item.setSubCenter(rs.getString("VCSUBCENTER"));
			item.setInUse(rs.getString("CHRINUSE"));
			// Start and end positions are read as BigDecimal rather than as strings.
			item.setStartPosition(rs.getBigDecimal("NUMSTARTPOSITION"));
			item.setEndPosition(rs.getBigDecimal("NUMENDPOSITION"));
			item.setUpDesp(rs.getString("VCUPDESP"));
			item.setDownDesp(rs.getString("VCDOWNDESP"));
			item.setParentRoadId(rs.getString("PARENT_ROAD_ID"));
			item.setRoadType(rs.getString("ROAD_TYPE"));
			
			return item;
		}
		
		public List<Roadsegment> query(String id){
			// The in-use filter is always applied and an id only narrows it; for example, id "R1"
			// gives "CHRINUSE='1' AND VCID=?" with args ["R1"].
			String selection = "CHRINUSE='1'";
			String[] selectionArgs = null;
			if(id != null){
				selection += " AND VCID=?";
				selectionArgs = new String[]{ id };
			}
			return execute(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
		}
	}

}
