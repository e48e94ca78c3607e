/*
 * Stores RoadNodeExtendInfo records in the SQLite table ROAD_NODE_EXTEND_INFO, with rows addressed
 * by NODE_ID. The public methods forward to four helper objects (deleter, inserter, finder,
 * updater), except the list search, which builds a fresh query and turns the search map into a
 * parameterized WHERE clause. Reads copy the four columns into a new object by column name, and
 * writes copy the fields back into ContentValues. The helpers exist only after initDao has run, so
 * every method except the list search relies on that call coming first.
 */
package direction.road.roadnodeextendinfo.dao.jdbc;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.road.roadnodeextendinfo.dao.RoadNodeExtendInfoDao;
import direction.road.roadnodeextendinfo.data.RoadNodeExtendInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoadNodeExtendInfoDaoImpl extends SqliteDao implements RoadNodeExtendInfoDao{
	private static Log log = LogFactory.getLog(RoadNodeExtendInfoDaoImpl.class);

	/**
	 * Column list shared by the list query and the single-row lookup; rows are read by column
	 * name, so reordering it does not affect mapping.
	 */
	private static final String TABLE_NAME = "ROAD_NODE_EXTEND_INFO";
	private static final String[] columns = { "NODE_ID",
		"OFFSET_POSITION", "OFFSET_PASSROADS_POSITION", "STAKECOORD_ID"
	};

    private RoadNodeExtendInfoDelete deleter;
    private RoadNodeExtendInfoInsert inserter;
    private RoadNodeExtendInfoDetail finder;
    private RoadNodeExtendInfoUpdate updater;
    /**
     * Creates each helper only if it is still null, so repeated calls keep the existing instances.
     */
    @Override
    protected void initDao()
    {
    	if (deleter == null) {
    		deleter = new RoadNodeExtendInfoDelete();
        }
    	if (inserter == null) {
    		inserter = new RoadNodeExtendInfoInsert();
        }
    	if (finder == null) {
    		finder = new RoadNodeExtendInfoDetail();
        }
    	if (updater == null) {
    		updater = new RoadNodeExtendInfoUpdate();
        }
    }
	
	@Override
	public void deleteRoadNodeExtendInfo(String id) {
		deleter.delete(id);
		
	}
	
	@Override
	public RoadNodeExtendInfo getRoadNodeExtendInfo(String id) {
		return finder.load(id);
	}
	
	@Override
	public RoadNodeExtendInfo insertRoadNodeExtendInfo(RoadNodeExtendInfo roadNodeExtendInfo) {
		inserter.insert(roadNodeExtendInfo);
		return roadNodeExtendInfo;
	}
	
	@Override
	public RoadNodeExtendInfo updateRoadNodeExtendInfo(RoadNodeExtendInfo roadNodeExtendInfo) {
		updater.update(roadNodeExtendInfo);
		return roadNodeExtendInfo;
	}
	
	@Override
	public List<RoadNodeExtendInfo> getAllRoadNodeExtendInfo(Map searchs) {
		RoadNodeExtendInfoQuery query = new RoadNodeExtendInfoQuery();

		StringBuffer condition = new StringBuffer();
		// search values are bound as selection arguments
		List<String> args = new ArrayList<String>();
		// Slots 0 to 3 hold the node id, offset position, pass-roads offset and stake coordinate
		// search values, in that order.
		String[] searchKeys = new String[4];
		String key = (String) searchs.get("node_idSearch");
		if (key != null) {
			searchKeys[0] = key;
		}
		key = (String) searchs.get("offset_positionSearch");
		if (key != null) {
			searchKeys[1] = key;
		}
		key = (String) searchs.get("offset_passroads_positionSearch");
		if (key != null) {
			searchKeys[2] = key;
		}
		key = (String) searchs.get("stakecoord_idSearch");
		if (key != null) {
			searchKeys[3] = key;
		}
		
		// Keeps " AND " out of the front of the clause; only filters after the first present one
		// get the separator.
		boolean first = true;
		if (searchKeys[0] != null && !searchKeys[0].equalsIgnoreCase("")) {
			if(!first) {
				condition.append(" AND ");
			}
			condition.append("ROAD_NODE_EXTEND_INFO.NODE_ID like ?");
			// Wrapping the value in % makes this a substring match. For example, "12" becomes
			// "%12%" and matches node ids 12, 312 and 1205.
			args.add("%" + searchKeys[0] + "%");
			first = false;
		}
		if (searchKeys[1] != null && !searchKeys[1].equalsIgnoreCase("")) {
			if(!first) {
				condition.append(" AND ");
			}
			// Unlike the other three filters, the offset position is compared for equality, so its
			// value is bound as given.
			condition.append("ROAD_NODE_EXTEND_INFO.OFFSET_POSITION = ?");
			args.add(searchKeys[1]);
			first = false;
		}
		if (searchKeys[2] != null && !searchKeys[2].equalsIgnoreCase("")) {
			if(!first) {
				condition.append(" AND ");
			}
			condition.append("ROAD_NODE_EXTEND_INFO.OFFSET_PASSROADS_POSITION like ?");
			args.add("%" + searchKeys[2] + "%");
			first = false;
		}
		if (searchKeys[3] != null && !searchKeys[3].equalsIgnoreCase("")) {
			if(!first) {
				condition.append(" AND ");
			}
			condition.append("ROAD_NODE_EXTEND_INFO.STAKECOORD_ID like ?");
			args.add("%" + searchKeys[3] + "%");
			first = false;
		}
		
        // With {"node_idSearch":"12","stakecoord_idSearch":"K5"} the clause becomes "…NODE_ID like
        // ? AND …STAKECOORD_ID like ?" with args ["%12%","%K5%"]. An empty map gives an empty
        // clause and null args.
        final List result=query.execute(TABLE_NAME, columns, condition.toString(),
            args.isEmpty() ? null : args.toArray(new String[args.size()]),
            null,
            null,
            null);

		return result;
	}
	
	protected static class RoadNodeExtendInfoQuery extends
			MappingSqlQuery {

		/**
		 * Builds the same object as RoadNodeExtendInfoDetail.mapRow, so changes to the columns
		 * must be made in both places.
		 */
		@Override
		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RoadNodeExtendInfo roadNodeExtendInfo = new RoadNodeExtendInfo();

			roadNodeExtendInfo.setNodeId(rs.getString("NODE_ID"));
			roadNodeExtendInfo.setOffsetPosition(rs.getFloat("OFFSET_POSITION"));
			roadNodeExtendInfo.setOffsetPassroadsPosition(rs.getString("OFFSET_PASSROADS_POSITION"));
			roadNodeExtendInfo.setStakecoordId(rs.getString("STAKECOORD_ID"));
			return roadNodeExtendInfo;
		}

	}
    
    protected static class RoadNodeExtendInfoDelete extends SqlUpdate {

        public int delete(String id) {
        	return super.delete(TABLE_NAME, "NODE_ID=?", new String[]{id});
        }
    }

    protected static class RoadNodeExtendInfoUpdate extends SqlUpdate {

    	/**
    	 * NODE_ID is left out of the values and used only in the WHERE clause, so this call cannot
    	 * change a record's node id.
    	 */
    	public int update(RoadNodeExtendInfo roadNodeExtendInfo) {

            ContentValues cv=new ContentValues();
            cv.put("OFFSET_POSITION",roadNodeExtendInfo.getOffsetPosition());
            cv.put("OFFSET_PASSROADS_POSITION",roadNodeExtendInfo.getOffsetPassroadsPosition());
            cv.put("STAKECOORD_ID",roadNodeExtendInfo.getStakecoordId());
	        return super.update(TABLE_NAME, cv, "NODE_ID=?",
	                new String[]{roadNodeExtendInfo.getNodeId()});
    	}
    }

    protected static class RoadNodeExtendInfoInsert extends SqlUpdate {

    	/**
    	 * Writes all four columns, including NODE_ID, which update and delete later use as the
    	 * key.
    	 */
    	public long insert(RoadNodeExtendInfo roadNodeExtendInfo) {
    		ContentValues cv = new ContentValues();

    		cv.put("NODE_ID",roadNodeExtendInfo.getNodeId());
    		cv.put("OFFSET_POSITION",roadNodeExtendInfo.getOffsetPosition());
    		cv.put("OFFSET_PASSROADS_POSITION",roadNodeExtendInfo.getOffsetPassroadsPosition());
    		cv.put("STAKECOORD_ID",roadNodeExtendInfo.getStakecoordId());

	        return super.insert(TABLE_NAME,null,cv);
    	}
    }    
	
    
    protected static class RoadNodeExtendInfoDetail extends MappingSqlQuery{

		@Override
		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RoadNodeExtendInfo roadNodeExtendInfo = new RoadNodeExtendInfo();
			roadNodeExtendInfo.setNodeId(rs.getString("NODE_ID"));
			roadNodeExtendInfo.setOffsetPosition(rs.getFloat("OFFSET_POSITION"));
			roadNodeExtendInfo.setOffsetPassroadsPosition(rs.getString("OFFSET_PASSROADS_POSITION"));
			roadNodeExtendInfo.setStakecoordId(rs.getString("STAKECOORD_ID"));
			return roadNodeExtendInfo;
		}

		/**
		 * Matches NODE_ID exactly, not with the substring matching used by
		 * getAllRoadNodeExtendInfo.
		 */
		public RoadNodeExtendInfo load(String id) {
			return (RoadNodeExtendInfo) findObject(TABLE_NAME,
					columns,
					"NODE_ID=?",
					new String[] { id }, null, null);
		}
    	
    }    
}
