/*
 * Wraps a Play services location settings result so callers can ask whether the user must resolve
 * a settings problem and get the underlying status, for example to start a resolution dialog.
 */
package com.cydarel.ajancy.commons.service.local;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class AberLocationSettingsResult {

    private LocationSettingsResult settingsResult;

    public AberLocationSettingsResult(LocationSettingsResult settingsResult) {
        this.settingsResult = settingsResult;
    }

    public boolean resolutionRequired(){
        // Only the resolution-required code returns true; any other code, including success,
        // yields false.
        return  settingsResult.getStatus().getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
    }

    public Status status(){
        return this.settingsResult.getStatus();
    }
}
