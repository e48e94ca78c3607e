/*
 * Loads road point data and offset vectors from files in the app's gpd directory. The first line
 * of vIndex.dat names the data files; startLoder starts one high-priority thread per file, and
 * each worker reports back through success or fail events that this loader handles. The handlers
 * merge each result into two shared maps and count down the pending workers, dispatching this
 * loader's own success event when the count reaches zero. The first failure clears iscontinue, so
 * later results are ignored, and dispatches a single fail event. Listeners must be added before
 * startLoder, because a bad index file dispatches the fail event at once.
 */
package direction.map.pointmanage;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.util.AppUtil;
import direction.map.data.OffsetVector;
import direction.map.data.RoadGisPoint;
import direction.map.data.RoadGisPointManagerData;
import direction.map.data.RoadGisPoints;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import strive.event.Event;
import strive.event.EventDispatcher;
import strive.event.IEventDispatcher;

/**
 * 图点管理器数据加载器
 */
public class RoadGisPointManagerDataLoader extends EventDispatcher {
	private static final Log log = LogFactory.getLog(RoadGisPointManagerDataLoader.class);
	/**
	 * These event types are dispatched by each worker to this loader, and by this loader to its
	 * own listeners.
	 */
	public static final String DATA_LOAD_SUCCESS = "dataLoadSuccess";
	public static final String DATA_LOAD_FAIL = "dataLoadFail";
	
	/**
	 * Keyed by the road id read from each point file; a second file with the same id replaces the
	 * first.
	 */
	private Map<String, RoadGisPoints> roadGisPointMap = null;
	/**
	 * Merged from every offset-vector file and keyed by vector id, so a later file's duplicate id
	 * overwrites an earlier one.
	 */
	private Map<String, OffsetVector> offsetVectorMap = null;
	/**
	 * Starts true and is set false on the first worker failure; both handlers check it before
	 * doing anything.
	 */
	private Boolean iscontinue = true;
	/**
	 * Number of workers that have not yet reported, set from the index in startLoder.
	 */
	private int loaderCount = 0;
	private String gpdFileDir;
	
	public RoadGisPointManagerDataLoader() {
		roadGisPointMap = new HashMap<String, RoadGisPoints>(50);
		offsetVectorMap = new HashMap<String, OffsetVector>(800000);
		// Needs the main activity to exist when the loader is constructed.
		gpdFileDir = AppUtil.getMainActivity().getFilesDir().getAbsolutePath() + "/gpd/";
	}
	
	public Map<String, RoadGisPoints> getRoadGisPointMap() {
		return roadGisPointMap;
	}

	public Map<String, OffsetVector> getOffsetVectorMap() {
		return offsetVectorMap;
	}

	/**
	 * 启动加载
	 */
	public void startLoder() {
		String[] fileNames;
		try {
			// Only the first line of the index is used, split on commas: "a_p.dat,b.dat" starts
			// two workers. A missing or empty file (readLine returns null, so split throws) ends
			// here with a fail event and no threads.
			InputStreamReader isr = new InputStreamReader(new FileInputStream(gpdFileDir + "vIndex.dat"));
			BufferedReader bt = new BufferedReader(isr);
			fileNames = bt.readLine().split(",");
			bt.close();
		} catch (Exception e) {
			log.debug("加载索引文件失败！");
			dispatchEvent(new Event(DATA_LOAD_FAIL));
			return;
		}
		
		// Set before any thread starts, so a fast worker cannot bring the count to zero early.
		loaderCount = fileNames.length;
		
		for(String fileName : fileNames) {
			// "a_p.dat" is read as road points; any other name, such as "b.dat", is read as offset
			// vectors.
			String dataType = fileName.endsWith("_p.dat") ? DataLoader.GIS_POINT_TYPE : DataLoader.OFFSET_VECTOR_TYPE;
			DataLoader dataLoader = new DataLoader(fileName, dataType);
			dataLoader.addEventListener(DATA_LOAD_SUCCESS, this);
			dataLoader.addEventListener(DATA_LOAD_FAIL, this);
			Thread thread = new Thread(dataLoader, fileName + " data loader Thread");
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		}
	}
	
	@IEventDispatcher.EventHandler(type=DATA_LOAD_SUCCESS)
	private synchronized void dataLoadsuccessHandler(Event event) {
		// Both handlers lock on iscontinue, so decrementing the count and checking the flag happen
		// one worker at a time.
		synchronized (iscontinue) {
			if (iscontinue) {
				loaderCount--;
				
				// The event target is the worker that dispatched it, and its result field was set
				// before dispatching.
				DataLoader dataLoader = (DataLoader) event.getTarget();
				RoadGisPointManagerData roadGisPointManagerData = dataLoader.getRoadGisPointManagerData();
				if (roadGisPointManagerData != null) {
					RoadGisPoints roadGisPoints = roadGisPointManagerData.getRoadGisPoints();
					Map<String, OffsetVector> offsetVectors = roadGisPointManagerData.getOffsetVectorMap();
					//参数验证
					if (roadGisPoints != null) {
						this.roadGisPointMap.put(roadGisPointManagerData.getRoadId(), roadGisPoints);
					}
					if (offsetVectors != null) {
						this.offsetVectorMap.putAll(offsetVectors);
					}
				}
								
				// Reached only if no failure came first, because a failure leaves iscontinue false
				// and this block is skipped.
				if (loaderCount == 0) {
					//所有数据加载结束
					dispatchEvent(new Event(DATA_LOAD_SUCCESS));
				}
			}
		}
	}
	
	@IEventDispatcher.EventHandler(type=DATA_LOAD_FAIL)
	private void dataLoadFailHandler(Event event) {
		// Only the first failure gets past this check, so listeners see at most one fail event.
		synchronized (iscontinue) {
			if (!iscontinue) {
				return;
			}
			loaderCount--;
			iscontinue = false;
		}
				
		// Dispatched outside the lock, after the flag is already cleared.
		dispatchEvent(new Event(DATA_LOAD_FAIL));
	}
	
	/**
	 * Reads one data file on its own thread and keeps the parsed result in a field for the success
	 * handler to fetch.
	 */
	private class DataLoader extends EventDispatcher implements Runnable {
		public static final String GIS_POINT_TYPE = "gisPointType";
		public static final String OFFSET_VECTOR_TYPE = "offsetVectorType";
		private String fileName;
		private String dataType;
		private RoadGisPointManagerData roadGisPointManagerData;

		public RoadGisPointManagerData getRoadGisPointManagerData() {
			return roadGisPointManagerData;
		}

		public DataLoader(String fileName, String dataType) {
			this.fileName = fileName;
			this.dataType = dataType;
		}
		
		@Override
		public void run() {
			try {
				RoadGisPoints roadGisPoints = null;
				Map<String, OffsetVector> offsetVectorMap = null;
				String filePath = gpdFileDir + fileName;
				InputStream ins = new FileInputStream(filePath);
				// The whole file is read into memory in one call, with the buffer sized by
				// available().
				int fileLength = ins.available();
				byte[] buffer = new byte[fileLength];
				ins.read(buffer);
				ins.close();
				ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
				ObjectInputStream ois = new ObjectInputStream(bais);

				bais.close();
				
				// Exactly one of the two readers runs, so the data object holds either points or
				// offset vectors and the other stays null.
				if (dataType.equals(GIS_POINT_TYPE)) roadGisPoints = readRoadGisPointData(ois);
				else if (dataType.equals(OFFSET_VECTOR_TYPE)) offsetVectorMap = readOffsetVectorData(ois);
				ois.close();
				roadGisPointManagerData = new RoadGisPointManagerData(roadGisPoints, offsetVectorMap);

				dispatchEvent(new Event(DATA_LOAD_SUCCESS));
				
			} catch (Exception e) {
				// Any exception, such as a missing file or a stream that ends early, becomes a
				// fail event for this file.
				log.debug(e);
				dispatchEvent(new Event(DATA_LOAD_FAIL));
			}
		}
		
		/**
		 * Layout: road id, start and end position, up count, down count, then up points and down
		 * points, each as a string and three doubles. A read error fails the load.
		 */
		private RoadGisPoints readRoadGisPointData(ObjectInputStream ois) throws IOException {
			String roadId = ois.readUTF();
			double startPosition = ois.readDouble();
			double endPosition = ois.readDouble();
			int uLength = ois.readInt();
			int dLength = ois.readInt();
			
			RoadGisPoint[] upDirGisPoints = new RoadGisPoint[uLength];
			RoadGisPoint[] downDirGisPoints = new RoadGisPoint[dLength];

			// Java evaluates constructor arguments left to right, so each point reads its id
			// string and then three doubles in argument order.
			for(int i = 0; i < uLength; i++) upDirGisPoints[i] = new RoadGisPoint(ois.readUTF(), roadId, ois.readDouble(), ois.readDouble(), ois.readDouble());
			for(int i = 0; i < dLength; i++) downDirGisPoints[i] = new RoadGisPoint(ois.readUTF(), roadId, ois.readDouble(), ois.readDouble(), ois.readDouble());
			
			return new RoadGisPoints(roadId, startPosition, endPosition, upDirGisPoints, downDirGisPoints);
		}
		
		/**
		 * Layout: an int count, then for each entry two strings and two doubles. Entries are keyed
		 * by vector id, and a repeated id keeps the last one read.
		 */
		private Map<String, OffsetVector> readOffsetVectorData(ObjectInputStream ois) throws IOException {
			Map<String, OffsetVector> offsetVectorMap = new HashMap<String, OffsetVector>();
			int size = ois.readInt();
			
			for(int i = 0; i < size; i++) {
				OffsetVector offsetVector = new OffsetVector(ois.readUTF(), ois.readUTF(), ois.readDouble(), ois.readDouble());
				offsetVectorMap.put(offsetVector.id, offsetVector);
			}
			
			return offsetVectorMap;
		}
	}
}
