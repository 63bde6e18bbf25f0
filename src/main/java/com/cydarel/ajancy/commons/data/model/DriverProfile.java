/*
 * Holds one bank account number per driver; ModelMapper.updateDriver writes id and driverId with
 * the same driver id.
 */
package com.cydarel.ajancy.commons.data.model;

/**
 * A driver's bank account details, stored under the driver's id.
 */
public class DriverProfile implements Persistable {

    /**
     * Equal to driverId for profiles built by ModelMapper, so inserting one replaces that driver's
     * earlier profile row.
     */
    private String id;
    private String driverId;
    private String shebaNumber;

    public DriverProfile() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getShebaNumber() {
        return shebaNumber;
    }

    public void setShebaNumber(String shebaNumber) {
        this.shebaNumber = shebaNumber;
    }
}
