/*
 * Remote counterpart of the road scale DAO: each method forwards one list, read, insert, delete or
 * update request to a new RoHelper and returns nothing. Results reach the caller only through the
 * supplied result or fault callback. Single-row requests use the path roadDetailMapScale, and the
 * list request uses roadDetailMapScales. No state is kept between calls.
 */
package direction.freewaypublic.roaddetailmap.roadscale.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.roaddetailmap.roadscale.data.RoadDetailMapScale;

import java.util.List;
import java.util.Map;

/**
 * 
 * 道路矢量画图比例管理service类
 *
 */
public class RoadDetailMapScaleServiceRO {
	private static final String LOG_TAG = RoadDetailMapScaleServiceRO.class.getName();
	private static final String PATH ="roadDetailMapScale";
	/**
	 * Used only by the list query; the other four methods share PATH.
	 */
	private static final String GET_ALL_PATH ="roadDetailMapScales";
	
    /**
     * 取得查询出的道路矢量画图比例信息
     * 
     * @param params 查询条件
     * @return 通过resultback返回携带查询到的道路矢量画图比例信息对象
     */	
	public void getAllRoadDetailMapScale(Map params, ResultCallback<List<RoadDetailMapScale>> resultback,
			FaultCallback faultback) {

		RoHelper<RoadDetailMapScale> helper = new RoHelper<RoadDetailMapScale>();
		// The array class gives the helper the element type for the List it passes to resultback.
		helper.getListByObject(GET_ALL_PATH, params, RoadDetailMapScale[].class,
				resultback, faultback);
	}    
	
    /**
     * 通过roadId取得道路矢量画图比例信息
     * 
     * @param roadId 道路Id
     * @return 通过resultback返回携带查询到的道路矢量画图比例信息对象
     */	
	public void getRoadDetailMapScale(String roadId,ResultCallback<RoadDetailMapScale> resultback,
			FaultCallback faultback) {

		RoHelper<RoadDetailMapScale> helper = new RoHelper<RoadDetailMapScale>();
		// The road id is sent as a plain string key on PATH, and the single matching object is
		// delivered to resultback.
		helper.getObjectByString(PATH, roadId, RoadDetailMapScale.class, resultback, faultback);
	}
	/**
     * 插入道路矢量画图比例信息
     * 
     * @param roadDetailMapScale 道路矢量画图比例信息对象
     * @return 通过resultback返回携带道路矢量画图比例信息对象
     */		
	public void insertRoadDetailMapScale(RoadDetailMapScale roadDetailMapScale,ResultCallback<RoadDetailMapScale> resultback,
			FaultCallback faultback) {

		RoHelper<RoadDetailMapScale> helper = new RoHelper<RoadDetailMapScale>();
		// Sends the whole object; RoadDetailMapScale.class is the type of the object returned
		// through resultback.
		helper.insert(PATH, roadDetailMapScale, RoadDetailMapScale.class, resultback, faultback);
	}
	/**
     * 删除道路矢量画图比例信息
     * 
     * @param roadId 道路Id
     */			
	public void deleteRoadDetailMapScale(String roadId,
			ResultCallback<Void> resultback, FaultCallback faultback) {

		RoHelper<RoadDetailMapScale> helper = new RoHelper<RoadDetailMapScale>();
		// Sends only the key, and completion is reported through a Void callback with no payload.
		helper.delete(PATH, roadId, resultback, faultback);
	}
	/**
     * 更新道路矢量画图比例信息
     * 
     * @param roadDetailMapScale 道路矢量画图比例信息对象
     * @return 通过resultback返回携带更新后的道路矢量画图比例信息对象 
     */	
    public void updateRoadDetailMapScale(RoadDetailMapScale roadDetailMapScale,
                               ResultCallback<RoadDetailMapScale> resultback,
                               FaultCallback faultback) {

            RoHelper<RoadDetailMapScale> helper = new RoHelper<RoadDetailMapScale>();
            // Sends the whole object, as insert does, and resultback receives a
            // RoadDetailMapScale.
            helper.update(PATH, roadDetailMapScale, RoadDetailMapScale.class,resultback, faultback);
    }		
}
