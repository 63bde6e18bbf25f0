// Stand-in for the Google Maps SDK (play-services-maps for the support library is not served): called members only.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker kept in its map's list until removed.
 */
public final class Marker {
    private final List<Marker> map;
    final MarkerOptions options;
    LatLng position;
    float rotation;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void remove() {
        map.remove(this);
    }
}
