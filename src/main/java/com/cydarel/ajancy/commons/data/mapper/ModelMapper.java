/*
 * Turns server DTOs into local entities field by field. Each create method starts from a new
 * entity and delegates to the matching update method, so a field is copied the same way on
 * creation and on update. The update methods carry only the ids of related rows, while createTrip
 * also attaches new related objects built from the nested DTOs. Nothing here reads or writes the
 * local store.
 */
package com.cydarel.ajancy.commons.data.mapper;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.data.model.Passenger;
import com.cydarel.ajancy.commons.data.model.SubTrip;
import com.cydarel.ajancy.commons.data.model.Transaction;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.service.remote.aber.model.SubTripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.TransactionDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.TripDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.UserDto;
import com.cydarel.ajancy.commons.service.remote.aber.model.VehicleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies server DTOs onto the local entities. update* copy the DTO's own values onto an existing
 * entity; create* build a new one, a trip with its sub trips, passenger, driver and vehicle.
 */
public class ModelMapper {

    /**
     * The steps run in this order because updateTrip sets the trip's id, which each sub trip then
     * takes as its parentId; the trip's own parentId is not set, so the result is a root trip. The
     * sub trip list is always set, and is empty when the DTO has none, so getSubTrips on a created
     * trip is never null.
     */
    public static Trip createTrip(TripDto dto) {
        Trip trip = new Trip();
        updateTrip(trip, dto);
        trip.setSubTrips(new ArrayList<SubTrip>());
        if (dto.getSubTrips() != null) {
            for (SubTripDto s : dto.getSubTrips()) {
                SubTrip subTrip = createSubTrip(s);
                subTrip.setParentId(trip.getId());
                trip.getSubTrips().add(subTrip);
            }
        }
        // passengerId and driverId were already set from these same nested DTOs in updateTrip, so
        // the ids and the objects agree. The assigned vehicle has no id field on the trip and is
        // only reachable through this object.
        if (dto.getPassenger() != null) {
            trip.setPassenger(createPassenger(dto.getPassenger()));
        }
        if (dto.getDriver() != null) {
            trip.setDriver(createDriver(dto.getDriver()));
        }
        if (dto.getAssignedVehicle() != null) {
            trip.setAssignedVehicle(createVehicle(dto.getAssignedVehicle()));
        }
        return trip;
    }

    /**
     * A DTO without driver or passenger keeps the trip's ids for them.
     */
    public static void updateTrip(Trip trip, TripDto dto) {
        // Every field below is overwritten with the DTO's value, null included, except the driver
        // and passenger ids; parentId and the related objects are not touched.
        trip.setId(dto.getId());
        trip.setTripCode(dto.getTripCode());
        trip.setState(dto.getState());
        if (dto.getDriver() != null) {
            trip.setDriverId(dto.getDriver().getId());
        }
        if (dto.getPassenger() != null) {
            trip.setPassengerId(dto.getPassenger().getId());
        }
        trip.setExpiresAt(dto.getExpiresAt());
        trip.setDate(dto.getDate());
        trip.setCost(dto.getCost());
        trip.setFinalCost(dto.getFinalCost());
        trip.setStartAddress(dto.getStartAddress());
        trip.setEndAddress(dto.getEndAddress());
        trip.setChangeLog(dto.getChangeLog());
        trip.setTrafficZone(dto.getTrafficZone());
        trip.setStartLocation(dto.getStartLocation());
        trip.setEndLocation(dto.getEndLocation());
        trip.setDistance(dto.getDistance());
        trip.setInterrupt(dto.getInterrupt());
        trip.setIsReserve(dto.getIsReserve());
        trip.setIsRoundTrip(dto.getIsRoundTrip());
        trip.setPaymentMethod(dto.getPaymentMethod());
    }

    public static SubTrip createSubTrip(SubTripDto dto) {
        SubTrip subTrip = new SubTrip();
        // parentId is left unset here; createTrip fills it in once the parent's id is known, so a
        // SubTrip built by this method alone belongs to no trip.
        subTrip.setId(dto.getId());
        subTrip.setStartLocation(dto.getStartLocation());
        subTrip.setEndLocation(dto.getEndLocation());
        subTrip.setEndAddress(dto.getEndAddress());
        return subTrip;
    }

    public static Driver createDriver(UserDto dto) {
        Driver driver = new Driver();
        updateDriver(driver, dto);
        return driver;
    }

    /**
     * The vehicle is taken by id only; its row is the caller's to store. The bank account
     * becomes the driver's profile.
     */
    public static void updateDriver(Driver driver, UserDto dto) {
        updateUser(driver, dto);
        driver.setEmail(dto.getEmail());
        driver.setAvatarUrl(dto.getAvatarUrl());
        driver.setPersonCode(dto.getPersonCode());
        driver.setTotalScore(dto.getTotalScore());
        driver.setCredit(dto.getCredit());
        driver.setVehiclePlanType(dto.getVehiclePlanType());
        if (dto.getVehicle() != null) {
            driver.setVehicleId(dto.getVehicle().getId());
        }
        // An existing profile object is reused and updated in place, so a holder of
        // driver.getProfile() sees the new values. Its id is the driver's id, which gives one
        // profile row per driver; the sheba number is copied even when null.
        if (driver.getProfile() == null) {
            driver.setProfile(new DriverProfile());
        }
        driver.getProfile().setId(dto.getId());
        driver.getProfile().setDriverId(dto.getId());
        driver.getProfile().setShebaNumber(dto.getShebaNumber());
    }

    public static Passenger createPassenger(UserDto dto) {
        Passenger passenger = new Passenger();
        updatePassenger(passenger, dto);
        return passenger;
    }

    public static void updatePassenger(Passenger passenger, UserDto dto) {
        updateUser(passenger, dto);
        passenger.setReceiveNotification(dto.isReceiveNotification());
        passenger.setReceiveSms(dto.isReceiveSms());
        passenger.setReceiveMail(dto.isReceiveMail());
    }

    private static void updateUser(User user, UserDto dto) {
        user.setId(dto.getId());
        // Example: first "X" and last "Y" give "X Y"; first "X" with no last name gives "X "
        // trimmed to "X"; both null give an empty string, never null.
        user.setFullName(((dto.getFirstName() == null ? "" : dto.getFirstName()) + " "
                + (dto.getLastName() == null ? "" : dto.getLastName())).trim());
        user.setMobile(dto.getMobile());
        // Copied even when null, so an update can clear a user's current trip id.
        user.setCurrentTripId(dto.getCurrentTripId());
    }

    public static Vehicle createVehicle(VehicleDto dto) {
        Vehicle vehicle = new Vehicle();
        updateVehicle(vehicle, dto);
        return vehicle;
    }

    public static void updateVehicle(Vehicle vehicle, VehicleDto dto) {
        vehicle.setId(dto.getId());
        vehicle.setDriverId(dto.getDriverId());
        vehicle.setName(dto.getName());
        vehicle.setPlateNumberImage(dto.getPlateNumberImage());
        vehicle.setState(dto.getState());
        vehicle.setLocation(dto.getLocation());
    }

    public static List<Transaction> createTransactions(List<TransactionDto> dtos) {
        // Keeps the DTOs' order with one entry per DTO; an empty list gives an empty list, and a
        // null list throws NullPointerException at size().
        List<Transaction> transactions = new ArrayList<>(dtos.size());
        for (TransactionDto dto : dtos) {
            Transaction transaction = new Transaction();
            transaction.setPrice(dto.getPrice());
            transaction.setBehalf(dto.getBehalf());
            transaction.setDate(dto.getDate());
            transactions.add(transaction);
        }
        return transactions;
    }
}
