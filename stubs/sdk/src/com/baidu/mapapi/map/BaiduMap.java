/*
 * Stand-in for the Baidu map SDK's map (a renderer, not rebuilt): it keeps the status (target,
 * zoom within its limits, target screen point), projects between screen and latitude/longitude,
 * records overlays and calls the listeners on the main thread. It draws overlays only as plain
 * lines and dots, with no base map.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    private static final float DEFAULT_MAX_ZOOM = 19f;
    private static final float DEFAULT_MIN_ZOOM = 3f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private volatile MapStatus status;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private float minZoom = DEFAULT_MIN_ZOOM;
    private boolean loaded;
    private boolean loadedCalled;
    private MapSurface surface;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap(MapStatus initial) {
        status = new MapStatus(new LatLng(39.915, 116.404), new Point(0, 0), 12f);
        if (initial != null) {
            status = merge(initial, 0);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = merge(new MapStatus.Builder().build(), 0);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    /**
     * Empty here, so no location dot is ever drawn. The Baidu SDK's map shows or hides its
     * location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    /**
     * Jumps at once with no animation, unlike the Baidu SDK, which moves there over time. The
     * status listener gets start, change and finish together in one posted run.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        if (update.zoomFocus != null) {
            // zoom around the focus: the point under it stays where it is
            LatLng focus = projection.fromScreenLocation(update.zoomFocus);
            s = new MapStatus(focus, update.zoomFocus, status.zoom);
        }
        status = merge(s, update.zoomBy);
        redraw();
        final MapStatus changed = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l != null) {
                    l.onMapStatusChangeStart(changed);
                    l.onMapStatusChange(changed);
                    l.onMapStatusChangeFinish(changed);
                }
            }
        });
    }

    private MapStatus merge(MapStatus update, float zoomBy) {
        LatLng target = update.target != null ? update.target : status.target;
        Point targetScreen = update.targetScreen != null ? update.targetScreen : status.targetScreen;
        float zoom = (Float.isNaN(update.zoom) ? status.zoom : update.zoom) + zoomBy;
        return new MapStatus(target, targetScreen, Math.max(minZoom, Math.min(maxZoom, zoom)));
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        synchronized (overlays) {
            overlays.add(overlay);
        }
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
        redraw();
    }

    /** A copy of the overlays on the map, oldest first. */
    List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<Overlay>(overlays);
        }
    }

    public void clear() {
        synchronized (overlays) {
            for (Overlay overlay : overlays) {
                overlay.map = null;
            }
            overlays.clear();
        }
        redraw();
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            notifyLoaded();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /**
     * The listener is dropped, so double taps never reach it. The Baidu SDK calls it on a double
     * tap.
     */
    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    }

    void attach(MapSurface surface) {
        this.surface = surface;
    }

    void redraw() {
        MapSurface s = surface;
        if (s != null) {
            s.postInvalidate();
        }
    }

    /** The view has its size: the target screen point defaults to its centre, and the map is loaded. */
    void onSizeChanged(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (status.targetScreen.x == 0 && status.targetScreen.y == 0) {
            status = new MapStatus(status.target, new Point(width / 2, height / 2), status.zoom);
        }
        if (!loaded) {
            loaded = true;
            notifyLoaded();
        }
    }

    /** A map tells its loading once: to the callback set then, or else to the first one set later. */
    private void notifyLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedCallback c = mapLoadedCallback;
                if (c != null && !loadedCalled) {
                    loadedCalled = true;
                    c.onMapLoaded();
                }
            }
        });
    }

    void onTouch(MotionEvent event) {
        OnMapTouchListener l = mapTouchListener;
        if (l != null) {
            l.onTouch(event);
        }
    }

    /** A tap at a screen point: the topmost visible marker near it, or else the map itself. */
    void onTap(Point point, int radius) {
        List<Overlay> all = getOverlays();
        for (int i = all.size() - 1; i >= 0; i--) {
            Overlay overlay = all.get(i);
            if (overlay instanceof Marker && overlay.visible) {
                Point p = projection.toScreenLocation(((Marker) overlay).options.position);
                if (Math.abs(p.x - point.x) <= radius && Math.abs(p.y - point.y) <= radius) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick((Marker) overlay);
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }
}
