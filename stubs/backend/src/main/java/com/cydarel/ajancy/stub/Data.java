package com.cydarel.ajancy.stub;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's database: users, vehicles, trips, credit transactions, sign-in codes
 * and tokens, in memory, and their JSON:API resources as the backend sends them. Callers hold
 * the lock of this object while they read or change it.
 */
final class Data {

    static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    static final class User {
        String id;
        String mobile;
        String firstName;
        String lastName;
        String personCode;
        String shebaNumber;
        String vehicleId;
        String currentTripId;
        boolean passenger;
        long credit;
        int vehiclePlanType;
    }

    static final class Vehicle {
        String id;
        String driverId;
        String name;
        String state = "inactive";
        double lat;
        double lng;
    }

    static final class Trip {
        String id;
        String code;
        String state = "pending";
        String passengerId;
        /** The driver the trip is offered to, and who drives it once accepted. */
        String driverId;
        String vehicleId;
        String startAddress;
        String endAddress;
        String changeLog;
        double startLat;
        double startLng;
        double endLat;
        double endLng;
        int metres;
        long cost;
        long finalCost;
        long date;
        long expiresAt;
        boolean reserve;
        int paymentMethod;
    }

    static final class Transaction {
        String userId;
        long price;
        String behalf;
        long date;
    }

    /** An access token: whose, and until when (ms). */
    static final class Session {
        String userId;
        long expiresAt;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<String, Trip> trips = new LinkedHashMap<>();
    final List<Transaction> transactions = new ArrayList<>();
    /** The last code sent to each mobile number. */
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, Session> accessTokens = new LinkedHashMap<>();
    /** Refresh token to user id. */
    final Map<String, String> refreshTokens = new LinkedHashMap<>();
    int nextTrip = 1;
    /** The oldest app version still served and the newest one; null: none set. */
    Integer minVersion;
    Integer latestVersion;

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userOfToken(String accessToken) {
        Session s = accessToken == null ? null : accessTokens.get(accessToken);
        return s == null || s.expiresAt <= System.currentTimeMillis() ? null : users.get(s.userId);
    }

    Vehicle vehicleOfDriver(String driverId) {
        for (Vehicle v : vehicles.values()) {
            if (v.driverId.equals(driverId)) {
                return v;
            }
        }
        return null;
    }

    /** A trip by its id or its trip code. */
    Trip trip(String idOrCode) {
        for (Trip t : trips.values()) {
            if (t.id.equals(idOrCode) || t.code.equals(idOrCode)) {
                return t;
            }
        }
        return null;
    }

    Trip newTrip(String passengerId, String driverId, double[] from, double[] to, long date, boolean reserve) {
        Trip t = new Trip();
        t.id = "trip-" + nextTrip;
        t.code = String.valueOf(1000 + nextTrip++);
        t.passengerId = passengerId;
        t.driverId = driverId;
        t.startLat = from[0];
        t.startLng = from[1];
        t.endLat = to[0];
        t.endLng = to[1];
        t.startAddress = String.format(java.util.Locale.ENGLISH, "%.5f, %.5f", from[0], from[1]);
        t.endAddress = String.format(java.util.Locale.ENGLISH, "%.5f, %.5f", to[0], to[1]);
        t.metres = Geo.routeLength(from[0], from[1], to[0], to[1]);
        // Fare: a base of 30,000 plus 8,000 a kilometre, in whole thousands.
        t.cost = Math.round((30000 + t.metres * 8.0) / 1000) * 1000;
        t.date = date;
        t.reserve = reserve;
        trips.put(t.id, t);
        // The passenger's current trip is the one they asked for last, until it ends.
        users.get(passengerId).currentTripId = t.id;
        return t;
    }

    void addTransaction(User user, long price, String behalf, long date) {
        Transaction tx = new Transaction();
        tx.userId = user.id;
        tx.price = price;
        tx.behalf = behalf;
        tx.date = date;
        transactions.add(tx);
        user.credit += price;
    }

    // JSON:API resources. base is the server's own address, for the image links.

    static ObjectNode point(double lat, double lng) {
        ObjectNode p = JSON.objectNode().put("type", "Point");
        p.putArray("coordinates").add(lng).add(lat);
        return p;
    }

    private static ObjectNode ref(String type, String id) {
        return JSON.objectNode().set("data", JSON.objectNode().put("type", type).put("id", id));
    }

    /** The plain vehicle JSON (the coordinate update answers with it). */
    static ObjectNode vehicleAttributes(Vehicle v, String base) {
        ObjectNode a = JSON.objectNode().put("driverId", v.driverId).put("name", v.name)
                .put("plateNumberImage", base + "/images/plate/" + v.id + ".png").put("state", v.state);
        a.set("location", point(v.lat, v.lng));
        return a;
    }

    ObjectNode vehicleResource(Vehicle v, String base) {
        ObjectNode r = JSON.objectNode().put("type", "vehicles").put("id", v.id);
        r.set("attributes", vehicleAttributes(v, base));
        return r;
    }

    ObjectNode userResource(User u, String base, List<ObjectNode> included) {
        ObjectNode r = JSON.objectNode().put("type", "users").put("id", u.id);
        ObjectNode a = r.putObject("attributes").put("username", u.mobile).put("firstName", u.firstName)
                .put("lastName", u.lastName).put("mobile", u.mobile).put("email", (String) null)
                .put("avatarUrl", base + "/images/avatar/" + u.id + ".png").put("personCode", u.personCode)
                .put("totalScore", "4.8").put("credit", u.credit).put("vehiclePlanType", u.vehiclePlanType)
                .put("currentTripId", u.currentTripId).put("shebaNumber", u.shebaNumber)
                .put("receiveNotification", true).put("receiveSms", true).put("receiveMail", false);
        if (u.passenger) {
            a.putObject("passengerProfile");
        } else {
            a.putNull("passengerProfile");
        }
        if (u.vehicleId != null) {
            r.putObject("relationships").set("vehicle", ref("vehicles", u.vehicleId));
            included.add(vehicleResource(vehicles.get(u.vehicleId), base));
        }
        return r;
    }

    ObjectNode tripResource(Trip t, String base, List<ObjectNode> included) {
        ObjectNode r = JSON.objectNode().put("type", "trips").put("id", t.id);
        ObjectNode a = r.putObject("attributes").put("tripCode", t.code).put("state", t.state)
                .put("expiresAt", t.expiresAt).put("date", t.date).put("cost", t.cost).put("finalCost", t.finalCost)
                .put("startAddress", t.startAddress).put("endAddress", t.endAddress).put("changeLog", t.changeLog)
                .put("trafficZone", "0").put("interrupt", 0).put("isReserve", t.reserve).put("isRoundTrip", false)
                .put("paymentMethod", t.paymentMethod);
        a.set("startLocation", point(t.startLat, t.startLng));
        a.set("endLocation", point(t.endLat, t.endLng));
        a.set("distance", Geo.distanceInfo(t.metres));
        ObjectNode rel = r.putObject("relationships");
        rel.set("passenger", ref("users", t.passengerId));
        included.add(userResource(users.get(t.passengerId), base, new ArrayList<ObjectNode>()));
        if (t.vehicleId != null) {
            rel.set("driver", ref("users", t.driverId));
            rel.set("assignedVehicle", ref("vehicles", t.vehicleId));
            included.add(userResource(users.get(t.driverId), base, included));
        }
        // One leg, from the start to the end.
        ObjectNode sub = JSON.objectNode().put("type", "subtrips").put("id", t.id + "-1");
        sub.putObject("attributes").put("endAddress", t.endAddress).set("startLocation", point(t.startLat, t.startLng));
        ((ObjectNode) sub.get("attributes")).set("endLocation", point(t.endLat, t.endLng));
        rel.putObject("subTrips").putArray("data").add(JSON.objectNode().put("type", "subtrips").put("id", sub.get("id").asText()));
        included.add(sub);
        return r;
    }

    /** A JSON:API document around data, with each included resource once. */
    static ObjectNode document(com.fasterxml.jackson.databind.JsonNode data, List<ObjectNode> included) {
        ObjectNode doc = JSON.objectNode();
        doc.set("data", data);
        ArrayNode inc = doc.putArray("included");
        List<String> seen = new ArrayList<>();
        for (ObjectNode r : included) {
            String key = r.get("type").asText() + "/" + r.get("id").asText();
            if (!seen.contains(key)) {
                seen.add(key);
                inc.add(r);
            }
        }
        return doc;
    }
}
