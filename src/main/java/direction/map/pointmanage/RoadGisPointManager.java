/*
 * Answers road-position queries from stake coordinates held in static maps. init checks for the
 * data files (copying them from assets and retrying if they are absent), then starts a loader
 * whose success event replaces both maps. getRoadPoint and getRoadPoints binary-search each
 * direction's position-ordered point array and interpolate between neighbouring stakes with
 * calcPoint, attaching a cloned OffsetVector turned to the requested direction. locateByLnglat and
 * locateByRoadLnglat work the other way, turning a longitude and latitude into a position by way
 * of the two nearest stakes. The maps stay null until init finds the data, so queries depend on
 * init having run.
 */
package direction.map.pointmanage;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.ArrayUtil;
import direction.framework.android.util.AssetsCopy;
import direction.map.data.OffsetVector;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadGisPoints;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import strive.event.Event;
import strive.event.EventDispatcher;

/**
 * gis坐标点管理器
 * 
 */
public final class RoadGisPointManager {

	private static final Log log = LogFactory
			.getLog(RoadGisPointManager.class);

	/**
	 * 存储道路坐标点的map，k为道路id，v为存储数据
	 */
	private static Map<String, RoadGisPoints> roadGisPointMap;
	/**
	 * key为cs的id或起终点id的连接，value为OffsetVector对象
	 */
	private static Map<String, OffsetVector> offsetVectorMap;

	/**
	 * Set true by the load-success handler and false by the failure handler, in both cases only
	 * when a listener is registered; once true, later init calls skip loading.
	 */
	private static Boolean init = false;//是否完成了初始化加载
	/**
	 * offsetVector的map容量
	 */
	private static final int OFFSETVECTOR_MAP_INITIAL_CAPACITY = 100000;
	/**
	 * 坐标点与桩号的比较器
	 */
	private static ArrayUtil.Comparator<RoadGisPoint, Double> roadGisPointsAndPositionComparator;
	/**
	 * 初始化结果监听器
	 */
	private static IRoadGisPointManagerInitListener initListener;

	private RoadGisPointManager() {
	}

	/**
	 * 获取定位点坐标对象，如果在道路坐标点不存在的情况下则获取最邻近的两个点用于计算返回。
	 * 
	 * @param roadId
	 * @param position
	 * @param directionCode
	 * @return
	 */
	public static RoadGisPoint getRoadPoint(String roadId, double position,
			String directionCode) {

		RoadGisPoint rcGisPoint = null;
		// Direction 3 has no points of its own: it asks for the same position in directions 1 and
		// 2 and takes the midpoint, e.g. lng 108.0 and 108.2 give 108.1. If either side is
		// missing, the result is null.
		if (directionCode.equals("3")) {
			RoadGisPoint point1 = null;
			RoadGisPoint point2 = null;
			RoadGisPoint tmpPoint = getRoadPoint(roadId, position, "1");
			if (tmpPoint != null) {
				point1 = tmpPoint;
				tmpPoint = getRoadPoint(roadId, position, "2");
				if (tmpPoint != null) {
					point2 = tmpPoint;
				}
			}

			if (point1 != null && point2 != null) {
				rcGisPoint = new RoadGisPoint(
						(point1.lng + point2.lng) / 2,
						(point1.lat + point2.lat) / 2, position,
						roadId);
				// The midpoint carries a zero vector marked as direction 3 instead of any stored
				// vector.
				rcGisPoint.offsetVector = new OffsetVector(null, "3", 0, 0);
			}
		} else {
			RoadGisPoints roadGisPoints = roadGisPointMap.get(roadId);
			if (roadGisPoints == null) {
				rcGisPoint = null;
			} else {
				RoadGisPoint[] gisPoints = roadGisPoints
						.getGisPoints(directionCode);
				// dichotomySearch gives the bracketing indices for position; -1 in either one is
				// treated as position lying outside this direction's stakes.
				ArrayUtil.MaxMin idx = ArrayUtil.dichotomySearch(gisPoints,
						roadGisPointsAndPositionComparator, position);
				if (idx.max == -1 || idx.min == -1) {
					rcGisPoint = null;
				} else {
					// Equal indices mean position hits a stake exactly, so the stored point object
					// itself is returned, with its offsetVector field overwritten by a copy looked
					// up by that point's id.
					if (idx.max == idx.min) {
						rcGisPoint = gisPoints[idx.min];
						OffsetVector offsetVector = offsetVectorMap
								.get(rcGisPoint.id);
						if (offsetVector == null) {
							rcGisPoint = null;
						} else {
							rcGisPoint.offsetVector = offsetVector.clone();
						}
					} else {
						// Between stakes the point is interpolated, and its vector is keyed as
						// "minId-maxId", with the lower-index id first.
						rcGisPoint = calcPoint(position, gisPoints[idx.min],
								gisPoints[idx.max]);
						OffsetVector offsetVector = offsetVectorMap
								.get(gisPoints[idx.min].id + "-"
										+ gisPoints[idx.max].id);
						// Without a vector for the stake or for the pair, the whole result is
						// null.
						if (offsetVector == null) {
							rcGisPoint = null;
						} else {
							rcGisPoint.offsetVector = offsetVector.clone();
						}
					}
				}
				// 修改获取到的RoadGisPoint.offsetVector方向
				if (rcGisPoint != null && rcGisPoint.offsetVector != null) {
					// directTo acts on the clone, so the shared map entry keeps its stored
					// direction.
					rcGisPoint.offsetVector.directTo(directionCode);
				}
			}
		}

		return rcGisPoint;
	}

	/**
	 * 获取position定位点之间的按 桩号递增(或递减) 的坐标点列表。 注 1.最终坐标点集合会包含放回的内容包括两端点，头一点坐标的position小于尾部一点。
	 * 2.directionCode 为3 则不允许直接调用 3.返回的坐标数组拷贝使用，所以不是引用.
	 * 
	 * @param roadId
	 * @param startPosition
	 * @param endPosition
	 * @param directionCode
	 * @return
	 */
	public static List<RoadGisPoint> getRoadPoints(String roadId,
			double startPosition, double endPosition,
			String directionCode) {

		List<RoadGisPoint> rcGisPointList = null;
		// Ranges are refused for direction 3, which logs an error and returns null.
		if (directionCode.equals("3")) {
			log.error("不能获取一定范围内的双向坐标序列");
		} else {
			RoadGisPoints roadGisPoints = roadGisPointMap.get(roadId);
			if (roadGisPoints == null) {
				rcGisPointList = null;
			} else {
				RoadGisPoint[] gisPoints = roadGisPoints
						.getGisPoints(directionCode);
				if (gisPoints == null) {
					rcGisPointList = null;
				} else {
					// idx1.max, the upper bracketing index of startPosition, opens the copied
					// range, so -1 there leaves nothing to start from.
					ArrayUtil.MaxMin idx1 = ArrayUtil.dichotomySearch(
							gisPoints, roadGisPointsAndPositionComparator,
							startPosition);
					if (idx1.max == -1) {
						rcGisPointList = null;
					} else {
						ArrayUtil.MaxMin idx2 = ArrayUtil.dichotomySearch(
								gisPoints, roadGisPointsAndPositionComparator,
								endPosition);
						// The copy runs from start's upper neighbour through end's lower
						// neighbour, keeping only stakes inside the range; e.g. stakes 0, 10, 20
						// and 30 with start 5 and end 25 copy 10 and 20.
						RoadGisPoint[] tmpGisPoints = Arrays.copyOfRange(
								gisPoints, idx1.max, idx2.min + 1);
						// getPointsOfDirection returns clones, so adding the end points never
						// touches the stored array.
						rcGisPointList = getPointsOfDirection(tmpGisPoints,
								directionCode);

						try {
							RoadGisPoint tmpPoint;
							// A start that falls between two stakes gets an interpolated point in
							// front, so the example above gains a point at 5.
							if (idx1.min != -1 && idx1.max != -1
									&& (idx1.min != idx1.max)) {
								tmpPoint = calcPoint(startPosition,
										gisPoints[idx1.min], gisPoints[idx1.max]);
								// A missing vector leaves out only this end point.
								OffsetVector offsetVector = offsetVectorMap
										.get(gisPoints[idx1.min].id
												+ "-"
												+ gisPoints[idx1.max].id);
								if (tmpPoint != null && offsetVector != null) {
									offsetVector = offsetVector.clone();
									offsetVector.directTo(directionCode);
									tmpPoint.offsetVector = offsetVector;
									rcGisPointList.add(0, tmpPoint);
								}
							}
							// Likewise, an end between stakes is appended as an interpolated
							// point, at 25 in the example.
							if (idx2.min != -1 && idx2.max != -1
									&& (idx2.min != idx2.max)) {
								tmpPoint = calcPoint(endPosition,
										gisPoints[idx2.min], gisPoints[idx2.max]);
								OffsetVector offsetVector = offsetVectorMap
										.get(gisPoints[idx2.min].id
												+ "-"
												+ gisPoints[idx2.max].id);
								if (tmpPoint != null && offsetVector != null) {
									offsetVector = offsetVector.clone();
									offsetVector.directTo(directionCode);
									tmpPoint.offsetVector = offsetVector;
									rcGisPointList.add(tmpPoint);
								}
							}
						} catch (Exception e) {
							// Any failure while adding the ends throws away the whole list.
							log.error(e);
							rcGisPointList = null;
						}
					}
				}
			}
		}

		return rcGisPointList;
	}

	/**
	 * 提供roadGisPoint和一个数组集合进行定位；数组为空时使用RoadGisPoint的roadId寻找对应的数据。
	 * 
	 * @param srcRGP
	 *            定位的目标点对象
	 * @param roadGisPoints
	 *            待定位道路的位置点数组集合
	 * @param directionCode
	 * @return
	 */
	public static RoadGisPoint locateByRoadLnglat(RoadGisPoint srcRGP,
			RoadGisPoint[] roadGisPoints, String directionCode) {
		// With no array supplied, the points come from srcRGP.roadId in the given direction, and
		// an unknown road gives null.
		if (roadGisPoints == null) {
			RoadGisPoints rgps = roadGisPointMap.get(srcRGP.roadId);
			if (rgps == null) {
				return null;
			}
			roadGisPoints = rgps.getGisPoints(directionCode);
		}
		// Precision 1 is compared against distances in raw coordinate units, so both nearest
		// stakes must lie within 1 of the given lng/lat.
		return lnglat2Position(roadGisPoints, srcRGP.lng, srcRGP.lat, 1);
	}

	/**
	 * 定位功能
	 * 
	 * @param srcRGP
	 * @param searchRadius
	 * @return
	 */
	public static RoadGisPoint locateByLnglat(RoadGisPoint srcRGP,
	 double searchRadius) {
		RoadGisPoint rcRoadGisPoint = null;
		List<RoadGisPoint> roadGisPointList = new ArrayList<>();
		// Working on a clone lets roadId be overwritten for each road without changing the
		// caller's point.
		RoadGisPoint targetRoadGisPoint = srcRGP.clone();
		String roadId = srcRGP.roadId;
		for (String key : roadGisPointMap.keySet()) {

			// A null roadId searches every road; otherwise only the matching key is tried.
			if (!(roadId == null || roadId.equals(key))) {
				continue;
			}
			targetRoadGisPoint.roadId = key;
			// Each road is tried in both directions, and candidates with position -1 are dropped.
			RoadGisPoint roadGisPoint = locateByRoadLnglat(targetRoadGisPoint,
					null, "1");
			if (roadGisPoint != null && roadGisPoint.position != -1) {
				roadGisPointList.add(roadGisPoint);
			}
			roadGisPoint = locateByRoadLnglat(targetRoadGisPoint,
					null, "2");
			if (roadGisPoint != null && roadGisPoint.position != -1) {
				roadGisPointList.add(roadGisPoint);
			}
		}

		// Starting the minimum at searchRadius keeps only candidates strictly nearer than it, so
		// null comes back when none is; on a tie the earlier candidate stays.
		double disMin = searchRadius;
		for (RoadGisPoint point : roadGisPointList) {
			double dis = RoadGisPoint.distanceBetweenPoints(srcRGP, point);
			if (dis < disMin) {
				disMin = dis;
				rcRoadGisPoint = point;
			}
		}

		return rcRoadGisPoint;
	}

	/**
	 * 坐标管理器初始化，需实现一个初始化监听器
	 * 
	 * @param initListener
	 */
	public static void init(
			IRoadGisPointManagerInitListener initListener) {
		// The listener is stored first because the retry in ensureGisDataExist and both loader
		// handlers read it from this field.
		RoadGisPointManager.initListener = initListener;
		// After a successful load, later calls report success at once without reloading.
		if(init){
			if (initListener != null) {
				initListener.onInitSuccess();
			}
		}else{//first
			// False means the files are missing and a copy has started, and that copy calls init
			// again; nothing more happens on this call.
			boolean dataExists = ensureGisDataExist();
			// 初始化map数据结果
			if (dataExists) {
				// Empty maps stand in while loading; the success handler replaces them with the
				// loader's maps.
				roadGisPointMap = new HashMap<String, RoadGisPoints>();
				offsetVectorMap = new HashMap<String, OffsetVector>(OFFSETVECTOR_MAP_INITIAL_CAPACITY);
				roadGisPointsAndPositionComparator = new RoadGisPointsAndPositionComparator();
				loadRoadStakeCoords();
			}
		}
		
	}

	/**
	 * 开始加载坐标数据。
	 */
	private static void loadRoadStakeCoords() {
		// Declared final so the success handler can read the loaded maps back from it.
		final RoadGisPointManagerDataLoader roadGisPointManagerDataLoader = new RoadGisPointManagerDataLoader();
		// Both handlers are registered before startLoder, so neither outcome can be reported with
		// no listener in place.
		roadGisPointManagerDataLoader.addEventListener(
				RoadGisPointManagerDataLoader.DATA_LOAD_SUCCESS,
				new EventDispatcher.EventListener() {

					@Override
					public void handleEvent(Event event) {
						log.debug("坐标数据加载完毕");
						roadGisPointMap = roadGisPointManagerDataLoader
								.getRoadGisPointMap();
						offsetVectorMap = roadGisPointManagerDataLoader
								.getOffsetVectorMap();
						// 坐标管理器初始化结束
						if (initListener != null) {
							init = true;
							initListener.onInitSuccess();
						}
					}
				});
		roadGisPointManagerDataLoader.addEventListener(
				RoadGisPointManagerDataLoader.DATA_LOAD_FAIL,
				new EventDispatcher.EventListener() {

					@Override
					public void handleEvent(Event event) {
						log.debug("坐标数据加载失败");
						// 坐标管理器初始化结束
						if (initListener != null) {
							RoadGisPointManager.init = false;
							initListener.onInitFail();
						}
					}
				});
		log.debug("开始加载坐标数据");
		roadGisPointManagerDataLoader.startLoder();
	}

	/**
	 * 获取position里面两点的坐标
	 * 
	 * @param position
	 * @param sc1
	 * @param sc2
	 * @return
	 */
	private static RoadGisPoint calcPoint(double position, RoadGisPoint sc1,
			RoadGisPoint sc2) {
		// Linear interpolation by position, where each stake's weight is the distance to the other
		// stake. For example, stakes at 100 and 110 with position 103 give d1=7 and d2=3, so lng
		// is 70% of sc1 plus 30% of sc2. The result carries sc1's roadId and no vector.
		double d1;
		double d2;
		d1 = sc2.position - position;
		d2 = position - sc1.position;
		double lng = (sc1.lng * d1 + sc2.lng * d2)
				/ (sc2.position - sc1.position);
		double lat = (sc1.lat * d1 + sc2.lat * d2)
				/ (sc2.position - sc1.position);
		return new RoadGisPoint(lng, lat, position, sc1.roadId);
	}

	/**
	 * 指定directionCode时候获取坐标点集合，注意对于双向调正偏移矢量的考虑。
	 * 
	 * @param gisPoints
	 * @param directionCode
	 * @return
	 */
	private static List<RoadGisPoint> getPointsOfDirection(
			RoadGisPoint[] gisPoints, String directionCode) {
		List<RoadGisPoint> rcGisPointList = new ArrayList<RoadGisPoint>();
		if (directionCode.equals("1") || directionCode.equals("2")) {
			for (RoadGisPoint roadGisPoint : gisPoints) {
				OffsetVector offsetVector = offsetVectorMap
						.get(roadGisPoint.id);
				// In directions 1 and 2, points with no stored vector are left out, so the list
				// can be shorter than the input.
				if(offsetVector != null){
					// The stored vector is shared by every lookup, so only a copy is redirected.
					offsetVector = offsetVector.clone();
					offsetVector.directTo(directionCode);
					RoadGisPoint tmpPoint = roadGisPoint.clone();
					tmpPoint.offsetVector =offsetVector;
					rcGisPointList.add(tmpPoint);
				}				
			}
		} else if (directionCode.equals("3")) {
			// Direction 3 uses each point's own vector and writes the redirected copy back onto
			// the passed point rather than onto a clone.
			for (RoadGisPoint roadGisPoint : gisPoints) {
				roadGisPoint.offsetVector = roadGisPoint.offsetVector.clone();
				roadGisPoint.offsetVector.directTo(directionCode);
				rcGisPointList.add(roadGisPoint);
			}
		}
		return rcGisPointList;
	}
	/**
	 * 根据经纬度坐标返回桩号 注意只输入了桩号的经纬度信息
	 * @param points
	 * @param lng
	 * @param lat
	 * @param precision
	 * @return 
	 */
	
	private static RoadGisPoint lnglat2Position(RoadGisPoint[] points,double lng, double lat, double precision) {
		RoadGisPoint rcPoint;
		int len = points.length;
		// Fewer than two stakes cannot bracket a position, so the result is null.
		if(len < 2){
			rcPoint = null;
		}else{
			RoadGisPoint sc1 = points[0];
			RoadGisPoint sc2 = points[1];
			// Squared planar distances are enough for ranking, so square roots are taken only for
			// the final two.
			double d1s = (sc1.lng - lng) * (sc1.lng - lng) + (sc1.lat - lat)
					* (sc1.lat - lat);
			double d2s = (sc2.lng - lng) * (sc2.lng - lng) + (sc2.lat - lat)
					* (sc2.lat - lat);
			// Ordering the first two makes sc1 the nearest and sc2 the second nearest before the
			// scan begins.
			if (d1s > d2s) {
				RoadGisPoint tmp = sc1;
				sc1 = sc2;
				sc2 = tmp;
				double tmp2 = d1s;
				d1s = d2s;
				d2s = tmp2;
			}
			for (int i = 2; i < len; i++) {
				RoadGisPoint rgp = points[i];
				double ds = (rgp.lng - lng) * (rgp.lng - lng) + (rgp.lat - lat)
						* (rgp.lat - lat);
				// A new nearest pushes the old nearest into second place; failing that, it may
				// still replace the second.
				if (ds < d1s) {
					d2s = d1s;
					d1s = ds;
					sc2 = sc1;
					sc1 = rgp;
				} else if (ds < d2s) {
					d2s = ds;
					sc2 = rgp;
				}
			}

			double d1 = Math.pow(d1s, 0.5);
			double d2 = Math.pow(d2s, 0.5);
			// Both of the two nearest stakes must be within precision, or the result is null.
			if (d1 > precision || d2 > precision) {
				rcPoint = null;
			} else {
				double position;
				double s1 = sc1.position;
				double s2 = sc2.position;
				// Inverse-distance weighting: s1=100, s2=101, d1=1 and d2=3 give (100*3+101*1)/4 =
				// 100.25, leaning toward the nearer stake.
				position = (s1 * d2 + s2 * d1) / (d1 + d2);
				// Stakes over 10 apart are not interpolated; the stake nearer the position wins.
				if (Math.abs(s1 - s2) > 10) {
					if (Math.abs(s1 - position) < Math.abs(s2 - position)) {
						position = s1;
					} else {
						position = s2;
					}
				}

				// calcPoint places the result on the line between the two stakes at that position,
				// not at the input lng/lat.
				rcPoint = calcPoint(position, sc1, sc2);
				// The vector is null when neither key order of the two stakes has an entry.
				rcPoint.offsetVector = getOffsetVectorOfTwoRoadGisPoint(sc1.id, sc2.id);
			}
		}
		return rcPoint;
	}
	/**
	 * 得到两个相邻道路坐标点之间的偏移量
	 * 
	 * @param id1
	 * @param id2
	 * @return
	 */
	private static OffsetVector getOffsetVectorOfTwoRoadGisPoint(String id1, String id2) {
		// The two nearest stakes arrive in distance order rather than index order, so both key
		// orders are tried.
		OffsetVector offsetVector = offsetVectorMap.get(id1
				+ "-" + id2);
		if (offsetVector == null) {
			offsetVector = offsetVectorMap.get(id2
					+ "-" + id1);
		}
		return offsetVector;
	}
	
	/**
	 * 判断坐标数据文件是否存在
	 * 
	 * @return
	 */
	private static boolean ensureGisDataExist() {
		// Only vIndex.dat under the app's files/gpd directory is checked as the marker that the
		// data has been copied.
		final String desDir = AppUtil.getMainActivity().getFilesDir().getAbsolutePath() + "/gpd";
		File file = new File(desDir + "/vIndex.dat");
		if (!file.exists()) {
			log.debug("坐标数据文件不存在");
			// Copying runs off the calling thread. Only if vIndex.dat exists afterwards is init
			// retried, after 200 ms and with the stored listener; otherwise no callback is made.
			new Thread(new Runnable() {

				@Override
				public void run() {
					log.debug("开始复制坐标数据文件");
					AssetsCopy.copy("gpd", desDir);
					File file = new File(desDir + "/vIndex.dat");
					if (file.exists()) {
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								init(initListener);
							}
						}, 200);
					}
				}
			}).start();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * roadGisPoints与position匹配规则
	 * 
	 */
	private static class RoadGisPointsAndPositionComparator implements
			ArrayUtil.Comparator<RoadGisPoint, Double> {

		@Override
		public int compare(RoadGisPoint point, Double position) {
			// Returns the sign of the position difference; a binary search with it relies on each
			// direction's array being ordered by ascending position.
			double rs = point.position - position;
			return (rs > 0) ? 1 : ((rs < 0) ? -1 : 0);
		}
	}
}
