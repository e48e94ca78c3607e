/*
 * Immutable pixel position on the road map, with both coordinates fixed at construction.
 */
package direction.freewaypublic.roaddetailmap;

/**
 * 路况图上的一个点（像素）
 */
public class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
