/*
 * Computes each point's stake position and offset vector for one road's up and down point lists,
 * collecting the vectors in a map keyed by id. The public initPointsPositionAndOffsetVector runs
 * the static worker for codes 1 and 2 against the same map. The worker spreads the road's stake
 * range over the points in proportion to cumulative coordinate distance, drops consecutive
 * duplicate points, builds a perpendicular vector for each segment and merges the two vectors
 * meeting at each inner point. Points are updated in place and written back when duplicates were
 * removed.
 */
package direction.map.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 道路GIS的点管理对象
 * 1、可以自动为点计算桩号和偏移向量对象，并保存到偏移向量Map，可以获取所有的偏移向量
 * 2、若两个偏移向量交成的矢量结果过大(长度平方大于50)，将改用第一个偏移向量
 *
 */
public class RoadGisPointManagerData implements Serializable {
	private static final long serialVersionUID = 5689L;
    public static final String[] GIS_DATA_ROADS = {"0201", "0301", "0401", "0501", "0601", "0701", "0801", "0901", "1301", "1501", "1601"
            , "1701", "2001", "2201", "2501", "2801", "3001", "3201", "3401", "3501", "3601", "3701", "4101", "4201", "4301", "4401"
            , "4501", "4601", "4701"};
    private RoadGisPoints roadGisPoints;
    private Map<String, OffsetVector> offsetVectorMap;

    public RoadGisPointManagerData(RoadGisPoints roadGisPoints){
        this.roadGisPoints = roadGisPoints;

        this.offsetVectorMap = new HashMap<String, OffsetVector>();
    }

    public RoadGisPointManagerData(RoadGisPoints roadGisPoints, Map<String, OffsetVector> offsetVectorMap){
        this.roadGisPoints = roadGisPoints;
        // The given map may be null; initPointsPositionAndOffsetVector creates one in that case.
        this.offsetVectorMap = offsetVectorMap;
    }

    public String getRoadId(){
        return this.roadGisPoints == null ? null : this.roadGisPoints.roadId;
    }

    public  RoadGisPoints getRoadGisPoints(){
        return this.roadGisPoints;
    }

    public Map<String, OffsetVector> getOffsetVectorMap(){
        return this.offsetVectorMap;
    }

    public void initPointsPositionAndOffsetVector(){
        if(this.roadGisPoints != null){
            if(this.offsetVectorMap == null){
                this.offsetVectorMap = new HashMap<String, OffsetVector>();
            }
            //上行
            initPointsPositionAndOffsetVector(this.roadGisPoints, "1", this.offsetVectorMap);
            //下行
            initPointsPositionAndOffsetVector(this.roadGisPoints, "2", this.offsetVectorMap);
        }
    }

    private static void initPointsPositionAndOffsetVector(RoadGisPoints roadGisPoints, String directionCode, Map<String, OffsetVector> offsetVectorMap){
        // getGisPoints may return null for a direction; the direction is then left untouched.
        RoadGisPoint[] gisPoints = roadGisPoints.getGisPoints(directionCode);
        if(gisPoints != null && gisPoints.length >= 1) {
            double totalLngLatDistance = 0;
            // Total line length in coordinate units; duplicate points add zero.
            for (int i = 0, length = gisPoints.length - 1; i < length; i++) {
                totalLngLatDistance += RoadGisPoint.distanceBetweenPoints(gisPoints[i], gisPoints[i + 1]);
            }

            int length = gisPoints.length;
            double lngLatDistance = 0;
            double totalPositionDistance = roadGisPoints.endPosition - roadGisPoints.startPosition;

            // When the end position is not after the start, only a message is printed and the
            // points keep their old positions and vectors.
            if(totalPositionDistance <= 0){
                System.out.println("路段" + roadGisPoints.roadId + ": 起始桩号大于等于截止桩号了！汗！！！");
            }else {
                // For each point id, this holds the clone from the incoming segment first and the
                // clone from the outgoing segment second; the end points get only one.
                MultiValueMap<String, OffsetVector> tmpOffsetVectorMap = new LinkedMultiValueMap<String, OffsetVector>(100000);
                RoadGisPoint curPoint, prePoint = gisPoints[0];
                prePoint.position = roadGisPoints.startPosition;
                Map<String, RoadGisPoint> removedPointMap = new HashMap();  //用于移除相同点对象
                for (int i = 1; i < length; i++) {
                    curPoint = gisPoints[i];
                    //过渡移除重复坐标
                    if (prePoint.lng == curPoint.lng && prePoint.lat == curPoint.lat) {
                        // A point equal to the last kept point is marked for removal; prePoint
                        // stays put, so a run of duplicates is all compared with the same kept
                        // point.
                        removedPointMap.put(curPoint.id, curPoint);
                        continue;
                    }
                    lngLatDistance += RoadGisPoint.distanceBetweenPoints(prePoint, curPoint);
                    // Position grows with cumulative distance, e.g. start 0, end 10 and points
                    // (0,0),(3,4),(6,8): the total is 10, so the second point gets 5 and the third
                    // gets 10.
                    curPoint.position = roadGisPoints.startPosition + totalPositionDistance * lngLatDistance / totalLngLatDistance;
                    // The segment vector is keyed prevId-curId, converted to a unit perpendicular
                    // and stored under that id; its clones carry the point ids.
                    OffsetVector offsetVector = new OffsetVector(prePoint.id + "-" + curPoint.id
                            , directionCode
                            , (curPoint.lng - prePoint.lng)
                            , (curPoint.lat -prePoint.lat));
                    offsetVector.convertToRHSysUnitVerticalVector();
                    offsetVectorMap.put(offsetVector.id, offsetVector);

                    //将该偏移向量赋值一个给前点
                    offsetVector = offsetVector.clone();
                    offsetVector.id = prePoint.id;
                    prePoint.offsetVector = offsetVector;
                    tmpOffsetVectorMap.add(offsetVector.id, offsetVector);

                    //将该偏移向量赋值一个给后点
                    offsetVector = offsetVector.clone();
                    offsetVector.id = curPoint.id;
                    curPoint.offsetVector = offsetVector;
                    tmpOffsetVectorMap.add(offsetVector.id, offsetVector);

                    prePoint = curPoint;
                }
                //移除重复服点
                if(!removedPointMap.isEmpty()){
                    // Done before the merge loop so that removed points get no vector and the
                    // trimmed array replaces the one in roadGisPoints.
                    gisPoints = removePoint(gisPoints, removedPointMap);
                    length = gisPoints.length;

                    roadGisPoints.setGisPoints(gisPoints, directionCode);
                }
                //将储存的中间过程点的偏移量做为该点的偏移量，若有两个，求交成的矢量进行调整
                for (int i = 0; i < length; i++) {
                    OffsetVector offsetVector = null;
                    RoadGisPoint tmpPoint = gisPoints[i];
                    List<OffsetVector> offsetVectors = tmpOffsetVectorMap.get(tmpPoint.id);
                    if(offsetVectors != null && offsetVectors.size() == 1){
                        offsetVector = offsetVectors.get(0);
                    }else if(offsetVectors != null && offsetVectors.size() == 2){
                        // Two entries mean an inner point: the combined vector reaches both
                        // segments' offset lines, and if its squared length exceeds 50 the
                        // incoming segment's vector is used instead.
                        offsetVector = OffsetVector.inclinedOffsetVector(offsetVectors.get(0), offsetVectors.get(1));
                        if(offsetVector.lng*offsetVector.lng+offsetVector.lat*offsetVector.lat > 50){
                            offsetVector = offsetVectors.get(0);
                        }
                    }
                    // Points with no entries, such as a lone single point, get null, and nothing
                    // is added to the map for them.
                    tmpPoint.offsetVector = offsetVector;
                    if(offsetVector != null){
                        // The shared map ends up holding segment-keyed and point-keyed vectors
                        // from both directions.
                        offsetVectorMap.put(offsetVector.id, offsetVector);
                    }
                }
            }
        }
    }

    /**
     * Keeps the points whose id is not in removedPointMap, in their original order; returns the
     * same array when the map is empty.
     */
    private static RoadGisPoint[] removePoint(RoadGisPoint[] gisPoints, Map<String, RoadGisPoint> removedPointMap){
        if(!removedPointMap.isEmpty()){
            int length = gisPoints.length;
            RoadGisPoint tmpPoint;
            List<RoadGisPoint> rcGisPointList = new ArrayList<RoadGisPoint>();
            for(int i = 0; i < length; i++){
                tmpPoint = gisPoints[i];
                if(removedPointMap.containsKey(tmpPoint.id)){
                    continue;
                }
                rcGisPointList.add(tmpPoint);
            }

            RoadGisPoint[] rcGisPoints = new RoadGisPoint[rcGisPointList.size()];
            rcGisPointList.toArray(rcGisPoints);
            gisPoints = rcGisPoints;
        }
        return gisPoints;
    }
}
