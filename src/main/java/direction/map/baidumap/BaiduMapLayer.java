/*
 * Keeps a named layer of road overlays (segments, points, icons) for an ExtendedBaiduMap, held in
 * a list sorted by index and drawn only while the layer is visible and the map zoom is at least
 * visibleZoomLevel. The add methods draw at once when the layer is shown and record the overlay
 * unless drawing failed. Visibility changes submit a map task that adds or removes each recorded
 * overlay, then drops those that failed to add. The lock guards the list, and lastRunningTaskId
 * lets a newer visibility task or clear() stop an older task mid-loop.
 */
package direction.map.baidumap;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.map.data.RoadBaseOverlay;
import direction.map.data.RoadIcon;
import direction.map.data.RoadPoint;
import direction.map.data.RoadSegment;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BaiduMapLayer {

	private  static final Log LOG = LogFactory.getLog(BaiduMapLayer.class);

	protected ExtendedBaiduMap map;
	protected String layerName;
	protected float visibleZoomLevel;
	protected int layerLevel;
	protected boolean visible = true;
	public boolean printLog = false;

	protected LinkedList<RoadBaseOverlay> overlays;

	/**
	 * Orders by ascending index, so index 1 sorts before index 3; each add re-sorts the whole list
	 * after inserting.
	 */
	private Comparator<RoadBaseOverlay> roadBaseOverlayComparator = new Comparator<RoadBaseOverlay>() {
		@Override
		public int compare(RoadBaseOverlay lhs, RoadBaseOverlay rhs) {

			return lhs.index - rhs.index;
		}
	};

	/**
	 * Ids of overlays the current visibility task failed to add; filled and emptied within one
	 * task run while the lock is held.
	 */
	private HashMap<String, RoadBaseOverlay> addFailedOverlayers = new HashMap<String, RoadBaseOverlay>();
	private Lock lock;
	/**
	 * Volatile so a running task reads the latest stamp on every loop step.
	 */
	private volatile long lastRunningTaskId;

	public BaiduMapLayer(ExtendedBaiduMap map) {
		// Level 0 and a name built from the current time in milliseconds.
		this(map, 0, "layer_" + System.currentTimeMillis());
	}

	public BaiduMapLayer(ExtendedBaiduMap map, int layerLevel, String layerName) {
		this.map = map;
		this.layerLevel = layerLevel;
		this.layerName = layerName;
		overlays = new LinkedList<RoadBaseOverlay>();
		lock = new ReentrantLock();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		// Unlike updateMapLayer(), this re-applies state even when hiding, so the map's overlays
		// get removed.
		updateLayersVisibility();
	}

	public float getVisibleZoomLevel() {
		return visibleZoomLevel;
	}

	public void setVisibleZoomLevel(float visibleZoomLevel) {
		this.visibleZoomLevel = visibleZoomLevel;
		updateMapLayer();
	}

	public int getLayerLevel() {
		return layerLevel;
	}

	public void setLayerLevel(int layerLevel) {
		this.layerLevel = layerLevel;
	}

	/**
	 * @param roadSegment
	 * @return
	 */
	public boolean addRoadLine(RoadSegment roadSegment) {
		boolean rc = true;
		// With zoom 12 and visibleZoomLevel 14 nothing is drawn now and rc stays true, so the
		// overlay is still recorded and a later visibility task draws it.
		if (visible && map.getZoom() >= visibleZoomLevel) {
			rc = map.addRoadLine(roadSegment);

			if (printLog) {
				if (!rc) {
					LOG.error("诶，添加失败了! " + roadSegment);
				}
			}
		}

		// An overlay the map refused is not recorded, so visibility tasks never retry it.
		if(rc){
			lock.lock();
			overlays.add(roadSegment);
			Collections.sort(overlays, roadBaseOverlayComparator);
			lock.unlock();
		}

		return rc;
	}

	public boolean addRoadPoint(RoadPoint roadPoint) {
		boolean rc = true;
		if (visible && map.getZoom() >= visibleZoomLevel) {
			rc = map.addRoadPoint(roadPoint);

			if (printLog) {
				if (!rc) {
					LOG.error("诶，添加失败了! " + roadPoint);
				}
			}
		}

		if(rc){
			lock.lock();
			overlays.add(roadPoint);
			Collections.sort(overlays, roadBaseOverlayComparator);
			lock.unlock();
		}

		return rc;
	}

	public boolean addRoadIcon(RoadIcon roadIcon) {
		boolean rc = true;
		if (visible && map.getZoom() >= visibleZoomLevel) {
			map.addRoadIcon(roadIcon);

			if (printLog) {
				if (!rc) {
					LOG.error("诶，添加失败了! " + roadIcon);
				}
			}
		}

		if(rc){

			lock.lock();
			overlays.add(roadIcon);
			Collections.sort(overlays, roadBaseOverlayComparator);
			lock.unlock();
		}

		return rc;
	}

	/**
	 * 删除从当前图层内，覆盖物，不能通用的
	 *
	 * @param overlay
	 */
	public void removeRoadOverlay(RoadBaseOverlay overlay) {

		if (overlay == null) {
			return;
		}
		// When the map returns null, the overlay stays in the layer's list.
		Object removedOverlay = map.removeOverlay(overlay.getId());
		if (removedOverlay != null) {
			lock.lock();
			overlays.remove(overlay);
			lock.unlock();
		}
	}

	/**
	 * If no id matches, the target stays null and the other overload returns at once.
	 */
	public void removeRoadOverlay(String overlayId) {
		RoadBaseOverlay targetRoadBaseOverlay = null;
		lock.lock();
		for (RoadBaseOverlay roadBaseOverlay : overlays) {
			if (roadBaseOverlay.getId().equals(overlayId)) {
				targetRoadBaseOverlay = roadBaseOverlay;
				break;
			}
		}
		lock.unlock();
		removeRoadOverlay(targetRoadBaseOverlay);
	}

	/**
	 * 清除当前图层的所有数据
	 */
	public void clear() {
		// A visibility task's id is a millisecond time, so -1 never matches and a running task
		// stops at its next overlay.
		lastRunningTaskId=-1L;
		// The layer lets go of its overlays at the call and the task removes just those from the
		// map, so overlays added after this call stay on the map and in the layer.
		lock.lock();
		final LinkedList<RoadBaseOverlay> clearedOverlays = overlays;
		overlays = new LinkedList<RoadBaseOverlay>();
		lock.unlock();
		Runnable task=new Runnable() {
			@Override
			public void run() {
				for (RoadBaseOverlay overlay : clearedOverlays) {
					map.removeOverlay(overlay.getId());
				}
			}
		};
		map.submitOverlayOperatedTask(task);


	}

	/**
	 * 触发图层根据缩放等级的显示或者隐藏
	 */
	public void updateMapLayer() {
		if (visible) {
			updateLayersVisibility();
		}
	}

	private  void updateLayersVisibility() {
		// Captured when the task is built, so the task applies the state at submission even if
		// visibility changes before it runs.
		final boolean visibleWithZoomLevel;// visible 为 true 且满足 visibleZoomLevel 时为 true
		if (visible && map.getZoom() >= visibleZoomLevel) {
			visibleWithZoomLevel = true;
		} else {
			visibleWithZoomLevel = false;
		}

		// With an empty list no task is submitted and the stamp is left unchanged.
		if (overlays.isEmpty()) {
			return;
		}
		lastRunningTaskId=System.currentTimeMillis();
		Runnable task=new Runnable() {
			// 新提交的任务或 clear() 会改变 lastRunningTaskId，使本任务提前停止
			private long taskId=lastRunningTaskId;
			@Override
			public void run() {
				map.reCalcLatRatio();
				lock.lock();
				Iterator<RoadBaseOverlay> iterator = overlays.iterator();
				while (iterator.hasNext()) {
					RoadBaseOverlay overlay=iterator.next();
					if(taskId!=lastRunningTaskId){
						break;
					}
					if(visibleWithZoomLevel){
						boolean rc = map.addRoadOverlay(overlay);
						if(!rc){
							addFailedOverlayers.put(overlay.getId(),overlay);
							LOG.error("诶，添加失败了!"+overlay);
						}
					}else{
						map.removeOverlay(overlay.getId());
					}
				}

				// Example: overlays A, B, C with B failing leaves A, C; order is kept, so the list
				// stays sorted.
				int size = addFailedOverlayers.size();

				if (size > 0) {
					LinkedList<RoadBaseOverlay> newOverlays = new LinkedList<RoadBaseOverlay>();
					iterator = overlays.iterator();
					while (iterator.hasNext()) {
						RoadBaseOverlay overlay = iterator.next();
						if (!addFailedOverlayers.containsKey(overlay.getId())) {
							newOverlays.add(overlay);
						}
					}
					overlays = newOverlays;
				}
				addFailedOverlayers.clear();

				lock.unlock();
			}
		};

		map.submitOverlayOperatedTask(task);

	}

	public final List<RoadBaseOverlay> getAllRoadOverlays() {
		// Returns the field itself; clear() and failed-add pruning replace it, so a held reference
		// can stop reflecting the layer.
		return overlays;
	}
}
