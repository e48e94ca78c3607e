package direction.freewaypublic.roaddetailmap.roadscale.data;

import direction.freewaypublic.roaddetailmap.roadscale.dao.jdbc.RoadDetailMapScaleDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadDetailMapScaleLoader {

	private static Map<String,Double> mapScalesMap;
	
	public static double getScaleByRoadId(String roadId){
		// Rows are loaded once, on the first call, and cached for the process; later table changes
		// are not seen. If a roadId repeats, the last row wins.
		if(mapScalesMap == null){
			mapScalesMap = new HashMap<String,Double>();
			RoadDetailMapScaleDaoImpl impl = new RoadDetailMapScaleDaoImpl();
			List<RoadDetailMapScale> listRoadDetailMapScale = impl.getAllRoadDetailMapScale(new HashMap());
			for(RoadDetailMapScale roadDetailMapScale : listRoadDetailMapScale){
				mapScalesMap.put(roadDetailMapScale.getRoadId(), Double.valueOf(roadDetailMapScale.getScaleLenth()));
			}
		}
		if(mapScalesMap != null){
			Double scale = mapScalesMap.get(roadId);
			if(scale != null){
				return scale;
			}
		}
		// 默认缩放因子
		return 0.02;
	}
}
