/*
 * Stand-in for the Baidu location SDK (a device, not rebuilt): start() delivers the last known fix
 * of Android's LocationManager (GPS, then network; 0,0 when there is none) to the listeners on the
 * main thread, once soon after start and then every scan span of at least 1000 ms, until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final int FIRST_FIX_DELAY = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private int scanSpan;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = lastKnownLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.postDelayed(deliver, FIRST_FIX_DELAY);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    /**
     * Returns 0 and asks for nothing, so no fix is delivered by this call. The Baidu SDK's client
     * requests a new fix here.
     */
    public int requestLocation() {
        return 0;
    }

    private BDLocation lastKnownLocation() {
        BDLocation location = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null) {
                location.setLatitude(fix.getLatitude());
                location.setLongitude(fix.getLongitude());
                break;
            }
        }
        return location;
    }
}
