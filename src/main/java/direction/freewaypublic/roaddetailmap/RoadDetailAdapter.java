package direction.freewaypublic.roaddetailmap;

import direction.provincecenter.roadsegment.data.RoadConstruction;
import direction.road.roadnode.data.RoadNode;

import java.util.List;

/** 
 * 该适配器是路段详情页面的总适配器
 */
public interface RoadDetailAdapter {

	/**
	 * 获取路段id
	 * 
	 * @return 路段id
	 */
	public String getRoadId();
	
	/**
	 * 获取路段名
	 * 
	 * @return 路段名
	 */
	public String getRoadName();
	
	/**
	 * 路段最小里程
	 * 
	 * @return 路段最小里程
	 */
	public double getMinPosition();

	/**
	 * 路段最大里程
	 * 
	 * @return 路段最大里程
	 */
	public double getMaxPosition();

	/**
	 * 获取枢纽列表
	 * 
	 * @return 枢纽列表
	 */
	public List<RoadNode> getInterchangeList();

	/**
	 * 获取收费站列表
	 * 
	 * @return 收费站
	 */
	public List<RoadConstruction> getTollGateList();

	/**
	 * 获取服务区列表
	 * 
	 * @return 服务区
	 */
	public List<RoadConstruction> getServiceAreaList();

	/**
	 * 是否有路段起点
	 * 
	 * @return 是否有路段起点
	 */
	public boolean isHaveStart();
	
	/**
	 * 是否有路段终点
	 * 
	 * @return 是否有路段终点
	 */
	public boolean isHaveEnd();

	/**
	 * 路段距屏幕上偏移
	 * 
	 * @return 路段距屏幕上偏移
	 */
	public int getRoadMarginTop();

	/**
	 * 路段距屏幕下偏移
	 * 
	 * @return 路段距屏幕下偏移
	 */
	public int getRoadMarginBottom();

	/**
	 * 路段上内边距
	 * 
	 * @return 路段上内边距
	 */
	public int getRoadPaddingTop();
	
	/**
	 * 路段下内边距
	 * 
	 * @return 路段下内边距
	 */
	public int getRoadPaddingBottom();

}
