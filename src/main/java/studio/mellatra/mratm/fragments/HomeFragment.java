/*
 * Shows the bank picker page: a grid of every bank from BankService, a grid of up to two recent
 * banks, and a header that fades in and shrinks as the page scrolls. onCreateView injects the
 * services and onViewCreated wires views and listeners. PageFragment then calls
 * onRequestViewRender when this page is the current one. That call subscribes to BankService the
 * first time and afterwards only refreshes the recents. Tapping a bank records it as recent,
 * stores its key as the pager's tag and moves the pager to item 1.
 */
package studio.mellatra.mratm.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

import studio.mellatra.mratm.R;
import studio.mellatra.mratm.activities.AboutActivity;
import studio.mellatra.mratm.adapters.BankAdapter;
import studio.mellatra.mratm.data.Bank;
import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;

public class HomeFragment extends PageFragment
        implements BankService.EventListener, AdapterView.OnItemClickListener, NestedScrollView.OnScrollChangeListener {

    @Inject
    BankService mBankService;
    @Inject
    BitmapDataService mBitmapDataService;

    private GridView mRecentGridView;
    private GridView mBankGridView;
    private TextView mChooseTextView;
    private TextView mRecentTextView;
    private ImageView mEarthImageView;

    private ProgressBar mProgressBar;
    private TextView mTitleTextView;
    private View mTitleView;
    private View mShadowView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to happen here, before onViewCreated, because the superclass's
        // onViewCreated may call onRequestViewRender, which uses mBankService.
        getComponent().inject(this);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
        View dividerView = view.findViewById(R.id.view_divider);

        mBankGridView = view.findViewById(R.id.grid_view_bank);
        mRecentGridView = view.findViewById(R.id.grid_view_recent);
        mChooseTextView = view.findViewById(R.id.text_view_choose_bank);
        mRecentTextView = view.findViewById(R.id.text_view_recent);
        mEarthImageView = view.findViewById(R.id.image_view_earth);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mTitleTextView = view.findViewById(R.id.text_view_title);
        mTitleView = view.findViewById(R.id.view_title);
        mShadowView = view.findViewById(R.id.view_shadow);
        View infoView = view.findViewById(R.id.view_info);

        infoView.setOnClickListener(v -> startActivity(new Intent(getContext(), AboutActivity.class)));
        // A pivot at the left edge keeps the title anchored to the left when onScrollChange scales
        // it.
        mTitleTextView.setPivotX(0);
        mBankGridView.setOnItemClickListener(this);
        mRecentGridView.setOnItemClickListener(this);
        dividerView.setLayoutParams(getDividerLayoutParams());
        scrollView.setOnScrollChangeListener(this);

        // The superclass call comes last so that every view field is assigned before it can
        // trigger onRequestViewRender.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRequestViewRender() {
        super.onRequestViewRender();

        // A null adapter means onBankResult has not run yet. setListener delivers the cached banks
        // at once if the service already has them, and otherwise waits for the next data change.
        if (mBankGridView.getAdapter() == null) {
            mBankService.setListener(this);
        } else {
            displayRecents();
        }

        getListener().onViewRendered();
    }

    @Override
    public void onViewWillDisappear() {
        super.onViewWillDisappear();
        // Detaching stops database updates from rebuilding this page's grid while the page is not
        // shown.
        mBankService.setListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bank key is read from the clicked item view's tag, not from the position. It is then
        // put on the pager's tag, which travels with the switch to item 1.
        String key = (String) view.getTag();
        mBankService.addRecent(key);
        getViewPager().setTag(key);
        getViewPager().setCurrentItem(1);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Progress reaches 1 after a quarter of the maximum scroll amount. For example, with
        // getMaxScrollAmount of 800, scrollY 100 gives 0.5: the header alpha becomes 0.4, the
        // title moves up 22.5 px and it scales to 0.9. From scrollY 200 on, the value clamps at 1,
        // giving alpha 0.8, scale 0.8 and -45 px.
        float percentage = (scrollY * 4f) / v.getMaxScrollAmount();
        if (percentage > 1) {
            percentage = 1;
        }
        float scale = 1f - 0.2f * percentage;

        // The earth image moves up at a tenth of the scroll distance and is not affected by the
        // clamp, which gives a parallax effect.
        mEarthImageView.setTranslationY((float) -scrollY / 10);
        mTitleView.setAlpha(0.8f * percentage);
        mShadowView.setAlpha(0.8f * percentage);
        mTitleTextView.setTranslationY(-45 * percentage);
        mTitleTextView.setScaleX(scale);
        mTitleTextView.setScaleY(scale);
    }

    @Override
    public void onBankResult(TreeMap<String, Bank> banks) {
        List<Bank> bankList = new ArrayList<>();

        // Each key is copied into its Bank so that sorting and the grid items can read it. The
        // list is re-sorted below, whatever order the map had.
        for (String key : banks.keySet()) {
            Bank bank = banks.get(key);
            if (bank != null) {
                bank.setKey(key);
                bankList.add(bank);
            }
        }

        sortBanks(bankList);

        mBankGridView.setAdapter(new BankAdapter(getContext(), R.layout.item_bank, bankList));
        mChooseTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        displayRecents();
    }

    private void sortBanks(List<Bank> banks) {
        // The "all" bank goes first and the rest ascend by priority. This is the opposite of the
        // descending order of BankService's map.
        Collections.sort(banks, (b1, b2) -> {
            if ("all".equals(b1.getKey())) {
                return -1;
            }
            if ("all".equals(b2.getKey())) {
                return 1;
            }
            return b1.getPriority() - b2.getPriority();
        });
    }

    private void displayRecents() {
        List<Bank> recents = mBankService.getRecents();
        // With no recents, the recent header and grid keep the visibility the layout gives them.
        if (!recents.isEmpty()) {
            mRecentTextView.setVisibility(View.VISIBLE);
            mRecentGridView.setAdapter(new BankAdapter(getContext(), R.layout.item_recent, recents));
        }
    }

    private int getDividerHeight() {
        float heightPercentage;
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.activity_home_divider_height_percentage, typedValue, true);
        heightPercentage = typedValue.getFloat();

        // The height is a fraction of the whole display's pixel height, read from a float
        // dimension resource. For example, 0.25 on a 1920 px tall screen gives 480 px.
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels * heightPercentage);
    }

    private LinearLayout.LayoutParams getDividerLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getDividerHeight());
    }
}
