// Part of the stand-in for the Google Maps SDK (the view shown by SupportMapFragment), written for
// this project; not the real library.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws a map's visible markers on a plain light background and turns taps into marker clicks.
 * No panning or zooming.
 */
final class MapCanvasView extends View {
    private static final int BACKGROUND = Color.rgb(0xE8, 0xEC, 0xEF);

    private final GoogleMap map;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint defaultMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tapPending;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultMarkerPaint.setColor(Color.RED);
        setBackgroundColor(BACKGROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((oldw <= 0 || oldh <= 0) && w > 0 && h > 0) {
            map.onFirstLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers()) {
            if (!marker.isVisible()) {
                continue;
            }
            map.markerRect(marker, projection, rect);
            BitmapDescriptor icon = marker.getIcon();
            Bitmap bitmap = icon != null ? icon.getBitmap() : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
            } else {
                // A marker without an icon is drawn as a plain red circle, unlike Google Maps,
                // which draws its default red pin.
                canvas.drawOval(rect, defaultMarkerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapPending = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapPending = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapPending
                        && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    map.onTap(event.getX(), event.getY());
                }
                tapPending = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapPending = false;
                return true;
            default:
                return true;
        }
    }
}
