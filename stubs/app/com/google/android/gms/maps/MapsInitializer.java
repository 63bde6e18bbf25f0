// Stand-in for the Google Maps SDK (play-services-maps for the support library is not served): called members only.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * Nothing to load here; answers ConnectionResult.SUCCESS (0).
     */
    public static int initialize(Context context) {
        return 0;
    }
}
