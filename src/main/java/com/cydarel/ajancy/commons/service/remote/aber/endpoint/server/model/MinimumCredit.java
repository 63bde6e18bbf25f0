/*
 * Immutable value: the three numbers are set once in the constructor, and the getters return them
 * unchanged, with no checks on range or sign.
 */
package com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model;

/**
 * The credit limits of ApiInfo, as the home screen stores them.
 */
public class MinimumCredit {

    private final long driverMinimumCredit;
    private final long passengerMinimumCredit;
    private final float minimumCreditCoefficient;

    /**
     * Order is driver, passenger, coefficient; the two longs share a type, so swapping them still
     * compiles.
     */
    public MinimumCredit(long driverMinimumCredit, long passengerMinimumCredit, float minimumCreditCoefficient) {
        this.driverMinimumCredit = driverMinimumCredit;
        this.passengerMinimumCredit = passengerMinimumCredit;
        this.minimumCreditCoefficient = minimumCreditCoefficient;
    }

    public long getDriverMinimumCredit() {
        return driverMinimumCredit;
    }

    public long getPassengerMinimumCredit() {
        return passengerMinimumCredit;
    }

    public float getMinimumCreditCoefficient() {
        return minimumCreditCoefficient;
    }
}
