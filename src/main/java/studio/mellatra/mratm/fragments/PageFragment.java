/*
 * Base for fragments hosted as pages of a FragmentPager. After its view is created, the fragment
 * checks whether it is the pager's current item. If it is, it registers the pager as its listener
 * and calls onRequestViewRender. Subclasses override onRequestViewRender and onViewWillDisappear,
 * and HomeFragment reports back through onViewRendered. setPageIndex has to be called before the
 * view is created for the current-page check to match.
 */
package studio.mellatra.mratm.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import studio.mellatra.mratm.Application;
import studio.mellatra.mratm.ApplicationComponent;
import studio.mellatra.mratm.views.FragmentPager;

public class PageFragment extends Fragment {
    private Listener mListener;
    private int mPageIndex;

    public interface Listener {
        void onViewRendered();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getViewPager().getCurrentItem() == getPageIndex()) {
            setListener(getViewPager());
            onRequestViewRender();
        }
    }

    FragmentPager getViewPager() {
        if (getView() != null) {
            // Assumes the fragment's view is a direct child of the pager. Returns null while the
            // fragment has no view.
            return (FragmentPager) getView().getParent();
        }
        return null;
    }

    public void onRequestViewRender() {

    }

    public void onViewWillDisappear() {

    }

    Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    ApplicationComponent getComponent() {
        if (getActivity() != null) {
            // Returns null when the fragment is not attached to an activity.
            return ((Application) getActivity().getApplication()).getComponent();
        }
        return null;
    }
}
