/*
 * Drives the driver's screen for one trip: the map with route lines and markers, the address list,
 * price and payment labels, the trip step buttons and a navigation drawer, with every user action
 * forwarded to TripPresenter. The presenter calls back through the TripView methods, and each call
 * becomes a map, layout or dialog change; the start, arrived and end-trip layouts are switched so
 * one shows at a time. Map work depends on onMapReady having stored googleMap, which arrives after
 * setupMap has asked for it. Route lines arrive later still, from direction requests that fill
 * routePolylines, and stopLocationTracking wipes polylines and markers before each pickup or route
 * view. Other screens open through lifecycleListener, and the location settings and payment
 * gateway results return through onActivityResult.
 */
package com.cydarel.ajancy.driver.presentation.view.trip;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.fragment.TouchableMapFragment;
import com.cydarel.ajancy.commons.fragment.TouchableWrapper;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.custom.CallDialog;
import com.cydarel.ajancy.commons.presentation.view.custom.DrawerAdapter;
import com.cydarel.ajancy.commons.presentation.view.custom.DrawerItem;
import com.cydarel.ajancy.commons.presentation.view.custom.DrawerProfileView;
import com.cydarel.ajancy.commons.presentation.view.custom.RetryDialog;
import com.cydarel.ajancy.commons.presentation.view.custom.TwoButtonCallDialog;
import com.cydarel.ajancy.commons.presentation.view.gateway_payment.GatewayActivity;
import com.cydarel.ajancy.commons.service.remote.google.direction.DirectionCallback;
import com.cydarel.ajancy.commons.service.remote.google.direction.GoogleDirection;
import com.cydarel.ajancy.commons.service.remote.google.direction.model.Direction;
import com.cydarel.ajancy.commons.service.remote.google.direction.model.Leg;
import com.cydarel.ajancy.commons.service.remote.google.direction.model.Route;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.util.IntentUtils;
import com.cydarel.ajancy.commons.util.MapUtils;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.injection.driver.TripPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.ToolbarPresenterActivity;
import com.cydarel.ajancy.driver.presentation.view.custom.AddCreditDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.AjancyToolbarView;
import com.cydarel.ajancy.driver.presentation.view.custom.CancelInstanceTripDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.CancelReserveTripDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.EditPriceConfirmationDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.EndTripDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.ErrorDialogFragment;
import com.cydarel.ajancy.driver.presentation.view.custom.TripDetailsDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The one object receives both the presenter's TripView calls and the map handle from
 * OnMapReadyCallback.
 */
public class TripActivity extends ToolbarPresenterActivity<TripPresenter, TripView> implements OnMapReadyCallback, TripView {
    /**
     * Last driver position passed to moveCameraTo, used as the start point for the marker's
     * bearing. Being static, it is shared by all instances and survives the activity being
     * recreated. It starts at 0, 0.
     */
    private static double lastLatitude = 0;
    private static double lastLongitude = 0;
    @Bind(R.id.priceAreaView)
    TextView priceAreaTextView;
    @Bind(R.id.finalPriceAreaView)
    TextView finalPriceAreaView;
    @Bind(R.id.priceAreaViewPayment)
    TextView priceAreaViewPayment;
    @Bind(R.id.imgCall)
    ImageButton imgCall;
    @Bind(R.id.btn_go_to_my_location)
    ImageButton imgGotoMyLocation;
    @Bind(R.id.btn_start_trip)
    RpButton btnStartTrip;
    @Bind(R.id.btn_cancel2_trip)
    RpButton btnCancel2Trip;
    @Bind(R.id.btn_driver_arrived)
    RpButton btnDriverArrived;
    @Bind(R.id.btn_cancel_trip)
    RpButton btnCancelTrip;
    @Bind(R.id.lytEndTripAndAmend)
    FrameLayout lytEndTripAndAmend;
    @Bind(R.id.btn_end_trip)
    RpButton btnEndTrip;
    @Bind(R.id.btn_edit_price)
    RpButton btnEditPrice;
    /**
     * Every polyline that drawRoute and drawRouteSegment put on the map, two per route (a wide
     * dark outline and a narrower colored line), kept so clearRoutes can remove them all.
     */
    protected List<Polyline> routePolylines = new ArrayList<>();
    protected List<Object> pendingObjects = new ArrayList<>();
    /**
     * Picked by index modulo the array length. With one entry, every route and every segment gets
     * this color.
     */
    protected String[] routeColors = {"#00b3fd"};
    /**
     * Camera target at zoom 16 set from onMapReady, before any trip position is known.
     */
    public final LatLng defaultLocation = new LatLng(35.689197, 51.388974);
    @Bind(R.id.arrived_layout)
    FrameLayout arrivedLayout;
    @Bind(R.id.start_layout)
    FrameLayout startLayout;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    GoogleMap googleMap;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * originMarker and destinationMarker are replaced by showRoute and showPickup and removed and
     * nulled by stopLocationTracking.
     */
    Marker originMarker;
    Marker destinationMarker;
    /** The destination markers of a multi-stop trip before its last one, which destinationMarker holds. */
    List<Marker> stopMarkers = new ArrayList<>();
    /**
     * Filled in onCreate. showPickup gives subtrip i the icon at index i, so subtrip 0 gets
     * dest_marker_2 and there are nine entries in all.
     */
    ArrayList<Integer> destMarkerIcons;
    @Bind(R.id.originDestinationLinearLayout)
    LinearLayout originDestinationLinearLayout;
    @Bind(R.id.addressViewScroll)
    ScrollView addressViewScroll;
    /**
     * App language captured in onCreate and written back into the resources when the payment
     * gateway returns with request code 980.
     */
    private String language;
    private TouchableMapFragment mapFragment;
    private EditPriceConfirmationDialog editPriceDialog;
    private EndTripDialog endTripDialog;
    private Marker driverMarker;
    private RetryDialog infoDialog;
    private AddCreditDialog addCreditDialog;
    @Bind(R.id.lst_main_drawer)
    ListView lstMainDrawer;
    private DrawerProfileView drawerHeader;
    private DrawerAdapter drawerAdapter;
    /**
     * True for two seconds after the first back press. A second press in that window leaves
     * through super.onBackPressed.
     */
    boolean exitPending = false;
    AdapterView.OnItemClickListener drawerItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view,
                                final int position, final long id) {
            // Cases match the setItemId values in setupDrawer. Only 1, 3, 6, 8 and 11 are added
            // there, so the other cases run only if items with those ids are added.
            switch ((int) id) {
                case 3:
                    openTurnoverReport();
                    break;
                case 9://contact us
                    showContactUsDialog();
                    break;
                case 8://About us
                    openAboutUs();
                    break;
                case 1://Trip History
                    openTripHistory();
                    break;
                case 11:
                    openAccountSection();
                    break;
                case 6:
                    openMessages();
                    break;
                case 7:
                    openRideSummary();
                    break;
                case 2:
                    openAddCredit();
                    break;

            }
        }
    };

    /**
     * The handler names and the presenter calls differ, so follow the presenter method: a
     * start-trip tap calls presenter.onLoaded.
     */
    @OnClick(R.id.btn_start_trip)
    void onStartClicked() {
        presenter.onLoaded();
    }

    /**
     * Runs the same confirmation flow as btn_cancel_trip, so both cancel buttons behave the same.
     */
    @OnClick(R.id.btn_cancel2_trip)
    void onCancelTrip2Clicked() {
        onCancelTripClicked();
    }

    /**
     * Bound to two views. It calls presenter.refreshTrip rather than opening a dialog itself;
     * TripDetailsDialog opens only when showTrip is called.
     */
    @OnClick({R.id.priceMainContent, R.id.tripDetailImgButton})
    void onTripDetailClicked() {
        presenter.refreshTrip();
    }

    @OnClick(R.id.btn_driver_arrived)
    void onDriverArrivedClicked() {
        presenter.onArrived();
    }

    /**
     * Only the positive button acts: it calls presenter.onCancelled and then hides the price and
     * payment labels. The negative button does nothing here.
     */
    @OnClick(R.id.btn_cancel_trip)
    void onCancelTripClicked() {
        CancelReserveTripDialog dialog = CancelReserveTripDialog.newInstance(getString(R.string.cancelConfirmTxt));
        dialog.setListener(new CancelReserveTripDialog.ButtonListener() {
            @Override
            public void onPositive() {
                presenter.onCancelled();
                hidePriceAndPaymentMethod();
            }

            @Override
            public void onNegative() {

            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The edit-price button calls presenter.showNavigation and the end-trip button below calls
     * presenter.onStartNavigation, so the presenter method, not the button name, is what each tap
     * runs.
     */
    @OnClick(R.id.btn_edit_price)
    void onEditPriceClick() {
        presenter.showNavigation();
    }

    @OnClick(R.id.btn_end_trip)
    void onEndTripClick() {
        presenter.onStartNavigation();
    }

    @OnClick(R.id.imgCall)
    void onSupporterPhoneCallClicked() {
        presenter.callPassenger();
    }

    /**
     * The my-location button calls presenter.startTrackingRoute; no camera is moved here directly.
     */
    @OnClick(R.id.btn_go_to_my_location)
    void onMyLocationClicked() {
        presenter.startTrackingRoute();
    }


    /**
     * Order matters: ButterKnife.bind must run before setupDrawer, setupFonts and
     * showStartTripButton, which all use bound views. The start layout is shown first. Location
     * permission is requested only when fine location is not yet granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showWhenLocked();
        setupToolbar();
        setupDrawer();
        setupMap();
        setupFonts();
        showStartTripButton();
        if (!hasLocationPermission()) {
            showLocationPermissionRequest();
        }
        language = getResources().getConfiguration().locale.getLanguage();
        // The icons are filled here; showPickup reads them only inside a camera callback that runs
        // once the map exists.
        destMarkerIcons = new ArrayList<>();
        destMarkerIcons.add(R.drawable.dest_marker_2);
        destMarkerIcons.add(R.drawable.dest_marker_3);
        destMarkerIcons.add(R.drawable.dest_marker_4);
        destMarkerIcons.add(R.drawable.dest_marker_5);
        destMarkerIcons.add(R.drawable.dest_marker_6);
        destMarkerIcons.add(R.drawable.dest_marker_7);
        destMarkerIcons.add(R.drawable.dest_marker_8);
        destMarkerIcons.add(R.drawable.dest_marker_9);
        destMarkerIcons.add(R.drawable.dest_marker_10);
    }

    /**
     * FLAG_SHOW_WHEN_LOCKED lets this window appear over the lock screen.
     */
    private void showWhenLocked() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * setupToolbar runs before setupMap, so the traffic listener checks googleMap, which stays
     * null until onMapReady; a tap before then does nothing.
     */
    private void setupToolbar() {
        toolbar.showMenu();
        toolbar.showMap();
        toolbar.showTraffic();

        toolbar.setTrafficClickListener(new AjancyToolbarView.TrafficListener() {
            @Override
            public void onClick() {
                if (googleMap != null) {
                    // Flips the traffic layer, then reads the new state back for the icon, so icon
                    // and layer stay in step.
                    googleMap.setTrafficEnabled(!googleMap.isTrafficEnabled());
                    toolbar.setTrafficIcon(googleMap.isTrafficEnabled());
                }
            }
        });

        toolbar.setOnMapClick(new AjancyToolbarView.MapListener() {
            @Override
            public void onClick() {
                onMapTapped();
            }
        });

        toolbar.setOnDrawerClick(new AjancyToolbarView.DrawerListener() {
            @Override
            public void onClick() {
                // When the app language is "fa", the drawer is toggled at the right edge,
                // otherwise at the left. The same button opens it when closed and closes it when
                // open.
                if (DriverApplication.getInstance().getComponent().getLanguage().equals("fa")) {
                    if (drawer != null)
                        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                            drawer.closeDrawer(Gravity.RIGHT);
                        } else {
                            drawer.openDrawer(Gravity.RIGHT);
                        }
                } else {
                    if (drawer != null)
                        if (drawer.isDrawerOpen(Gravity.LEFT)) {
                            drawer.closeDrawer(Gravity.LEFT);
                        } else {
                            drawer.openDrawer(Gravity.LEFT);
                        }
                }
            }
        });
    }

    @Override
    public void showTrip(final Trip trip) {
        TripDetailsDialog dialog = TripDetailsDialog.newInstance();
        // The dialog reads the trip through a provider that returns the captured argument.
        dialog.setTripProvider(new TripDetailsDialog.TripProvider() {
            @Override
            public Trip getTrip() {
                return trip;
            }
        });
        dialog.show(getSupportFragmentManager(), "tripDetailsDialog");
    }

    /**
     * The toolbar's map button ends here and calls presenter.refreshPassengerView.
     */
    private void onMapTapped() {
        presenter.refreshPassengerView();
    }

    /**
     * Opens an external map app with driving directions through every stop. The trip must have at
     * least one subtrip, since get(0) is read before the loop.
     */
    @Override
    public void showCancelledTrip(Trip trip) {

        // The trip start fills both %f slots, and each stop is appended as "+to:lat,lng". For a
        // trip with start S and subtrips A to B and B to C, the destination reads S, then +to:A,
        // +to:B, +to:C, followed by zoom 16 and driving mode.
        String googleMapUrl = "http://maps.google.com/maps?daddr=%f,%f";
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("+to:" + trip.getSubTrips().get(0).getStartLocation().latitude() + "," + trip.getSubTrips().get(0).getStartLocation().longitude());

        for (SubTrip subTrip : trip.getSubTrips()) {
            stringBuilder.append("+to:" + subTrip.getEndLocation().latitude() + "," + subTrip.getEndLocation().longitude());
        }

        String map = stringBuilder.toString();

        // Locale.ENGLISH keeps the decimal point a period for the %f values whatever the device
        // locale; %f prints six decimals, such as 12.500000. The appended stops use plain double
        // concatenation, which is not locale-dependent.
        Locale urlLocale = Locale.ENGLISH;
        String url = String.format(urlLocale, googleMapUrl + map + "&z=16&directionsmode=driving", trip.getStartLocation().latitude(), trip.getStartLocation().longitude());

        Log.e("Kaveh", "map : " + map);

        // ACTION_VIEW leaves the choice of app to the system. If no app handles the URI,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Builds and opens the same directions URL as showCancelledTrip, with the same rule that at
     * least one subtrip must exist.
     */
    @Override
    public void showTripSummary(Trip trip) {
        String googleMapUrl = "http://maps.google.com/maps?daddr=%f,%f";
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("+to:" + trip.getSubTrips().get(0).getStartLocation().latitude() + "," + trip.getSubTrips().get(0).getStartLocation().longitude());

        for (SubTrip subTrip : trip.getSubTrips()) {
            stringBuilder.append("+to:" + subTrip.getEndLocation().latitude() + "," + subTrip.getEndLocation().longitude());
        }

        String map = stringBuilder.toString();

        Locale urlLocale = Locale.ENGLISH;
        String url = String.format(urlLocale, googleMapUrl + map + "&z=16&directionsmode=driving", trip.getStartLocation().latitude(), trip.getStartLocation().longitude());

        Log.e("Kaveh", "map : " + map);

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip;
    }

    @Override
    public void showServiceStoppedDialog() {
        // infoDialog is shared with showLocationServiceDialog. While either shows, only its text
        // is replaced and its original retry action stays in place. Clearing the field on retry
        // lets the next call create a new dialog.
        if (infoDialog == null) {
            infoDialog = RetryDialog.newInstance(getString(R.string.ajancy_is_stopped));
            infoDialog.setListener(new RetryDialog.RetryListener() {
                @Override
                public void onRetry() {
                    presenter.restartService();
                    infoDialog.dismiss();
                    infoDialog = null;
                }
            });
            infoDialog.show(getSupportFragmentManager(), "");
        } else {
            infoDialog.setMessage(getString(R.string.ajancy_is_stopped));
        }
    }

    /**
     * Closes the shared infoDialog, whichever message it shows, and clears the field so the next
     * show call builds a new one. dismissAllowingStateLoss lets this run after the activity state
     * is saved.
     */
    @Override
    public void dismissLocationDialog() {
        if (infoDialog != null) {
            infoDialog.dismissAllowingStateLoss();
            infoDialog = null;
        }
    }

    @Override
    public void showLocationServiceDialog() {
        // On retry, if the GPS provider is off, the location settings screen opens with request
        // code 500. onActivityResult then calls presenter.restartService whatever the
        // result. If GPS is already on, that call is made here instead.
        if (infoDialog == null) {
            infoDialog = RetryDialog.newInstance(getString(R.string.retryServiceLocationDialogMessage));
            infoDialog.setListener(new RetryDialog.RetryListener() {
                @Override
                public void onRetry() {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(i, 500);
                    } else
                        presenter.restartService();

                    infoDialog.dismissAllowingStateLoss();
                    infoDialog = null;
                }
            });
            infoDialog.show(getSupportFragmentManager(), "");
        } else {
            infoDialog.setMessage(getString(R.string.retryServiceLocationDialogMessage));
        }
    }

    /**
     * Same behavior as dismissLocationDialog: it only dismisses and forgets the shared infoDialog.
     */
    @Override
    public void dismissServiceStoppedDialog() {
        if (infoDialog != null) {
            infoDialog.dismissAllowingStateLoss();
            infoDialog = null;
        }
    }

    /**
     * The header is added with isSelectable false, so tapping it does not reach
     * drawerItemClickListener; its own listener handles profile and add-credit taps. Items carry
     * ids 1, 3, 6, 11 and 8, in that display order.
     */
    public void setupDrawer() {
        drawerHeader = new DrawerProfileView(this);
        drawerHeader.setDrawerType(DrawerProfileView.DrawerType.DRAWER_TYPE_DRIVER);
        drawerHeader.setListener(new DrawerProfileView.DrawerProfileListener() {
            @Override
            public void onProfileClick() {
                // openProfile runs before the drawer closes. openAddCredit closes the drawer
                // itself.
                openProfile();
                drawer.closeDrawers();
            }

            @Override
            public void onAddCredit() {
                openAddCredit();
            }
        });
        lstMainDrawer.addHeaderView(drawerHeader, lstMainDrawer, false);

        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(DrawerItem.create().setItemId(1).setIcon(ContextCompat.getDrawable(this, R.drawable.history)).setTitle(getResources().getString(R.string.name_drawer_item_trip_report)));
        items.add(DrawerItem.create().setItemId(3).setIcon(ContextCompat.getDrawable(this, R.drawable.gardeshe_hesab)).setTitle(getResources().getString(R.string.name_drawer_item_turnover)));
        items.add(DrawerItem.create().setItemId(6).setIcon(ContextCompat.getDrawable(this, R.drawable.payamha_g)).setTitle(getResources().getString(R.string.name_drawer_item_messages)));
        items.add(DrawerItem.create().setItemId(11).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_credit)).setTitle(getResources().getString(R.string.bank_property_title)));
        items.add(DrawerItem.create().setItemId(8).setIcon(ContextCompat.getDrawable(this, R.drawable.information)).setTitle(getResources().getString(R.string.name_drawer_item_about_us)));

        drawerAdapter = new DrawerAdapter(this, items);
        lstMainDrawer.setAdapter(drawerAdapter);
        lstMainDrawer.setOnItemClickListener(drawerItemClickListener);
    }

    /**
     * Profile and credit updates are skipped if setupDrawer has not yet created the header.
     */
    @Override
    public void setProfileImage(Bitmap image) {
        if (drawerHeader != null) {
            drawerHeader.setImageProfilePic(image);
        }
    }

    /**
     * Size in pixels from the profile_image_size dimension, so the presenter can scale the picture
     * for the header.
     */
    @Override
    public Integer getProfileImageSize() {
        return getResources().getDimensionPixelSize(R.dimen.profile_image_size);
    }

    @Override
    public void setProfileName(String name) {
        if (drawerHeader != null) {
            drawerHeader.setProfileName(name);
        }
    }

    /**
     * "%,d" groups digits using the default locale, so 1234567 becomes "1,234,567" in English. A
     * null credit prints "null". The leading U+200E left-to-right mark keeps the number's direction
     * inside right-to-left text.
     */
    @Override
    public void showCredit(Long credit) {
        if (drawerHeader != null) {
            String formated = String.format("%,d", credit);
            drawerHeader.setCreditAmount(String.format(getString(R.string.txt_credit), "\u200e" + formated));
        }
    }

    /**
     * Unlike showCredit, this also pushes the balance into an open AddCreditDialog. The drawer
     * text uses the same grouping and left-to-right mark, and a primitive long can never print
     * "null".
     */
    @Override
    public void updateCredit(long credit) {
        if (addCreditDialog != null) {
            addCreditDialog.updateBalance(credit);
        }

        if (drawerHeader != null) {
            String formated = String.format("%,d", credit);
            drawerHeader.setCreditAmount(String.format(getString(R.string.txt_credit), "\u200e" + formated));
        }
    }

    /**
     * These helpers hand navigation to lifecycleListener. Only openTripHistory, openAccountSection
     * and openAddCredit close the drawer first.
     */
    private void openRideSummary() {
        lifecycleListener.openRideSummary();
    }

    private void openAboutUs() {
        lifecycleListener.openAboutUs();
    }

    private void openTripHistory() {
        drawer.closeDrawers();
        lifecycleListener.openTripHistory();
    }

    private void openTurnoverReport() {
        lifecycleListener.openTurnover();
    }

    private void openMessages() {
        lifecycleListener.openMessages();
    }

    private void openAccountSection() {
        drawer.closeDrawers();
        lifecycleListener.openAccount();
    }

    private void openProfile() {
        lifecycleListener.openProfile();
    }

    /**
     * The dialog opens before presenter.refreshCredit runs, so a balance that later comes through
     * updateCredit lands in the open dialog.
     */
    public void openAddCredit() {
        drawer.closeDrawers();
        showAddCreditDialog();
        presenter.refreshCredit();
    }

    /**
     * Each call builds a new dialog and overwrites addCreditDialog, so updateCredit reaches only
     * the latest one.
     */
    public void showAddCreditDialog() {
        addCreditDialog = AddCreditDialog.newInstance().setListener(new AddCreditDialog.AddCreditListener() {
            @Override
            public void onClose() {
                // Clearing the field after dismissal keeps updateCredit from touching a closed
                // dialog.
                if (addCreditDialog != null) {
                    addCreditDialog.dismissAllowingStateLoss();
                }
                addCreditDialog = null;
            }

            @Override
            public void onAddCredit(long amount) {
                // The amount must be at least presenter.getMinimumCharge(). A smaller amount shows a
                // toast with that minimum and keeps the dialog open. A valid amount goes to
                // GatewayActivity with request code 980.
                if (amount >= presenter.getMinimumCharge()) {
                    Intent gat = new Intent(TripActivity.this, GatewayActivity.class);
                    gat.putExtra("credit", amount);
                    startActivityForResult(gat, 980);
                    addCreditDialog.dismiss();
                    addCreditDialog = null;
                } else {
                    Toast.makeText(TripActivity.this, String.format(getResources().getString(R.string.credit_amount_not_enough), presenter.getMinimumCharge()), Toast.LENGTH_LONG).show();
                }
            }
        });
        addCreditDialog.show(getSupportFragmentManager(), "AddCredit");
    }

    private void showContactUsDialog() {
        // The message is the call_us text, the break_line string and the support number. The
        // dialog passes back the number to dial.
        CallDialog dialog = CallDialog.newInstance(getString(R.string.call_us), getResources().getString(R.string.call_us) + getResources().getString(R.string.break_line) + presenter.getSupportPhoneNumber(), presenter.getSupportPhoneNumber());
        dialog.setListener(new CallDialog.CallListener() {
            @Override
            public void onCall(String phoneNumber) {
                IntentUtils.callNumber(TripActivity.this, phoneNumber);
            }
        });
        dialog.show(getSupportFragmentManager(), "ContactUs");
    }


    /**
     * A FontLoader failure is caught and printed, leaving the three price views in their layout
     * typeface. The views are already bound when onCreate calls this.
     */
    private void setupFonts() {
        try {
            Typeface font = FontLoader.getTypeface(this, getString(R.string.iran_sans_font));

            priceAreaTextView.setTypeface(font, Typeface.BOLD);
            priceAreaViewPayment.setTypeface(font, Typeface.BOLD);
            finalPriceAreaView.setTypeface(font, Typeface.BOLD);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loading and fallback as setupFonts, for a single view; each address row gets it.
     */
    private void applyFont(TextView target) {
        try {
            Typeface font = FontLoader.getTypeface(this, getString(R.string.iran_sans_font));

            target.setTypeface(font, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getMapAsync returns at once, and googleMap stays null until onMapReady runs. The touch
     * listener only logs a release.
     */
    private void setupMap() {
        mapFragment = (TouchableMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        TouchableWrapper.TouchListener mapTouchListener = new TouchableWrapper.TouchListener() {

            @Override
            public void onTouch() {

            }

            @Override
            public void onRelease() {
                Log.e("Behrad", "onRelease: ");
            }
        };

        mapFragment.setTouchListener(mapTouchListener);
        // MapsInitializer prepares map classes such as BitmapDescriptorFactory and
        // CameraUpdateFactory, which the marker and camera code uses.
        MapsInitializer.initialize(getApplicationContext());
    }

    @Override
    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * Each call to create gives a new TripPresenter whose dependencies are injected by the
     * application component.
     */
    @Override
    protected PresenterFactory<TripPresenter> createPresenterFactory() {
        return new PresenterFactory<TripPresenter>() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public TripPresenter createPresenter() {
                return DriverApplication.getAppComponent().inject(new TripPresenter());
            }
        };
    }


    /**
     * Only ACCESS_FINE_LOCATION counts, so holding coarse location alone returns false.
     */
    public boolean hasLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }


    /**
     * From here on, the methods that check googleMap for null start to act. The camera listener
     * keeps the last zoom only in its own field.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            private float lastZoom = -1;

            @Override
            public void onCameraChange(CameraPosition pos) {
                if (pos.zoom != lastZoom) {
                    lastZoom = pos.zoom;
                }
            }
        });
        onMapSetupComplete();
        // The camera starts at defaultLocation until a trip view moves it.
        moveCameraToDefault();
    }

    public void moveCameraToDefault() {
        LatLng here = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
        CameraUpdate defaultLocationCameraUpdate = CameraUpdateFactory.newLatLngZoom(here, 16f);
        if (googleMap != null) {
            googleMap.moveCamera(defaultLocationCameraUpdate);
        }

    }

    private void onMapSetupComplete() {

    }

    /**
     * The null checks allow these calls before bind or after unbind, when the layout fields are
     * null.
     */
    public void hideArrivedLayout() {
        if (arrivedLayout != null)
            arrivedLayout.setVisibility(View.GONE);
    }

    public void showArrivedLayout() {
        if (arrivedLayout != null)
            arrivedLayout.setVisibility(View.VISIBLE);
    }


    public void hideStartLayout() {
        if (startLayout != null)
            startLayout.setVisibility(View.GONE);
    }

    public void showStartLayout() {
        if (startLayout != null)
            startLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The start, arrived and end-trip layouts are shown one at a time. showArrivedButton,
     * showStartTripButton and showEndTripButton each hide the other two.
     */
    @Override
    public void showArrivedButton() {
        hideStartLayout();
        hideEndTripLayout();
        showArrivedLayout();

    }

    @Override
    public void showStartTripButton() {
        hideArrivedLayout();
        hideEndTripLayout();
        showStartLayout();
    }

    @Override
    public void showEndTripButton() {
        hideArrivedLayout();
        hideStartLayout();
        showEndTripLayout();
    }

    /**
     * hideLoading and showLoading only forward to the base activity's loading view.
     */
    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * Clears all routes and markers, then frames either the trip start alone or the start together
     * with point. Markers are added once the camera animation ends or is cancelled.
     */
    @Override
    public void showRoute(Trip trip, Point point) {
        stopLocationTracking();
        try {
            // point may be null. In that case only the trip start is framed, at zoom 17.
            LatLng passengerLocation = null;
            if (point != null)
                passengerLocation = new LatLng(point.latitude(), point.longitude());
            double lat = trip.getStartLocation().latitude();
            double lng = trip.getStartLocation().longitude();
            final LatLng p = new LatLng(lat, lng);
            final LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
            final Point driverPoint = point;
            CameraUpdate cameraUpdate = null;

            if (passengerLocation != null) {
                // distanceBetween writes the distance in meters into results[0].
                float[] results = new float[1];
                Location.distanceBetween(passengerLocation.latitude, passengerLocation.longitude,
                        p.latitude, p.longitude, results);
                // Beyond 200 m, a route from point to the trip start is requested and the camera
                // fits both, with padding of 12% of screen width: on a 1080 px screen, that is 129
                // px. Within 200 m, no route is drawn and the camera centers point at zoom 17.
                if (results[0] > 200) {
                    drawRoute(passengerLocation, p);
                    boundBuilder.include(p);
                    boundBuilder.include(passengerLocation);

                    int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);
                    int width = getResources().getDisplayMetrics().widthPixels;
                    int height = getResources().getDisplayMetrics().heightPixels;
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), width, height, padding);
                } else {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(passengerLocation, 17);
                }
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(p, 17);
            }

            animateCamera(cameraUpdate, new CameraCallback() {
                @Override
                public void onFinish() {

                    MarkerOptions originMarkerOptions = new MarkerOptions()
                            .position(p)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_origin))
                            .draggable(false);
                    // stopLocationTracking has nulled driverMarker, so moveCameraTo adds a new
                    // driver marker at point; a null point adds none.
                    moveCameraTo(driverPoint);

                    // Removing any origin marker that appeared in the meantime keeps a single
                    // origin marker on the map.
                    if (originMarker != null)
                        originMarker.remove();
                    originMarker = googleMap.addMarker(originMarkerOptions);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Not cancelable, so the driver has to confirm. Confirming finishes the trip through
     * lifecycleListener and then dismisses the dialog.
     */
    @Override
    public void showCancelDialog() {
        final CancelInstanceTripDialog dialog = CancelInstanceTripDialog.newInstance(getString(R.string.cancel_instance_trip_by_passenger));
        dialog.setListener(new CancelInstanceTripDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finishTrip();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showCallDialog(String phoneNumber) {
        // The dialog offers the given number and the support number, and whichever is tapped is
        // dialed.
        TwoButtonCallDialog dialog = TwoButtonCallDialog.newInstance(phoneNumber, presenter.getSupportPhoneNumber());
        dialog.setListener(new TwoButtonCallDialog.CallButtonsListener() {
            @Override
            public void onCall(String number) {
                IntentUtils.callNumber(TripActivity.this, number);
            }
        });
        dialog.show(getSupportFragmentManager(), "callPassengerSupport");

    }

    /**
     * Clears earlier routes and markers. With more than one subtrip, it draws each subtrip's
     * segment and places numbered markers; with one subtrip or none, it uses the trip's own start
     * and end.
     */
    @Override
    public void showPickup(final Trip trip, final Point point) {
        stopLocationTracking();
        if (trip.getSubTrips().size() > 1) {
            LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
            try {
                // Each segment is requested separately and drawn when its response arrives, in any
                // order. The bounds include every start and end, so the camera fits all stops.
                for (int i = 0; i < trip.getSubTrips().size(); i++) {
                    double lat = trip.getSubTrips().get(i).getStartLocation().latitude();
                    double lng = trip.getSubTrips().get(i).getStartLocation().longitude();
                    final LatLng p = new LatLng(lat, lng);

                    double lat1 = trip.getSubTrips().get(i).getEndLocation().latitude();
                    double lng1 = trip.getSubTrips().get(i).getEndLocation().longitude();
                    final LatLng p1 = new LatLng(lat1, lng1);

                    drawRouteSegment(p, p1, i);

                    boundBuilder.include(p);
                    boundBuilder.include(p1);
                }
                LatLngBounds bounds = boundBuilder.build();
                int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                animateCamera(cameraUpdate, new CameraCallback() {
                    @Override
                    public void onFinish() {

                        moveCameraTo(point);

                        // With three subtrips: the origin marker goes at subtrip 0's start, the
                        // ends of subtrips 0 and 1 go to stopMarkers, and subtrip 2's end stays in
                        // destinationMarker, using dest_marker_2, 3 and 4.
                        for (int i = 0; i < trip.getSubTrips().size(); i++) {
                            if (i == 0) {
                                originMarker = googleMap.addMarker(new MarkerOptions()
                                        .position(trip.getSubTrips().get(i).getStartLocation().latLng())
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_origin))
                                        .draggable(false));
                                destinationMarker = googleMap.addMarker(new MarkerOptions()
                                        .position(trip.getSubTrips().get(i).getEndLocation().latLng())
                                        .icon(BitmapDescriptorFactory.fromResource(destMarkerIcons.get(i)))
                                        .draggable(false));
                                Log.d("Kaveh", " orgin : " + trip.getStartLocation().latLng());
                            } else {
                                // The previous destination becomes a stop marker, so at the end
                                // destinationMarker holds the last end and stopMarkers the earlier
                                // ones.
                                stopMarkers.add(destinationMarker);
                                destinationMarker = googleMap.addMarker(new MarkerOptions()
                                        .position(trip.getSubTrips().get(i).getEndLocation().latLng())
                                        .icon(BitmapDescriptorFactory.fromResource(destMarkerIcons.get(i)))
                                        .draggable(false));
                                Log.d("Kaveh", " dest : " + trip.getEndLocation().latLng());
                            }
                            Log.d("Kaveh", " : " + trip.getSubTrips().get(i));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                final LatLng start = new LatLng(trip.getStartLocation().latitude(), trip.getStartLocation().longitude());
                final LatLng end = new LatLng(trip.getEndLocation().latitude(), trip.getEndLocation().longitude());

                // drawRoute clears any earlier polylines when its response arrives, so only this
                // route remains.
                drawRoute(start, end);

                LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
                boundBuilder.include(start);
                boundBuilder.include(end);
                LatLngBounds bounds = boundBuilder.build();
                int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.12);
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                animateCamera(cameraUpdate, new CameraCallback() {
                    @Override
                    public void onFinish() {
                        MarkerOptions originMarkerOptions = new MarkerOptions()
                                .position(start)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_origin))
                                .draggable(false);

                        MarkerOptions destinationMarkerOptions = new MarkerOptions()
                                .position(end)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_destination))
                                .draggable(false);

                        moveCameraTo(point);

                        // Old markers are removed before new ones are added, so repeated calls
                        // leave one origin and one destination.
                        if (originMarker != null)
                            originMarker.remove();
                        originMarker = googleMap.addMarker(originMarkerOptions);

                        if (destinationMarker != null)
                            destinationMarker.remove();
                        destinationMarker = googleMap.addMarker(destinationMarkerOptions);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showLocationPermissionRequest() {
        // Below API 23 the permission is granted at install and no request is made. Request code 1
        // is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startLocationUpdates();
            }
        }
    }

    @Override
    public void showPriceEditDialog() {
        editPriceDialog = EditPriceConfirmationDialog.newInstance();
        editPriceDialog.show(getSupportFragmentManager(), "EditPriceConfirmationDialog");
        // The listener is set after show. On accept, presenter.updateTrip runs, then the dialog is
        // dismissed and the field cleared.
        editPriceDialog.setListener(new EditPriceConfirmationDialog.AcceptListener() {
            @Override
            public void onAccept() {
                presenter.updateTrip();
                if (editPriceDialog != null) {
                    editPriceDialog.dismiss();
                    editPriceDialog = null;
                }
            }
        });
    }

    @Override
    public void showEndTripDialog() {
        endTripDialog = EndTripDialog.newInstance();
        endTripDialog.show(getSupportFragmentManager(), "EndTripDialog");
        endTripDialog.setListener(new EndTripDialog.ButtonListener() {

            @Override
            public void onReject() {
                if (endTripDialog != null) {
                    endTripDialog.dismiss();
                    endTripDialog = null;
                }
            }

            // Dismisses first, then calls presenter.onTripCompleted and hides the price labels.
            // onReject only dismisses.
            @Override
            public void onAccept() {
                if (endTripDialog != null) {
                    endTripDialog.dismiss();
                    endTripDialog = null;
                }
                presenter.onTripCompleted();
                hidePriceAndPaymentMethod();
            }
        });
    }

    @Override
    public void hideButtons() {

    }

    /**
     * Showing this layout also sets the end_trip toolbar title, so showEndTripButton changes both.
     */
    public void showEndTripLayout() {
        if (lytEndTripAndAmend != null)
            lytEndTripAndAmend.setVisibility(View.VISIBLE);
        showEndTripTitle();
    }

    public void hideEndTripLayout() {
        if (lytEndTripAndAmend != null)
            lytEndTripAndAmend.setVisibility(View.GONE);
    }

    @Override
    public void showDestination(Trip trip) {
        // Only a non-null, non-empty change log opens a dialog; otherwise nothing is shown.
        if (trip.getChangeLog() != null && trip.getChangeLog().length() > 0) {
            new MaterialDialog.Builder(this)
                    .content(trip.getChangeLog())
                    .positiveText(R.string.txt_dialog_positive)
                    .build()
                    .show();
        }
    }

    @Override
    public void showRating() {

    }

    @Override
    public void hideRating() {

    }

    public Context getContext() {
        return this;
    }

    @Override
    public void showCoordinates(Double lat, Double lng) {
        // The Double arguments are unboxed here, so both must be non-null. The camera moves only
        // once onMapReady has run.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16);
        if (googleMap != null) {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void hideFare(Long fare) {
        String formated = String.format("%,d", fare);
    }

    @Override
    public void showAddress(String address) {
    }

    /**
     * Rebuilds the address rows from scratch: the origin first, then either each subtrip's end
     * under the next-destination label or the trip's single end. Three subtrips give four rows,
     * which caps the list height and scrolls to the last row.
     */
    @Override
    public void showTripRequest(Trip trip) {
        originDestinationLinearLayout.removeAllViews();
        addAddressItem(trip.getStartAddress(), getString(R.string.txt_label_trip_origin));

        if (trip.getSubTrips() != null && trip.getSubTrips().size() > 1) {
            for (SubTrip subTrip : trip.getSubTrips()) {
                addAddressItem(subTrip.getEndAddress(), getString(R.string.nextDest));
            }
            scrollAddressesToBottom();
        } else {
            addAddressItem(trip.getEndAddress(), getString(R.string.txt_label_trip_destination));
        }
    }

    private void addAddressItem(String address, String label) {
        // Inflated with attachToRoot false, so the row takes layout params from the parent without
        // being attached twice; addView below attaches it once. The label is joined directly, so a
        // null address shows as "null".
        View view = LayoutInflater.from(getContext()).inflate(R.layout.driver_address_item, originDestinationLinearLayout, false);
        TextView addressView = (TextView) view.findViewById(R.id.txtAddress);
        addressView.setText(label + address);
        applyFont(addressView);

        originDestinationLinearLayout.addView(view);
    }

    public void scrollAddressesToBottom() {
        addressViewScroll.setSmoothScrollingEnabled(true);
        // 40 dp times 2.5, so 100 dp in pixels: at density 2.0, 40 dp is 80 px and the cap is 200
        // px.
        int totalHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()) * 2.5F);
        if (originDestinationLinearLayout.getChildCount() > 2) {
            addressViewScroll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight));

            // Posted with a 100 ms delay rather than run at once, giving the new height a layout
            // pass before the scroll to the last row.
            addressViewScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addressViewScroll.fullScroll(View.FOCUS_DOWN);
                }
            }, 100);
        } else {
            // With two rows or fewer, the list wraps its content and is not scrolled.
            addressViewScroll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void showTitleAndMessage(String title, String message) {
    }

    @Override
    public void showPayment(Trip trip, PaymentMethod paymentMethod) {
        // Only CASH and CREDIT set a label; any other method leaves the label as it was.
        if (paymentMethod.getValue() == PaymentMethod.CASH.getValue()) {
            showPaymentLabel(getString(R.string.txt_cost_type_cash));
        } else if (paymentMethod.getValue() == PaymentMethod.CREDIT.getValue()) {
            showPaymentLabel(getString(R.string.txt_cost_type_credit));
        }
    }

    private void showPaymentLabel(String label) {
        priceAreaViewPayment.setVisibility(View.VISIBLE);
        // The left-to-right mark before the label keeps its direction inside right-to-left text;
        // the output reads " ( label ) ".
        priceAreaViewPayment.setText(String.format(" ( %s ) ", "\u200e" + label));
    }

    @Override
    public void hidePriceAndPaymentMethod() {
        // showTimeRange and showPaymentLabel make these views visible again.
        priceAreaTextView.setVisibility(View.GONE);
        finalPriceAreaView.setVisibility(View.GONE);
        priceAreaViewPayment.setVisibility(View.GONE);
    }

    @Override
    public void showTimeRange(long min, long max) {
        // Uses the default locale for grouping. With min 50000 and max 60000 in English, the
        // labels show 50,000 and 60,000; with equal values, only the final line shows.
        NumberFormat numberFormatMax = NumberFormat.getInstance(Locale.getDefault());
        String maxValue = numberFormatMax.format(max);
        String minValue = numberFormatMax.format(min);
        if (max == min) {
            showFinalPriceOnly(getString(R.string.txt_trip_final_cost_driver_title) + " " + maxValue + " " + getString(R.string.txt_label_currency));
        } else {
            showPriceAndFinal(getString(R.string.txt_trip_cost_title) + " " + minValue + " " + getString(R.string.txt_label_currency), getString(R.string.txt_trip_final_cost_driver_title) + " " + maxValue + " " + getString(R.string.txt_label_currency));
        }

    }

    private void showFinalPriceOnly(String finalPrice) {
        priceAreaTextView.setVisibility(View.GONE);
        finalPriceAreaView.setVisibility(View.VISIBLE);
        finalPriceAreaView.setText(finalPrice);
    }


    private void showPriceAndFinal(String estimateCost, String finalCost) {
        priceAreaTextView.setVisibility(View.VISIBLE);
        finalPriceAreaView.setVisibility(View.VISIBLE);
        priceAreaTextView.setText(estimateCost);
        finalPriceAreaView.setText(finalCost);
    }


    @Override
    public void showToPassengerTitle() {
        // The three title methods only set the toolbar text; showEndTripLayout also calls
        // showEndTripTitle.
        toolbar.setTitle(getString(R.string.toPassenger));
    }

    @Override
    public void showStartTripTitle() {
        toolbar.setTitle(getString(R.string.txt_btn_start_trip));
    }

    @Override
    public void showEndTripTitle() {
        toolbar.setTitle(getString(R.string.end_trip));
    }


    @Override
    public void finishTrip() {
        lifecycleListener.finishTrip();
    }

    /**
     * On success it clears all earlier polylines, then draws the new route. A late response
     * therefore replaces whatever another request drew before it.
     */
    private void drawRoute(final LatLng origin, final LatLng destination) {

        GoogleDirection.request()
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .alternativeRoute(true)
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        clearRoutes();
                        int colorIndex = 0;
                        Log.d("Kaveh", " Route : ");
                        // Alternatives are requested, but only the first route and its first leg's
                        // points are drawn.
                        Route route = direction.getRouteList().get(0);
                        String routeColor = routeColors[colorIndex % routeColors.length];
                        ArrayList<LatLng> directionPoint = route.getLegList().get(0).getDirectionPoint();
                        // The wide dark line is added first and the narrower colored line on top,
                        // so the route shows with a dark outline.
                        Polyline polylineBackground = googleMap.addPolyline(MapUtils.createPolylineOptions(TripActivity.this, directionPoint, 12, getResources().getColor(R.color.DarkViewColor)));
                        routePolylines.add(polylineBackground);
                        Polyline newPolyLine = googleMap.addPolyline(MapUtils.createPolylineOptions(TripActivity.this, directionPoint, 9, Color.parseColor(routeColor)));
                        routePolylines.add(newPolyLine);
                    }

                    // A failed request leaves the map without this route, and no message is shown.
                    @Override
                    public void onDirectionFailure(Throwable t) {
                    }
                });
    }

    /**
     * Unlike drawRoute, this does not clear earlier polylines, so all segments of one pickup view
     * stay on the map together.
     */
    private void drawRouteSegment(final LatLng origin, final LatLng destination, final int colorIndex) {

        GoogleDirection.request()
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .alternativeRoute(true)
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        Log.e("Kaveh", " Route : origin :" + origin.toString() + " @ destination : " + destination.toString());
                        Route route = direction.getRouteList().get(0);
                        String routeColor = routeColors[colorIndex % routeColors.length];
                        ArrayList<LatLng> directionPoint = route.getLegList().get(0).getDirectionPoint();
                        Polyline polylineBackground = googleMap.addPolyline(MapUtils.createPolylineOptions(TripActivity.this, directionPoint, 12, getResources().getColor(R.color.DarkViewColor)));
                        routePolylines.add(polylineBackground);
                        Polyline newPolyLine = googleMap.addPolyline(MapUtils.createPolylineOptions(TripActivity.this, directionPoint, 9, Color.parseColor(routeColor)));
                        routePolylines.add(newPolyLine);
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                    }
                });
    }


    /**
     * Each polyline is removed through remove() and the list is emptied, so removing them twice is not
     * attempted.
     */
    protected void clearRoutes() {
        for (Polyline polyline : routePolylines) {
            polyline.remove();
        }
        routePolylines.clear();
    }

    /**
     * This finishes a cancelled animation too (a touch on the map cancels it), so subclasses only
     * implement onFinish().
     */
    protected abstract class CameraCallback implements GoogleMap.CancelableCallback {
        @Override
        public void onCancel() {
            onFinish();
        }
    }


    /**
     * googleMap must already be set by onMapReady before this is called.
     */
    protected void animateCamera(final CameraUpdate update, final CameraCallback callback) {
        googleMap.animateCamera(update, callback);
    }


    /**
     * Synchronized on the activity, and a null point is ignored. The first call after the markers
     * are cleared only adds a flat driver marker and leaves the camera. Later calls move that
     * marker, may rotate it, and animate the camera to zoom 16. Both branches store the point as
     * the next bearing start.
     */
    @Override
    public synchronized void moveCameraTo(final Point latLng) {

        if (latLng != null) {
            final LatLng moveTo = new LatLng(latLng.latitude(), latLng.longitude());
            if (driverMarker != null) {
                driverMarker.setPosition(moveTo);

                // The rotation is recomputed only when both latitude and longitude differ from the
                // stored ones.
                if (lastLatitude != latLng.latitude() && lastLongitude != latLng.longitude()) {

                    double bearing = computeBearing(lastLatitude, lastLongitude, latLng.latitude(), latLng.longitude());
                    driverMarker.setRotation((float) bearing);

                }


                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(moveTo, 16);
                googleMap.animateCamera(cameraUpdate);

            } else {

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(moveTo)
                        .draggable(false)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_marker))
                        .flat(true);
                if (googleMap != null)
                    driverMarker = googleMap.addMarker(markerOptions);

            }

            lastLatitude = latLng.latitude();
            lastLongitude = latLng.longitude();
        }
    }


    @Override
    public void hideCancelButton() {
        // Hides only btn_cancel_trip; btn_cancel2_trip keeps its visibility.
        btnCancelTrip.setVisibility(View.GONE);
    }

    /**
     * Removes every polyline and marker this screen put on the map and nulls the fields, so the
     * next moveCameraTo creates a new driver marker.
     */
    private void stopLocationTracking() {
        clearRoutes();
        if (driverMarker != null) {
            driverMarker.remove();
        }
        if (destinationMarker != null) {
            destinationMarker.remove();
        }
        if (originMarker != null) {
            originMarker.remove();
        }
        for (Marker marker : stopMarkers) {
            marker.remove();
        }
        stopMarkers.clear();
        driverMarker = null;
        originMarker = null;
        destinationMarker = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request codes 500 and 980 are handled; any other code does nothing here.
        switch (requestCode) {
            // Request code 500 is the settings screen opened from showLocationServiceDialog. Every
            // result code leads to the same call.
            case 500:
                presenter.restartService();
                switch (resultCode) {
                    default:
                        break;
                }
                break;
        }
        // After the payment gateway returns, the language saved in onCreate is written back into
        // the resource configuration, so later getString calls give that language's text.
        if (requestCode == 980) {
            Log.d("Kaveh", " Pnactivity resualt");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.setLocale(new Locale(language));
            res.updateConfiguration(conf, dm);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs two presses within 2000 ms. The first press shows a toast and sets
        // exitPending, and a Handler resets it after the delay.
        if (exitPending)
            super.onBackPressed();
        else {
            exitPending = true;
            Toast.makeText(this, getString(R.string.double_click_toexit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPending = false;
                }

            }, 2000);
        }
    }

    /**
     * A difference of at most 0.0001 in either coordinate is treated as no change on that axis.
     * The result is the heading clockwise from north, (atan2 in degrees + 360) mod 360, in
     * [0, 360), as the marker's rotation turns: a move due east gives 90.
     */
    private double computeBearing(double prevLatitude, double prevLongitude,
                                  double centerLatitude, double centerLongitude) {

        // For example, longitudes 51.38900 and 51.38905 differ by 0.00005, so they count as equal;
        // if latitude changed, the heading is then due north or due south.
        if (Math.abs(prevLongitude - centerLongitude) <= 0.0001)
            prevLongitude = centerLongitude;

        if (Math.abs(prevLatitude - centerLatitude) <= 0.0001)
            prevLatitude = centerLatitude;

        double eff,
                lng = Math.toRadians(centerLongitude - prevLongitude),
                y = Math.sin(lng) * Math.cos(Math.toRadians(centerLatitude)),
                x = Math.cos(Math.toRadians(prevLatitude)) * Math.sin(Math.toRadians(centerLatitude))
                        - Math.sin(Math.toRadians(prevLatitude)) * Math.cos(Math.toRadians(centerLatitude))
                        * Math.cos(lng);

        eff = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;

        return eff;
    }

    @Override
    public void showError(String message) {
        // Each error dialog is shown with the justError title under the tag "ERROR".
        ErrorDialogFragment.newInstance(message, getString(R.string.justError))
                .show(getSupportFragmentManager(), "ERROR");
    }

    @Override
    public void hideProgress() {
        ErrorDialogFragment.newInstance(getResources()
                .getString(R.string.error_please_retry), getString(R.string.justError))
                .show(getSupportFragmentManager(), "ERROR");
    }

    @Override
    public void showProgress() {
        ErrorDialogFragment.newInstance(getResources()
                .getString(R.string.server_error_please_retry), getString(R.string.justError))
                .show(getSupportFragmentManager(), "ERROR");
    }

    @Override
    public void showNetworkError() {
        // Shows the network_error_please_retry text in the same kind of error dialog as showError.
        ErrorDialogFragment.newInstance(getResources()
                .getString(R.string.network_error_please_retry), getString(R.string.justError))
                .show(getSupportFragmentManager(), "ERROR");
    }


}
