package com.cydarel.ajancy.commons.data.dao.wrapper;

import com.cydarel.ajancy.commons.data.dao.event.TripDeletedEvent;
import com.cydarel.ajancy.commons.data.dao.event.TripInsertedEvent;
import com.cydarel.ajancy.commons.data.dao.event.TripUpdatedEvent;
import com.cydarel.ajancy.commons.data.dao.generated.DaoSession;
import com.cydarel.ajancy.commons.data.dao.generated.DriverProfileDao;
import com.cydarel.ajancy.commons.data.dao.generated.SubTripDao;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The local store's writes and reads over a DaoSession. Every write posts its event on the default
 * EventBus: TripInsertedEvent, TripUpdatedEvent (a DaoUpdateEvent) or TripDeletedEvent (a
 * DaoDeleteEvent), whatever the entity's type.
 */
public class DaoSessionWrapper {

    private DaoSession session;

    public DaoSessionWrapper(DaoSession session) {
        this.session = session;
    }

    public <T> QueryBuilder<T> queryBuilder(Class<T> type) {
        return session.queryBuilder(type);
    }

    /**
     * Null when no row has this id.
     */
    public <T> T loadEntity(Class<T> type, String id) {
        return fill(session.load(type, id));
    }

    /**
     * Inserts the entity or replaces the stored row with the same id.
     */
    public <T> void insert(T entity) {
        session.insertOrReplace(entity);
        EventBus.getDefault().post(new TripInsertedEvent(entity));
    }

    /**
     * Goes to the DAO of the entity's runtime class, so a User updates a Driver or a Passenger.
     */
    public <T> void update(T entity) {
        session.update(entity);
        EventBus.getDefault().post(new TripUpdatedEvent(entity));
    }

    public <T> void updateAll(List<T> entities) {
        for (T entity : entities) {
            update(entity);
        }
    }

    public <T> void deleteAll(List<T> entities) {
        for (T entity : entities) {
            session.delete(entity);
            EventBus.getDefault().post(new TripDeletedEvent(entity));
        }
    }

    public void clearAll() {
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
        }
    }

    /**
     * Sets the relations that are no columns, as the stored rows give them: a trip's sub trips,
     * passenger (with its current trip), driver and the driver's vehicle as its assigned vehicle; a
     * user's current trip (with those relations); a driver's vehicle and profile. Other entities
     * pass unchanged.
     */
    public <T> List<T> fill(List<T> entities) {
        for (T entity : entities) {
            fill(entity);
        }
        return entities;
    }

    private <T> T fill(T entity) {
        if (entity instanceof Trip) {
            Trip trip = (Trip) entity;
            trip.setSubTrips(session.getSubTripDao().queryBuilder()
                    .where(SubTripDao.Properties.ParentId.eq(trip.getId())).list());
            trip.setPassenger(session.getPassengerDao().load(trip.getPassengerId()));
            if (trip.getPassenger() != null) {
                // The passenger's current trip: this trip itself, or another filled as a user's is.
                trip.getPassenger().setCurrentTrip(trip.getId().equals(trip.getPassenger().getCurrentTripId()) ? trip
                        : fill(session.getTripDao().load(trip.getPassenger().getCurrentTripId())));
            }
            trip.setDriver(session.getDriverDao().load(trip.getDriverId()));
            trip.setAssignedVehicle(trip.getDriver() == null ? null
                    : session.getVehicleDao().load(trip.getDriver().getVehicleId()));
        }
        if (entity instanceof User) {
            User user = (User) entity;
            user.setCurrentTrip(fill(session.getTripDao().load(user.getCurrentTripId())));
        }
        if (entity instanceof Driver) {
            Driver driver = (Driver) entity;
            driver.setVehicle(session.getVehicleDao().load(driver.getVehicleId()));
            driver.setProfile(session.getDriverProfileDao().queryBuilder()
                    .where(DriverProfileDao.Properties.DriverId.eq(driver.getId())).limit(1).unique());
        }
        return entity;
    }
}
