package studio.mellatra.mratm.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import studio.mellatra.mratm.adapters.PageAdapter;
import studio.mellatra.mratm.fragments.PageFragment;

/**
 * Pager whose pages change only through setCurrentItem, in a handshake: the page being left is
 * told it will disappear, the new page is asked to render, and the pager moves once that page
 * reports it has rendered. Drags are left to the pages.
 */
public class FragmentPager extends ViewPager implements PageFragment.Listener {

    private int mRequestedItem;

    public FragmentPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        PageAdapter adapter = (PageAdapter) getAdapter();
        mRequestedItem = item;
        adapter.getItem(getCurrentItem()).onViewWillDisappear();
        PageFragment page = adapter.getItem(item);
        page.setListener(this);
        page.onRequestViewRender();
    }

    @Override
    public void onViewRendered() {
        super.setCurrentItem(mRequestedItem, true);
    }

    /**
     * Sets how long a page change scrolls, in milliseconds.
     */
    public void setScrollDuration(final int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Depth transform: the page on the right fades and shrinks behind the page on the left, which
     * slides over it.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position <= 0 || position > 1) {
                page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
