/*
 * Implements the data repository by pairing a remote API with a local store. Server responses are
 * mapped into model objects, written to the store and handed back as RxJava observables. Several
 * reads put the store's observable first and the network second with concat, so the server is
 * queried only when the local value is missing or not marked up to date. Trip writes go to the
 * server first; the returned trip, its sub-trips, driver and vehicle are then merged into the
 * store and the current user is refreshed. Listing completed trips depends on a preference flag:
 * until it is set, all server pages are walked and stored, and then the flag is set.
 */
package com.cydarel.ajancy.commons.data.repository;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.github.jasminb.jsonapi.JSONAPIDocument;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.data.mapper.ModelMapper;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.data.model.Passenger;
import com.cydarel.ajancy.commons.data.model.Persistable;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.cydarel.ajancy.commons.domain.model.Page;
import com.cydarel.ajancy.commons.domain.model.Tuple;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.AuthEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.credit.CreditEndPoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.ServerEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.ApiInfo;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.TripEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.TripQueryBuilder;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.TripStateWrapper;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.UserEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.UserSettings;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.vehicle.VehicleEndpoint;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.vehicle.model.VehicleStateWrapper;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationHashUpdateDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationUpdateDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.SubTripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.TransactionDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.TripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.UserDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.VehicleDto;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Holds no model data of its own. Every change lands in the store field, and the local half of
 * each concat-based read queries that same store.
 */
public class RemoteRepository implements DataRepository {

    /**
     * Gives typed endpoint interfaces through endpoint(Class); each method below asks for the
     * endpoint it needs at call time instead of keeping it in a field.
     */
    private AberApi api;
    /**
     * Local store that remote results are written to and that serves the cached side of the
     * concat-based reads.
     */
    private DataRepositoryImpl store;
    /**
     * Built in the constructor from the same store and session objects this class holds, so mapped
     * entities work against one store instance.
     */
    private DtoMapper mapper;
    /**
     * Session preferences; in this class only the user id is read from them, to address the
     * settings update.
     */
    private PreferencesStore session;
    /**
     * App preferences holding the flag that tells whether the one-time completed-trip sync has
     * finished.
     */
    private AppPreferences preferences;


    /**
     * The mapper is created here rather than passed in, so it is bound to exactly the store and
     * session given to this constructor.
     */
    public RemoteRepository(DataRepositoryImpl store, AberApi api, AppPreferences preferences, PreferencesStore sessionPreferencesStore) {
        this.store = store;
        this.api = api;
        this.session = sessionPreferencesStore;
        this.preferences = preferences;
        mapper = new DtoMapper(this.store, sessionPreferencesStore);
    }

    @Override
    public Observable<User> getCurrentUser() {

        // The remote branch runs only when the cached user is missing or stale. concat subscribes
        // to it only after the store observable completes, and takeFirst unsubscribes as soon as
        // an up-to-date user has been emitted.
        Observable<User> remote = api.endpoint(UserEndpoint.class)
                .currentUserObservable()
                .flatMap(new Func1<UserDto, Observable<User>>() {
                    @Override
                    public Observable<User> call(UserDto userDto) {
                        Log.e("AppDebug", "call: " + userDto.getTotalScore());
                        try {

                            User user;

                            // A passenger profile in the payload decides the role; a user without
                            // one takes the driver path.
                            if (userDto.getPassengerProfile() != null) {

                                Passenger passenger = mapper.mapPassenger(userDto);
                                // Marking the entity up to date is what lets a later
                                // getCurrentUser call stop at the cached value through the
                                // takeFirst filter below.
                                passenger.setUpToDate(true);
                                user = store.update(passenger);

                            } else {
                                Driver driver = mapper.mapDriver(userDto);
                                driver.setUpToDate(true);

                                user = store.update(driver);
                            }

                            return Observable.just(user);

                        } catch (DataException e) {
                            // DataException is checked, so it is caught inside the function and
                            // turned into an error on the stream instead of being thrown out of
                            // flatMap.
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });

        // The cached user wins unless it is stale; then the remote one is used.
        return Observable.concat(store.getCurrentUser(), remote).
                takeFirst(new Func1<User, Boolean>() {
                    @Override
                    public Boolean call(User user) {
                        // If the store emits nothing and the request fails, the request's error
                        // reaches the subscriber. If the store emits nothing and the request emits
                        // nothing either, the stream completes with no user.
                        return user.getUpToDate();
                    }
                });
    }


    /**
     * Unlike getCurrentUser, this does not look at the cache first: each subscription requests the
     * user, and the already stored passenger or driver is updated in place through ModelMapper
     * instead of being mapped afresh. It expects that user's row to exist in the store already;
     * getUserProfile is the variant with a branch for a driver that is not stored yet.
     * updateTripState and refreshTrip run it next to their trip changes.
     */
    private Observable<User> syncCurrentUser() {

        return api.endpoint(UserEndpoint.class)
                .currentUserObservable()
                .flatMap(new Func1<UserDto, Observable<User>>() {
                    @Override
                    public Observable<User> call(UserDto userDto) {

                        try {

                            User user;

                            if (userDto.getPassengerProfile() != null) {

                                final Passenger passenger = store.loadEntity(Passenger.class, userDto.getId());
                                ModelMapper.updatePassenger(passenger, userDto);
                                passenger.setUpToDate(true);
                                user = store.update(passenger);

                            } else {
                                final Driver driver = store.loadEntity(Driver.class, userDto.getId());

                                // The vehicle is written before the driver update. An already
                                // linked vehicle is updated in place; otherwise a new one is built
                                // from the payload. With no vehicle in the payload, the driver's
                                // vehicle is left alone.
                                if (userDto.getVehicle() != null) {

                                    Vehicle vehicle;

                                    if (driver.getVehicle() != null) {
                                        vehicle = driver.getVehicle();
                                        ModelMapper.updateVehicle(vehicle, userDto.getVehicle());
                                    } else {
                                        vehicle = ModelMapper.createVehicle(userDto.getVehicle());
                                    }

                                    // insert is used both for the updated vehicle and for the
                                    // newly created one.
                                    store.insert(vehicle);

                                }

                                ModelMapper.updateDriver(driver, userDto);
                                driver.setUpToDate(true);
                                user = store.update(driver);

                            }
                            return Observable.just(user);
                        } catch (DataException e) {

                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });

    }

    /**
     * Served only from the local store; no request is made.
     */
    @Override
    public Observable<List<DriverMessage>> getDriverMessages(String driverId) {
        return store.getDriverMessages(driverId);
    }

    /**
     * Served only from the local store; no request is made.
     */
    @Override
    public Observable<DriverProfile> getDriverProfile(String driverId) {
        return store.getDriverProfile(driverId);
    }

    @Override
    public Observable<Vehicle> getVehicle(String vehicleId) {
        // Fetches from the server on each call with no cached read first. The vehicle created from
        // the DTO goes through store.save, and the observable returned by save is what the caller
        // receives.
        return api.endpoint(VehicleEndpoint.class).getObservable(vehicleId).flatMap(new Func1<VehicleDto, Observable<Vehicle>>() {
            @Override
            public Observable<Vehicle> call(VehicleDto vehicleDto) {
                Vehicle v = ModelMapper.createVehicle(vehicleDto);
                return store.save(v);
            }
        });
    }

    @Override
    public Observable<Driver> getCurrentDriver() {
        return null;
    }

    @Override
    public Observable<Bitmap> loadImage(final String userId) {
        Observable<Bitmap> remote = api.endpoint(UserEndpoint.class).avatar(userId).flatMap(new Func1<ResponseBody, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(ResponseBody responseBody) {
                // The body is closed right after decoding because its stream has been read into
                // the bitmap. BitmapFactory.decodeStream returns null for data it cannot decode,
                // and that value is passed on to saveImage as it is.
                Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                responseBody.close();

                return store.saveImage(bitmap, userId);
            }
        });

        // Unlike the user reads, any cached bitmap is accepted with no freshness check. first()
        // fails with NoSuchElementException when neither the store nor the download emits an item.
        return Observable.concat(store.loadImage(userId), remote).first();
    }

    @Override
    public Observable<Trip> updateTripState(final String tripId, final TripState state) {

        return store.getTripById(tripId).flatMap(new Func1<Trip, Observable<? extends Trip>>() {

            @Override
            public Observable<? extends Trip> call(Trip trip) {

                if (trip.getState() == state) {

                    // The user refresh still runs on this path; its result is dropped and the
                    // unchanged local trip is emitted.
                    return syncCurrentUser().map(new Func1<User, Trip>() {
                        @Override
                        public Trip call(User user) {
                            return trip;
                        }
                    });
                }

                return api.endpoint(TripEndpoint.class).updateState(tripId, new TripStateWrapper(state))
                        .flatMap(new Func1<TripDto, Observable<Trip>>() {

                            @Override
                            public Observable<Trip> call(TripDto tripDto) {

                                // zipWith waits for both the merge and the user refresh and keeps
                                // only the trip. An error from either side makes the whole update
                                // fail.
                                return mergeTrip(trip, tripDto)
                                        .zipWith(syncCurrentUser(), new Func2<Trip, User, Trip>() {
                                            @Override
                                            public Trip call(Trip trip, User user) {
                                                return trip;
                                            }
                                        });
                            }

                        });
            }
        });
    }

    /**
     * The merge is wrapped in Observable.create so the store writes happen when someone
     * subscribes, not when the observable is built. The order is trip fields, then sub-trips
     * replaced as a whole, then driver, then vehicle.
     */
    private Observable<Trip> mergeTrip(final Trip trip, final TripDto tripDto) {
        return Observable.create(new Observable.OnSubscribe<Trip>() {
            @Override
            public void call(Subscriber<? super Trip> subscriber) {
                try {
                    ModelMapper.updateTrip(trip, tripDto);
                    store.update(trip);

                    // Old sub-trips are deleted before the new ones are inserted, so sub-trips the
                    // server no longer lists do not remain. An empty list from the server leaves
                    // the trip with no sub-trips.
                    store.deleteSubTrips(trip.getId());

                    for (SubTripDto s : tripDto.getSubTrips()) {
                        SubTrip t = ModelMapper.createSubTrip(s);
                        // Each sub-trip is linked to the local trip's id rather than to anything
                        // taken from its own DTO.
                        t.setParentId(trip.getId());
                        store.insert(t);
                    }

                    Vehicle vehicle;
                    Driver driver;

                    driver = trip.getDriver();

                    // A driver already on the trip is updated in place and inserted again; without
                    // one, a new driver is built from the payload. A null driver in the payload
                    // leaves the local driver untouched.
                    if (tripDto.getDriver() != null) {

                        if (driver != null) {
                            ModelMapper.updateDriver(driver, tripDto.getDriver());
                        } else {
                            driver = ModelMapper.createDriver(tripDto.getDriver());
                        }

                        store.insert(driver);
                    }

                    vehicle = trip.getAssignedVehicle();

                    // Same rule as for the driver: update the existing vehicle or create one, and
                    // skip this step when the payload has no assigned vehicle.
                    if (tripDto.getAssignedVehicle() != null) {

                        if (vehicle != null) {
                            ModelMapper.updateVehicle(vehicle, tripDto.getAssignedVehicle());
                        } else {
                            vehicle = ModelMapper.createVehicle(tripDto.getAssignedVehicle());
                        }

                        store.insert(vehicle);
                    }

                    subscriber.onNext(trip);
                    subscriber.onCompleted();
                } catch (DataException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    @Override
    public <T extends Persistable> Observable<T> save(T object) {
        return null;
    }

    @Override
    public <T extends Persistable> T insert(T object) throws DataException {
        return null;
    }

    @Override
    public <T extends Persistable> T update(T object) {
        return null;
    }

    @Override
    public <T extends Persistable> T loadEntity(Class<T> type, String entityId) {
        return null;
    }

    /**
     * Follows JSON:API next links recursively. Each page is emitted, then the page behind its next
     * href is requested and concatenated, so pages arrive in order. For pages A to B to C, the
     * stream emits A, B, then C, and completes because C has no next link. A null document becomes
     * a single empty page.
     */
    private Observable<JSONAPIDocument<List<TripDto>>> fetchTripPages(String pageUrl) {
        return api.endpoint(TripEndpoint.class)
                .getWithUrl(pageUrl)
                .concatMap(new Func1<JSONAPIDocument<List<TripDto>>, Observable<JSONAPIDocument<List<TripDto>>>>() {
                    @Override
                    public Observable<JSONAPIDocument<List<TripDto>>> call(JSONAPIDocument<List<TripDto>> listJSONAPIDocument) {

                        if (listJSONAPIDocument == null) {

                            return Observable.just(new JSONAPIDocument<List<TripDto>>(new ArrayList<TripDto>()));
                        }
                        if (listJSONAPIDocument.getLinks().getNext() != null) {
                            return Observable.just(listJSONAPIDocument).concatWith(fetchTripPages(listJSONAPIDocument.getLinks().getNext().getHref()));
                        } else {
                            return Observable.just(listJSONAPIDocument);
                        }
                    }
                });
    }

    @Override
    public Observable<List<Trip>> listTripsPage(Page page) {

        return api.endpoint(TripEndpoint.class)
                .get(new TripQueryBuilder()
                                .state(TripState.COMPLETED)
                                .build()
                        , true, page.number())
                .map(new Func1<JSONAPIDocument<List<TripDto>>, List<TripDto>>() {
                    @Override
                    public List<TripDto> call(JSONAPIDocument<List<TripDto>> jsonapiDocument) {
                        return jsonapiDocument.get();
                    }
                }).flatMap(new Func1<List<TripDto>, Observable<List<Trip>>>() {
                    @Override
                    public Observable<List<Trip>> call(List<TripDto> tripDtos) {

                        // A document without data gives null here; it is replaced by an empty list
                        // before mapping.
                        List<TripDto> payload = tripDtos == null ? new ArrayList<TripDto>() : tripDtos;

                        return syncTripsForCurrentUser(payload);
                    }
                });

    }

    @Override
    public Observable<Trip> getActiveTrip() {
        return store.getActiveTrip();
    }

    @Override
    public Observable<DriverMessage> sendDriverMessage(DriverMessage message) {
        return store.sendDriverMessage(message);
    }

    @Override
    public Observable<Driver> getDriverById(final String id) {

        Observable<Driver> remote = api.endpoint(UserEndpoint.class)
                .currentUserObservable()
                .flatMap(new Func1<UserDto, Observable<Driver>>() {
                    @Override
                    public Observable<Driver> call(UserDto userDto) {

                        try {

                            Driver driver = mapper.mapDriver(userDto);
                            driver.setUpToDate(true);
                            // The mapped driver object is emitted, and the value returned by
                            // update is not used.
                            store.update(driver);

                            return Observable.just(driver);

                        } catch (DataException e) {

                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });

        // A stored driver marked up to date ends the stream without a request; a stale or missing
        // one lets the remote branch run.
        return Observable.concat(store.getDriverById(id), remote).takeFirst(new Func1<Driver, Boolean>() {
            @Override
            public Boolean call(Driver driver) {
                return driver.getUpToDate();
            }
        });
    }

    @Override
    public Observable<Driver> getDriverByCode(String code) {
        return store.getDriverByCode(code);
    }

    @Override
    public Observable<List<Trip>> listTripsPageForDriver(Page page) {

        return api.endpoint(TripEndpoint.class)
                .get(new TripQueryBuilder()
                                .state(TripState.ACCEPTED)
                                .isReserved(true)
                                .build()
                        , true, page.number())
                .map(new Func1<JSONAPIDocument<List<TripDto>>, List<TripDto>>() {
                    @Override
                    public List<TripDto> call(JSONAPIDocument<List<TripDto>> jsonapiDocument) {
                        return jsonapiDocument.get();
                    }
                }).flatMap(new Func1<List<TripDto>, Observable<List<Trip>>>() {
                    @Override
                    public Observable<List<Trip>> call(List<TripDto> tripDtos) {

                        List<TripDto> payload = tripDtos == null ? new ArrayList<TripDto>() : tripDtos;

                        return syncTripsForCurrentUser(payload);
                    }
                });


    }

    @Override
    public Observable<List<Trip>> listPendingTrips(Page page) {
        return store.listPendingTrips(page).zipWith(api.endpoint(ServerEndpoint.class).getApiInfo(), new Func2<List<Trip>, ApiInfo, List<Trip>>() {
            @Override
            public List<Trip> call(List<Trip> trips, ApiInfo apiInfo) {

                List<Trip> expired = new ArrayList<>();
                List<Trip> notExpired = new ArrayList<>();

                for (Trip t : trips) {
                    // Server time is multiplied by 1000 before it is compared with expiresAt, and
                    // the long literal keeps the product in long arithmetic. For example, a server
                    // time of 1000 gives 1,000,000: a trip expiring at 1,000,000 counts as
                    // expired, while one expiring at 1,000,001 stays live.
                    if (t.getExpiresAt() > (apiInfo.getServerTime() * 1000L)) {
                        notExpired.add(t);
                    } else {
                        expired.add(t);
                    }
                }

                // Expired trips are saved with state EXPIRED as a side effect of listing and are
                // left out of the returned list.
                for (Trip t : expired) {
                    t.setState(TripState.EXPIRED);
                    store.update(t);
                }

                return notExpired;
            }
        });
    }

    @Override
    public Observable<List<Trip>> listCompletedTrips(final Page page) {

        // Once the sync flag is set, listing works like listPendingTrips, but on the store's
        // completed trips, with the same expiry split and write-back.
        if (preferences.isTripsSynced()) {
            return store.listCompletedTrips(page).zipWith(api.endpoint(ServerEndpoint.class).getApiInfo(), new Func2<List<Trip>, ApiInfo, List<Trip>>() {
                @Override
                public List<Trip> call(List<Trip> trips, ApiInfo apiInfo) {

                    List<Trip> expired = new ArrayList<>();
                    List<Trip> notExpired = new ArrayList<>();

                    for (Trip t : trips) {
                        if (t.getExpiresAt() > (apiInfo.getServerTime() * 1000L)) {
                            notExpired.add(t);
                        } else {
                            expired.add(t);
                        }
                    }

                    for (Trip t : expired) {
                        t.setState(TripState.EXPIRED);
                        store.update(t);
                    }

                    return notExpired;
                }
            });
        } else {

            // First run: pull every page from the server, store it, then read from the local store.
            return api.endpoint(TripEndpoint.class)
                    .get(new TripQueryBuilder()
                                    .state(TripState.PENDING)
                                    .isReserved(true)
                                    .build()
                            , true, page.number()).concatMap(new Func1<JSONAPIDocument<List<TripDto>>, Observable<JSONAPIDocument<List<TripDto>>>>() {
                        @Override
                        public Observable<JSONAPIDocument<List<TripDto>>> call(JSONAPIDocument<List<TripDto>> listJSONAPIDocument) {
                            // Repeats the fetchTripPages step for the first page: emit it, then
                            // follow its next link recursively.
                            if (listJSONAPIDocument == null) {
                                return Observable.just(new JSONAPIDocument<List<TripDto>>(new ArrayList<TripDto>()));
                            }
                            if (listJSONAPIDocument.getLinks().getNext() != null) {
                                return Observable.just(listJSONAPIDocument).concatWith(fetchTripPages(listJSONAPIDocument.getLinks().getNext().getHref()));
                            } else {
                                return Observable.just(listJSONAPIDocument);
                            }
                        }
                    }).map(new Func1<JSONAPIDocument<List<TripDto>>, List<TripDto>>() {
                        @Override
                        public List<TripDto> call(JSONAPIDocument<List<TripDto>> jsonapiDocument) {
                            return jsonapiDocument.get();
                        }
                    }).flatMap(new Func1<List<TripDto>, Observable<List<Trip>>>() {
                        @Override
                        public Observable<List<Trip>> call(List<TripDto> tripDtos) {
                            List<TripDto> payload = tripDtos == null ? new ArrayList<TripDto>() : tripDtos;
                            // syncTrips stores every trip of the page, so one list is emitted per
                            // page.
                            return syncTrips(payload);
                        }
                    }).last().doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Reached only when the paging and storing complete without error. If
                            // any page or store write fails, the flag stays unset and the next
                            // call runs the full sync again.
                            preferences.setTripsSynced(true);
                        }
                    }).flatMap(new Func1<List<Trip>, Observable<List<Trip>>>() {
                        @Override
                        public Observable<List<Trip>> call(List<Trip> trips) {

                            // The result is the requested page read back from the store, not the
                            // server payload, and on this first run it does not go through the
                            // expiry split.
                            return store.listCompletedTrips(page);
                        }
                    });

        }
    }

    @Override
    public Observable<Vehicle> setDriverVehicleState(final String driverId, final VehicleState state) {

        return getDriverById(driverId).flatMap(new Func1<Driver, Observable<Vehicle>>() {
            @Override
            public Observable<Vehicle> call(final Driver driver) {

                if ((state == VehicleState.ACTIVE && driver.getVehicle().getState() == VehicleState.INACTIVE)
                        || (state == VehicleState.INACTIVE && driver.getVehicle().getState() == VehicleState.ACTIVE)) {

                    return api.endpoint(VehicleEndpoint.class)
                            .updateState(driver.getVehicleId(), new VehicleStateWrapper(state))
                            .flatMap(new Func1<VehicleDto, Observable<Vehicle>>() {
                                @Override
                                public Observable<Vehicle> call(VehicleDto vehicleDto) {
                                    // The vehicle returned by the server is not used; the local
                                    // store applies the requested state itself.
                                    return store.setDriverVehicleState(driver.getId(), state);
                                }
                            });
                }

                return Observable.error(new DataException(new Exception("state can not change")));
            }
        });

    }

    @Override
    public Observable<Vehicle> updateVehicleLocation(final String driverId, final Double latitude, final Double longitude) {

        return getDriverById(driverId).flatMap(new Func1<Driver, Observable<Vehicle>>() {
            @Override
            public Observable<Vehicle> call(final Driver driver) {

                return api.endpoint(VehicleEndpoint.class)
                        .updateLocation(driver.getVehicleId(),
                                driver.getCurrentTripId(),
                                new LocationUpdateDto(latitude, longitude))
                        .flatMap(new Func1<Vehicle, Observable<Vehicle>>() {
                            @Override
                            public Observable<Vehicle> call(Vehicle vehicle) {
                                return store.updateVehicleLocation(driverId, latitude, longitude);
                            }
                        });
            }
        });

    }

    @Override
    public Observable<Void> updateLocationHash(String vehicleId, LocationHashUpdateDto locationHashUpdate) {

        return api.endpoint(VehicleEndpoint.class).updateLocation(vehicleId, locationHashUpdate);
    }

    @Override
    public Observable<Trip> getTripById(final String tripId) {

        Observable<Trip> remote = api.endpoint(TripEndpoint.class)
                .getTrip(tripId)
                .flatMap(new Func1<TripDto, Observable<Trip>>() {

                    @Override
                    public Observable<Trip> call(TripDto tripDto) {
                        return mapper.mapTrip(tripDto);
                    }
                });

        return Observable.concat(store.getTripById(tripId), remote).first();
    }


    @Override
    public Observable<Trip> getTripByCode(String code) {
        return api.endpoint(TripEndpoint.class)
                .getTrip(code)
                .flatMap(new Func1<TripDto, Observable<Trip>>() {

                    @Override
                    public Observable<Trip> call(TripDto tripDto) {
                        return mapper.mapTrip(tripDto);
                    }
                });
    }

    /**
     * For each DTO the trip is stored and paired with the current user through zip, and related
     * records are inserted according to the user's role. flatMap may interleave the trips, so the
     * order of the list built by toList can differ from the payload's order.
     */
    private Observable<List<Trip>> syncTrips(List<TripDto> trips) {

        return Observable.from(trips).flatMap(new Func1<TripDto, Observable<Trip>>() {

            @Override
            public Observable<Trip> call(final TripDto tripDto) {

                return getCurrentUser().zipWith(storeTrip(tripDto), new Func2<User, Trip, Tuple<User, Trip>>() {
                    @Override
                    public Tuple<User, Trip> call(User user, Trip trip) {
                        return new Tuple<>(user, trip);
                    }
                }).flatMap(new Func1<Tuple<User, Trip>, Observable<Trip>>() {
                    @Override
                    public Observable<Trip> call(Tuple<User, Trip> pair) {
                        try {
                            // Any user that is not a Passenger takes this branch and gets the
                            // trip's passenger stored.
                            if (!isPassenger(pair.getItem1())) {
                                store.insert(ModelMapper.createPassenger(tripDto.getPassenger()));
                            } else {
                                // For a passenger, the vehicle and driver are inserted only when
                                // the created trip carries a driver id, and each only when the
                                // payload includes it.
                                if (pair.getItem2().getDriverId() != null) {

                                    if (tripDto.getAssignedVehicle() != null) {
                                        store.insert(ModelMapper.createVehicle(tripDto.getAssignedVehicle()));
                                    }

                                    if (tripDto.getDriver() != null) {
                                        store.insert(ModelMapper.createDriver(tripDto.getDriver()));
                                    }
                                }
                            }
                            return Observable.just(pair.getItem2());
                        } catch (DataException e) {
                            return Observable.error(e);
                        }
                    }
                });
            }
        }).toList();
    }

    /**
     * Inserts a newly created trip and its sub-trips when subscribed. Unlike mergeTrip, it removes
     * no existing sub-trips first, and it passes any Exception, not only DataException, to
     * onError.
     */
    private Observable<Trip> storeTrip(final TripDto tripDto) {

        return Observable.create(new Observable.OnSubscribe<Trip>() {
            @Override
            public void call(Subscriber<? super Trip> subscriber) {
                try {
                    Trip trip = ModelMapper.createTrip(tripDto);
                    store.insert(trip);

                    for (SubTripDto s : tripDto.getSubTrips()) {
                        SubTrip t = ModelMapper.createSubTrip(s);
                        t.setParentId(trip.getId());
                        store.insert(t);
                    }

                    subscriber.onNext(trip);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
    }


    @Override
    public Observable<User> updateUserSettings(UserSettings userSettings) {

        return api.endpoint(UserEndpoint.class)
                    .updateSetting(session.getUserId(), userSettings)
                    .zipWith(getCurrentUser(), new Func2<UserDto, User, User>() {
                        @Override
                        public User call(UserDto userDto, User user) {
                            // Passengers take the three notification flags and drivers take the
                            // vehicle plan type; a user of any other type is saved unchanged.
                            if (user instanceof Passenger) {
                                Passenger passenger = (Passenger) user;
                                passenger.setReceiveNotification(userDto.isReceiveNotification());
                                passenger.setReceiveSms(userDto.isReceiveSms());
                                passenger.setReceiveMail(userDto.isReceiveMail());
                            }

                            if (user instanceof Driver) {
                                Driver driver = (Driver) user;
                                driver.setVehiclePlanType(userDto.getVehiclePlanType());
                            }

                            return user;
                        }
                    })
                    .flatMap(new Func1<User, Observable<User>>() {
                        @Override
                        public Observable<User> call(User user) {
                            return store.save(user);
                        }
                    });
    }

    @Override
    public Observable<Long> countPendingTrips() {
        return store.countPendingTrips();
    }

    @Override
    public Observable<Long> countCompletedTrips() {
        return store.countCompletedTrips();
    }

    @Override
    public Observable<Long> countAcceptedTrips() {
        return store.countAcceptedTrips();
    }

    @Override
    public Observable<Void> clearCache() {
        return api.endpoint(AuthEndpoint.class)
                .logoutObservable()
                .retry(2);
    }

    @Override
    public Observable<Void> deleteFinishedTrips() {
        return store.deleteFinishedTrips();
    }

    @Override
    public Observable<User> getUserProfile() {
        return api.endpoint(UserEndpoint.class)
                .currentUserObservable()
                .flatMap(new Func1<UserDto, Observable<User>>() {
                    @Override
                    public Observable<User> call(UserDto userDto) {
                        try {

                            User user;

                            if (userDto.getPassengerProfile() != null) {

                                final Passenger passenger = store.loadEntity(Passenger.class, userDto.getId());
                                ModelMapper.updatePassenger(passenger, userDto);
                                passenger.setUpToDate(true);
                                user = store.update(passenger);

                            } else {
                                final Driver driver = store.loadEntity(Driver.class, userDto.getId());

                                if (driver != null) {

                                    if (userDto.getVehicle() != null) {

                                        Vehicle vehicle;

                                        if (driver.getVehicle() != null) {
                                            vehicle = driver.getVehicle();
                                            ModelMapper.updateVehicle(vehicle, userDto.getVehicle());
                                        } else {
                                            vehicle = ModelMapper.createVehicle(userDto.getVehicle());
                                        }

                                        store.insert(vehicle);
                                    }

                                    ModelMapper.updateDriver(driver, userDto);
                                    driver.setUpToDate(true);
                                    user = store.update(driver);

                                } else {

                                    // A driver built by the mapper may already have a vehicle; if
                                    // so, that vehicle is refreshed from the payload, otherwise a
                                    // new one is created.
                                    Driver newDriver = mapper.mapDriver(userDto);

                                    if (userDto.getVehicle() != null) {

                                        Vehicle vehicle;

                                        if (newDriver.getVehicle() != null) {
                                            vehicle = newDriver.getVehicle();
                                            ModelMapper.updateVehicle(vehicle, userDto.getVehicle());
                                        } else {
                                            vehicle = ModelMapper.createVehicle(userDto.getVehicle());
                                        }

                                        store.insert(vehicle);
                                    }

                                    newDriver.setUpToDate(true);
                                    user = store.update(newDriver);
                                }

                            }
                            return Observable.just(user);
                        } catch (DataException e) {

                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });
    }

    @Override
    public Observable<List<Transaction>> listTransactions(Page page) {
        return api.endpoint(CreditEndPoint.class).getTransactions(page.number(), page.size())
                .map(new Func1<List<TransactionDto>, List<Transaction>>() {
                    @Override
                    public List<Transaction> call(List<TransactionDto> transactionDtos) {
                        return transactionDtos == null ? new ArrayList<Transaction>(0) : ModelMapper.createTransactions(transactionDtos);
                    }
                });
    }

    private boolean isPassenger(User user) {
        return user instanceof Passenger;
    }

    /**
     * Fetches the trip, retrying up to twice on error, and pairs it with the stored trip through
     * zip. zip emits only when both sides have emitted, so the merge waits until the store has
     * produced the trip. The pair is then merged and the current user is refreshed, as in
     * updateTripState.
     */
    public Observable<Trip> refreshTrip(final String tripId) {

        return api.endpoint(TripEndpoint.class).getTrip(tripId).retry(2).zipWith(store.observeEntity(Trip.class, tripId),
                new Func2<TripDto, Trip, Tuple<Trip, TripDto>>() {
            @Override
            public Tuple<Trip, TripDto> call(TripDto tripDto, Trip trip) {
                return new Tuple<>(trip, tripDto);
            }
        }).flatMap(new Func1<Tuple<Trip, TripDto>, Observable<Trip>>() {
            @Override
            public Observable<Trip> call(Tuple<Trip, TripDto> pair) {
                return mergeTrip(pair.getItem1(), pair.getItem2()).zipWith(syncCurrentUser(), new Func2<Trip, User, Trip>() {
                    @Override
                    public Trip call(Trip trip, User user) {
                        return trip;
                    }
                });
            }
        });
    }

    /**
     * Picks the mapping path from the current user's role: passengers get mapPassengerTrips and
     * everyone else gets mapDriverTrips. A null list is treated as empty, so this guard also holds
     * for callers that do not check for null.
     */
    private Observable<List<Trip>> syncTripsForCurrentUser(final List<TripDto> tripDtos) {
        return getCurrentUser().flatMap(new Func1<User, Observable<List<Trip>>>() {
            @Override
            public Observable<List<Trip>> call(User user) {

                List<TripDto> payload = tripDtos != null ? tripDtos : new ArrayList<TripDto>();

                return isPassenger(user) ? mapper.mapPassengerTrips(payload) : mapper.mapDriverTrips(payload);
            }
        });
    }
}
