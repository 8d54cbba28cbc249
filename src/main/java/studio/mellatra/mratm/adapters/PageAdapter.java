/*
 * Serves the pager's fragments from the list passed in, which is stored as given. It stamps each
 * fragment with its position when the pager requests it.
 */
package studio.mellatra.mratm.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import studio.mellatra.mratm.fragments.PageFragment;

public class PageAdapter extends FragmentPagerAdapter {

    private List<PageFragment> mFragments;

    public PageAdapter(FragmentManager fm, List<PageFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public PageFragment getItem(int i) {
        PageFragment fragment = mFragments.get(i);
        // FragmentPagerAdapter calls getItem only for a page it hasn't added yet, so this is where
        // a fragment receives its page index.
        fragment.setPageIndex(i);
        return fragment;
    }
}
