/*
 * Base data for an overlay tied to a road: road id, direction code, offset distance, a free-form
 * payload, and an index that stays -1 until set.
 */
package direction.map.data;

public class RoadBaseOverlay extends AbstractMapOverlay {

    public String roadId;
    public String directionCode;

    public double offset;
    public Object data;

    public int index = -1;

    public RoadBaseOverlay(){}

    public RoadBaseOverlay(String roadId, String directionCode, double offset, Object data){
        this.roadId = roadId;
        this.directionCode = directionCode;
        this.offset = offset;
        this.data = data;
    }
}
