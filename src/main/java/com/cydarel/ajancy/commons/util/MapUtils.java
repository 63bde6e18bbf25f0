package com.cydarel.ajancy.commons.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Route helpers for the map: decoding an encoded route and drawing options for it.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * Decodes the encoded polyline format of the Directions API: per point a latitude and a
     * longitude delta in 1e-5 degrees, each a zig-zag signed value in 5-bit chunks offset by 63.
     */
    public static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    public static PolylineOptions createPolylineOptions(Context context, ArrayList<LatLng> points, int width, int color) {
        PolylineOptions options = new PolylineOptions().width(width).color(color);
        for (LatLng point : points) {
            options.add(point);
        }
        return options;
    }
}
