/*
 * Holds a bitmap and builds its map BitmapDescriptor lazily on the first request, then keeps it.
 */
package studio.mellatra.mratm.data;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class BitmapData {

    private BitmapDescriptor mBitmapDescriptor;
    private Bitmap mBitmap;

    public BitmapData(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        // Created on the first call rather than in the constructor, and reused on every later
        // call.
        if (mBitmapDescriptor == null) {
            mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mBitmap);
        }
        return mBitmapDescriptor;
    }
}
