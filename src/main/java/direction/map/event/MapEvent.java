/*
 * Event object the map dispatches for zooming, line or icon clicks and locate results. It is
 * identified by one of the type strings here and carries an optional point, clicked icon and
 * free-form extra value, which listeners read through the getters.
 */
package direction.map.event;

import direction.map.data.RoadGisPoint;
import direction.map.data.RoadIcon;

import strive.event.Event;

/**
 * 地图事件
 * 
 */
public class MapEvent extends Event {

	/**
	 * 缩小
	 */
	public final static String ZOOM_OUT = "zoomout";
	/**
	 * 放大
	 */
	public final static String ZOOM_IN = "zoomin";
	/**
	 * 地图一条线被点击
	 */
	public final static String ROAD_LINE_CLICK = "roadLineClick";
	/**
	 * 地图一个图标被点击
	 */
	public final static String ROAD_ICON_CLICK = "roadIconClick";
	/**
	 * 定位成功
	 */
	public final static String LOCATE_SUCCESS = "locateSuccess";
	/**
	 * 定位失败
	 */
	public final static String LOCATE_FAIL = "locateFail";

	/**
	 * Stays null unless setPoint is called; nothing in this class ties it to a particular event
	 * type.
	 */
	private RoadGisPoint point;

	public RoadGisPoint getPoint() {
		return point;
	}

	public void setPoint(RoadGisPoint point) {
		this.point = point;
	}

	/**
	 * 点击的图标
	 */
	private RoadIcon icon;

	/**
	 * 得到点击的图标
	 *
	 * @return
	 */
	public RoadIcon getIcon() {
		return icon;
	}

	/**
	 * 设置被点击的图标
	 *
	 * @param icon
	 */
	public void setIcon(RoadIcon icon) {
		this.icon = icon;
	}

	/**
	 * 额外的参数
	 */
	private Object extra;

	/**
	 * 得到额外参数
	 *
	 * @return
	 */
	public Object getExtra() {
		return extra;
	}

	/**
	 * 保存额外参数
	 *
	 * @param extra
	 */
	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public MapEvent(String type) {
		super(type);
	}
}
