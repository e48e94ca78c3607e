/*
 * Looks up rescue contacts on a road, ordered relative to a position on it.
 */
package direction.freewaypublic.vehiclerescue.dao;

import direction.freewaypublic.vehiclerescue.data.VehicleRescueInfo;

import java.util.List;

public interface VehicleRescueInfoDao {
	public List<VehicleRescueInfo> getVehicleRescueInfoByPos(String roadId,String pos);

}
