/*
 * Shows one bank's ATMs on a map page, lets the user filter them by type, highlights a tapped ATM
 * with a short marker animation, and opens directions to it. Setup runs as a chain of callbacks.
 * onRequestViewRender asks LocationService for a location, and the location callback subscribes to
 * BankService. onBankResult then picks the bank by the view pager's tag, fills the spinner, plots
 * the ATMs through setDisplayType and reports back with onViewRendered. mMap, mBank, mSelectedAtm
 * and mFilter are shared by the click, animation and cluster-rendering callbacks, so mMap must be
 * set before setDisplayType or getClusterManager runs.
 */
package studio.mellatra.mratm.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.daasuu.ei.Ease;
import com.daasuu.ei.EasingInterpolator;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Locale;
import java.util.TreeMap;

import javax.inject.Inject;

import studio.mellatra.mratm.R;
import studio.mellatra.mratm.activities.MainActivity;
import studio.mellatra.mratm.data.Atm;
import studio.mellatra.mratm.data.AtmItem;
import studio.mellatra.mratm.data.AtmType;
import studio.mellatra.mratm.data.Bank;
import studio.mellatra.mratm.data.BitmapData;
import studio.mellatra.mratm.services.BankService;
import studio.mellatra.mratm.services.BitmapDataService;
import studio.mellatra.mratm.services.LocationService;
import studio.mellatra.mratm.views.DetailViewHolder;
import studio.mellatra.mratm.views.MarkerImageView;

public class AtmMapFragment extends PageFragment implements OnMapReadyCallback,
    Toolbar.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener,
    LocationService.LocationListener, ClusterManager.OnClusterItemClickListener<AtmItem>,
    BankService.EventListener, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

  /**
   * Passed to requestPermissions and checked in onRequestPermissionsResult to recognise the reply
   * to the location request.
   */
  private final static int     LOCATION_REQUEST_CODE = 200;
  /**
   * Padding in pixels around the bounds used when framing the user's location and the selected
   * ATM.
   */
  private final static int     CAMERA_PADDING        = 200;
  /**
   * Explicit component tried first by the direction button; if it cannot be started, onClick falls
   * back to a plain view intent.
   */
  private static final String GOOGLE_MAP_CLASS_NAME   = "com.google.android.maps.MapsActivity";
  private static final String GOOGLE_MAP_PACKAGE_NAME = "com.google.android.apps.maps";


  /**
   * An AtmType string set by the spinner and passed to BitmapDataService to pick marker bitmaps;
   * it stays null until the spinner reports a selection.
   */
  private String               mFilter;
  private GoogleMap            mMap;
  private ClusterManager<AtmItem> mClusterManager;
  private Bank                 mBank;
  /**
   * Set by setDisplayType to the nearest ATM and by onClusterItemClick to the tapped one; every
   * redraw clears it first.
   */
  private AtmItem              mSelectedAtm;
  private HelpDialogFragment   mHelpDialog;
  /**
   * Overlay images that play the marker swap: the enter view shows the new selection's big icon
   * while the exit view shows the previous selection's small icon.
   */
  private MarkerImageView      mEnterImageView;
  private MarkerImageView      mExitImageView;
  /**
   * Created lazily by getEnterAnimator and getExitAnimator; the animator callbacks compare against
   * these fields by identity to tell the two apart.
   */
  private ValueAnimator        mEnterAnimator;
  private ValueAnimator        mExitAnimator;
  private DetailViewHolder     mDetailViewHolder;
  private SlidingUpPanelLayout mSlidingUpPanelLayout;
  private Toolbar              mToolbar;
  private Drawable             mArrowIcon;

  @Inject BankService          mBankService;
  @Inject LocationService      mLocationService;
  @Inject BitmapDataService    mBitmapDataService;

  public static AtmMapFragment newInstance() {
    return new AtmMapFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Injection runs before inflation so the services are set for onViewCreated and every later
    // callback.
    getComponent().inject(this);
    return inflater.inflate(R.layout.fragment_atm_map, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {

    mToolbar = view.findViewById(R.id.toolbar);
    // The menu supplies the help item and the spinner action view that onBankResult looks up.
    mToolbar.inflateMenu(R.menu.menu_map_options);
    mToolbar.setNavigationIcon(getArrowIcon());
    mToolbar.setOnMenuItemClickListener(this);
    mToolbar.setNavigationOnClickListener(this);

    mEnterImageView = view.findViewById(R.id.image_view_small);
    mExitImageView = view.findViewById(R.id.image_view_large);

    mDetailViewHolder = new DetailViewHolder(view.findViewById(R.id.layout_detail));

    mSlidingUpPanelLayout = view.findViewById(R.id.sliding_up_panel);

    // The same onClick serves the direction button and the toolbar arrow and tells them apart by
    // comparing the clicked view.
    mDetailViewHolder.getDirectionButton().setOnClickListener(this);

    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
        .findFragmentById(R.id.map);

    if (mapFragment != null) {
      // mMap stays null until onMapReady runs, and setDisplayType and getClusterManager both
      // dereference it. onBankResult waits for the map when it comes first.
      mapFragment.getMapAsync(this);
    }

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onRequestViewRender() {
    // The listener is set before the request so the single location result reaches this fragment.
    mLocationService.setListener(this);
    mLocationService.requestSingleLocationUpdate(getActivity());
  }

  @Override
  public void onViewWillDisappear() {
    // Detaching the listeners keeps late bank or location results from redrawing a page that is
    // leaving.
    mBankService.setListener(null);
    // Clearing the overlay markers first makes updateMarker return early in the end callbacks
    // triggered by the cancels below.
    mExitImageView.setMarker(null);
    mEnterImageView.setMarker(null);
    mLocationService.setListener(null);
    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    // Cancelling a started animator runs onAnimationEnd. Cancelling enter therefore starts the
    // exit animator, and the next cancel ends it at once, hiding both overlays and turning scroll
    // gestures back on.
    getEnterAnimator().cancel();
    getExitAnimator().cancel();
  }

  @Override
  public void onClick(View v) {
    if (v == mDetailViewHolder.getDirectionButton() && mSelectedAtm != null) {
      Atm atm = mSelectedAtm.getAtm();

      // Locale.ENGLISH keeps the decimal separator a dot, so 52.5 formats as "52.500000" under any
      // device locale instead of a comma that would split the coordinate pair.
      String uri = String
          .format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)",
              atm.getLatitude(), atm.getLongitude(), atm.getName());
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      intent.setClassName(GOOGLE_MAP_PACKAGE_NAME, GOOGLE_MAP_CLASS_NAME);

      try
      {
        startActivity(intent);
      }
      catch(ActivityNotFoundException ex) {
        try
        {
          // The new intent has no component set, so any app that handles the URI can open it.
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
          startActivity(intent);
        } catch(ActivityNotFoundException innerEx) {
          Toast.makeText(getContext(), "Please install a maps application", Toast.LENGTH_LONG).show();
        }
      }
      // The return keeps a direction click from also paging back.
      return;
    }
    // Any other click, such as the toolbar arrow, moves the pager to its first page.
    getViewPager().setCurrentItem(0);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.action_help) {
      getHelpDialog().show(requireFragmentManager(), null);
    }
    // Returning false leaves the item click unconsumed.
    return false;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    int selectedPosition = parent.getSelectedItemPosition();
    TextView selectedText = (TextView) parent.getSelectedView();
    // The selected view is the spinner's closed label, recoloured white to sit on the toolbar.
    selectedText.setTextColor(Color.WHITE);

    // mFilter is set before setDisplayType so markers drawn afterwards use the new filter's
    // bitmaps. Positions 0, 1 and 2 map to ALL, BRANCH and CASH_IN; any other position changes
    // nothing.
    switch (selectedPosition) {
    case 0: {
      mFilter = AtmType.ALL.toString();
      setDisplayType(AtmType.ALL);
      break;
    }
    case 1: {
      mFilter = AtmType.BRANCH.toString();
      setDisplayType(AtmType.BRANCH);
      break;
    }
    case 2: {
      mFilter = AtmType.CASH_IN.toString();
      setDisplayType(AtmType.CASH_IN);
      break;
    }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public void onMapReady(GoogleMap map) {
    mMap = map;
    mMap.getUiSettings().setRotateGesturesEnabled(false);

    mEnterImageView.setMap(mMap);
    mExitImageView.setMap(mMap);

    // setMyLocationEnabled throws a SecurityException without location permission, so the
    // my-location layer turns on only when fine location is granted.
    int hasFine = ContextCompat
        .checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    if (hasFine == PackageManager.PERMISSION_GRANTED) {
      mMap.setMyLocationEnabled(true);
    }
  }

  @Override
  public boolean onClusterItemClick(AtmItem atmItem) {
    Marker marker = atmItem.getMarker();
    Atm atm = atmItem.getAtm();
    // A tap during the swap is swallowed so the overlays don't get new markers mid-animation.
    // Returning true on every path also stops the map's default marker handling.
    boolean isAnimating = getEnterAnimator().isRunning() || getExitAnimator().isRunning();
    if (isAnimating) {
      return true;
    } else if (mSelectedAtm != null) {
      // Tapping the ATM that is already selected does nothing.
      if (mSelectedAtm == atmItem) {
        return true;
      }
      // The previous selection's marker moves to the exit overlay. With no previous selection, the
      // exit overlay keeps whatever marker it had, and updateMarker skips it if that is none.
      mExitImageView.setMarker(mSelectedAtm.getMarker());
    }
    mEnterImageView.setMarker(marker);
    mSelectedAtm = atmItem;
    // The detail panel is filled before the animation starts.
    setAtm(atm);
    getEnterAnimator().start();
    return true;
  }

  @Override
  public void onBankResult(TreeMap<String, Bank> bankMap) {
    if (mMap == null) {
      // Map callbacks run in order, so this one runs after onMapReady has set mMap.
      ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map))
          .getMapAsync(map -> onBankResult(bankMap));
      return;
    }
    // The view pager's tag is the bank's key in the map. An unknown tag leaves mBank null, and
    // setDisplayType then plots nothing.
    mBank = bankMap.get(getViewPager().getTag());

    if (mBank != null) {
      mToolbar.setTitle(mBank.getName());
    }

    MenuItem spinnerMenuItem = mToolbar.getMenu().findItem(R.id.spinner);
    Spinner spinner = (Spinner) spinnerMenuItem.getActionView();

    ArrayAdapter<CharSequence> adapter = ArrayAdapter
        .createFromResource(requireContext(), R.array.view_options_array,
            R.layout.spinner_selected_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setOnItemSelectedListener(this);
    spinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    spinner.setAdapter(adapter);

    // Besides drawing every type, this sets mSelectedAtm to the nearest ATM, which the camera step
    // below frames.
    setDisplayType(AtmType.ALL);

    Location myLocation = mLocationService.getMyLocation();

    // Framing needs both points. The user's location and the nearest ATM become corners of the
    // bounds, and the camera fits them with 200 px of padding.
    if (myLocation != null && mSelectedAtm != null) {
      LatLngBounds bounds = new LatLngBounds.Builder()
          .include(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
          .include(mSelectedAtm.getPosition()).build();
      mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, CAMERA_PADDING));
    }

    // Tells the page's listener that rendering is done.
    getListener().onViewRendered();
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if (animation == mEnterAnimator) {
      // Scrolling is disabled during the swap so the map doesn't move under the overlay images.
      mMap.getUiSettings().setScrollGesturesEnabled(false);
      // With start true, each overlay shows the bitmap and hides its real marker.
      updateMarker(mEnterImageView, true, "big");
      updateMarker(mExitImageView, true, "small");
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (animation == mEnterAnimator) {
      // With start false, the real markers get their new icons and reappear. The exit animator
      // then runs for 100 ms before the overlays are hidden.
      updateMarker(mEnterImageView, false, "big");
      updateMarker(mExitImageView, false, "small");
      getExitAnimator().start();
    } else if (animation == mExitAnimator) {
      mEnterImageView.setVisibility(View.GONE);
      mExitImageView.setVisibility(View.GONE);
      mMap.getUiSettings().setScrollGesturesEnabled(true);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The enter value runs from 1 to 2, so the enter scale value/2 goes from 0.5 to 1 and the exit
    // scale 2/value goes from 2 to 1. For example, at 1.5 the new icon is at 0.75 and the old one
    // at about 1.33.
    float value = (Float) animation.getAnimatedValue();
    if (animation == mEnterAnimator) {
      mEnterImageView.setScale(value / 2);
      mExitImageView.setScale(2 / value);
    }
  }

  @Override
  public void onLocationFailed() {}

  @Override
  public void onDefaultLocation(Location location) {
    // A default location is handled like a real fix, so the page still goes on to load bank data.
    onLocationChanged(location);
  }

  @Override
  public void onLocationChanged(Location location) {
    // Subscribing to BankService only here means onBankResult, with its distance-based pick,
    // follows a location callback.
    mBankService.setListener(this);
  }

  @Override
  public void onResolutionRequire(Status status) {
    try {
      // The location client is disconnected before the resolution dialog opens, under
      // MainActivity's REQUEST_CHECK_SETTINGS. A SendIntentException leaves location unresolved.
      mLocationService.disconnect();
      status.startResolutionForResult(getActivity(), MainActivity.REQUEST_CHECK_SETTINGS);
    } catch (IntentSender.SendIntentException ignored) {}
  }

  @Override
  public void onPermissionRequire() {
    String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
    ActivityCompat.requestPermissions(requireActivity(),permissions, LOCATION_REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (requestCode == LOCATION_REQUEST_CODE) {
      int result = grantResults[0];
    }
  }

  /**
   * Runs 1 to 2 over 500 ms with elastic-out easing and drives both the per-frame scaling and the
   * start and end callbacks.
   */
  private ValueAnimator getEnterAnimator() {
    if (mEnterAnimator == null) {
      mEnterAnimator = ValueAnimator.ofFloat(1f, 2f);
      mEnterAnimator.setDuration(500);
      mEnterAnimator.setInterpolator(new EasingInterpolator(Ease.ELASTIC_OUT));
      mEnterAnimator.addUpdateListener(this);
      mEnterAnimator.addListener(this);
    }
    return mEnterAnimator;
  }

  /**
   * Has no update listener, so its value is unused. It only fills the 100 ms between updating the
   * real markers and hiding the overlays.
   */
  private ValueAnimator getExitAnimator() {
    if (mExitAnimator == null) {
      mExitAnimator = ValueAnimator.ofFloat(0, 1);
      mExitAnimator.setDuration(100);
      mExitAnimator.addListener(this);
    }
    return mExitAnimator;
  }

  /**
   * Builds the white-tinted back arrow once and reuses it; it returns null if the drawable cannot
   * be loaded.
   */
  private Drawable getArrowIcon() {
    if (mArrowIcon == null) {
      int color = ContextCompat.getColor(requireContext(), R.color.colorWhite);

      mArrowIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_action_back);
      if (mArrowIcon != null) {
        mArrowIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
    }
    return mArrowIcon;
  }

  /**
   * Created lazily because it needs mMap. The map's marker clicks and camera-idle events go to the
   * manager, which dispatches item taps to onClusterItemClick and re-clusters when the camera
   * stops. The renderer is set last because getClusterRenderer reads mClusterManager, which is
   * assigned by then.
   */
  private ClusterManager<AtmItem> getClusterManager() {
    if (mClusterManager == null) {
      mClusterManager = new ClusterManager<>(requireContext(), mMap);
      mClusterManager.setOnClusterItemClickListener(this);
      mMap.setOnMarkerClickListener(mClusterManager);
      mMap.setOnCameraIdleListener(mClusterManager);
      mClusterManager.setRenderer(getClusterRenderer());
    }
    return mClusterManager;
  }

  /**
   * One dialog instance is reused for every help click.
   */
  private HelpDialogFragment getHelpDialog() {
    if (mHelpDialog == null) {
      mHelpDialog = HelpDialogFragment.newInstance();
    }
    return mHelpDialog;
  }

  private void setAtm(Atm atm) {
    // CR and LF characters are removed; a null or empty description shows the no-address string
    // instead.
    String description = atm.getDescription() != null ? atm.getDescription().replaceAll("[\n\r]", "") : "";

    ImageView imageView = mDetailViewHolder.getLogoImageView();
    Glide.with(imageView).load(atm.getBank().getLogoRef()).circleCrop().into(imageView);
    mDetailViewHolder.getTitleTextView().setText(atm.getName());
    mDetailViewHolder.getDistanceTextView().setText(mLocationService.getDistanceString(atm));
    if (!TextUtils.isEmpty(description)) {
      mDetailViewHolder.getDescriptionTextView().setText(description);
    } else {
      mDetailViewHolder.getDescriptionTextView().setText(R.string.no_address_available);
    }
  }

  /**
   * Finds the Atm through the marker's tag, which onClusterItemRendered set to the ATM key. It
   * returns unchanged when the overlay has no marker or the key is not among the bank's ATMs. size
   * picks the "big" or "small" bitmap for the current mFilter.
   */
  private void updateMarker(MarkerImageView markerImageView, boolean start, String size) {
    if (!markerImageView.hasMarker()) {
      return;
    }
    Marker marker = markerImageView.getMarker();
    String markerTag = (String) marker.getTag();
    Atm atm = mBank.getAtms().get(markerTag);

    if (atm == null) {
      return;
    }

    Bitmap bitmap = mBitmapDataService
        .getFromAtm(atm, size, mFilter).getBitmap();

    if (start) {
      markerImageView.setVisibility(View.VISIBLE);
      markerImageView.setImageBitmap(bitmap);
    } else {
      marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }
    // The real marker is hidden while its overlay image shows and made visible again at the end.
    marker.setVisible(!start);
  }

  /**
   * Clears the map and cluster items and drops the selection, then adds each matching ATM and
   * selects the nearest. A null bank or ATM map leaves the map empty.
   */
  private void setDisplayType(AtmType displayType) {
    mMap.clear();
    getClusterManager().clearItems();
    mSelectedAtm = null;

    if (mBank == null || mBank.getAtms() == null) {
      return;
    }

    double prevDistance = Double.MAX_VALUE;

    for (String atmKey : mBank.getAtms().keySet()) {
      Atm atm = mBank.getAtms().get(atmKey);

      // An ATM is kept if its type equals the display type ignoring case, or the display type is
      // ALL. CASH_IN also accepts ATM_CASH_IN and BRANCH_CASH_IN, and BRANCH also accepts
      // BRANCH_ATM and BRANCH_CASH_IN, so a BRANCH_CASH_IN ATM shows under both filters. Null
      // entries are skipped.
      if (atm == null || (
          !((displayType.toString().equalsIgnoreCase(atm.getType())) ||
              displayType == AtmType.ALL ||
              (displayType == AtmType.CASH_IN && AtmType.ATM_CASH_IN.toString()
                  .equalsIgnoreCase(atm.getType())) ||
              (displayType == AtmType.CASH_IN && AtmType.BRANCH_CASH_IN.toString()
                  .equalsIgnoreCase(atm.getType())) ||
              (displayType == AtmType.BRANCH && AtmType.BRANCH_ATM.toString()
                  .equalsIgnoreCase(atm.getType())) ||
              (displayType == AtmType.BRANCH && AtmType.BRANCH_CASH_IN.toString()
                  .equalsIgnoreCase(atm.getType()))))) {
        continue;
      }

      AtmItem atmItem = new AtmItem(atm);
      double distance = mLocationService.getDistance(atm);
      getClusterManager().addItem(atmItem);


      // Strict less-than keeps the first of equal distances in key order: distances 3.0, 1.2 and
      // 1.2 select the second ATM.
      if (distance < prevDistance) {
        mSelectedAtm = atmItem;
        prevDistance = distance;
      }
    }
    // Drawing happens here; the renderer's onClusterItemRendered then gives each item its marker.
    getClusterManager().cluster();
  }

  private DefaultClusterRenderer<AtmItem> getClusterRenderer() {
    return new DefaultClusterRenderer<AtmItem>(requireContext(), mMap, mClusterManager) {
      @Override
      protected boolean shouldRenderAsCluster(Cluster<AtmItem> cluster) {
        // Grouping happens only in the all-banks view; a single bank's ATMs are always drawn one
        // by one.
        return mBank.isAllBank() && super.shouldRenderAsCluster(cluster);
      }

      @Override
      protected void onClusterItemRendered(AtmItem clusterItem, Marker marker) {
        Atm atm = clusterItem.getAtm();

        BitmapData bitmapData = mBitmapDataService
            .getFromAtm(atm, "small", mFilter);

        // This tag is the key updateMarker later uses to look the ATM up again.
        marker.setTag(atm.getKey());
        marker.setIcon(bitmapData.getBitmapDescriptor());

        // Storing the marker on the item lets the click and animation code reach it.
        clusterItem.setMarker(marker);

        // The nearest ATM chosen by setDisplayType is drawn with the big icon and fills the detail
        // panel.
        if (clusterItem == mSelectedAtm) {
          BitmapData infoBubbleData = mBitmapDataService
              .getFromAtm(atm, "big", mFilter);

          clusterItem.getMarker().setIcon(infoBubbleData.getBitmapDescriptor());
          setAtm(atm);
        }
      }
    };
  }
}
