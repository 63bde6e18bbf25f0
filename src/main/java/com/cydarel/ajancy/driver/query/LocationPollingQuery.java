/*
 * Emits the device's last known location from GoogleApi every 30 seconds, with the first emission
 * 30 seconds after subscription, until the subscriber unsubscribes.
 */
package com.cydarel.ajancy.driver.query;

import android.location.Location;

import com.cydarel.ajancy.commons.domain.task.BaseUseCase;
import com.cydarel.ajancy.commons.service.local.GoogleApi;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class LocationPollingQuery extends BaseUseCase<Location> {

    private GoogleApi googleApi;

    public LocationPollingQuery(GoogleApi googleApi) {
        this.googleApi = googleApi;
    }

    @Override
    protected Observable<Location> createObservable() {
        // Each tick starts a fresh lastLocation request and flatMap merges them, so slow requests
        // can overlap and their results may arrive out of tick order.
        return Observable.interval(30000L, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<Long, Observable<Location>>() {
                @Override
                public Observable<Location> call(Long aLong) {
                    return fetchLastLocation(aLong);
                }

                public Observable<Location> fetchLastLocation(Long tick) {
                    return googleApi.lastLocation();
                }
            });
    }
}
