/*
 * Hosts a two-page pager with home and the ATM map. onCreate injects the services, finds the views
 * and starts anonymous Firebase sign-in, with the activity itself as the completion listener. Only
 * onComplete builds the pages, sets the adapter and hides the three splash images, and it does not
 * inspect the task, so the pages appear once sign-in ends whatever its outcome. Back steps to the
 * previous page before leaving, and a successful settings-check result jumps to the map page.
 */
package studio.mellatra.mratm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import studio.mellatra.mratm.Application;
import studio.mellatra.mratm.R;
import studio.mellatra.mratm.adapters.PageAdapter;
import studio.mellatra.mratm.fragments.AtmMapFragment;
import studio.mellatra.mratm.fragments.HomeFragment;
import studio.mellatra.mratm.fragments.PageFragment;
import studio.mellatra.mratm.services.BitmapDataService;
import studio.mellatra.mratm.services.LocationService;
import studio.mellatra.mratm.views.FragmentPager;

public class MainActivity extends AppCompatActivity implements OnCompleteListener<AuthResult> {

    /**
     * A result for this request code with RESULT_OK moves the pager to page 1, the map.
     */
    public static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Handed to the pager's setScrollDuration once the adapter is set in onComplete.
     */
    private static final int VIEW_PAGER_SCROLL_DURATION = 700;

    /**
     * The injected fields are package-visible rather than private because
     * MainActivity_MembersInjector assigns them directly.
     */
    @Inject
    LocationService mLocationService;
    @Inject
    BitmapDataService mBitmapDataService;
    @Inject
    FirebaseAuth mFirebaseAuth;
    /**
     * Stays null until onComplete builds it.
     */
    private List<PageFragment> mFragments;
    private ImageView mEarthImageView;
    private ImageView mSeaImageView;
    private ImageView mBackgroundImageView;
    private FragmentPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew after every sign-in and start at home, so neither the fragments
        // nor the pager position (saveEnabled is off in the layout) of an earlier instance return.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        ((Application) getApplication()).getComponent().inject(this);

        mEarthImageView = findViewById(R.id.image_view_earth);
        mSeaImageView = findViewById(R.id.image_view_sea);
        mBackgroundImageView = findViewById(R.id.image_view_background);
        mViewPager = findViewById(R.id.view_pager);

        // Sign-in starts on every creation, recreation included, and onComplete sets the adapter.
        mFirebaseAuth.signInAnonymously().addOnCompleteListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Page 1 is AtmMapFragment, the second fragment added in onComplete; any other code, or a
        // cancelled result, leaves the page unchanged.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, on page 1 back moves to page 0, and on page 0 the default handling finishes
        // the activity.
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem > 0) {
            mViewPager.setCurrentItem(--currentItem);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        // The order here sets the page indices the rest of the class relies on: 0 is home and 1 is
        // the map.
        mFragments = new ArrayList<>(2);
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(AtmMapFragment.newInstance());
        mViewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.setScrollDuration(VIEW_PAGER_SCROLL_DURATION);
        mViewPager.setPageTransformer(true, new FragmentPager.DepthPageTransformer());

        // The three images stay visible until this point, covering the wait for sign-in.
        mEarthImageView.setVisibility(View.GONE);
        mSeaImageView.setVisibility(View.GONE);
        mBackgroundImageView.setVisibility(View.GONE);
    }
}
