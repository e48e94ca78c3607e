/*
 * Reads rows of the STAKECOORD table into StakeCoord objects, either all rows or those filtered by
 * road id and area. initDao creates the shared query object once, and both getters go through it.
 */
package direction.map.stakecoord.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.map.stakecoord.data.StakeCoord;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 桩号坐标Dao
 */
public class StakeCoordDao extends SqliteDao {
	private RoadStakeCoordsQuery query;
	private static final String TABLE_NAME = "STAKECOORD";
	private static final String[] columns = {"ID", "ROAD_ID", "AREA", "SEQUENCE", "LNG", "LAT", "RLNG", "RLAT"};
	
	@Override
	protected void initDao() {
		if (query == null) query = new RoadStakeCoordsQuery();
	}

	public List<StakeCoord> getAllStakeCoords() {
		return query.query(null, null);
	}

	public List<StakeCoord> getRoadStakeCoords(String roadId, String directionCode) {
		return query.query(roadId, directionCode);
	}
	
	/**
	 * Maps each result row to a StakeCoord. The four coordinate columns go through getBigDecimal,
	 * so a NULL in any of them makes doubleValue throw.
	 */
	protected static class RoadStakeCoordsQuery extends MappingSqlQuery {
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			StakeCoord stakeCoord = new StakeCoord();
			stakeCoord.setId(rs.getString("ID"));
			stakeCoord.setRoadId(rs.getString("ROAD_ID"));
			stakeCoord.setArea(rs.getString("AREA"));
			stakeCoord.setSequence(rs.getInt("SEQUENCE"));
			stakeCoord.setLng(rs.getBigDecimal("LNG").doubleValue());
			stakeCoord.setLat(rs.getBigDecimal("LAT").doubleValue());
			stakeCoord.setRlng(rs.getBigDecimal("RLNG").doubleValue());
			stakeCoord.setRlat(rs.getBigDecimal("RLAT").doubleValue());
			
			return stakeCoord;
		}
		
		/**
		 * Builds the where condition by string concatenation. roadId "G1" and directionCode "U"
		 * give " ROAD_ID='G1' AND AREA='U'", while both null give an empty condition and all rows.
		 */
		public List<StakeCoord> query(String roadId, String directionCode) {
			String cond = "";
			// 转义单引号，防止SQL注入
			if (roadId != null) cond += " ROAD_ID='" + roadId.replace("'", "''") + "'";
			if (directionCode != null) cond += " AND AREA='" + directionCode.replace("'", "''") + "'";
			return execute(TABLE_NAME, columns, cond, null, null, null, null);
		}
	}
}
