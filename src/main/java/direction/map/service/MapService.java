/*
 * Android service that, each time it is started, initializes RoadGisPointManager on a new
 * background thread. It reports the outcome as a broadcast with action MAPSERVICE_ACTION and an
 * int extra "result", 1 for success and 0 for failure. Binding is not supported, since onBind
 * returns null.
 */
package direction.map.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import direction.map.pointmanage.IRoadGisPointManagerInitListener;
import direction.map.pointmanage.RoadGisPointManager;

/**
 * 地图相关服务
 */
public class MapService extends Service {
	public static final String MAPSERVICE_ACTION = MapService.class.getName();
	/**
	 * Created with the service, so it posts to the main thread's looper.
	 */
	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Every start launches another init thread, so repeated starts run initialization again.
		new Thread(new InitRoadGisPointManager(), "RoadGisPointManager init Thread").start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void sendBroadcast(final Intent intent) {
	    // The init callbacks run off the main thread; posting makes the actual send happen on the
	    // handler's thread.
	    handler.post(new Runnable() {
	        @Override
	        public void run() {
	        	// The qualified super call reaches Service's sendBroadcast and avoids re-entering
	        	// this override.
	        	MapService.super.sendBroadcast(intent);
	        }
	    });
	}
	
	private class InitRoadGisPointManager implements Runnable {
		@Override
		public void run() {
			RoadGisPointManager.init(new IRoadGisPointManagerInitListener() {
				public void onInitSuccess() {
					stopSelf();
					sendBroadcast(createResultIntent(1));
				}
				
				public void onInitFail() {
					stopSelf();
					sendBroadcast(createResultIntent(0));
				}
				
				private Intent createResultIntent(int result) {
					Intent intent = new Intent(MAPSERVICE_ACTION);
					intent.putExtra("result", result);
					return intent;
				}
			});
		}
	}
}
