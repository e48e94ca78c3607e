/*
 * Builds Chinese text that places a road position relative to the service areas and toll gates
 * fetched from RoadConstructionDao. The position methods reload that facility list on every call,
 * then either scan it linearly or run ArrayUtil.dichotomySearch with posComparator, and format
 * each gap with getPosStr. Both the scans and the binary search give meaningful answers only when
 * the DAO returns facilities ordered by position. The only shared state is roadConstructionMap,
 * which is filled on the first call and never refreshed afterwards.
 */
package direction.provincecenter.roadsegment.util;

import direction.framework.android.util.ArrayUtil;
import direction.framework.android.util.NumberFomaterUtil;
import direction.provincecenter.roadsegment.dao.RoadConstructionDao;
import direction.provincecenter.roadsegment.data.RoadConstruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadConstructionUtils {
    /**
     * Tolerance added on both sides of a facility's min/max span in posComparator; with positions
     * in kilometres, as getPosStr treats them, this is 50 m.
     */
    private static final float limit = 0.05f;
    
    /**
     * Lazy cache of every construction by id; null until getRoadConstructionMap first runs.
     */
    private static Map<String, RoadConstruction> roadConstructionMap;
    /**
     * 获得相对于相邻设施的位置描述
     * 
     * @param constructionId 需要排除的id
     * @param area 方向
     */
    public static String getConstrctionPosition(String constructionId, String area, String roadId, float pos) {
        String positionStr = "";
        
        List<RoadConstruction> list = getServiceAreaAndTollGate(roadId);
        List<RoadConstruction> listArea = new ArrayList<RoadConstruction>();
        
        for (RoadConstruction r : list) {
            // Keeps the facilities whose area equals the requested one or equals "3"; a facility
            // with a null area throws here.
            if (r.getArea().equals(area) || r.getArea().equals("3")) {
                listArea.add(r);
            }
        }
        // Finds the first entry with the excluded id so the facility is not measured against
        // itself; if the id is absent, i ends at size and nothing is removed.
        int i = 0;
        for(; i<listArea.size(); i++){
        	if(listArea.get(i).getId().equals(constructionId)){
        		break;
        	}
        }
        if(i<listArea.size()){
        	listArea.remove(i);
        }
        // Nothing left to measure against.
        if (listArea.isEmpty()) {
            return positionStr;
        }
        i = 0;
        // Looks for the first consecutive pair whose min positions bracket pos. If no pair
        // matches, i stops at size-1, and a single-entry list skips the loop entirely.
        for (; i < listArea.size() - 1; i++) {
            if (pos >= listArea.get(i).getMinPosition() && pos <= listArea.get(i + 1).getMinPosition()) {
                break;
            }
        }
        
        // Reached when no bracketing pair was found: pos lies before the first facility or after
        // the last one.
        if (i == listArea.size() - 1) {// 位于两端外部
            // For example, with facilities at 10 and 20, a pos of 8 measures to the first facility
            // and a pos of 23 measures to the last one, giving 2 and 3 respectively.
            if (pos <= listArea.get(0).getMinPosition()) {
                positionStr += "\u8ddd" + listArea.get(0).getName() + getPosStr(pos - listArea.get(0).getMinPosition());
            } else {
                positionStr += "\u8ddd" + listArea.get(i).getName() + getPosStr(pos - listArea.get(i).getMinPosition());
            }
        } else {// 位于中间，距离两侧
            // With facilities at 10 and 20 and a pos of 12.5, i is 0, so the text gives 2.5 to the
            // first facility and 7.5 to the second; getPosStr drops the sign.
            positionStr = "\u8ddd" + listArea.get(i).getName() + getPosStr(pos - listArea.get(i).getMinPosition());
            positionStr += ",\u8ddd" + listArea.get(i + 1).getName()
                    + getPosStr(pos - listArea.get(i + 1).getMinPosition());
        }
        return positionStr;
    }
    
    /**
     * Reads the search result by cases: both indexes -1 means no placement; min -1 means before
     * the first facility; equal indexes mean inside one facility; max -1 means after the facility
     * at min; otherwise pos lies between min and max.
     */
    public static String getPositionBetweenConstruction(String roadId, float pos){
    	
    	String result = "";
		List<RoadConstruction> list = getServiceAreaAndTollGate(roadId);
		// The list is copied into an array because dichotomySearch takes an array.
		RoadConstruction[] arr = new RoadConstruction[list.size()];
		list.toArray(arr);
		ArrayUtil.MaxMin compareResult = ArrayUtil.dichotomySearch(arr, posComparator(), Float.valueOf(pos));
		
		// Falls back to the plain kilometre-stake text from RoadPositionFormater.
		if(compareResult.min==-1 && compareResult.max==-1){	//不在范围内
			result = RoadPositionFormater.formatPositionToString(pos);
		}else if(compareResult.min==-1){		//在左端，范围外
			RoadConstruction rc = list.get(0);
			result = "\u79bb" + rc.getName() + " " + getPosStr(pos-rc.getMinPosition());
		}else if (compareResult.min==compareResult.max) {	//范围内
			RoadConstruction rc = list.get(compareResult.min);
			result = "\u5728" + rc.getName() + "\u5904";
		}else if (compareResult.max==-1){		//在右端，范围外
			RoadConstruction rc = list.get(compareResult.min);
			result = "\u79bb" + rc.getName() + " " + getPosStr(pos-rc.getMinPosition());
		}else{		//两侧
			RoadConstruction leftRc = list.get(compareResult.min);
			result = "\u79bb" + leftRc.getName() + " " + getPosStr(pos-leftRc.getMinPosition());
			RoadConstruction rightRc = list.get(compareResult.max);
			result += ",\u79bb" + rightRc.getName() + " " + getPosStr(pos-rightRc.getMinPosition());
		}
    	return result;
    }
    
    /**
     * 位置在设施范围（含容差）内返回0，在其前返回1，在其后返回-1
     */
    private static ArrayUtil.Comparator<RoadConstruction, Float> posComparator(){
    	return new ArrayUtil.Comparator<RoadConstruction, Float>() {
			@Override
			public int compare(RoadConstruction construction, Float position) {
				// Example with min 10.0, max 10.4 and the 0.05 tolerance: 9.97 lies within
				// 9.95..10.45 and returns 0, 9.9 returns 1 (before), and 10.5 returns -1 (after).
				return position >= (construction.getMinPosition() - limit) && construction.getMaxPosition() + limit >= position ? 0
						: position < (construction.getMinPosition() - limit) ? 1 : -1;
			}
		};
    }

    /**
     * 格式化距离，不足1公里时以米表示
     */
    private static String getPosStr(float pos){
    	// The absolute value is taken, so facilities ahead of and behind pos are reported the same
    	// way. For example, a gap of -0.35 becomes 0.35, is below 1, and is shown as 350 with "m",
    	// while 2.5 keeps "Km".
    	double result = NumberFomaterUtil.format(Math.abs((double)pos));
    	return result>=1.0?NumberFomaterUtil.doubleTrans(result) + "Km":NumberFomaterUtil.doubleTrans(1000*result) + "m";
    }
    
    /**
     * Uses the same search as getPositionBetweenConstruction, but the prefix for each facility
     * depends on direction. In area "1", facilities before pos get one prefix and those after get
     * the other; any other area, including null, swaps them.
     */
    public static String getPositionPassConstruction(String area, String roadId, float pos){
    	
    	String result = "";
		List<RoadConstruction> list = getServiceAreaAndTollGate(roadId);
		RoadConstruction[] arr = new RoadConstruction[list.size()];
		list.toArray(arr);
		ArrayUtil.MaxMin compareResult = ArrayUtil.dichotomySearch(arr, posComparator(), Float.valueOf(pos));
		
		if(compareResult.min==-1 && compareResult.max==-1){	//不在范围内
			result = RoadPositionFormater.formatPositionToString(pos);
		}else if("1".equals(area)){
			if(compareResult.min==-1){		//在左端，范围外
				RoadConstruction rc = list.get(0);
				result = "\u8ddd" + rc.getName() + " " + getPosStr(pos-rc.getMinPosition());
			}else if (compareResult.min==compareResult.max) {	//范围内
				RoadConstruction rc = list.get(compareResult.min);
				result = "\u5728" + rc.getName() + "\u5904";
			}else if (compareResult.max==-1){		//在右端，范围外
				RoadConstruction rc = list.get(compareResult.min);
				result = "\u8fc7" + rc.getName() + " " + getPosStr(pos-rc.getMinPosition());
			}else{		//两侧
				RoadConstruction leftRc = list.get(compareResult.min);
				result = "\u8fc7" + leftRc.getName() + " " + getPosStr(pos-leftRc.getMinPosition());
				RoadConstruction rightRc = list.get(compareResult.max);
				result += ",\u8ddd" + rightRc.getName() + " " + getPosStr(pos-rightRc.getMinPosition());
			}
		}else{
			if(compareResult.min==-1){		//在左端，范围外
				RoadConstruction rc = list.get(0);
				result = "\u8fc7" + rc.getName() + " " + getPosStr(pos-rc.getMinPosition());
			}else if (compareResult.min==compareResult.max) {	//范围内
				RoadConstruction rc = list.get(compareResult.min);
				result = "\u5728" + rc.getName() + "\u5904";
			}else if (compareResult.max==-1){		//在右端，范围外
				RoadConstruction rc = list.get(compareResult.min);
				result = "\u8ddd" + rc.getName() + getPosStr(pos-rc.getMinPosition());
			}else{		//两侧
				// For non-"1" areas, leftRc holds the higher-index facility, so the first clause
				// names the max-index facility and the second names the min-index one.
				RoadConstruction leftRc = list.get(compareResult.max);
				result = "\u8fc7" + leftRc.getName() + " " + getPosStr(pos-leftRc.getMinPosition());
				RoadConstruction rightRc = list.get(compareResult.min);
				result += ",\u8ddd" + rightRc.getName() + " " + getPosStr(pos-rightRc.getMinPosition());
			}
		}
    	return result;
    }
    /**
     * 获取相邻的设施
     * 
     * @param id 当前路段
     * @param pos 位置 
     * @return 相邻的设施（服务区和收费站）
     */
    public static List<RoadConstruction> getAdjacentConstructions(String id, float pos) {
    	// Collects the facilities that neighbour pos; the result can hold one, two or more
    	// entries.
    	List<RoadConstruction> adjacentConstructions=new ArrayList<RoadConstruction>();
    	List<RoadConstruction> roadConstructions =getServiceAreaAndTollGate(id);
    	
    	int len=roadConstructions.size();   	
    	// With fewer than two facilities, the DAO's list object itself is returned, whatever pos
    	// is.
    	if (len < 2) {
    		adjacentConstructions=roadConstructions;
		} else{
			RoadConstruction roadConstruction1=roadConstructions.get(0);		
			// At or before the first facility's min, only that facility is returned; at or after
			// the last facility's max, only the last one is returned.
			if (pos<=roadConstruction1.getMinPosition()) {
				adjacentConstructions.add(roadConstruction1);
			}else{
				RoadConstruction roadConstruction2=roadConstructions.get(len-1);
				if (pos>=roadConstruction2.getMaxPosition()) {
					adjacentConstructions.add(roadConstruction2);
				}else{				
					// The loop does not stop at the first hit, so every consecutive pair whose
					// span from min(i) to max(i+1) covers pos is added. For example, with A at
					// 0–1, B at 5–6 and C at 10–11, a pos of 5.5 yields A, B, B, C.
					for (int i = 0; i < len - 1; i++) {
						roadConstruction1 = roadConstructions.get(i);
						RoadConstruction roadConstruction3 = roadConstructions.get(i + 1);
						if (pos >= roadConstruction1.getMinPosition()
								&& pos <= roadConstruction3.getMaxPosition()) {
							adjacentConstructions.add(roadConstruction1);
							adjacentConstructions.add(roadConstruction3);
						}
					}
				}
			}
		}				
		return adjacentConstructions;
	}

    /**
     * 获取道路的所有设施
     * 
     * @param roadId 道路ID
     */
    public static List<RoadConstruction> getAllTypeConstructionList(String roadId) {
        // A new DAO is created on every call and nothing is cached, unlike getRoadConstructionMap.
        RoadConstructionDao dao = new RoadConstructionDao();
        return dao.getAllRoadConstuction(roadId);
    }

    /**
     * 获取道路的服务区和收费站
     * 
     * @param roadId 道路ID
     */
    private static List<RoadConstruction> getServiceAreaAndTollGate(String roadId) {
        RoadConstructionDao dao = new RoadConstructionDao();
        return dao.getServiceAreaAndTollGate(roadId);
    }

    /**
     * 获取某种类型的设施
     * 
     * @param roadId 道路ID
     * @param typeId 类型ID
     */
    public static List<RoadConstruction> getConstructionList(String roadId, String typeId) {
    	RoadConstructionDao dao = new RoadConstructionDao();
    	return dao.getRoadConstructionByType(roadId, typeId);
    }

    /**
     * 获取所有设施，按ID索引
     * 
     * @return 设施ID到RoadConstruction的映射
     */
    public static Map<String, RoadConstruction> getRoadConstructionMap() {
        // The null check is not synchronized, and once built the map keeps its first contents.
        if (roadConstructionMap == null) {

            RoadConstructionDao dao = new RoadConstructionDao();
            // A null road id is passed to load constructions without restricting to one road.
            List<RoadConstruction> list = dao.getAllRoadConstuction(null);
            roadConstructionMap = new HashMap<String, RoadConstruction>();

            for (RoadConstruction roadConstruction : list) {
                // If two constructions share an id, the later one replaces the earlier one.
                roadConstructionMap.put(roadConstruction.getId(), roadConstruction);
            }
        }

        return roadConstructionMap;
    }

}
