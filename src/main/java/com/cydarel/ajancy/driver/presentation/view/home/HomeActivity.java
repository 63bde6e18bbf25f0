/*
 * Runs the driver's home screen and is the view the home presenter drives through HomeView. Three
 * trip-list fragments take turns in one container, chosen by footer tabs. A detail overlay held in
 * tripMoreView sits above the list, and while it is shown the toolbar shows a back button and the
 * drawer is locked. A sliding panel at the top holds the service on/off prompt and the trip filter
 * radios. One retryDialog reference is shared by the service-stopped and location dialogs.
 * onCreate calls presenter.setNavigator, so setPresenter must have run before that line.
 */
package com.cydarel.ajancy.driver.presentation.view.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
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
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.domain.model.BadgeItemType;
import com.cydarel.ajancy.commons.domain.model.Triple;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.MvpActivity;
import com.cydarel.ajancy.commons.presentation.view.custom.DrawerAdapter;
import com.cydarel.ajancy.commons.presentation.view.custom.DrawerItem;
import com.cydarel.ajancy.commons.presentation.view.custom.DrawerProfileView;
import com.cydarel.ajancy.commons.presentation.view.custom.RetryDialog;
import com.cydarel.ajancy.commons.presentation.view.custom.UpdateVersionDialog;
import com.cydarel.ajancy.commons.presentation.view.gateway_payment.GatewayActivity;
import com.cydarel.ajancy.commons.service.local.AberLocationSettingsResult;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.injection.HomePresenter;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;
import com.cydarel.ajancy.driver.presentation.view.custom.AddCreditDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.AjancyToolbarView;
import com.cydarel.ajancy.driver.presentation.view.custom.FooterItemView;
import com.cydarel.ajancy.driver.presentation.view.custom.InstantTripMoreView;
import com.cydarel.ajancy.driver.presentation.view.custom.OutOfServiceView;
import com.cydarel.ajancy.driver.presentation.view.custom.TwoButtonDialogFragment;
import com.cydarel.ajancy.driver.presentation.view.custom.slidetop.SlidingUpPanelLayout;
import com.cydarel.ajancy.driver.presentation.view.home.accepted.AcceptedReservedTripListFragment;
import com.cydarel.ajancy.driver.presentation.view.home.pending.PendingTripFragment;
import com.cydarel.ajancy.driver.presentation.view.home.reserved.PendingReservedTripFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every user action is forwarded to presenter, and the presenter calls back through the HomeView
 * methods below to change what is shown.
 */
public class HomeActivity extends MvpActivity<HomePresenter, HomeView> implements HomeView {

	//region Properties
	@Bind(R.id.btnServiceOnOff)
	RpButton btnServiceOnOff;
	@Bind(R.id.sliding_layout)
	SlidingUpPanelLayout slidingUpPanelLayout;
	@Bind(R.id.btnDriverState)
	RpButton btnDriverState;
	@Bind(R.id.topSliderArrow)
	ImageView topSliderArrow;
	@Bind(R.id.sliderAlertFrame)
	FrameLayout sliderAlertFrame;
	@Bind(R.id.instantTripMoreContainer)
	FrameLayout instantTripMoreContainer;
	@Bind(R.id.layout_footer)
	LinearLayout layoutFooter;
	@Bind(R.id.content_layout)
	RelativeLayout contentLayout;
	@Bind(R.id.vehicle_active_state_view)
	RelativeLayout inServiceView;

	@Bind(R.id.btnWiFiStatus)
	ImageButton btnWifiStatus;

	@Bind(R.id.btnGpsStatus)
	ImageButton btnGpsStatus;

	@Bind(R.id.lst_main_drawer)
	ListView lstMainDrawer;
	@Bind(R.id.drawer_layout)
	DrawerLayout drawer;
	@Bind(R.id.mainContent)
	FrameLayout mainContent;
	@Bind(R.id.outOfService_container)
	FrameLayout outOfServiceContainer;
	/**
	 * This view is not bound from the layout. onCreate builds it, onServiceDeactivated puts it
	 * into outOfServiceContainer, and onServiceActivated takes it out again.
	 */
	OutOfServiceView outOfServiceView;
	@Bind(R.id.init_view)
	RelativeLayout initView;
	@Bind(R.id.toolbar)
	AjancyToolbarView toolbar;
	@Bind(R.id.radioGrp)
	RadioGroup radioGroup;
	@Bind(R.id.radio_TARH_ASLI)
	AppCompatRadioButton radio_TARH_ASLI;
	@Bind(R.id.radio_ZOJ_FARD)
	AppCompatRadioButton radio_ZOJ_FARD;
	@Bind(R.id.radio_NO_TARH)
	AppCompatRadioButton radio_NO_TARH;
	/**
	 * Read from the configuration in onCreate and applied again in onActivityResult after the
	 * payment gateway returns, under request code 980.
	 */
	private String languageCode;
	//endregion

	//region Fragments
	private PendingTripFragment instantTripsFragment = new PendingTripFragment();
	/**
	 * Each fragment is created once with the activity. The footer tabs put the same instance back
	 * into fragment_container each time, so its listener, set in initFragmentListeners, stays
	 * attached.
	 */
	private PendingReservedTripFragment pendingReservesFragment = new PendingReservedTripFragment();
	private AcceptedReservedTripListFragment acceptedReservesFragment = new AcceptedReservedTripListFragment();
	/**
	 * Holds whichever fragment was last put into the container. It is null at start and after
	 * onServiceDeactivated, which uses it to remove that fragment.
	 */
	private Fragment currentFragment;
	//endregion

	//region State
	private DrawerProfileView drawerHeader;
	private DrawerAdapter drawerAdapter;
	/**
	 * Assigned only in setPresenter, and dereferenced with no null check all through the class.
	 */
	private HomePresenter presenter;
	private FooterItemView homeFooter;
	private FooterItemView pendingReservesFooter;
	private AddCreditDialog addCreditDialog;
	private FooterItemView acceptedReservesFooter;
	private HomeFragmentActions drawerActions;
	/**
	 * Holds either the service-stopped dialog or the location dialog, never both. While one is
	 * shown, a call to show the other only changes its message, and the first dialog's retry
	 * listener stays in place.
	 */
	private RetryDialog retryDialog;
	private PowerManager powerManager;
	/**
	 * Stays null if PowerManager or newWakeLock throws in initWakeLock.
	 */
	private PowerManager.WakeLock wakeLock;
	//endregion

	//region lifecycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView and the bind, because it is where the presenter is
		// expected to be delivered.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Fills every @Bind field. Each init call below uses those views, so they must all come
		// after this line.
		ButterKnife.bind(this);

		// Needs the radio buttons, which the bind has just filled.
		initFonts();
		languageCode = getResources().getConfiguration().locale.getLanguage();
		// The navigator is made here and handed to the presenter. The same object also serves the
		// drawer's open* methods and openNewTrip.
		drawerActions = new DefaultNavigator(this);
		presenter.setNavigator(drawerActions);
		initWakeLock();
		initFooter();

		initToolbar();
		initSlidingPanel();

		// Built here but only put on screen when the service is deactivated.
		outOfServiceView = new OutOfServiceView(this);

		initDrawer();
		initFragmentListeners();
		// showMyLocation builds its overlay with this field, so it can only run once onCreate has
		// finished.
		activity = this;
	}

	/**
	 * Returns the toolbar to its home state: menu visible, back button hidden, and the drawer
	 * unlocked again after showBackToolbar locked it.
	 */
	private void showHomeToolbar() {
		toolbar.hideAll();
		toolbar.hideBack();
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		toolbar.showMenu();
		// The my-place button belongs to the home toolbar; showMyLocation hides it again.
		toolbar.showMyPlaces();
	}

	/**
	 * The back button goes through onBackPressed, and so through the presenter, the same way as
	 * the hardware back key. The drawer is locked closed so it cannot slide in over the detail
	 * overlay.
	 */
	private void showBackToolbar(String title) {
		toolbar.hideAll();
		toolbar.showBackButton();
		toolbar.setTitle(title);
		toolbar.hideMenu();
		toolbar.setOnBackClick(new AjancyToolbarView.BackListener() {
			@Override
			public void onClick() {
				onBackPressed();
			}
		});
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * The instant and pending-reserved lists report dismissals, updates and countdown ticks. Each
	 * is passed to the overlay only when it concerns the trip that overlay shows. The accepted
	 * list only reports selection.
	 */
	private void initFragmentListeners() {
		instantTripsFragment.setListener(new PendingTripFragment.TripListener() {
			@Override
			public void onTripDismissed(String tripID) {
				removeTripMoreView(tripID);
			}

			@Override
			public void onTripUpdated(Trip trip) {
				showInstantTrip(trip);
			}

			@Override
			public void onTimeUpdated(String id, Long currentTime) {
				updateRemainingTime(id, currentTime);
			}
		});

		pendingReservesFragment.setCallback(new PendingReservedTripFragment.PendingTripCallback() {
			@Override
			public void onTripSelected(Trip trip) {
				showPendingReservedTrip(trip);
			}

			@Override
			public void onTripTimeUpdated(String id, Long currentTime) {
				updateRemainingTime(id, currentTime);
			}
		});

		acceptedReservesFragment.setListener(new AcceptedReservedTripListFragment.OnTripSelectedListener() {
			@Override
			public void onTripSelected(Trip trip) {
				showAcceptedReservedTrip(trip);
			}
		});
	}

	/**
	 * Removes the overlay unconditionally. removeTripMoreView does the same only when a given trip
	 * ID matches.
	 */
	@Override
	public void closeTripMoreView() {
		instantTripMoreContainer.removeAllViews();
		tripMoreView = null;
		showHomeToolbar();
	}

	/**
	 * Does nothing unless the shared dialog is visible. A dialog that exists but is not visible
	 * keeps its reference, so a later show call just changes its message.
	 */
	@Override
	public void dismissServiceStoppedDialog() {
		if (retryDialog != null && retryDialog.isVisible()) {
			retryDialog.dismissAllowingStateLoss();
			retryDialog = null;
		}
	}

	/**
	 * Works exactly like dismissServiceStoppedDialog on the same shared field. Either call closes
	 * whichever of the two dialogs is showing.
	 */
	@Override
	public void dismissLocationDialog() {
		if (retryDialog != null && retryDialog.isVisible()) {
			retryDialog.dismissAllowingStateLoss();
			retryDialog = null;
		}
	}

	/**
	 * The trip ID is compared ignoring case, so "ab1" and "AB1" count as the same trip. A
	 * dismissal for any other trip leaves the overlay open.
	 */
	private void removeTripMoreView(String tripID) {
		if (tripMoreView != null && tripMoreView.getTripID().equalsIgnoreCase(tripID)) {
			instantTripMoreContainer.removeAllViews();
			tripMoreView = null;

			showHomeToolbar();
		}
	}

	/**
	 * Opens the overlay for an instant trip. Accepting it is handled by instantTripsFragment and
	 * then closes the overlay. An earlier overlay is replaced, not stacked.
	 */
	private void showInstantTrip(Trip trip) {
		tripMoreView = new InstantTripMoreView(this, trip, false) {
			@Override
			public void onAcceptTrip(String tripId) {
				instantTripsFragment.onAcceptClicked(tripId);
				instantTripMoreContainer.removeAllViews();
				tripMoreView = null;

				showHomeToolbar();
			}
		};
		instantTripMoreContainer.removeAllViews();
		instantTripMoreContainer.addView(tripMoreView);

		showBackToolbar(getString(R.string.tripMap));
	}

	/**
	 * The same as showInstantTrip, except that pendingReservesFragment handles the accept.
	 */
	private void showPendingReservedTrip(Trip trip) {
		tripMoreView = new InstantTripMoreView(this, trip, false) {
			@Override
			public void onAcceptTrip(String tripId) {
				pendingReservesFragment.onAcceptClicked(tripId);
				instantTripMoreContainer.removeAllViews();
				tripMoreView = null;

				showHomeToolbar();
			}
		};
		instantTripMoreContainer.removeAllViews();
		instantTripMoreContainer.addView(tripMoreView);

		showBackToolbar(getString(R.string.tripMap));
	}

	/**
	 * The third argument is true here, unlike the two methods above. Accepting does nothing,
	 * because the trip is already accepted.
	 */
	private void showAcceptedReservedTrip(Trip trip) {
		tripMoreView = new InstantTripMoreView(this, trip, true) {
			@Override
			public void onAcceptTrip(String tripId) {

			}
		};
		instantTripMoreContainer.removeAllViews();
		instantTripMoreContainer.addView(tripMoreView);

		showBackToolbar(getString(R.string.tripMap));
	}

	/**
	 * Only the overlay whose trip ID matches (ignoring case) gets the new time. Ticks for other
	 * trips are dropped here.
	 */
	private void updateRemainingTime(String tripID, Long currentTime) {
		if (tripMoreView != null && tripMoreView.getTripID().equalsIgnoreCase(tripID)) {
			tripMoreView.showRemainingTime(currentTime);
		}
	}

	/**
	 * Lets the window show over the lock screen. The wake lock is only created here and is
	 * acquired in wakeUpScreen. Any exception while creating it is ignored and leaves wakeLock
	 * null.
	 */
	private void initWakeLock() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		try {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TRAININGCOUNTDOWN");
		} catch (Exception e) {
		}
	}

	/**
	 * Wires the top panel. The state button asks whether to change service state, and a tap on the
	 * faded area collapses the panel. The filter radios get their tint and then their listener.
	 */
	private void initSlidingPanel() {
		btnDriverState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDriverStateClick();
			}
		});

		slidingUpPanelLayout.setCoveredFadeColor(Color.TRANSPARENT);
		slidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});
		slidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				// The arrow turns in step with the panel. Offset 0 (collapsed) gives 0°, 0.5 gives
				// 90°, and 1 (expanded) gives 180°.
				topSliderArrow.setRotation(180 * slideOffset);
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

			}
		});
		// sliderFadeView is not a bound field, so it is looked up directly. Like the layout's own
		// fade click, it collapses the panel.
		findViewById(R.id.sliderFadeView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});

		// State lists are matched in order and the first matching entry wins. The first entry (not
		// checked) gives gray and the second (checked) gives orange.
		ColorStateList colorStateList = new ColorStateList(
				new int[][]{

						new int[]{-android.R.attr.state_checked}, // unchecked
						new int[]{android.R.attr.state_checked}  // checked
				},
				new int[]{

						getResources().getColor(R.color.newAjancyGray3),
						getResources().getColor(R.color.newAjancyOrange)
				}
		);

		radio_TARH_ASLI.setSupportButtonTintList(colorStateList);
		radio_ZOJ_FARD.setSupportButtonTintList(colorStateList);
		radio_NO_TARH.setSupportButtonTintList(colorStateList);

		// Attached only after the tints are set, so that setup raises no filter change.
		// setSelectedFilter detaches and reattaches this same object.
		radioGroup.setOnCheckedChangeListener(radioCheckListener);
	}
	//endregion

	@Override
	public void setSelectedFilter(int id) {
		// the listener is detached so that checking a button does not report back to the presenter
		radioGroup.setOnCheckedChangeListener(null);
		// The filter value is also kept on the group as its tag.
		radioGroup.setTag(id);
		// 0 checks NO_TARH, 1 checks ZOJ_FARD, and 2 or any other value checks TARH_ASLI. For
		// example, 5 ends up as TARH_ASLI.
		switch (id) {
			case 0:
				radio_NO_TARH.setChecked(true);
				break;
			case 1:
				radio_ZOJ_FARD.setChecked(true);
				break;
			case 2:
				radio_TARH_ASLI.setChecked(true);
				break;
			default:
				radio_TARH_ASLI.setChecked(true);
				break;
		}
		// Put back after the check, so that only user taps reach presenter.updateUserSettings.
		radioGroup.setOnCheckedChangeListener(radioCheckListener);
	}

	//region Implementation
	@Override
	protected String getScreenName() {
		return getClass().getSimpleName();
	}

	@Override
	protected PresenterFactory<HomePresenter> createPresenterFactory() {
		// Each presenter is a new HomePresenter whose dependencies are filled in by the
		// application's component before it is returned.
		return new PresenterFactory<HomePresenter>() {
			@Override
			public HomePresenter create() {
				return DriverApplication.getAppComponent().inject(new HomePresenter());
			}
		};
	}

	@Override
	protected void setPresenter(HomePresenter presenter) {
		this.presenter = presenter;
	}
	//endregion

	@Override
	public void showMyLocation(Location location) {
		// Hides the my-place button and opens a map overlay of the given location. That overlay's
		// accept does nothing. The overlay is built with the activity field, which is set at the
		// end of onCreate.
		toolbar.hideMyPlaces();
		tripMoreView = new InstantTripMoreView(activity, true, location) {
			@Override
			public void onAcceptTrip(String tripId) {
			}
		};
		instantTripMoreContainer.removeAllViews();
		instantTripMoreContainer.addView(tripMoreView);
		showBackToolbar(getString(R.string.yourLocationOnTheMap));
	}

	@Override
	public void showLocationRetryMessage() {
		showMessage(getString(R.string.retryServiceLocationDialogMessage));
	}

	/**
	 * Reads driverActive, which only onServiceActivated and onServiceDeactivated set. Active gives
	 * the active label on a green frame, and inactive gives the inactive label on an orange frame.
	 */
	private void updateDriverStateView() {
		if (driverActive) {
			btnDriverState.setRpText(getString(R.string.txt_vehicle_active_state));
			sliderAlertFrame.setBackgroundColor(getResources().getColor(R.color.newAjancyGreen));
		} else {
			btnDriverState.setRpText(getString(R.string.txt_vehicle_inactive_state));
			sliderAlertFrame.setBackgroundColor(getResources().getColor(R.color.newAjancyOrange));
		}
	}

	/**
	 * Kept in a field so the dismiss callback in showDialog can close it.
	 */
	UpdateVersionDialog updateDialog;

	/**
	 * Sets up the home toolbar. The menu button first collapses the panel and then toggles the
	 * drawer. When the app language is "fa" it toggles the right edge, otherwise the left.
	 */
	private void initToolbar() {
		toolbar.hideAll();
		toolbar.showMenu();
		toolbar.showMyPlaces();
		toolbar.setOnDrawerClick(new AjancyToolbarView.DrawerListener() {
			@Override
			public void onClick() {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				if (DriverApplication.getInstance().getComponent().getLanguage().equals("fa")) {
					if (drawer != null) {
						if (drawer.isDrawerOpen(Gravity.RIGHT))
							drawer.closeDrawer(Gravity.RIGHT);
						else
							drawer.openDrawer(Gravity.RIGHT);
					}
				} else {
					if (drawer != null) {
						if (drawer.isDrawerOpen(Gravity.LEFT))
							drawer.closeDrawer(Gravity.LEFT);
						else
							drawer.openDrawer(Gravity.LEFT);
					}
				}
			}
		});
		toolbar.setMyPlaceClick(new AjancyToolbarView.MyPlaceListener() {
			@Override
			public void onClick() {
				// presenter is set only in setPresenter, so it is read at click time, not
				// when the listener is made.
				presenter.loadLastLocation();
			}
		});
		toolbar.setTitle(getResources().getString(R.string.name_footer_item_home));
	}

	/**
	 * If the font fails to load, the error is printed and the radios keep their default typeface.
	 */
	private void initFonts() {
		try {
			Typeface font = FontLoader.loadTypeface(this, getString(R.string.iran_sans_font));

			radio_TARH_ASLI.setTypeface(font, Typeface.BOLD);
			radio_NO_TARH.setTypeface(font, Typeface.BOLD);
			radio_ZOJ_FARD.setTypeface(font, Typeface.BOLD);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds three footer tabs at indices 0, 1 and 2 (accepted reserves, home, pending reserves).
	 * Each has weight 0.1, so they share the width equally. Every tab collapses the panel before
	 * switching the list.
	 */
	private void initFooter() {
		//region Accepted Reserved
		acceptedReservesFooter = new FooterItemView(this, getResources().getString(R.string.name_footer_item_accepted_reserves), R.drawable.home_footer_item_accepted_reserved_selector);
		acceptedReservesFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				showAcceptedReservedFragment();
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.1f);
		acceptedReservesFooter.setLayoutParams(params);
		layoutFooter.addView(acceptedReservesFooter, 0);
		//endregion

		//region Home
		homeFooter = new FooterItemView(this, getResources().getString(R.string.name_footer_item_home), R.drawable.home_footer_item_instant_selector);
		LinearLayout.LayoutParams paramsHome = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.1f);
		homeFooter.setLayoutParams(paramsHome);
		layoutFooter.addView(homeFooter, 1);
		homeFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				showInstantFragment();
			}
		});
		//endregion

		//region Pending Reserved
		pendingReservesFooter = new FooterItemView(this, getResources().getString(R.string.name_footer_item_pending_reserves), R.drawable.home_footer_item_pending_reserved_selector);
		// This tab reuses the home tab's LayoutParams object instead of making its own.
		pendingReservesFooter.setLayoutParams(paramsHome);
		layoutFooter.addView(pendingReservesFooter, 2);
		pendingReservesFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				showPendingReservedFragment();
			}
		});
		//endregion

		homeFooter.setSelected(true);
	}

	//region Pending Reserve Trips
	private void showPendingReservedFragment() {
		// Uses commit, which throws if the activity's state has already been saved. So this must
		// run from user input, as the footer and drawer clicks do.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, pendingReservesFragment, "PENDING_RESERVED_FRAGMENT")
				.commit();

		currentFragment = pendingReservesFragment;
		// The out-of-service area stays visible for the pending and instant lists, and is made
		// invisible only for accepted reserves.
		outOfServiceContainer.setVisibility(View.VISIBLE);

		pendingReservesFooter.setSelected(true);
		homeFooter.setSelected(false);
		acceptedReservesFooter.setSelected(false);

		toolbar.setTitle(getResources().getString(R.string.name_footer_item_pending_reserves));
	}
	//endregion

	//region Instant Trips
	private void showInstantFragment() {
		// Commits allowing state loss, so it can also run from the presenter callback
		// onServiceActivated without throwing after the state has been saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, instantTripsFragment, "PENDING_INSTANT_FRAGMENT")
				.commitAllowingStateLoss();

		currentFragment = instantTripsFragment;
		outOfServiceContainer.setVisibility(View.VISIBLE);

		pendingReservesFooter.setSelected(false);
		homeFooter.setSelected(true);
		acceptedReservesFooter.setSelected(false);

		toolbar.setTitle(getResources().getString(R.string.name_footer_item_home));
	}
	//endregion

	private void showAcceptedReservedFragment() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, acceptedReservesFragment, "ACCEPTED_RESERVED_FRAGMENT")
				.commit();

		currentFragment = acceptedReservesFragment;
		// INVISIBLE rather than GONE, so the area keeps its space in the layout while the accepted
		// list is shown.
		outOfServiceContainer.setVisibility(View.INVISIBLE);

		pendingReservesFooter.setSelected(false);
		homeFooter.setSelected(false);
		acceptedReservesFooter.setSelected(true);

		toolbar.setTitle(getResources().getString(R.string.name_footer_item_accepted_reserves));
	}

	/**
	 * Asks the driver to confirm a change of service state. Only the message and title depend on
	 * presenter.isActive(). In both cases yes calls presenter.onRetry and no collapses the panel.
	 */
	public void onDriverStateClick() {
		if (presenter.isActive()) {
			TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.newInstance(
					getString(R.string.readytoDeactive),
					getString(R.string.txt_yes),
					getString(R.string.txt_no),
					null, getString(R.string.deacticve_service));

			twoButtonDialogFragment.setListener(new TwoButtonDialogFragment.DialogActionListener() {
				@Override
				public void onPositiveClick() {
					presenter.onRetry();
				}

				@Override
				public void onNegativeClick() {
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				}
			});

			// Both dialogs are shown under the same tag "T".
			twoButtonDialogFragment.show(getSupportFragmentManager(), "T");
		} else {
			TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.newInstance(
					getString(R.string.readyToservice),
					getString(R.string.txt_yes),
					getString(R.string.txt_no),
					null, getString(R.string.service_activation));

			twoButtonDialogFragment.setListener(new TwoButtonDialogFragment.DialogActionListener() {
				@Override
				public void onPositiveClick() {
					presenter.onRetry();
				}

				@Override
				public void onNegativeClick() {
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				}
			});

			twoButtonDialogFragment.show(getSupportFragmentManager(), "T");
		}
	}


	/**
	 * Set only by onServiceActivated and onServiceDeactivated, and read by updateDriverStateView.
	 */
	private boolean driverActive;
	/**
	 * Set from the location settings result and from the settings screen coming back under request
	 * code 500.
	 */
	private boolean gpsEnabled;
	/**
	 * Set only by setOnline.
	 */
	private boolean online;

	@Override
	public void onServiceActivated() {
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		// Removes the out-of-service view before the instant list is shown again.
		outOfServiceContainer.removeView(outOfServiceView);

		driverActive = true;
		updateDriverStateView();
		showInstantFragment();
	}

	@Override
	public void onServiceDeactivated() {
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		driverActive = false;
		updateDriverStateView();
		// The container is emptied first, because addView throws if outOfServiceView is still
		// inside it from an earlier deactivation.
		outOfServiceContainer.removeAllViews();
		outOfServiceContainer.addView(outOfServiceView);

		// The current fragment is dropped so that no trip list stays on screen while out of
		// service. A later onServiceActivated shows the instant list again. This runs from presenter
		// callbacks too, so it commits allowing state loss, as showInstantFragment does.
		if (currentFragment != null)
			getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();

		currentFragment = null;
	}

	@Override
	public void onLocationSettingsResult(AberLocationSettingsResult result) {
		// GPS counts as enabled only when the settings result needs no resolution.
		gpsEnabled = !result.resolutionRequired();
	}

	@Override
	public void setOnline(boolean result) {
		online = result;
	}

	//region Drawer Methods
	/**
	 * initialize main drawer items
	 */
	public void initDrawer() {
		//Profile Header Item
		drawerHeader = new DrawerProfileView(this);
		drawerHeader.setDrawerType(DrawerProfileView.DrawerType.DRAWER_TYPE_DRIVER);
		drawerHeader.setListener(new DrawerProfileView.DrawerProfileListener() {
			@Override
			public void onAddCredit() {
				onAddCreditClick();
			}

			@Override
			public void onProfileClick() {
				openProfile();
				drawer.closeDrawers();
			}
		});
		// The header is added as not selectable, so tapping it is not an item click. Its own
		// listener handles profile and credit taps.
		lstMainDrawer.addHeaderView(drawerHeader, lstMainDrawer, false);

		//Drawer Items
		ArrayList<DrawerItem> drawerItems = new ArrayList<>();
		// The numbers passed to setItemId are the values drawerItemListener switches on. Items are
		// listed in display order, not in ID order.
		drawerItems.add(DrawerItem.create()
				.setItemId(1)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.history))
				.setTitle(getResources().getString(R.string.name_drawer_item_trip_report)));
		drawerItems.add(DrawerItem.create()
				.setItemId(3)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.gardeshe_hesab))
				.setTitle(getResources().getString(R.string.name_drawer_item_turnover)));
		drawerItems.add(DrawerItem.create()
				.setItemId(6)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.payamha_g))
				.setTitle(getResources().getString(R.string.name_drawer_item_messages)));
		drawerItems.add(DrawerItem.create()
				.setItemId(7)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_credit))
				.setTitle(getResources().getString(R.string.bank_property_title)));
		drawerItems.add(DrawerItem.create()
				.setItemId(4)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.payamha_g))
				.setTitle(getResources().getString(R.string.title_activity_invite_friends)));
		drawerItems.add(DrawerItem.create()
				.setItemId(8)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.information))
				.setTitle(getResources().getString(R.string.name_drawer_item_about_us)));
		drawerItems.add(DrawerItem.create()
				.setItemId(10)
				.setIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.khoroj))
				.setTitle(getResources().getString(R.string.name_drawer_item_logout)));

		drawerAdapter = new DrawerAdapter(this, drawerItems);
		lstMainDrawer.setAdapter(drawerAdapter);
		lstMainDrawer.setOnItemClickListener(drawerItemListener);
	}

	private void openProfile() {
		// Each open* method forwards to the navigator made in onCreate. None of them closes the
		// drawer; drawerItemListener does that after every click.
		drawerActions.navigateToProfile();
	}

	private void openBankAccount() {
		drawerActions.navigateToBankAccount();
	}

	private void openTripHistory() {
		drawerActions.navigateToTripHistory();
	}

	private void openTurnover() {
		drawerActions.navigateToTurnover();
	}

	private void openAbout() {
		drawerActions.navigateToAbout();
	}

	private void openMessages() {
		drawerActions.navigateToMessages();
	}
	//endregion

	@Override
	public void openNewTrip() {
		// The skip flag is set on the presenter even when no navigator exists.
		if (drawerActions != null) {
			drawerActions.navigateToNewTrip();
		}
		presenter.setSkipTripClear(true);
	}

	//region Drawer
	@Override
	public boolean closeDrawerIfOpen() {
		// Checks the START edge, which the layout resolves to left or right by layout direction.
		// Returns true only when a drawer was actually closed.
		if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
			return true;
		}
		return false;
	}

	@Override
	public void handleBack() {
		// An open overlay takes the back press first. Otherwise this calls the superclass method
		// directly, because this class's onBackPressed goes to the presenter and would come back
		// here.
		if (tripMoreView != null) {
			closeTripMoreView();
		} else
			super.onBackPressed();
	}

	@Override
	public void setProfileName(String name) {
		// The header is checked for null because the presenter may call this before initDrawer has
		// run.
		if (drawerHeader != null)
			drawerHeader.setProfileName(name);
	}

	@Override
	public Integer getProfileImageSize() {
		return getResources().getDimensionPixelSize(R.dimen.profile_image_size);
	}

	@Override
	public void setProfileImage(Bitmap image) {
		if (drawerHeader != null) drawerHeader.setImageProfilePic(image);
	}

	@Override
	public void showCredit(Long credit) {
		// Formats with grouping in the default locale, so 1234567 becomes "1,234,567" where the
		// separator is a comma. The prefix is the left-to-right mark, which keeps the digits in
		// order inside right-to-left text.
		if (drawerHeader != null) {
			String finalCredit = String.format("%,d", credit);
			drawerHeader.setCreditAmount(
					String.format(getString(R.string.txt_credit), "\u200E" + finalCredit));
		}
	}
	//endregion

	@Override
	public void showBadges() {
		showBadgeIcons();
	}

	@Override
	public void hideBadges() {
		hideBadgeIcons();
	}

	/**
	 * Shows again the footer badges that hold a count; a zero count stays hidden, as in setBadge.
	 */
	private void showBadgeIcons() {
		for (FooterItemView footer : new FooterItemView[]{acceptedReservesFooter, homeFooter, pendingReservesFooter}) {
			TextView badge = (TextView) footer.findViewById(R.id.txtBadge);
			// An empty badge, or one reading "0", stays hidden. One reading "3" is shown.
			boolean hasCount = badge.length() > 0 && !"0".contentEquals(badge.getText());
			badge.setVisibility(hasCount ? View.VISIBLE : View.GONE);
		}
	}

	private void hideBadgeIcons() {
		for (FooterItemView footer : new FooterItemView[]{acceptedReservesFooter, homeFooter, pendingReservesFooter}) {
			// Hides all three badges whatever their counts, and leaves their text in place for
			// showBadgeIcons to check.
			footer.findViewById(R.id.txtBadge).setVisibility(View.GONE);
		}
	}

	@Override
	public void hideInitView() {
		if (initView != null)
			initView.setVisibility(View.GONE);
	}

	@Override
	public void requestLocationPermission() {
		// Runtime requests exist only from API 23 on. Code 600 is the code
		// onRequestPermissionsResult checks for.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 600);
		}
	}

	@Override
	public void onBackPressed() {
		// Every back press, including the toolbar's back button, is handed to the presenter.
		presenter.onBackPressed();
	}

	public void logout() {
		presenter.handleUnauthorized();
	}

	/**
	 * Guarded because the footer is created only in initFooter.
	 */
	public void setPendingReservesBadge(int requestSize) {
		if (pendingReservesFooter != null) {
			pendingReservesFooter.setBadge(requestSize);
		}
	}

	/**
	 * The dialog opens first, and the credit refresh then arrives through updateCredit, which
	 * passes the new balance to that dialog.
	 */
	public void onAddCreditClick() {
		showAddCreditDialog();
		presenter.refreshCredit();
	}

	@Override
	public void updateCredit(long credit) {
		// The balance goes to the add-credit dialog only while it is open. The drawer header gets
		// the same formatting as in showCredit.
		if (addCreditDialog != null)
			addCreditDialog.updateBalance(credit);
		if (drawerHeader != null) {
			String finalCredit = String.format("%,d", credit);
			drawerHeader.setCreditAmount(
					String.format(getString(R.string.txt_credit), "\u200E" + finalCredit));
		}
	}

	@Override
	public void onPlayServicesError(ConnectionResult cr) {
		// Play services is asked to resolve the error under request code 100 when it can.
		// Otherwise a fixed toast is shown.
		if (cr.hasResolution()) {
			try {
				cr.startResolutionForResult(this, 100);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else
			Toast.makeText(this, "google play error", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showDialog(String message, String type) {
		// A new dialog replaces the reference each time. A failed attempt to open the update link
		// shows a toast instead.
		updateDialog = UpdateVersionDialog.newInstance(message, type);
		updateDialog.setListener(new UpdateVersionDialog.UpdateDialogListener() {
			@Override
			public void onUpdateClick(String url) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(HomeActivity.this, HomeActivity.this.getString(R.string.Setting_marketRate), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onDismissClick(String criticalUpdate) {
				// Only the text "false", in any case, counts as non-critical: that runs
				// presenter.continueAction and closes the dialog. Any other value finishes the
				// activity.
				if (criticalUpdate.equalsIgnoreCase("false")) {
					presenter.continueAction.call();
					updateDialog.dismissAllowingStateLoss();
				} else
					finish();
			}
		});
		updateDialog.show(getSupportFragmentManager(), "updateVersionDialog");
	}

	@Override
	public void showRetryDialog() {
		// Each call makes a new dialog and keeps no reference to it, so repeated calls can stack
		// several. Retry calls the presenter and then dismisses that dialog.
		final RetryDialog dialog = RetryDialog.newInstance(getString(R.string.retryDialogMessage));
		dialog.setListener(new RetryDialog.RetryListener() {
			@Override
			public void onRetry() {
				presenter.retryPendingAction();
				dialog.dismissAllowingStateLoss();
			}
		});
		dialog.show(getSupportFragmentManager(), "");
	}

	@Override
	public void showNetworkRetryDialog() {
		// Same as showRetryDialog, with the same message and retry action.
		final RetryDialog dialog = RetryDialog.newInstance(getString(R.string.retryDialogMessage));
		dialog.setListener(new RetryDialog.RetryListener() {
			@Override
			public void onRetry() {
				presenter.retryPendingAction();
				dialog.dismissAllowingStateLoss();
			}
		});
		dialog.show(getSupportFragmentManager(), "");
	}

	@Override
	public void showServiceStoppedDialog() {
		// Creates the shared dialog only when none exists. Retry restarts the service and clears
		// the field so the next call builds a new dialog.
		if (retryDialog == null) {
			retryDialog = RetryDialog.newInstance(getString(R.string.ajancy_is_stopped));
			retryDialog.setListener(new RetryDialog.RetryListener() {
				@Override
				public void onRetry() {
					presenter.restartService();
					retryDialog.dismissAllowingStateLoss();
					retryDialog = null;
				}
			});
			retryDialog.show(getSupportFragmentManager(), "retryServiceDialog");
		} else
			retryDialog.setMessage(getString(R.string.ajancy_is_stopped));
	}

	@Override
	public void showLocationServiceDialog() {
		if (retryDialog == null) {
			retryDialog = RetryDialog.newInstance(getString(R.string.retryServiceLocationDialogMessage));
			retryDialog.setListener(new RetryDialog.RetryListener() {
				@Override
				public void onRetry() {
					// If GPS is off, the location settings screen opens under code 500, and
					// onActivityResult restarts the service when it returns. If GPS is on, the
					// service restarts at once. Either way the dialog closes.
					LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (!gps_enabled) {
						Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 500);
					} else {
						presenter.restartService();
					}
					retryDialog.dismissAllowingStateLoss();
					retryDialog = null;
				}
			});
			retryDialog.show(getSupportFragmentManager(), "");
		} else
			retryDialog.setMessage(getString(R.string.retryServiceLocationDialogMessage));
	}

	@Override
	public void hideBadge(BadgeItemType badgeItemType) {

	}

	@Override
	public void setBadge(BadgeItemType badgeItemType, int count) {
		// Only the accepted-reserved type changes a badge. Every other type is ignored.
		switch (badgeItemType) {
			case ACCEPTED_RESERVED_TRIP:
				acceptedReservesFooter.setBadge(count);
				break;
		}
	}

	public void showAddCreditDialog() {
		drawer.closeDrawers();

		// The listener sets the field back to null when the dialog is closed or the driver goes on
		// to the gateway.
		addCreditDialog = AddCreditDialog.newInstance().setListener(new AddCreditDialog.AddCreditListener() {
			@Override
			public void onClose() {
				if (addCreditDialog != null)
					addCreditDialog.dismiss();

				addCreditDialog = null;
			}

			@Override
			public void onAddCredit(long credit) {
				// Amounts below presenter.getMinimumCharge() keep the dialog open and show that
				// value in a toast. Equal or larger amounts go to the gateway under request code
				// 980, and onActivityResult restores the locale for that code.
				if (credit >= presenter.getMinimumCharge()) {
					Intent intent = new Intent(HomeActivity.this, GatewayActivity.class);
					intent.putExtra("credit", credit);
					startActivityForResult(intent, 980);
					addCreditDialog.dismiss();
					addCreditDialog = null;
				} else
					Toast.makeText(
							HomeActivity.this, String.format(
									getResources().getString(R.string.credit_amount_not_enough),
									presenter.getMinimumCharge()),
							Toast.LENGTH_LONG).show();
			}
		});
		addCreditDialog.show(getSupportFragmentManager(), "AddCredit");
	}

	@Override
	public void updateBadgeCounts(Triple<Long, Long, Long> triple) {
		// item1 goes to home, item2 to pending reserves and item3 to accepted reserves. For
		// example (4, 2, 1) shows 4, 2 and 1. Counts are cut down to int.
		if (homeFooter != null)
			homeFooter.setBadge(triple.getItem1().intValue());
		if (acceptedReservesFooter != null)
			acceptedReservesFooter.setBadge(triple.getItem3().intValue());
		setPendingReservesBadge(triple.getItem2().intValue());
	}

	@Override
	public boolean hasLocationPermission() {
		return ActivityCompat
				       .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
				       android.content.pm.PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		// Location updates start only when the request came back under code 600 with its first
		// result granted. A denial or an empty result does nothing.
		if (grantResults.length > 0 && requestCode == 600) {
			if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
				presenter.startLocationUpdates();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataI) {
		// 500: returned from the location settings screen
		switch (requestCode) {
			case 500:
				presenter.restartService();
				// The service restarts whatever the result, and only RESULT_OK marks GPS as
				// enabled.
				switch (resultCode) {
					case Activity.RESULT_OK:
						gpsEnabled = true;
						break;
					default:
						break;
				}
				break;
		}

		// 980: returned from the payment gateway; restore the app's locale
		if (requestCode == 980) {
			Log.d("Dana", " Pnactivity resualt");
			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();
			// Applies the language from onCreate to the shared resources again.
			configuration.setLocale(new Locale(languageCode));
			resources.updateConfiguration(configuration, displayMetrics);
		}
	}

	@Override
	public void wakeUpScreen() {
		// The lock is acquired with a 15-second timeout and released at once. Its wakeup flag
		// turns the screen on when it is acquired, and the screen then follows its normal timeout.
		wakeLock.acquire(15000);
		wakeLock.release();
	}

	/**
	 * Null whenever no overlay is shown. handleBack and the trip-ID checks depend on that.
	 */
	private InstantTripMoreView tripMoreView;
	/**
	 * Set at the end of onCreate and used as the context for the my-location overlay.
	 */
	private HomeActivity activity;

	/**
	 * Turns the checked button into a filter value and sends it to the presenter. NO_TARH gives 0,
	 * ZOJ_FARD gives 1, and TARH_ASLI or any other ID keeps the default of 2.
	 */
	private RadioGroup.OnCheckedChangeListener radioCheckListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// same filter values as in setSelectedFilter
			int selectedFilter = 2;
			switch (checkedId) {
				case R.id.radio_NO_TARH:
					selectedFilter = 0;
					break;
				case R.id.radio_ZOJ_FARD:
					selectedFilter = 1;
					break;
			}
			presenter.updateUserSettings(selectedFilter);
		}
	};

	AdapterView.OnItemClickListener drawerItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Switches on the id argument cast to int. IDs with no case do nothing, and the drawer
			// still closes after every click.
			switch ((int) id) {
				case 5:
					showAcceptedReservedFragment();
					break;
				case 7:
					openBankAccount();
					break;
				case 1:
					openTripHistory();
					break;
				case 2:
					onAddCreditClick();
					break;
				case 3:
					openTurnover();
					break;
				case 8:
					openAbout();
					break;
				case 6:
					openMessages();
					break;
				case 4:
					drawerActions.navigateToInvitation();
					break;
				case 10:
					logout();
					break;
			}
			drawer.closeDrawers();
		}
	};
}
