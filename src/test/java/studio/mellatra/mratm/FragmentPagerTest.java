/*
 * Checks that FragmentPager holds back a page change until the target page reports that it has
 * rendered. Page records the calls the pager makes on it, and it keeps the listener the pager
 * hands over so the test can report rendering itself. When the adapter is set, the first page is
 * asked to render. setCurrentItem(1) then tells the old page it will disappear and asks the new
 * page to render. The current item stays 0 until the new page's listener receives onViewRendered.
 */
package studio.mellatra.mratm;

import static org.junit.Assert.assertEquals;
import static studio.mellatra.mratm.AppTesting.idle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import studio.mellatra.mratm.adapters.PageAdapter;
import studio.mellatra.mratm.fragments.PageFragment;
import studio.mellatra.mratm.views.FragmentPager;

@RunWith(RobolectricTestRunner.class)
public class FragmentPagerTest {

    /** A page that records what the pager asks of it and renders when the test says so. */
    public static class Page extends PageFragment {
        final List<String> mCalls = new ArrayList<>();
        Listener mListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare View is enough here, because the pager only needs a view to attach and no
            // layout is inflated.
            return new View(getContext());
        }

        @Override
        public void setListener(Listener listener) {
            // The super call is kept so that PageFragment's own listener handling still runs
            // alongside the recording.
            super.setListener(listener);
            mListener = listener;
        }

        @Override
        public void onRequestViewRender() {
            mCalls.add("render");
        }

        @Override
        public void onViewWillDisappear() {
            mCalls.add("disappear");
        }
    }

    @Test
    public void pageChangeMovesOnlyOnceTheNewPageHasRendered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentPager pager = new FragmentPager(activity, null);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Page home = new Page();
        Page map = new Page();
        pager.setAdapter(new PageAdapter(activity.getSupportFragmentManager(), Arrays.asList(home, map)));
        idle(50);
        assertEquals(Arrays.asList("render"), home.mCalls);
        // The pager registers itself as each page's listener.
        assertEquals(pager, home.mListener);
        assertEquals(Arrays.asList(), map.mCalls);

        // The disappear and render calls happen during setCurrentItem itself, before any looper
        // time passes.
        pager.setCurrentItem(1);
        assertEquals(Arrays.asList("render", "disappear"), home.mCalls);
        assertEquals(Arrays.asList("render"), map.mCalls);
        // Even a full second of idling leaves the pager on page 0 while the map page has not
        // reported.
        idle(1000);
        assertEquals(0, pager.getCurrentItem());

        // Only after the map page reports does the same wait let the pager move to page 1.
        map.mListener.onViewRendered();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
    }
}
