/*
 * Implements the repository over a greenDAO session, wrapped in DaoSessionWrapper, and reads the
 * logged-in user's id from PreferencesStore. Most methods return cold Observables built with
 * Observable.create, so the database work runs on the subscribing thread and repeats on each
 * subscription. User-scoped queries first resolve the user through getCurrentUser, which tries
 * Passenger and then Driver under the same id, and then pick passenger or driver filters with
 * isPassenger. Failures are wrapped in DataException and delivered through onError, and several
 * lookups complete without emitting when nothing is found.
 */
package com.cydarel.ajancy.commons.data.repository;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydarel.ajancy.commons.data.dao.wrapper.DaoSessionWrapper;
import com.cydarel.ajancy.commons.data.dao.generated.DaoSession;
import com.cydarel.ajancy.commons.data.dao.generated.DriverMessageDao;
import com.cydarel.ajancy.commons.data.dao.generated.DriverProfileDao;
import com.cydarel.ajancy.commons.data.dao.generated.TripDao;
import com.cydarel.ajancy.commons.data.dao.generated.VehicleDao;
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
import com.cydarel.ajancy.commons.util.ImageUtils;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.UserSettings;
import com.cydarel.ajancy.commons.service.remote.aber.model.LocationHashUpdateDto;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DataRepositoryImpl implements DataRepository {
	/**
	 * Entity-class-keyed access to the greenDAO session: queryBuilder, loadEntity, insert, update,
	 * deleteAll, updateAll, fill and clearAll.
	 */
	private DaoSessionWrapper dao;
	/**
	 * Supplies getUserId, which getCurrentUser and fetchCurrentDriver use as the primary key of
	 * the current user.
	 */
	private PreferencesStore session;
	/**
	 * Set only by the three-argument constructor; loadImage and saveImage pass it to ImageUtils,
	 * so with the two-argument constructor it stays null.
	 */
	private Context context;

	public DataRepositoryImpl(DaoSession daoSession, PreferencesStore session) {
		this.session = session;
		dao = new DaoSessionWrapper(daoSession);
	}

	public DataRepositoryImpl(Context context, DaoSession daoSession, PreferencesStore session) {
		this(daoSession, session);
		this.context = context;
	}

	/**
	 * Emits at most one item: the Passenger when one exists under the session id, otherwise the
	 * Driver. If neither exists it completes empty, and a blocking first() on it then throws.
	 */
	@Override
	public Observable<User> getCurrentUser() {
		return Observable.create(new Observable.OnSubscribe<User>() {
			@Override
			public void call(Subscriber<? super User> subscriber) {

				try {
					Passenger p = loadEntity(Passenger.class, session.getUserId());

					if(p != null) {
						subscriber.onNext(p);
					} else {
						Driver d = loadEntity(Driver.class, session.getUserId());

						if(d != null) {
							subscriber.onNext(d);
						}
					}

					subscriber.onCompleted();
				} catch (DataException e) {
					subscriber.onError(e);
				}
			}
		});
	}

	/**
	 * Emits exactly one list, possibly empty, of the stored messages whose DriverId equals
	 * driverId; any query exception becomes DataException.
	 */
	@Override
	public Observable<List<DriverMessage>> getDriverMessages(final String driverId) {
		return Observable.create(new Observable.OnSubscribe<List<DriverMessage>>() {
			@Override
			public void call(final Subscriber<? super List<DriverMessage>> subscriber) {
				try {
					QueryBuilder<DriverMessage> queryBuilder = dao.queryBuilder(DriverMessage.class);
					queryBuilder.where(DriverMessageDao.Properties.DriverId.eq(driverId));
					subscriber.onNext(queryBuilder.list());
					subscriber.onCompleted();
				}
				catch (Exception e) {
					subscriber.onError(new DataException(e));
				}
			}
		});
	}

	@Override
	public Observable<DriverProfile> getDriverProfile(final String driverId) {
		return Observable.create(new Observable.OnSubscribe<DriverProfile>() {
			@Override
			public void call(final Subscriber<? super DriverProfile> subscriber) {
				try {
					QueryBuilder<DriverProfile> queryBuilder = dao.queryBuilder(DriverProfile.class);
					queryBuilder.where(DriverProfileDao.Properties.DriverId.eq(driverId));
					// get(0) throws when no profile matches, and the catch turns that into a
					// DataException error rather than an empty completion; when several match, the
					// first one in query order is emitted.
					subscriber.onNext(queryBuilder.list().get(0));
					subscriber.onCompleted();
				}
				catch (Exception e) {
					subscriber.onError(new DataException(e));
				}
			}
		});
	}

	@Override
	public Observable<Vehicle> getVehicle(final String vehicleId) {
		return Observable.create(new Observable.OnSubscribe<Vehicle>() {

			@Override
			public void call(Subscriber<? super Vehicle> subscriber) {

				try {
					// There is no null check here, unlike the Driver lookups, so whatever
					// loadEntity returns for the id is emitted.
					subscriber.onNext(loadEntity(Vehicle.class, vehicleId));
					subscriber.onCompleted();
				} catch (DataException e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Driver> getCurrentDriver() {
		return Observable.create(new Observable.OnSubscribe<Driver>() {

			@Override
			public void call(Subscriber<? super Driver> subscriber) {

				try {
					// Reads the Driver row directly and skips the Passenger attempt made by
					// getCurrentUser; a missing driver gives an empty completion.
					Driver user = fetchCurrentDriver();

					if (user != null) {
						subscriber.onNext(user);
					}

					subscriber.onCompleted();
				} catch (DataException e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
	}

	/**
	 * Loads the trip and refuses to move it out of EXPIRED. When the current user cancels their
	 * current trip, it clears that link and, if the user is the trip's driver, sets the assigned
	 * vehicle back to ACTIVE. It then saves and emits the trip; an unknown tripId completes empty.
	 */
	@Override
	public Observable<Trip> updateTripState(final String tripId, final TripState state) {
		return Observable.create(new Observable.OnSubscribe<Trip>() {

			@Override
			public void call(Subscriber<? super Trip> subscriber) {

				try {
					Trip t = loadEntity(Trip.class, tripId);

					if (t != null) {
                        // EXPIRED is terminal: any other target state throws, and the outer catch
                        // delivers that as DataException. EXPIRED to EXPIRED is allowed and simply
                        // rewrites the trip.
                        if (t.getState() == TripState.EXPIRED && state != TripState.EXPIRED)
                            throw new RuntimeException("State can not change from expired to" + String.valueOf(state));

                        // Blocks inside this subscription; if no Passenger or Driver matches the
                        // session id, first() throws and the whole update fails with
                        // DataException.
                        User currentUser = getCurrentUser().toBlocking().first();

                        // Only cancelling the trip stored as the user's current trip clears the
                        // link. For example, currentTripId "t1" with tripId "t1" and CANCELED is
                        // cleared, while tripId "t2" leaves it set.
                        if ((currentUser != null) && (state == TripState.CANCELED) && (currentUser.getCurrentTripId() != null) && currentUser.getCurrentTripId().equals(tripId)) {
                            currentUser.setCurrentTripId(null);

                            // The vehicle is freed only when the user id equals the trip's
                            // driverId and a vehicle is assigned; a cancelling passenger never
                            // touches it.
                            if (currentUser.getId().equals(t.getDriverId()) && t.getAssignedVehicle() != null) {
                                t.getAssignedVehicle().setState(VehicleState.ACTIVE);
                                update(t.getAssignedVehicle());
                            }

                            update(currentUser);
                        }

                        // The new state is assigned only after the expiry check and the cancel
                        // side effects; the user and vehicle have already been written by this
                        // point.
                        t.setState(state);

						update(t);
						subscriber.onNext(t);
					}

					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(new DataException(e));
				}
			}
		});
	}

	/**
	 * Delegates to insert, so each call adds a row rather than updating an existing one; the same
	 * instance is emitted back.
	 */
	@Override
	public <T extends Persistable> Observable<T> save(final T e) {
		return Observable.create(new Observable.OnSubscribe<T>() {
			@Override
			public void call(Subscriber<? super T> subscriber) {

				try {
                    insert(e);
					subscriber.onNext(e);
					subscriber.onCompleted();
				} catch (DataException ex) {
					ex.printStackTrace();
					subscriber.onError(ex);
				}
			}
		});
	}

	@Override
	public Observable<Bitmap> loadImage(final String imageId) {
		return Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
			public void call(Subscriber<? super Bitmap> subscriber) {
				// Reads from the "image" folder under the name that ImageUtils.imageFileName
				// builds from imageId, using the constructor's Context. A null bitmap means
				// completion with no item and no error.
				Bitmap bm = ImageUtils.loadImageFile(context, "image", ImageUtils.imageFileName(imageId));
				if (bm != null)
					subscriber.onNext(bm);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Writes the file at call time, not on subscribe, and then wraps the same bitmap in
	 * Observable.just. The key maps to a file name exactly as in loadImage, so loadImage(key)
	 * reads the file back.
	 */
	public Observable<Bitmap> saveImage(Bitmap image, String key) {
		ImageUtils.saveImageFile(context, image, "image", ImageUtils.imageFileName(key));
		return Observable.just(image);
	}

	/**
	 * Synchronous lookup of the Driver by session id; any exception from the session or the
	 * wrapper is rethrown as DataException.
	 */
	public Driver fetchCurrentDriver() throws DataException {
		try {
			return dao.loadEntity(Driver.class, session.getUserId());
		} catch (Exception e) {
			throw new DataException(e);
		}
	}

	/**
	 * Returns the same instance it was given; the caller sees any exception from the wrapper as
	 * DataException.
	 */
	@Override
	public <T extends Persistable> T insert(final T e) throws DataException {
		try {
			dao.insert(e);
			return e;
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	/**
	 * Unlike insert, this does not wrap failures, so the wrapper's exceptions propagate as they
	 * are; updateTripState and updateVehicleLocation catch them in their own try blocks.
	 */
	@Override
	public <T extends Persistable> T update(final T e) {
		dao.update(e);
		return e;
	}

	@Override
	public Observable<List<Trip>> listTripsPage(Page p) {
		throw new UnsupportedOperationException();
	}

    /**
     * For drivers, takes the newest top-level, non-reserve trip in ACCEPTED, ARRIVED or LOADED
     * state. Passengers skip the where clause, so the newest stored trip of any state is taken.
     * When getCurrentUser emits nothing, this emits nothing as well.
     */
    @Override
    public Observable<Trip> getActiveTrip() {
        return getCurrentUser().flatMap(new Func1<User, Observable<Trip>>() {
            @Override
            public Observable<Trip> call(final User user) {

                return Observable.create(new Observable.OnSubscribe<Trip>() {
                    @Override
                    public void call(Subscriber<? super Trip> subscriber) {
                        QueryBuilder<Trip> queryBuilder = dao.queryBuilder(Trip.class);

                        if(!isPassenger(user)) {
                            WhereCondition stateCondition = queryBuilder
                                    .or(TripDao.Properties.State.eq(TripState.ACCEPTED.getValue()),
                                            TripDao.Properties.State.eq(TripState.ARRIVED.getValue()),
                                            TripDao.Properties.State.eq(TripState.LOADED.getValue()));

                            queryBuilder.where(stateCondition, TripDao.Properties.ParentId.isNull(),
                                    TripDao.Properties.IsReserve.eq(false));
                        }

                        queryBuilder.orderDesc(TripDao.Properties.Date).limit(1);

                        // Emits null rather than completing empty when nothing matches; otherwise
                        // the single row allowed by limit(1) is passed through fill and emitted.
                        Trip activeTrip = (queryBuilder.list().size() == 0) ? null : dao.fill(queryBuilder.list()).get(0);
                        subscriber.onNext(activeTrip);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

	@Override
	public Observable<DriverMessage> sendDriverMessage(final DriverMessage driverMessage) {
		return Observable.create(new Observable.OnSubscribe<DriverMessage>() {
			@Override
			public void call(Subscriber<? super DriverMessage> subscriber) {
				try {
					// Emits the same message instance that insert stored; insert failures arrive
					// as DataException.
					subscriber.onNext(insert(driverMessage));
					subscriber.onCompleted();
				} catch (DataException e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Driver> getDriverById(final String id) {
		return Observable.create(new Observable.OnSubscribe<Driver>() {
			@Override
			public void call(Subscriber<? super Driver> subscriber) {
				try {
					// A missing driver completes empty, which makes setDriverVehicleState emit
					// nothing for an unknown id.
					Driver d = loadEntity(Driver.class, id);

					if(d != null) {
						subscriber.onNext(d);
					}

					subscriber.onCompleted();
				} catch (DataException e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Driver> getDriverByCode(final String code) {
		return Observable.create(new Observable.OnSubscribe<Driver>() {
			@Override
			public void call(Subscriber<? super Driver> subscriber) {
				try {
					// The code is passed to loadEntity as the primary key, so this is the same
					// lookup as getDriverById.
					Driver d = loadEntity(Driver.class, code);

					if(d != null) {
						subscriber.onNext(d);
					}

					subscriber.onCompleted();
				} catch (DataException e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<List<Trip>> listTripsPageForDriver(Page p) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Passengers see only their own pending trips, while any other user sees every pending trip.
	 * Both exclude trips with a ParentId and reserve trips, and both are sorted newest first by
	 * Date.
	 */
	@Override
	public Observable<List<Trip>> listPendingTrips(final Page page) {
		return getCurrentUser().map(new Func1<User, List<Trip>>() {
			@Override
			public List<Trip> call(User user) {
				QueryBuilder<Trip> queryBuilder = dao.queryBuilder(Trip.class);

				if(isPassenger(user)) {
					queryBuilder.where(TripDao.Properties.PassengerId.eq(user.getId()),
							TripDao.Properties.ParentId.isNull(),
							TripDao.Properties.IsReserve.eq(false),
							TripDao.Properties.State.eq(TripState.PENDING.getValue()));
				} else {
					queryBuilder.where(TripDao.Properties.ParentId.isNull(),
							TripDao.Properties.IsReserve.eq(false),
							TripDao.Properties.State.eq(TripState.PENDING.getValue()));
				}

				// Page 3 of size 20 gives an offset of (3 - 1) * 20 = 40; page 1, or any lower
				// number, starts at 0.
				int offset = (page.number() > 1) ? ((page.number() - 1) * page.size()) : 0;
				queryBuilder.orderDesc(TripDao.Properties.Date).limit(page.size()).offset(offset);
				return dao.fill(queryBuilder.list());
			}
		});
	}

	@Override
	public Observable<List<Trip>> listCompletedTrips(final Page page) {
		return getCurrentUser().map(new Func1<User, List<Trip>>() {
			@Override
			public List<Trip> call(User user) {
				QueryBuilder<Trip> queryBuilder = dao.queryBuilder(Trip.class);

				// Same filters as listPendingTrips, except IsReserve is matched with true instead of
				// false.
				if(isPassenger(user)) {
					queryBuilder.where(TripDao.Properties.PassengerId.eq(user.getId()),
							TripDao.Properties.ParentId.isNull(),
							TripDao.Properties.IsReserve.eq(true),
							TripDao.Properties.State.eq(TripState.PENDING.getValue()));
				} else {
					queryBuilder.where(TripDao.Properties.ParentId.isNull(),
							TripDao.Properties.IsReserve.eq(true),
							TripDao.Properties.State.eq(TripState.PENDING.getValue()));
				}

				// Same paging rule as listPendingTrips, so page 2 of size 10 skips 10 rows.
				int offset = (page.number() > 1) ? ((page.number() - 1) * page.size()) : 0;
				queryBuilder.orderDesc(TripDao.Properties.Date).limit(page.size()).offset(offset);
				return dao.fill(queryBuilder.list());
			}
		});
	}

	@Override
	public Observable<Vehicle> setDriverVehicleState(String driverId, final VehicleState state) {
		return getDriverById(driverId).flatMap(new Func1<Driver, Observable<Vehicle>>() {
			@Override
			public Observable<Vehicle> call(Driver driver) {

				// Changes the state on the driver's vehicle object and writes it with update; an
				// exception thrown here reaches subscribers as onError through flatMap.
				driver.getVehicle().setState(state);

				return Observable.just(update(driver.getVehicle()));
			}
		});
	}

	@Override
	public Observable<Vehicle> updateVehicleLocation(final String driverId, final Double lat, final Double lng) {
		return Observable.create(new Observable.OnSubscribe<Vehicle>() {
			@Override
			public void call(Subscriber<? super Vehicle> subscriber) {
				try {
					QueryBuilder<Vehicle> queryBuilder = dao.queryBuilder(Vehicle.class);
					queryBuilder.where(VehicleDao.Properties.DriverId.eq(driverId));
					// greenDAO's unique() returns null when no vehicle matches, so setLocation
					// then throws, and unique() itself throws when several match; both cases reach
					// onError as DataException.
					Vehicle v = queryBuilder.unique();

					v.setLocation(new Point(lat, lng));

					update(v);
					subscriber.onNext(v);
					subscriber.onCompleted();
				}
				catch(Exception ex) {
					subscriber.onError(new DataException(ex));
				}
			}
		});
	}

	@Override
	public Observable<Void> updateLocationHash(String vehicleId, LocationHashUpdateDto geoHashDto) {
		return null;
	}

	@Override
	public Observable<Trip> getTripById(String id) {
		// Emits the trip if it exists and completes empty otherwise.
		return observeEntity(Trip.class, id);
	}

	@Override
	public Observable<Trip> getTripByCode(String code) {
		return null;
	}

	@Override
	public Observable<List<Transaction>> listTransactions(Page page) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Observable<User> updateUserSettings(UserSettings settings) {
		return null;
	}

	@Override
	public Observable<Long> countPendingTrips() {
        // Same filters as listPendingTrips with no limit or offset, so the result is the total
        // across all pages.
        return getCurrentUser().map(new Func1<User, Long>() {
            @Override
            public Long call(User user) {
                QueryBuilder<Trip> queryBuilder = dao.queryBuilder(Trip.class);

                if(isPassenger(user)) {
                    queryBuilder.where(TripDao.Properties.PassengerId.eq(user.getId()),
                            TripDao.Properties.ParentId.isNull(),
                            TripDao.Properties.IsReserve.eq(false),
                            TripDao.Properties.State.eq(TripState.PENDING.getValue()));
                } else {
                    queryBuilder.where(TripDao.Properties.ParentId.isNull(),
                            TripDao.Properties.IsReserve.eq(false),
                            TripDao.Properties.State.eq(TripState.PENDING.getValue()));
                }

                return queryBuilder.count();
            }
        });
	}

	@Override
	public Observable<Long> countCompletedTrips() {
        // Counts, across all pages, what listCompletedTrips returns: top-level reserve trips still
        // in PENDING state.
        return getCurrentUser().map(new Func1<User, Long>() {
            @Override
            public Long call(User user) {
                QueryBuilder<Trip> queryBuilder = dao.queryBuilder(Trip.class);

                if(isPassenger(user)) {
                    queryBuilder.where(TripDao.Properties.PassengerId.eq(user.getId()),
                            TripDao.Properties.ParentId.isNull(),
                            TripDao.Properties.IsReserve.eq(true),
                            TripDao.Properties.State.eq(TripState.PENDING.getValue()));
                } else {
                    queryBuilder.where(TripDao.Properties.ParentId.isNull(),
                            TripDao.Properties.IsReserve.eq(true),
                            TripDao.Properties.State.eq(TripState.PENDING.getValue()));
                }

                return queryBuilder.count();
            }
        });
	}

	@Override
	public Observable<Long> countAcceptedTrips() {
        // Counts top-level reserve trips in ACCEPTED state; unlike the pending counts, drivers are
        // limited to their own trips here.
        return getCurrentUser().map(new Func1<User, Long>() {
            @Override
            public Long call(User user) {
                QueryBuilder<Trip> queryBuilder = dao.queryBuilder(Trip.class);

                // Passengers are matched on PassengerId, drivers on DriverId, by the user id.
                if(isPassenger(user)) {
                    queryBuilder.where(TripDao.Properties.State.eq(TripState.ACCEPTED.getValue()),
                            TripDao.Properties.PassengerId.eq(user.getId()),
                            TripDao.Properties.IsReserve.eq(true),
                            TripDao.Properties.ParentId.isNull());
                } else {
                    queryBuilder.where(TripDao.Properties.State.eq(TripState.ACCEPTED.getValue()),
                            TripDao.Properties.DriverId.eq(user.getId()),
                            TripDao.Properties.IsReserve.eq(true),
                            TripDao.Properties.ParentId.isNull());
                }

                return queryBuilder.count();
            }
        });
	}

	@Override
	public Observable<Void> clearCache() {
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				try {
					// Completes without emitting any item once the wrapper's clearAll returns.
					dao.clearAll();
					subscriber.onCompleted();
				}
				catch(Exception ex) {
					subscriber.onError(new DataException(ex));
				}
			}
		});
	}

	@Override
	public Observable<Void> deleteFinishedTrips() {
		// Removes each top-level trip in CANCELED or EXPIRED state, together with its sub-trips,
		// through deleteTrip. Trips are deleted one at a time, so a failure part-way leaves the
		// trips already deleted removed.
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				try {
					QueryBuilder<Trip> q = dao.queryBuilder(Trip.class);
					q.where(q.or(TripDao.Properties.State.eq(TripState.CANCELED.getValue()),
									TripDao.Properties.State.eq(TripState.EXPIRED.getValue())),
							TripDao.Properties.ParentId.isNull());
					List<Trip> list = dao.fill(q.list());

					for(Trip t : list) {
						deleteTrip(t);
					}

					// Unlike clearCache, this emits a single null item before completing.
					subscriber.onNext(null);
					subscriber.onCompleted();
				}
				catch(Exception e) {
					subscriber.onError(new DataException(e));
				}
			}
		});
	}

	@Override
	public Observable<User> getUserProfile() {
		return null;
	}

    /**
     * For a top-level trip, deletes its sub-trips before the trip itself; for a trip that has a
     * ParentId, only the trip row is deleted. getSubTrips is copied, so deleteAll works on a
     * separate list.
     */
    public void deleteTrip(Trip trip) throws DataException {
        if (trip.getParentId() == null) {
            List<SubTrip> subtrips = new ArrayList<>(trip.getSubTrips());

            try {
                dao.deleteAll(subtrips);
            } catch (Exception e) {
                throw new DataException(e);
            }
        }

        List<Trip> t = new ArrayList<Trip>();
        t.add(trip);
        try {
            dao.deleteAll(t);
        } catch (Exception e) {
            throw new DataException(e);
        }
    }

    /**
     * Sets every top-level PENDING trip whose ExpiresAt is at or before serverTime to EXPIRED and
     * writes them in one updateAll, without emitting any item. With serverTime 1000, trips with
     * ExpiresAt 999 or 1000 expire but 1001 does not; afterwards updateTripState refuses to move
     * them out of EXPIRED.
     */
    public Observable<Void> expirePendingTrips(final Long serverTime) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    List<Trip> pendingTrips = dao.queryBuilder(Trip.class)
                            .where(TripDao.Properties.ParentId.isNull(),
                                    TripDao.Properties.State.eq(TripState.PENDING.getValue()),
                                    TripDao.Properties.ExpiresAt.le(serverTime)).list();
                    List<Trip> trips = new ArrayList<>(pendingTrips);

                    for(Trip t : trips) {
                        t.setState(TripState.EXPIRED);
                    }

                    dao.updateAll(trips);

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(new DataException(e));
                }
            }
        });
    }

    /**
     * Primary-key lookup that turns any exception into DataException; most Observable lookups in
     * this class treat a null result as not found.
     */
    @Override
    public <T extends Persistable> T loadEntity(Class<T> type, String id) throws DataException {
        try {
            return dao.loadEntity(type, id);
        } catch (Exception e) {
            throw new DataException(e);
        }
    }

    /**
     * Generic single-entity lookup: emits the entity when it is found, completes empty otherwise,
     * and reports DataException through onError. Each subscription reloads from the database.
     */
    public <T extends Persistable> Observable<T> observeEntity(final Class<T> type, final String id) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {

                T t = null;

                try {
                    t = loadEntity(type, id);

                    if (t != null) {
                        subscriber.onNext(t);
                    }

                    subscriber.onCompleted();
                } catch (DataException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Deletes the trip's sub-trips but keeps the trip itself; if loadEntity yields null, the
     * resulting NullPointerException is rethrown as DataException.
     */
    public void deleteSubTrips(String tripId) throws DataException {
        try {
            Trip t = loadEntity(Trip.class, tripId);
            dao.deleteAll(t.getSubTrips());
        } catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /**
     * Any user that is not a Passenger, null included, gets the driver-side filters in the queries
     * above.
     */
    public boolean isPassenger(User user) {
        return user instanceof Passenger;
    }
}
