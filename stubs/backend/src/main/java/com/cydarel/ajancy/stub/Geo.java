package com.cydarel.ajancy.stub;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stands in for Google's Directions API (GET maps/api/directions/json): a route between two
 * points computed from the points alone, as two straight stretches (first along the latitude,
 * then along the longitude; the alternative route takes them the other way), in Google's JSON
 * shape with encoded polylines. Also the distance sums and the geohash decoding the backend
 * stand-in uses.
 */
final class Geo {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    /** Driving speed the durations are computed with, metres per second (30 km/h). */
    private static final double SPEED = 30000 / 3600.0;

    private Geo() {
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Length in metres of the route the directions answer gives between the two points. */
    static int routeLength(double lat1, double lng1, double lat2, double lng2) {
        return (int) Math.round(distance(lat1, lng1, lat2, lng1) + distance(lat2, lng1, lat2, lng2));
    }

    /** {"text": "2.4 km", "value": 2400}, as Google gives a distance. */
    static ObjectNode distanceInfo(int metres) {
        return JSON.objectNode().put("text", String.format(java.util.Locale.ENGLISH, "%.1f km", metres / 1000.0)).put("value", metres);
    }

    /**
     * The directions answer for "lat,lng" origin and destination; INVALID_REQUEST with no routes
     * when either can't be read.
     */
    static ObjectNode directions(String origin, String destination, boolean alternatives) {
        ObjectNode answer = JSON.objectNode();
        ArrayNode routes = answer.putArray("routes");
        double[] a = latLng(origin);
        double[] b = latLng(destination);
        if (a == null || b == null) {
            return answer.put("status", "INVALID_REQUEST");
        }
        routes.add(route(a, new double[]{b[0], a[1]}, b, "north-south first"));
        if (alternatives) {
            routes.add(route(a, new double[]{a[0], b[1]}, b, "east-west first"));
        }
        return answer.put("status", "OK");
    }

    private static ObjectNode route(double[] a, double[] corner, double[] b, String summary) {
        ObjectNode leg = JSON.objectNode();
        ArrayNode steps = leg.putArray("steps");
        int metres = step(steps, a, corner) + step(steps, corner, b);
        leg.set("distance", distanceInfo(metres));
        leg.set("duration", duration(metres));
        leg.set("start_location", location(a));
        leg.set("end_location", location(b));
        leg.put("start_address", a[0] + "," + a[1]).put("end_address", b[0] + "," + b[1]);
        ObjectNode route = JSON.objectNode().put("summary", summary);
        route.putArray("legs").add(leg);
        route.putObject("overview_polyline").put("points", encode(a, corner, b));
        return route;
    }

    private static int step(ArrayNode steps, double[] from, double[] to) {
        int metres = (int) Math.round(distance(from[0], from[1], to[0], to[1]));
        ObjectNode step = steps.addObject();
        step.set("distance", distanceInfo(metres));
        step.set("duration", duration(metres));
        step.set("start_location", location(from));
        step.set("end_location", location(to));
        step.putObject("polyline").put("points", encode(from, to));
        step.put("travel_mode", "DRIVING");
        return metres;
    }

    private static ObjectNode duration(int metres) {
        long seconds = Math.round(metres / SPEED);
        return JSON.objectNode().put("text", Math.max(1, seconds / 60) + " mins").put("value", seconds);
    }

    private static ObjectNode location(double[] p) {
        return JSON.objectNode().put("lat", p[0]).put("lng", p[1]);
    }

    private static double[] latLng(String value) {
        try {
            String[] parts = value.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Google's encoded polyline of the points (1e-5 degree steps, deltas, 5-bit chunks). */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** The centre of a geohash cell as {lat, lng}; null for a character outside the alphabet. */
    static double[] decodeGeohash(String hash) {
        String alphabet = "0123456789bcdefghjkmnpqrstuvwxyz";
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        boolean even = true;
        for (char c : hash.toCharArray()) {
            int bits = alphabet.indexOf(c);
            if (bits < 0) {
                return null;
            }
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = even ? lng : lat;
                double mid = (range[0] + range[1]) / 2;
                if ((bits & mask) != 0) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
            }
        }
        return new double[]{(lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2};
    }
}
