/*
 * String codes for road direction: up, down and both directions.
 */
package direction.provincecenter.roadsegment.data;

/**
 *
 * 道路方向编码
 *
 *
 */
public class RoadDirectionCode {
	public static final String UP = "1";//上行
	public static final String DOWN = "2";//下行
	public static final String TWO = "3";//双向
}
