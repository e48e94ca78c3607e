/*
 * Reads a road's rescue contacts from the local VEHICLE_RESCUE_INFO table and reorders them around
 * a given position. initDao creates the query object; until it runs, query is null and
 * getVehicleRescueInfoByPos would fail. Positions are stored as strings and parsed as floats on
 * every comparison, so a non-numeric value throws NumberFormatException. RoadUtils supplies the
 * road's start and end positions for the boundary cases.
 */
package direction.freewaypublic.vehiclerescue.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.vehiclerescue.data.VehicleRescueInfo;
import direction.provincecenter.roadsegment.data.Roadsegment;
import direction.provincecenter.roadsegment.util.RoadUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VehicleRescueInfoJdbcDaoImpl extends SqliteDao implements VehicleRescueInfoDao {

	private static final String TABLE_NAME = "VEHICLE_RESCUE_INFO";
	private static Log log = LogFactory.getLog(VehicleRescueInfoJdbcDaoImpl.class);
	private static final String[] columns = {
		"ID","ROAD_ID","START_POS","END_POS","START_NAME","END_NAME","ORG_TYPE","ORG_NAME","NUMBER"
	};
	private VehicleRescueInfoQuery query;
	
	
	@Override
	protected void initDao() {
		if(query == null){
			query = new VehicleRescueInfoQuery();
		}
		
	}

	@Override
	public List<VehicleRescueInfo> getVehicleRescueInfoByPos(String roadId, String pos) {
		// Only dereferenced inside the loop, so a road that does not resolve fails only when rows
		// exist.
		Roadsegment road = RoadUtils.getRoadById(roadId);
		List<VehicleRescueInfo> allList;
		List<VehicleRescueInfo> result = new ArrayList<VehicleRescueInfo>();
		List<VehicleRescueInfo> suitableCall = new ArrayList<VehicleRescueInfo>();
		// Rows come sorted by ORG_TYPE then START_POS; no rows gives an empty result.
		allList = query.query(roadId);
		
		// Example: ranges A[0,10], B[10,20], C[20,30], pos 15, road 0 to 40: A and C go to result,
		// B to suitableCall, final order B, A, C.
		for(int i = 0; i < allList.size(); i++){
			VehicleRescueInfo vr = allList.get(i);
			// Position lies on the road before the first row's range starts: the unmodified list
			// is returned.
			if(i==0&&road.getStartPosition().floatValue()<=Float.parseFloat(pos)&&Float.parseFloat(vr.getStartPos())>=Float.parseFloat(pos)){
				return allList;
			}
			// Position lies past the last row's range: that row goes first, but covering rows are
			// still placed ahead of it below.
			if(i==allList.size()-1&&road.getEndPosition().floatValue()>=Float.parseFloat(pos)&&Float.parseFloat(vr.getEndPos())<=Float.parseFloat(pos)){
				result.add(0,vr);
				break;
			}
			// Inclusive bounds, so a position equal to a shared boundary matches both rows.
			if(Float.parseFloat(vr.getEndPos())>=Float.parseFloat(pos)&&Float.parseFloat(vr.getStartPos())<=Float.parseFloat(pos)){
				suitableCall.add(vr);
			}else{
				result.add(vr);
			}
		}
		if(suitableCall.size()>0){
			// Covering rows go ahead of all others, keeping their query order.
			result.addAll(0, suitableCall);
		}
		return result;
	}

	protected static class VehicleRescueInfoQuery extends MappingSqlQuery {

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			VehicleRescueInfo vehicleRescueInfo = new VehicleRescueInfo();
			vehicleRescueInfo.setId(rs.getString("ID"));
			vehicleRescueInfo.setRoadId(rs.getString("ROAD_ID"));
			vehicleRescueInfo.setStartPos(rs.getString("START_POS"));
			vehicleRescueInfo.setEndPos(rs.getString("END_POS"));
			vehicleRescueInfo.setStartName(rs.getString("START_NAME"));
			vehicleRescueInfo.setEndName(rs.getString("END_NAME"));
			vehicleRescueInfo.setOrgType(rs.getString("ORG_TYPE"));
			vehicleRescueInfo.setOrgName(rs.getString("ORG_NAME"));
			vehicleRescueInfo.setNumber(rs.getString("NUMBER"));
			return vehicleRescueInfo;
		}
		
		public List<VehicleRescueInfo> query(String roadId) {
			// Binds roadId as a parameter for the ROAD_ID filter and sorts by ORG_TYPE then
			// START_POS.
			return this.execute(TABLE_NAME,columns,"ROAD_ID=?",new String[] {roadId}, null, null,"ORG_TYPE,START_POS");
		}
		
		

	}
	
}
