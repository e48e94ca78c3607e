/*
 * Holds one road's stake range and its up- and down-direction point arrays, chosen by direction
 * code 1 or 2. RoadGisPointManagerData reads the arrays through getGisPoints and writes trimmed
 * ones back through setGisPoints.
 */
package direction.map.data;

import java.io.Serializable;

/**
 * 路段上行、下行方向的坐标点信息
 */
public class RoadGisPoints implements Serializable {
    private static final long serialVersionUID = 5689L;

    public String roadId;
    public double startPosition;
    public double endPosition;
    public RoadGisPoint[] upDirGisPoints;
    public RoadGisPoint[] downDirGisPoints;

    public RoadGisPoints(String roadId, double startPosition, double endPosition
            , RoadGisPoint[] upDirGisPoints, RoadGisPoint[] downDirGisPoints) {
        this.roadId = roadId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.upDirGisPoints = upDirGisPoints;
        this.downDirGisPoints = downDirGisPoints;
    }

    public RoadGisPoint[] getGisPoints(String directionCode){
        RoadGisPoint[] rcGisPoints = null;
        // Any code other than 1 or 2, including 3, returns null.
        if(directionCode.equals("1")){
            rcGisPoints = this.upDirGisPoints;
        }else if(directionCode.equals("2")){
            rcGisPoints = this.downDirGisPoints;
        }
        return rcGisPoints;
    }

    public void setGisPoints(RoadGisPoint[] gisPoints, String directionCode){
        // Other codes are ignored, leaving both arrays unchanged.
        if(directionCode.equals("1")){
            this.upDirGisPoints = gisPoints;
        }else if(directionCode.equals("2")){
            this.downDirGisPoints = gisPoints;
        }
    }
}
