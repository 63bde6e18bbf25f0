package com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model;

/**
 * The driver's setting: the traffic plan type the home screen filters on.
 */
public class DriverUserSettings extends UserSettings {

    public DriverUserSettings(int vehiclePlanType) {
        this.vehiclePlanType = vehiclePlanType;
    }
}
