/*
 * Builds map-pin bitmaps for ATMs and caches them in an LruCache measured in kilobytes. Each pin
 * is a mipmap pin shape tinted with the bank's color, with an icon for the ATM type drawn on top;
 * the filter can change which icon is used. Source images and composed pins share the cache:
 * sources are keyed by resource name, composed pins by size, type, color and filter. clear evicts
 * everything.
 */
package studio.mellatra.mratm.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.collection.LruCache;

import studio.mellatra.mratm.data.Atm;
import studio.mellatra.mratm.data.AtmType;
import studio.mellatra.mratm.data.BitmapData;

public class BitmapDataService {
    private Context mContext;
    private LruCache<String, BitmapData> mCache;

    public BitmapDataService(Context context) {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // The cache gets an eighth of the heap limit in KB, and sizeOf reports each bitmap in KB.
        // For example, a 256 MB heap limit allows 32768 KB of bitmaps.
        final int cacheSize = maxMemory / 8;
        mCache = new LruCache<String, BitmapData>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapData bitmapData) {
                return bitmapData.getBitmap().getByteCount() / 1024;
            }
        };
        mContext = context;
    }

    public BitmapData getFromAtm(Atm atm, String size, String filter) {
        return get(atm.getType(), size, atm.getBank().getColorCode(), filter);
    }

    public void clear() {
        mCache.evictAll();
    }

    private BitmapData get(String type, String size, String color, String filter) {
        // The key includes the filter because the same ATM type can draw a different icon under
        // different filters.
        String key = size + "_" + type.toLowerCase() + "_" + color + "_" + filter;
        BitmapData bitmapData = mCache.get(key);
        if (bitmapData == null) {
            Bitmap pin = get("ic_" + size + "_pin").getBitmap();
            // The canvas matches the pin's size, and the icon is drawn unscaled at the origin, so
            // the icon's top-left corner aligns with the pin's.
            Bitmap dest = Bitmap.createBitmap(pin.getWidth(), pin.getHeight(), Bitmap.Config.ARGB_8888);
            // Combined types collapse to a single icon. ATM_CASH_IN shows ATM under the ALL filter
            // and CASH_IN otherwise. BRANCH_ATM always shows BRANCH. BRANCH_CASH_IN shows BRANCH
            // only under the BRANCH filter and CASH_IN otherwise. Every other type keeps its own
            // icon.
            if (AtmType.ATM_CASH_IN.toString().equalsIgnoreCase(type)) {
                if (AtmType.ALL.toString().equalsIgnoreCase(filter)) {
                    type = AtmType.ATM.toString();
                } else {
                    type = AtmType.CASH_IN.toString();
                }
            } else if (AtmType.BRANCH_ATM.toString().equalsIgnoreCase(type)) {
                type = AtmType.BRANCH.toString();
            } else if (AtmType.BRANCH_CASH_IN.toString().equalsIgnoreCase(type)) {
                if (AtmType.ALL.toString().equalsIgnoreCase(filter)) {
                    type = AtmType.CASH_IN.toString();
                } else if (AtmType.BRANCH.toString().equalsIgnoreCase(filter)) {
                    type = AtmType.BRANCH.toString();
                } else {
                    type = AtmType.CASH_IN.toString();
                }
            }
            Bitmap icon = get("ic_" + size + "_" + type.toLowerCase()).getBitmap();

            Canvas canvas = new Canvas(dest);
            Paint paint = new Paint();
            // The color is a hex string without the leading "#". SRC_IN keeps the pin's alpha
            // shape and fills it with the bank color, while the icon is drawn untinted on top.
            ColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor(
                    String.format("#%s", color)), PorterDuff.Mode.SRC_IN);

            paint.setColorFilter(colorFilter);
            canvas.drawBitmap(pin, 0f, 0f, paint);
            canvas.drawBitmap(icon, 0f, 0f, null);
            bitmapData = new BitmapData(dest);
            mCache.put(key, bitmapData);
        }

        return bitmapData;
    }

    private BitmapData get(String name) {
        BitmapData bitmapData = mCache.get(name);
        if (bitmapData == null) {
            // The resource is found by name among the package's mipmaps, and the decoded image is
            // cached under that same name.
            int id = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
            bitmapData = new BitmapData(bitmap);
            mCache.put(name, bitmapData);
        }

        return bitmapData;
    }
}
