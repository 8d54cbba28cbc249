// Stand-in for the Google Maps SDK class GoogleMap, written for this project; not the real library.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a SupportMapFragment: markers, camera and listeners, all in memory. Its view draws
 * the markers. Main thread only.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;
    /** Anchor of every marker: bottom centre of the icon sits on the position. */
    static final float ANCHOR_U = 0.5f;
    static final float ANCHOR_V = 1.0f;
    /** Diameter of the default marker shape, in dp. */
    static final float DEFAULT_MARKER_DP = 20f;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onMarkerChanged(Marker marker) {
            invalidate();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            if (markers.remove(marker)) {
                invalidate();
            }
        }
    };
    private final Runnable idleDispatch = new Runnable() {
        @Override
        public void run() {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        }
    };

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private View view;

    GoogleMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws no location dot, so this changes nothing. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerOwner);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** A snapshot for the current camera and view size. */
    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, viewWidth(), viewHeight());
    }

    /**
     * Moves the camera at once. A bounds update centres the bounds and picks the largest zoom (at
     * most MAX_ZOOM) at which they fit the view less the padding on each side; before the view has
     * a size, the display's size stands in. The camera-idle listener is called afterwards (posted).
     */
    public void moveCamera(CameraUpdate update) {
        int width = viewWidth();
        int height = viewHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        LatLngBounds bounds = update.bounds;
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        double spanX = east - west;
        if (spanX < 0) {
            spanX += 1.0;
        }
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double spanY = south - north;

        double availableW = Math.max(1, width - 2 * update.paddingPx);
        double availableH = Math.max(1, height - 2 * update.paddingPx);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(availableW / (256.0 * spanX)));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(availableH / (256.0 * spanY)));
        }
        zoom = Math.max(MIN_ZOOM, zoom);
        float floatZoom = (float) zoom;
        if (floatZoom > zoom) {
            floatZoom = Math.nextDown(floatZoom);
        }
        LatLng target = new LatLng(Projection.latitudeOf((north + south) / 2),
                Projection.longitudeOf(west + spanX / 2));
        camera = new CameraPosition(target, floatZoom);
        invalidate();
        postCameraIdle();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    // ---- used by SupportMapFragment and MapCanvasView ----

    void attachView(View newView) {
        view = newView;
        invalidate();
    }

    void detachView(View oldView) {
        if (view == oldView) {
            view = null;
        }
    }

    /** The view got its first size: like a real map after its first layout, report idle. */
    void onFirstLayout() {
        postCameraIdle();
    }

    List<Marker> markers() {
        return markers;
    }

    /** Where a marker's icon is drawn, in view pixels, for the given projection. */
    void markerRect(Marker marker, Projection projection, RectF out) {
        android.graphics.Point point = projection.toScreenLocation(marker.getPosition());
        float w;
        float h;
        BitmapDescriptor icon = marker.getIcon();
        if (icon != null && icon.getBitmap() != null) {
            w = icon.getBitmap().getWidth();
            h = icon.getBitmap().getHeight();
        } else {
            w = DEFAULT_MARKER_DP * context.getResources().getDisplayMetrics().density;
            h = w;
        }
        float left = point.x - ANCHOR_U * w;
        float top = point.y - ANCHOR_V * h;
        out.set(left, top, left + w, top + h);
    }

    /** The topmost visible marker whose drawn icon holds the view point, or null. */
    Marker findMarkerAt(float x, float y) {
        Projection projection = getProjection();
        RectF rect = new RectF();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            markerRect(marker, projection, rect);
            if (rect.contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    /** A tap on the view: the hit marker, if any, goes to the marker click listener. */
    void onTap(float x, float y) {
        Marker marker = findMarkerAt(x, y);
        if (marker != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    private void postCameraIdle() {
        mainHandler.removeCallbacks(idleDispatch);
        mainHandler.post(idleDispatch);
    }

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    private int viewWidth() {
        return view != null ? view.getWidth() : 0;
    }

    private int viewHeight() {
        return view != null ? view.getHeight() : 0;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
