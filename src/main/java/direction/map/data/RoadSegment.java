/*
 * Describes a stretch of one road direction between a start and an end stake position, with its
 * coordinate array and drawing style. The constructors fill the road id and direction, plus both
 * positions when given, while the style fields start at color 0, fully opaque (alpha 1.0) and
 * width 6.
 */
package direction.map.data;

import java.util.Arrays;

/**
 * 描述（坐标）数据库映射线段
 * 
 */
public class RoadSegment extends RoadBaseOverlay {

	public RoadGisPoint[] coords;// 必须要包含坐标数据
	public double startPosition;// 线段定位的起始桩号
	public double endPosition;// 线段定位在道路上的结束位置(桩号)

	public int color = 0;// 显示颜色
	public double alpha = 1.0;// 显示透明度
	public int weight = 6;// 显示线段的宽度

	public RoadSegment() {
		super();
	}

	public RoadSegment(String roadId, String directionCode) {
		super();
		this.roadId = roadId;
		this.directionCode = directionCode;
	}

	public RoadSegment(String roadId, String directionCode,
			double startPosition, double endPosition) {
		super();
		this.roadId = roadId;
		this.directionCode = directionCode;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each coordinate in turn, and prints null when coords has not been
		// set.
		return "RoadSegment [id=" + id + ", roadId=" + roadId
				+ ", directionCode=" + directionCode + ", offset=" + offset
				+ ", data=" + data + ", index=" + index + ", startPosition="
				+ startPosition + ", endPosition=" + endPosition + ", color="
				+ color + ", alpha=" + alpha + ", weight=" + weight
				+ ", coords=" + Arrays.toString(coords) + "]";
	}

}
