/*
 * Overlay data for an icon placed on a road at a stake position, with an image id, anchor
 * fractions that default to 0.5 to center the image, and an optional resolved coordinate.
 */
package direction.map.data;

/**
 * 路段图标
 */
public class RoadIcon extends RoadBaseOverlay {

    public RoadGisPoint coord;

    // 图片id
    public int imgId;

    // 欲实时在地图上显示的图片的坐标系偏差率
    public float anchorX = 0.5f;
    // 欲实时在地图上显示的图片的坐标系偏差率
    public float anchorY = 0.5f;

    // 桩号位置
    public double position;

    public RoadIcon(){
        super();
    }
    /**
     * Like every constructor here, it still gets a generated id through the implicit super() call.
     */
    public RoadIcon(String roadId, String directionCode){
        this.roadId = roadId;
        this.directionCode = directionCode;
    }
    public RoadIcon(String roadId, String directionCode, double position){
        this.roadId = roadId;
        this.directionCode = directionCode;
        this.position = position;
    }
    /**
     * The id given here replaces the one generated by AbstractMapOverlay.
     */
    public RoadIcon(String id, String roadId, String directionCode, double position){
        this(roadId, directionCode, position);
        this.id = id;
    }

    @Override
    public String toString() {
        return "RoadIcon [id=" + id +
                ", roadId=" + roadId +
                ", directionCode=" + directionCode +
                ", offset=" + offset +
                ", data=" + data +
                ", index=" + index +
                ", position=" + position +
                ", imgId=" + imgId +
                ", anchorX=" + anchorX +
                ", anchorY=" + anchorY +
                "]";
    }
}
