/*
 * Holds a per-direction offset vector in longitude/latitude units, used to shift drawing off a
 * road's GIS line. The constructor accepts only the codes in directionCodeMap.
 * convertToRHSysUnitVerticalVector turns a segment vector into a unit perpendicular, directTo
 * flips or zeroes it, and inclinedOffsetVector combines the vectors of two adjoining segments.
 */
package direction.map.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 道路GIS的点上的偏移向量<br>
 * 矢量设置了方向编码："1"表示上行方向，"2"表示下行方向，"3"表示双向
 */
public class OffsetVector implements Serializable {
    private static final long serialVersionUID = 5689L;
    private static final Map<String,String> directionCodeMap = new HashMap<String,String>();
    static {
        directionCodeMap.put("1","上行");
        directionCodeMap.put("2","下行");
        directionCodeMap.put("3","双向");
    }

    public String id;
    public String directionCode;
    public double lng;
    public double lat;

    public OffsetVector(String id,
                        String directionCode,
                        double lng,
                        double lat) {
        this.id = id;
        // Codes outside the map's keys ("1", "2", "3") throw Error rather than an exception.
        if(directionCodeMap.get(directionCode) == null){
            throw new Error("单位偏移向量方向只能设置为1:上行、2:下行");
        }
        this.directionCode = directionCode;
        this.lng = lng;
        this.lat = lat;
    }

    public void convertToRHSysUnitVerticalVector(){
        //矢量长度
        double length = Math.sqrt(lng*lng + lat*lat);
        //矢量的单位矢量
        double vlng = lng/length;
        double vlat = lat/length;
        //将单位矢量转换为垂直单位矢量
        if((vlng-1e-6)*vlng+vlat*vlat>0){
            lng = vlat;
            lat = -vlng;
        }else{
            lng = -vlat;
            lat = vlng;
        }

        //将下行方向的矢量翻转
        if(this.directionCode.equals("2")){
            this.lng = -this.lng;
            this.lat = -this.lat;
        }
    }

    /**
     * 将偏移向量指向到另一个方向
     * @param directionCode
     */
    public void directTo(String directionCode){
        if(this.directionCode.equals(directionCode)) return;
        // Code 3 zeroes the vector but leaves directionCode as it was.
        if(directionCode.equals("3")){
            this.lat = this.lng = 0;
        }else{
            if(directionCodeMap.get(directionCode) == null){
                throw new Error("单位偏移向量方向只能设置为1:上行、2:下行");
            }
            this.directionCode = directionCode;
            this.lng = -this.lng;
            this.lat = -this.lat;
        }
    }

    public OffsetVector clone(){
        // The copy gets a null id; callers assign one afterwards.
        OffsetVector cln = new OffsetVector(null, this.directionCode, this.lng, this.lat);
        return cln;
    }

    /**
     * 返回两个偏移向量交成的矢量<br>
     * （返回矢量长度不保证长度为1）
     * @param offsetVector0
     * @param offsetVector1
     * @return
     */
    public static OffsetVector inclinedOffsetVector(OffsetVector offsetVector0, OffsetVector offsetVector1){
        OffsetVector rcOffsetVector;
        // den is the cross product of the two vectors; zero means they are parallel, so a copy of
        // the first vector is returned.
        double den = offsetVector0.lng * offsetVector1.lat - offsetVector1.lng * offsetVector0.lat;
        if(den == 0){
            rcOffsetVector = new OffsetVector(offsetVector0.id
                    , offsetVector0.directionCode
                    , offsetVector0.lng, offsetVector0.lat);
        }else{
            // Solves p·v0 = 1 and p·v1 = 1, the meeting point of the two offset lines; for v0
            // (0,-1) and v1 (-1,0), den is -1 and p is (-1,-1), length about 1.41. The result
            // keeps the first vector's id and code.
            double lng = (offsetVector1.lat-offsetVector0.lat) / den;
            double lat = (offsetVector0.lng-offsetVector1.lng) / den;
            rcOffsetVector = new OffsetVector(offsetVector0.id
                    , offsetVector0.directionCode
                    , lng, lat);
        }
        return rcOffsetVector;
    }
}
