/*
 * Turns server user and trip DTOs into stored entities. mapPassenger and mapDriver look up the
 * stored copy by the DTO's id, update it with ModelMapper or create a new one, then insert it. The
 * trip methods wrap storeTrip in Observable.fromCallable, so nothing is written until
 * subscription, and a DataException reaches the subscriber as an error. Which related entities are
 * stored beside a trip depends on whether the mapping is for a passenger or a driver.
 */
package com.cydarel.ajancy.commons.data.repository;

import com.cydarel.ajancy.commons.data.mapper.ModelMapper;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Passenger;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.model.TripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.UserDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Maps server DTOs to entities and stores them in the local store, over the stored copy where
 * there is one.
 */
public class DtoMapper {

    private DataRepositoryImpl store;
    /**
     * Gives the signed-in user id that mapTrip uses to choose the role.
     */
    private PreferencesStore session;

    public DtoMapper(DataRepositoryImpl store, PreferencesStore session) {
        this.store = store;
        this.session = session;
    }

    public Passenger mapPassenger(UserDto dto) throws DataException {
        // An existing row is updated in place so the insert writes over the same id; a new
        // passenger is built only when none is stored.
        Passenger passenger = store.loadEntity(Passenger.class, dto.getId());
        if (passenger == null) {
            passenger = ModelMapper.createPassenger(dto);
        } else {
            ModelMapper.updatePassenger(passenger, dto);
        }
        return store.insert(passenger);
    }

    /**
     * Stores the driver with its vehicle and profile; the vehicle is attached to the driver.
     */
    public Driver mapDriver(UserDto dto) throws DataException {
        Driver driver = store.loadEntity(Driver.class, dto.getId());
        if (driver == null) {
            driver = ModelMapper.createDriver(dto);
        } else {
            ModelMapper.updateDriver(driver, dto);
        }
        // A DTO without a vehicle leaves any vehicle already on the driver untouched and inserts
        // nothing for it.
        if (dto.getVehicle() != null) {
            if (driver.getVehicle() != null) {
                ModelMapper.updateVehicle(driver.getVehicle(), dto.getVehicle());
            } else {
                driver.setVehicle(ModelMapper.createVehicle(dto.getVehicle()));
            }
            store.insert(driver.getVehicle());
        }
        store.insert(driver.getProfile());
        return store.insert(driver);
    }

    /**
     * The signed-in user's role decides what is stored beside the trip.
     */
    public Observable<Trip> mapTrip(final TripDto dto) {
        return Observable.fromCallable(new Callable<Trip>() {
            @Override
            public Trip call() throws DataException {
                // The role comes from the store: if a Passenger row exists under the session user
                // id, the trip is stored as a passenger's, otherwise as a driver's. The lookup
                // runs at subscription, not when mapTrip is called.
                return storeTrip(dto, store.loadEntity(Passenger.class, session.getUserId()) != null);
            }
        });
    }

    public Observable<List<Trip>> mapPassengerTrips(List<TripDto> dtos) {
        return storeTrips(dtos, true);
    }

    public Observable<List<Trip>> mapDriverTrips(List<TripDto> dtos) {
        return storeTrips(dtos, false);
    }

    /**
     * Stores the trips one by one in DTO order; an empty list gives an empty list. If any
     * storeTrip throws, the list is not emitted and the subscriber gets only the error.
     */
    private Observable<List<Trip>> storeTrips(final List<TripDto> dtos, final boolean forPassenger) {
        return Observable.fromCallable(new Callable<List<Trip>>() {
            @Override
            public List<Trip> call() throws DataException {
                List<Trip> trips = new ArrayList<>(dtos.size());
                for (TripDto dto : dtos) {
                    trips.add(storeTrip(dto, forPassenger));
                }
                return trips;
            }
        });
    }

    /**
     * Stores the trip and its sub trips. A driver stores the trip's passenger; a passenger stores
     * the assigned vehicle and the driver.
     */
    private Trip storeTrip(TripDto dto, boolean forPassenger) throws DataException {
        // The Trip is always built fresh from the DTO and never merged with a stored copy, unlike
        // users and vehicles.
        Trip trip = ModelMapper.createTrip(dto);
        store.insert(trip);
        for (SubTrip subTrip : trip.getSubTrips()) {
            store.insert(subTrip);
        }
        // Example: a driver mapping (forPassenger false) of a trip with both passenger and driver
        // set stores the trip, its sub trips and the passenger only; the driver and vehicle are
        // skipped.
        if (!forPassenger && trip.getPassenger() != null) {
            store.insert(trip.getPassenger());
        }
        if (forPassenger && trip.getDriver() != null) {
            store.insert(trip.getDriver());
        }
        if (forPassenger && trip.getAssignedVehicle() != null) {
            store.insert(trip.getAssignedVehicle());
        }
        return trip;
    }
}
