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
		// The map is published only once it is complete, so a failed or concurrent first load
		// leaves nothing partial behind.
		if(mapScalesMap == null){
			Map<String,Double> scales = new HashMap<String,Double>();
			RoadDetailMapScaleDaoImpl impl = new RoadDetailMapScaleDaoImpl();
			List<RoadDetailMapScale> listRoadDetailMapScale = impl.getAllRoadDetailMapScale(new HashMap());
			for(RoadDetailMapScale roadDetailMapScale : listRoadDetailMapScale){
				scales.put(roadDetailMapScale.getRoadId(), Double.valueOf(roadDetailMapScale.getScaleLenth()));
			}
			mapScalesMap = scales;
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
