package studio.mellatra.mratm.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Image laid over the map at its marker's point, with the pin's tip (bottom centre) on the point
 * and as the pivot of its scale, so that a marker can be animated in place.
 */
public class MarkerImageView extends AppCompatImageView {

    private GoogleMap mMap;
    private Marker mMarker;

    public MarkerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(GoogleMap map) {
        mMap = map;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
        updatePosition();
    }

    public boolean hasMarker() {
        return mMarker != null;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePosition();
    }

    private void updatePosition() {
        if (mMap == null || mMarker == null) {
            return;
        }
        Point point = mMap.getProjection().toScreenLocation(mMarker.getPosition());
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight());
        setTranslationX(point.x - getWidth() / 2f - getLeft());
        setTranslationY(point.y - getHeight() - getTop());
    }
}
