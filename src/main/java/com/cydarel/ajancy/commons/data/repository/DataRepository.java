/*
 * Declares the local data-access contract for trips, drivers, vehicles, messages and users. Most
 * calls return RxJava 1 Observables whose work runs on subscription. loadEntity, insert and update
 * are synchronous, and loadEntity and insert report failures as DataException. In
 * DataRepositoryImpl, several list and count calls first resolve the current user and then filter
 * differently for passengers and drivers.
 */
package com.cydarel.ajancy.commons.data.repository;

import android.graphics.Bitmap;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.data.model.Persistable;
import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.cydarel.ajancy.commons.domain.model.Page;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.UserSettings;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationHashUpdateDto;

import java.util.List;

import rx.Observable;

public interface DataRepository {

    Observable<List<Trip>> listTripsPage(Page p);
    Observable<List<Trip>> listTripsPageForDriver(Page p);
    Observable<List<DriverMessage>> getDriverMessages(String driverId);
    /**
     * Paged lists take a 1-based Page: the offset is (number() - 1) * size() for numbers above 1,
     * and 0 otherwise, so page 2 of size 10 starts at row 10.
     */
    Observable<List<Trip>> listPendingTrips(Page p);
    Observable<List<Trip>> listCompletedTrips(Page p);
    Observable<DriverMessage> sendDriverMessage(DriverMessage driverMessage);
    Observable<DriverProfile> getDriverProfile(String driverId);
    Observable<List<Transaction>> listTransactions(Page p);
    Observable<Driver> getCurrentDriver();
    Observable<Trip> getTripById(String tripId);
    Observable<Trip> getTripByCode(String tripCode);
    Observable<Driver> getDriverById(String driverId);
    Observable<Driver> getDriverByCode(String driverCode);
    Observable<Trip> updateTripState(String tripId, TripState state);
    Observable<Vehicle> setDriverVehicleState(String driverId, VehicleState vstate);
    /**
     * countPendingTrips and countCompletedTrips use the same filters as listPendingTrips and
     * listCompletedTrips, but without paging.
     */
    Observable<Long> countPendingTrips();
    Observable<Long> countCompletedTrips();
    Observable<Long> countAcceptedTrips();
    Observable<Vehicle> updateVehicleLocation(String driverId, Double lat, Double lng);
    Observable<Void> updateLocationHash(String vehicleId, LocationHashUpdateDto geoHashDto);
    Observable<Void> deleteFinishedTrips();
    Observable<Void> clearCache();
    Observable<User> getUserProfile();
    Observable<Vehicle> getVehicle(String id);

    Observable<User> updateUserSettings(UserSettings settings);
    Observable<User> getCurrentUser();
    <T extends Persistable> T loadEntity(Class<T> type, String id) throws DataException;
    Observable<Trip> getActiveTrip();
    <T extends Persistable> T insert(T e) throws DataException;
    <T extends Persistable> Observable<T> save(T e);

    <T extends Persistable> T update(T e);

    /**
     * Completes without emitting when no image can be loaded for the key.
     */
    Observable<Bitmap> loadImage(String key);
}
