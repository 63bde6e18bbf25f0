/*
 * Turns a latitude and longitude into a geohash string of a chosen length by repeatedly halving
 * the coordinate ranges.
 */
package com.cydarel.ajancy.commons.util;

/**
 * Geohash encoding of a coordinate.
 */
public final class GeoHashes {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private GeoHashes() {
    }

    /**
     * Bits alternate longitude and latitude, starting with longitude, each halving its range;
     * every five bits make one base-32 character.
     */
    public static String encode(double latitude, double longitude, int precision) {
        double minLat = -90, maxLat = 90, minLng = -180, maxLng = 180;
        StringBuilder hash = new StringBuilder(precision);
        boolean even = true;
        int bit = 0;
        int ch = 0;
        // A precision of zero or less returns an empty string.
        while (hash.length() < precision) {
            if (even) {
                double mid = (minLng + maxLng) / 2;
                // A value exactly on the midpoint takes the upper half, so a longitude of 0 sets a
                // 1 bit.
                if (longitude >= mid) {
                    ch = (ch << 1) | 1;
                    minLng = mid;
                } else {
                    ch = ch << 1;
                    maxLng = mid;
                }
            } else {
                double mid = (minLat + maxLat) / 2;
                if (latitude >= mid) {
                    ch = (ch << 1) | 1;
                    minLat = mid;
                } else {
                    ch = ch << 1;
                    maxLat = mid;
                }
            }
            even = !even;
            // Five bits make ch a value from 0 to 31, a valid index into BASE32. For example, (0,
            // 0) gives the bits 1, 1, 0, 0, 0, which is 24, so precision 1 returns "s".
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
