/*
 * Shows either a pending trip or a single location on a map, with traffic and satellite toggles,
 * an accept button and a remaining-time label. Each constructor stores its arguments and then runs
 * initView. initView inflates the layout, binds the views, adds a map fragment and hides controls
 * for the disabled or mapOnly modes. When the map arrives, onMapReady draws markers and frames the
 * route for a trip, or centres on the location otherwise. Subclasses supply onAcceptTrip, which
 * the accept button calls with the trip id.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.fragment.TouchableMapFragment;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.home.HomeActivity;

import java.util.ArrayList;

public abstract class InstantTripMoreView extends RelativeLayout implements OnMapReadyCallback {

    /**
     * Null until onMapReady hands the map over, which is why both toggle handlers check it first.
     */
    private GoogleMap googleMap;

    @Bind(R.id.toggleTraffic)
    ImageView toggleTraffic;

    @Bind(R.id.toggleMapState)
    ImageView toggleMapState;

    @Bind(R.id.btn_accept)
    RpButton btn_accept;

    @Bind(R.id.txt_time)
    TextView txtTime;

    /**
     * Set only by the trip constructor. getTripID, acceptButtonClicked and showRemainingTime
     * dereference it, so they need that constructor.
     */
    private Trip trip;
    private Context context;
    boolean mapOnly;
    Location location;
    boolean disabled;

    /**
     * Nine drawable ids, one per subtrip end. The list is filled only if trip was set before
     * setupMap ran, and stays null otherwise.
     */
    ArrayList<Integer> destMarkerIcons;

    /**
     * Leaves trip null, so onMapReady takes the location branch.
     */
    public InstantTripMoreView(HomeActivity context, boolean mapOnly, Location location) {
        super(context);
        this.context = context;
        this.mapOnly = mapOnly;
        this.location = location;
        // initView must run after the fields are assigned, because it reads mapOnly and disabled,
        // and setupMap reads trip.
        initView();
    }

    public InstantTripMoreView(Context context, Trip trip, boolean disabled) {
        super(context);
        this.trip = trip;
        this.context = context;
        this.disabled = disabled;
        initView();
        Log.d("Tester"," InstantTripMoreView ");
    }

    /**
     * The XML constructors leave trip and location null and both flags false, so onMapReady draws
     * nothing and no control is hidden.
     */
    public InstantTripMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public InstantTripMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pending_instant_trip_map, this);
        ButterKnife.bind(this);

        setupMap();
        applyFont();

        // INVISIBLE keeps the accept button's slot in the layout, while the time label collapses
        // entirely.
        if (disabled) {
            btn_accept.setEnabled(false);
            btn_accept.setVisibility(INVISIBLE);
            txtTime.setVisibility(GONE);
        }

        // Checked after disabled, and hides every control, including both toggles.
        if (mapOnly) {
            btn_accept.setVisibility(GONE);
            txtTime.setVisibility(GONE);
            toggleMapState.setVisibility(GONE);
            toggleTraffic.setVisibility(GONE);
        }
    }

    public String getTripID() {
        return trip.getId();
    }

    private void setupMap() {
        // context must be a HomeActivity. The fragment is added through its support fragment
        // manager into the mapFrame container, and any other Context makes the cast throw.
        TouchableMapFragment mapFragment = new TouchableMapFragment();
        ((HomeActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.mapFrame, mapFragment).commit();
        // getMapAsync returns at once and calls onMapReady later, so googleMap is still null when
        // initView finishes.
        mapFragment.getMapAsync(this);
        if(trip!=null){
            destMarkerIcons = new ArrayList<>();
            // Index i holds the icon for the end of subtrip i, starting at dest_marker_2.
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

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (trip != null) {

            // The my-location dot is shown only if fine or coarse location is granted, and its
            // recenter button is hidden.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }

            // Markers are drawn only for 1 to 9 subtrips, the range the icon list covers.
            // Otherwise a toast is shown, and zoomToRoute still runs.
            if(trip.getSubTrips().size()>0&&destMarkerIcons.size()>=trip.getSubTrips().size()){
            this.googleMap.addMarker(new MarkerOptions()
                    .position(trip.getSubTrips().get(0).getStartLocation().latLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_origin)).draggable(false));

                // A single subtrip gets the plain destination icon. With three subtrips, their
                // ends get dest_marker_2, _3 and _4 in order.
                if(trip.getSubTrips().size()==1){
                    this.googleMap.addMarker(new MarkerOptions()
                            .position(trip.getSubTrips().get(0).getEndLocation().latLng())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_destination)).draggable(false));

                }else{
                    for (int i = 0; i < trip.getSubTrips().size(); i++) {
                        this.googleMap.addMarker(new MarkerOptions()
                                .position(trip.getSubTrips().get(i).getEndLocation().latLng())
                                .icon(BitmapDescriptorFactory.fromResource(destMarkerIcons.get(i))).draggable(false));

                    }
                }

            }else{
                Toast.makeText(getContext(), "subtrip is more than 9 OR Doesn't has trip", Toast.LENGTH_LONG).show();
            }

            zoomToRoute();

        } else if (location != null) {

                // Without a trip, the camera centres on the given location at zoom 16, and an
                // origin marker is placed there.
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));
                googleMap.setMyLocationEnabled(true);
                this.googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getLatitude(),
                                location.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_origin)));

        }
    }

    /**
     * Uses the straight-line distance from the first subtrip's start to the last subtrip's end.
     * Above 200 m the whole trip is framed; otherwise the camera zooms to 17 on the start. An
     * empty subtrip list leaves the camera unchanged.
     */
    private void zoomToRoute() {

        if (trip.getSubTrips().isEmpty()) {
            return;
        }

        CameraUpdate cameraUpdate;

        LatLng destLatLng = trip.getSubTrips().get(trip.getSubTrips().size()-1).getEndLocation().latLng();
        LatLng startLatLng = trip.getSubTrips().get(0).getStartLocation().latLng();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        float[] distance = new float[1];
        Location.distanceBetween(startLatLng.latitude, startLatLng.longitude, destLatLng.latitude, destLatLng.longitude, distance);

        if (distance[0] > 200f) {
            // The bounds use the trip's own start location plus every subtrip end, not the first
            // subtrip's start used for the distance.
            builder.include(trip.getStartLocation().latLng());
            for (SubTrip subTrip : trip.getSubTrips()) {
                builder.include(subTrip.getEndLocation().latLng());
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Padding is 30% of the full screen width, not this view's width; on a 1080 px screen
            // that is 324 px.
            int padding = (int) (width * 0.3);

            // Giving width and height lets the camera move even before the map has been laid out,
            // where the padding-only overload would throw.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(startLatLng, 17f);
        }
        googleMap.moveCamera(cameraUpdate);


    }

    @OnClick(R.id.btn_accept)
    public void acceptButtonClicked() {
        onAcceptTrip(trip.getId());
    }

    @OnClick(R.id.toggleMapState)
    public void toggleMapState() {
        // Before the map is handed over there is nothing to switch.
        if (googleMap == null) {
            return;
        }

        // Any map type other than hybrid switches to hybrid; the icon then reflects the new state.
        if (googleMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            toggleMapState.setImageResource(R.drawable.sattelite_off);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            toggleMapState.setImageResource(R.drawable.sattelite_on);
        }
    }

    @OnClick(R.id.toggleTraffic)
    public void toggleTraffic() {
        if (googleMap == null) {
            return;
        }
        // The flag is read back after flipping it, so the icon matches what the map reports.
        googleMap.setTrafficEnabled(!googleMap.isTrafficEnabled());

        if (googleMap.isTrafficEnabled()) {
            toggleTraffic.setImageResource(R.drawable.traffic_on);
        } else {
            toggleTraffic.setImageResource(R.drawable.traffic_off);
        }
    }

    private void applyFont() {
        // A font that fails to load is printed and ignored, leaving txtTime in its default
        // typeface.
        try {
            Typeface iranSansFont = FontLoader.getTypeface(context, context.getString(R.string.iran_sans_font));
            txtTime.setTypeface(iranSansFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRemainingTime(Long nowInSec) {

        // nowInSec is in seconds and getExpiresAt() is compared as milliseconds. For example, an
        // expiry of 1000090000 with nowInSec 1000000 leaves 90 seconds. At or past expiry, the
        // time-left string is formatted with 0.
        if (trip.getExpiresAt() > nowInSec * 1000l) {
            txtTime.setText(String.format(formatRemainingTime(trip.getExpiresAt() / 1000l - nowInSec)));
        } else {
            txtTime.setText(String.format(context.getResources().getString(R.string.ajancy_driver_trip_list_time_left), 0));
        }
    }

    /**
     * Splits the seconds into whole minutes and leftover seconds after the localized prefix,
     * showing seconds alone under a minute. For example, 90 gives 1 and 30, and 59 gives 59.
     * Within the last second the caller passes 0, which shows 0 seconds.
     */
    private String formatRemainingTime(Long secondRemaining) {
        StringBuilder remainingTime = new StringBuilder(context.getString(R.string.pending_item_remained));
        long sec = secondRemaining % 60;
        long min = secondRemaining / 60;
        if (min == 0) {
            return remainingTime.append(sec).append(context.getString(R.string.pending_item_sec)).toString();
        }

        return remainingTime.append(min).append(context.getString(R.string.pending_item_remained_minAND)).append(sec).append(context.getString(R.string.pending_item_sec)).toString();
    }


    /**
     * Receives the trip id from the accept button; subclasses decide what accepting does.
     */
    public abstract void onAcceptTrip(String tripID);
}
