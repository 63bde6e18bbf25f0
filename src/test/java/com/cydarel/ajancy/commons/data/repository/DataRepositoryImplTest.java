/*
 * Exercises DataRepositoryImpl against an in-memory greenDAO database under Robolectric. setUp
 * signs in user d1, stores driver d1 with its inactive vehicle v1, and registers the test on the
 * default EventBus so every DaoUpdateEvent's entity is recorded. Helpers insert trips, build
 * ten-row pages and reload rows through a fresh session. Each test drives one repository job with
 * toBlocking, then checks the stored rows or the posted events.
 */
package com.cydarel.ajancy.commons.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydarel.ajancy.commons.data.dao.event.DaoUpdateEvent;
import com.cydarel.ajancy.commons.data.dao.generated.DaoMaster;
import com.cydarel.ajancy.commons.data.dao.generated.DaoSession;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Passenger;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.cydarel.ajancy.commons.domain.model.Page;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The local store's jobs through DataRepositoryImpl over a real greenDAO session on SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryImplTest {

    private Database db;
    private DataRepositoryImpl repository;
    private PreferencesStore session;
    /**
     * Entities from each DaoUpdateEvent received while a test runs, in the order they arrive.
     */
    private final List<Object> updated = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null database name gives an in-memory database, so every test starts with empty
        // tables.
        db = new DaoMaster.DevOpenHelper(context, null).getWritableDb();
        session = new PreferencesStore(context.getSharedPreferences("session", 0));
        // The repository takes the acting user from this store; the passenger test later switches
        // it to p1.
        session.setUserId("d1");
        repository = new DataRepositoryImpl(new DaoMaster(db).newSession(), session);

        Vehicle vehicle = new Vehicle();
        vehicle.setId("v1");
        vehicle.setDriverId("d1");
        vehicle.setState(VehicleState.INACTIVE);
        repository.insert(vehicle);
        Driver driver = new Driver();
        driver.setId("d1");
        driver.setVehicleId("v1");
        repository.insert(driver);
        // Registered last, so updated records only what the test body triggers.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives each test instance, so an old registration would keep
        // receiving later tests' events.
        EventBus.getDefault().unregister(this);
        db.close();
    }

    @Subscribe
    public void onUpdate(DaoUpdateEvent event) {
        updated.add(event.getEntity());
    }

    private Trip trip(String id, TripState state, boolean reserve, long date) throws DataException {
        Trip trip = new Trip();
        trip.setId(id);
        trip.setState(state);
        trip.setIsReserve(reserve);
        trip.setDate(date);
        // expiresAt is date times 1000: date 10 gives 10000, the cutoff used in
        // pendingTripsExpireByTime.
        trip.setExpiresAt(date * 1000);
        // Pending trips have no driver; every other state belongs to the signed-in driver d1.
        trip.setDriverId(state == TripState.PENDING ? null : "d1");
        return repository.insert(trip);
    }

    private static Page page(final int number) {
        return new Page() {
            // Ten rows per page, so twelve listed trips split into 10 on page 1 and 2 on page 2.
            public int size() {
                return 10;
            }

            public int number() {
                return number;
            }
        };
    }

    private Trip stored(String id) {
        // A new session has its own empty identity cache, so this reads the row from the database
        // rather than reusing the repository's object.
        return new DaoMaster(db).newSession().getTripDao().load(id);
    }

    @Test
    public void pendingTripsAreListedNewestFirstInPagesAndCountedForTheBadges() throws Exception {
        // p1 to p12 get dates 1 to 12, so newest first puts p12 at the head of page 1.
        for (int i = 1; i <= 12; i++) {
            trip("p" + i, TripState.PENDING, false, i);
        }
        // child has the newest date, 50, yet page 1 starts with p12 and the count stays 12, so
        // trips with a parent are left out of the pending list.
        Trip child = trip("child", TripState.PENDING, false, 50);
        child.setParentId("p12");
        repository.update(child);
        SubTrip leg = new SubTrip();
        leg.setId("s1");
        leg.setParentId("p12");
        // This sub trip has to come back inside p12's getSubTrips in the listed result.
        repository.insert(leg);
        // A pending reserve is counted and listed by the completed calls, not by the pending ones.
        trip("r1", TripState.PENDING, true, 20);
        trip("a1", TripState.ACCEPTED, true, 30);
        trip("x1", TripState.EXPIRED, false, 40);

        List<Trip> first = repository.listPendingTrips(page(1)).toBlocking().single();
        assertEquals(10, first.size());
        assertEquals("p12", first.get(0).getId());
        assertEquals("s1", first.get(0).getSubTrips().get(0).getId());
        assertEquals(2, repository.listPendingTrips(page(2)).toBlocking().single().size());

        // Only r1 comes back: the accepted reserve a1 and the non-reserve expired x1 are both
        // excluded.
        List<Trip> reserved = repository.listCompletedTrips(page(1)).toBlocking().single();
        assertEquals(1, reserved.size());
        assertEquals("r1", reserved.get(0).getId());

        // The 12 are p1 to p12; child, with its parent, and the reserve r1 are not counted.
        assertEquals(12L, (long) repository.countPendingTrips().toBlocking().single());
        assertEquals(1L, (long) repository.countCompletedTrips().toBlocking().single());
        assertEquals(1L, (long) repository.countAcceptedTrips().toBlocking().single());
    }

    @Test
    public void pendingTripsExpireByTime() throws Exception {
        trip("old", TripState.PENDING, false, 5);
        trip("due", TripState.PENDING, true, 10);
        trip("new", TripState.PENDING, false, 11);

        // Cutoff 10000 against expiresAt 5000, 10000 and 11000: old expires, due expires because
        // the bound includes equality, and new stays pending; the reserve flag on due does not
        // protect it.
        repository.expirePendingTrips(10000L).toBlocking().subscribe();

        assertEquals(TripState.EXPIRED, stored("old").getState());
        assertEquals(TripState.EXPIRED, stored("due").getState());
        assertEquals(TripState.PENDING, stored("new").getState());
    }

    @Test
    public void tripStateChangeIsStoredAndPosted() throws Exception {
        trip("t1", TripState.PENDING, false, 1);

        Trip trip = repository.updateTripState("t1", TripState.ACCEPTED).toBlocking().single();

        assertEquals(TripState.ACCEPTED, stored("t1").getState());
        // The trip returned by updateTripState is among the entities posted through
        // DaoUpdateEvent.
        assertTrue(updated.contains(trip));
    }

    @Test
    public void aPassengerCancelsTheirCurrentTripBeforeADriverTakesIt() throws Exception {
        trip("t1", TripState.PENDING, false, 1);
        Passenger passenger = new Passenger();
        passenger.setId("p1");
        passenger.setCurrentTripId("t1");
        repository.insert(passenger);
        // Signing in as the passenger makes the cancel act on that passenger's current trip.
        session.setUserId("p1");

        repository.updateTripState("t1", TripState.CANCELED).toBlocking().single();

        assertEquals(TripState.CANCELED, stored("t1").getState());
        // Cancelling clears the passenger's currentTripId, read back through a fresh session.
        assertNull(new DaoMaster(db).newSession().getPassengerDao().load("p1").getCurrentTripId());
    }

    @Test
    public void driversAreFoundByTheirOwnId() throws Exception {
        Driver other = new Driver();
        other.setId("d2");
        repository.insert(other);

        assertEquals("d2", repository.getDriverById("d2").toBlocking().single().getId());
        // The code lookup also finds d2 by its id.
        assertEquals("d2", repository.getDriverByCode("d2").toBlocking().single().getId());
    }

    @Test
    public void driverVehicleStateToggles() {
        // d1 reaches vehicle v1 through the link made in setUp, and the new state is written to
        // that vehicle row.
        repository.setDriverVehicleState("d1", VehicleState.ACTIVE).toBlocking().single();
        assertEquals(VehicleState.ACTIVE, new DaoMaster(db).newSession().getVehicleDao().load("v1").getState());

        // Switching back proves the write works in both directions, not only away from the initial
        // INACTIVE.
        repository.setDriverVehicleState("d1", VehicleState.INACTIVE).toBlocking().single();
        assertEquals(VehicleState.INACTIVE, new DaoMaster(db).newSession().getVehicleDao().load("v1").getState());
    }
}
