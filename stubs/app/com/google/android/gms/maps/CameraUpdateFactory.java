// Stand-in for the Google Maps SDK (play-services-maps for the support library is not served): called members only.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom, 0, 0));
    }

    /**
     * Centres the bounds; the zoom is the largest at which the wider span fits the width less
     * padding on both sides (256 px tiles, no projection).
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? 21 : (float) Math.min(21, Math.log(360 * Math.max(1, width - 2 * padding) / (256 * span)) / Math.log(2));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom, 0, 0));
    }
}
