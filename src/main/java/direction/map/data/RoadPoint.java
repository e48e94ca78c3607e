/*
 * Holds a point placed on one direction of a road, keeping its stake position and a coordinate
 * object next to the base overlay fields; the constructors fill the road id and direction, plus
 * the position when given.
 */
package direction.map.data;

/**
 * 描述（坐标）数据库映射点
 * 
 */
public class RoadPoint extends RoadBaseOverlay {

	public RoadGisPoint coord;// 可能必须要包含坐标数据

	public double position;// 点定位的桩号

	public RoadPoint() {
	};

	public RoadPoint(String roadId, String directionCode) {
		super();
		this.roadId = roadId;
		this.directionCode = directionCode;
	}

	public RoadPoint(String roadId, String directionCode, double position) {
		super();
		this.roadId = roadId;
		this.directionCode = directionCode;
		this.position = position;
	}

	@Override
	public String toString() {
		return "RoadPoint [id=" + id + ", roadId=" + roadId
				+ ", directionCode=" + directionCode + ", offset=" + offset
				+ ", data=" + data + ", index=" + index + ", position="
				+ position + "]";
	}

}
