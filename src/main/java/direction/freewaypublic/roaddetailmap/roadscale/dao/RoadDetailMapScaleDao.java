/*
 * Declares data access for the per-road scale records of the road detail map, keyed by road info
 * id. It supports a single lookup, a listing filtered by a raw parameter map, and insert, update
 * and delete. Insert and update both return a RoadDetailMapScale.
 */
package direction.freewaypublic.roaddetailmap.roadscale.dao;

import direction.freewaypublic.roaddetailmap.roadscale.data.RoadDetailMapScale;

import java.util.List;
import java.util.Map;

public interface RoadDetailMapScaleDao {

	/*
	 * 获取某条路对应的地图详情页面的scale信息
	 */
	public RoadDetailMapScale getRoadDetailMapScale(String roadinfoid);

	/**
	 * 获取所有地图详情的scale信息
	 * 
	 * @param params
	 */
	public List<RoadDetailMapScale> getAllRoadDetailMapScale(Map params);

	/**
	 * 插入数据到数据库
	 * 
	 * @param roadstnd
	 */
	public RoadDetailMapScale insertRoadDetailMapScale(RoadDetailMapScale roadstnd);

	/**
	 * 更新数据到数据库
	 * 
	 * @param roadstnd
	 */
	public RoadDetailMapScale updateRoadDetailMapScale(RoadDetailMapScale roadstnd);

	/**
	 * 删除一个记录
	 * 
	 * @param roadinfoid
	 */
	public void deleteRoadDetailMapScale(String roadinfoid);
}
