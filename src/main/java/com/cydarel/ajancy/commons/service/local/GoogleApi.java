/*
 * Connects to the Google Play services location APIs and turns fused location updates into
 * EventBus events. The constructor builds the high-accuracy request and then starts an
 * asynchronous connection. Once that succeeds, onConnected requests updates with this object as
 * listener, and each fix is posted as a LocationChangedEvent. A missing fine-location permission
 * is reported as a LocationPermissionErrorEvent instead. Two Rx observables expose the last known
 * location and a check of the device settings against the same request, and both use the shared
 * client and request fields.
 */
package com.cydarel.ajancy.commons.service.local;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.cydarel.ajancy.commons.event.LocationChangedEvent;
import com.cydarel.ajancy.commons.event.LocationPermissionErrorEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class GoogleApi implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener

{

    private static final String TAG = "GooGleApi";
    /**
     * Built once by createLocationRequest and shared by the update request and the settings check.
     */
    LocationRequest mLocationRequest;
    /**
     * Updates are preferred every 10 000 ms, and the fastest accepted rate is one per 5 000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    private final Context context;

    GoogleApiClient mGoogleApiClient;
    private Observable<Location> lastKnownLocationObservable;

    public GoogleApi(Context context) {
        this.context = context;
        // Runs before the client is built, so mLocationRequest is set before connect can lead to
        // any callback using it.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this.context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect() returns at once, and location updates begin only when onConnected fires.
        mGoogleApiClient.connect();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        // Updates are also held back until the device moves at least 10 metres.
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    public void startLocationUpdates() {

        // Without ACCESS_FINE_LOCATION nothing is requested, and the failure is published on the
        // default EventBus for subscribers to handle.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } else {
                // When the client is not yet connected this only reconnects, and onConnected then
                // calls this method again to make the request.
                mGoogleApiClient.connect();
            }
        } else {
            EventBus.getDefault().post(new LocationPermissionErrorEvent(new SecurityException()));
        }
        Log.d(TAG, "Location update started ..............: ");
    }



    public boolean isGoogleApiConnected() {
        return this.mGoogleApiClient.isConnected();
    }


    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failure is only logged, so no event reaches subscribers and updates are never
        // requested.
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are dropped, and only the latitude and longitude reach subscribers of the
        // event.
        if (location != null) {
            LocationChangedEvent event = new LocationChangedEvent(location.getLatitude(), location.getLongitude());
            EventBus.getDefault().post(event);
        }
    }

    public Observable<Location> lastLocation() {

        // Nothing runs until subscription, and each subscriber triggers a new lookup on the shared
        // client.
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(Subscriber<? super Location> subscriber) {

                try {
                    Log.e("jdoe googleApi",String.valueOf(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)));
                    // Emits whatever the fused provider holds, which can be null when no fix is
                    // known; any exception thrown becomes onError.
                    subscriber.onNext(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<AberLocationSettingsResult> checkHighAccuracyLocation() {
        return Observable.create(new Observable.OnSubscribe<AberLocationSettingsResult>() {
             @Override
             public void call(Subscriber<? super AberLocationSettingsResult> subscriber) {
                 try {
                     // Reuses the update request, so the settings are checked against
                     // high-accuracy needs; setAlwaysShow(true) asks for the resolution dialog to
                     // be shown.
                     LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                             .addLocationRequest(mLocationRequest)
                             .setAlwaysShow(true).build();
                     // The result arrives later in the callback, so the catch covers only
                     // exceptions thrown while issuing the request.
                     LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, locationSettingsRequest)
                             .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                                 @Override
                                 public void onResult(LocationSettingsResult locationSettingsResult) {
                                     subscriber.onNext(new AberLocationSettingsResult(locationSettingsResult));
                                     subscriber.onCompleted();
                                 }
                             });

                 } catch (Exception e) {
                     subscriber.onError(e);
                 }
             }
         }
        );
    }

    public Context getContext() {
        return context;
    }
}
