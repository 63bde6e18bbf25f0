// Stand-in for the Google Maps SDK (play-services-maps for the support library is not served): called members only.
package com.google.android.gms.maps.model;

/**
 * Names the drawable resource a marker would show.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
