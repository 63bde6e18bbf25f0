/*
 * Runs an in-memory fake of the app's backend: main seeds one driver, one passenger, a vehicle and
 * some trips, then starts the MQTT broker, the HTTP server and a timer that expires pending trips
 * once a second. Each request is routed while holding the lock on data, so timer runs and requests
 * never interleave.
 */
package com.cydarel.ajancy.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Stands in for the app's backend ("aber" REST API), in memory, on 127.0.0.1: sign-in codes (the
 * SMS it would send is printed here, and only that code gets a token for that mobile), tokens and
 * refresh, users and settings, vehicles with state and location, trips as JSON:API pages with
 * their state changes, credit and transactions, api info. It also stands in for Google's
 * Directions API (see {@link Geo}) and for the payment gateway's charge endpoint, which answers
 * unpaid and raises no credit. The passenger side is an admin endpoint: POST /admin/trips creates
 * a trip for a driver, POST /admin/trips/{id}/cancel cancels it; pushes go out through the
 * embedded broker ({@link Broker}). POST /admin/versions sets the app versions it still serves: an
 * older one than the latest is offered an update in api info, one older than the minimum must
 * update (api info, and 426 to every other call).
 * Start: mvn -q -f stubs/backend/pom.xml compile exec:java (ports: -Dhttp.port, -Dmqtt.port).
 */
public final class BackendStub implements HttpHandler {

    private static final String DRIVER = "drv-1";
    private static final String PASSENGER = "psg-1";
    private static final long DAY = 24 * 3600 * 1000L;
    /** Lifetime of an access token, ms (-Dtoken.ttl in seconds, to try the refresh). */
    private static final long TOKEN_TTL = Long.getLong("token.ttl", 3600) * 1000;
    private static final String MARKET_LINK = "market://details?id=com.cydarel.ajancy.driver";

    private final Data data = new Data();
    private final Broker broker = new Broker(data);
    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final byte[] avatarPng = png(96, 96, new Color(0x3F51B5));
    private final byte[] platePng = png(160, 40, new Color(0xFFC107));
    /** This server's own address as the caller named it, for absolute links. */
    private String base;

    /** An answer: status, body (none if null) and its content type. */
    private static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        final BackendStub stub = new BackendStub();
        stub.seed();
        int httpPort = Integer.getInteger("http.port", 8080);
        int mqttPort = Integer.getInteger("mqtt.port", 1883);
        stub.broker.start(mqttPort);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", stub);
        http.start();
        new Timer("expiry", true).schedule(new TimerTask() {
            @Override
            public void run() {
                stub.expireTrips();
            }
        }, 1000, 1000);
        System.out.println("Ajancy backend stand-in\n"
                + "  REST API and directions: http://127.0.0.1:" + httpPort + "/ (directions under /maps/api/)\n"
                + "  MQTT broker: 127.0.0.1:" + mqttPort + " (username = user id, password = access token)\n"
                + "  Driver: mobile " + stub.data.users.get(DRIVER).mobile + ", user id " + DRIVER
                + "; the SMS codes appear here as \"SMS to <mobile>: ...\"\n"
                + "  New trip: curl -X POST 'http://127.0.0.1:" + httpPort
                + "/admin/trips?from=35.6997,51.3380&to=35.7575,51.4100'");
        Thread.currentThread().join();
    }

    private void seed() {
        Data.User d = user(DRIVER, "09120000001", "علی", "رضایی", false);
        d.personCode = "1001";
        d.shebaNumber = "IR000000000000000000000001";
        d.vehicleId = "veh-1";
        user(PASSENGER, "09120000002", "مریم", "احمدی", true);
        Data.Vehicle v = new Data.Vehicle();
        v.id = d.vehicleId;
        v.driverId = DRIVER;
        v.name = "Peugeot 405";
        v.lat = 35.7008;
        v.lng = 51.3910;
        data.vehicles.put(v.id, v);
        long now = System.currentTimeMillis();
        data.addTransaction(d, 200000, "Credit top-up", now - 5 * DAY);
        double[][] places = {{35.6997, 51.3380}, {35.7575, 51.4100}, {35.8044, 51.4337}, {35.7008, 51.3910}};
        for (int i = 0; i < 3; i++) {
            Data.Trip t = data.newTrip(PASSENGER, DRIVER, places[i], places[i + 1], now - (3 - i) * DAY, false);
            t.expiresAt = t.date + 60000;
            t.vehicleId = v.id;
            t.state = "completed";
            t.finalCost = t.cost;
            data.addTransaction(d, -t.cost / 10, "Commission of trip " + t.code, t.date + 1800000);
        }
        Data.Trip reserved = data.newTrip(PASSENGER, DRIVER, places[1], places[3], now + DAY, true);
        reserved.expiresAt = reserved.date;
        reserved.vehicleId = v.id;
        reserved.state = "accepted";
    }

    private Data.User user(String id, String mobile, String firstName, String lastName, boolean passenger) {
        Data.User u = new Data.User();
        u.id = id;
        u.mobile = mobile;
        u.firstName = firstName;
        u.lastName = lastName;
        u.passenger = passenger;
        data.users.put(id, u);
        return u;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            JsonNode body = readBody(ex.getRequestBody());
            synchronized (data) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host");
                reply = route(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("X-App-Version"), body);
            }
        } catch (IOException e) {
            reply = error(400, "unreadable body: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            ex.getResponseBody().write(reply.body);
        }
        ex.close();
    }

    private Reply route(String method, URI uri, String authorization, String appVersion, JsonNode body) {
        String path = uri.getPath().replaceAll("/+$", "");
        String[] seg = path.split("/");
        String route = method + " " + path;
        Map<String, String> q = query(uri);
        long now = System.currentTimeMillis();

        if (route.equals("GET ")) {
            return json(200, Data.JSON.objectNode().put("serverTime", now / 1000).put("driverMinimumCredit", 20000)
                    .put("passengerMinimumCredit", 0).put("minimumCreditCoefficient", 1.0f)
                    .put("supportPhoneNumber", "02100000000")
                    .put("updateRequired", below(appVersion, data.minVersion) ? "true" : below(appVersion, data.latestVersion) ? "false" : null)
                    .put("marketLink", MARKET_LINK));
        }
        if (below(appVersion, data.minVersion)) {
            return json(426, Data.JSON.objectNode().put("updateLink", MARKET_LINK));
        }
        if (route.matches("GET /images/(avatar|plate)/[^/]+\\.png")) {
            return new Reply(200, seg[2].equals("avatar") ? avatarPng : platePng, "image/png");
        }
        if (route.equals("GET /maps/api/directions/json")) {
            // Any key parameter is ignored and only origin, destination and alternatives reach
            // Geo, whereas Google's Directions API rejects a request that has no valid key.
            return json(200, Geo.directions(q.get("origin"), q.get("destination"), "true".equals(q.get("alternatives"))));
        }
        if (route.equals("POST /auth/verification")) {
            String mobile = text(body, "phoneNumber");
            if (mobile == null || !mobile.matches("09[0-9]{9}")) {
                return error(400, "phoneNumber must be 09 and nine digits");
            }
            String code = String.format("%05d", random.nextInt(100000));
            data.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": your Ajancy code is " + code);
            return new Reply(204, null, null);
        }
        if (route.equals("POST /auth/token")) {
            return token(body);
        }
        if (route.equals("POST /admin/versions")) {
            data.minVersion = q.containsKey("min") ? Integer.valueOf(q.get("min")) : null;
            data.latestVersion = q.containsKey("latest") ? Integer.valueOf(q.get("latest")) : null;
            return json(200, Data.JSON.objectNode().put("min", data.minVersion).put("latest", data.latestVersion));
        }
        if (route.equals("POST /admin/trips")) {
            return createTrip(q, now);
        }
        if (route.matches("POST /admin/trips/[^/]+/cancel")) {
            Data.Trip t = data.trip(seg[3]);
            if (t == null) {
                return error(404, "no trip " + seg[3]);
            }
            if (!t.state.matches("pending|accepted|waiting_load|arrived|loaded")) {
                return error(422, "the trip is " + t.state + ", it can't be canceled");
            }
            t.state = "canceled";
            endTrip(t);
            broker.push(t.driverId, 7, t.id, "The passenger canceled the trip");
            return tripDocument(t);
        }

        Data.User me = authorization == null ? null : data.userOfToken(authorization.replaceFirst("^Bearer ", ""));
        if (me == null) {
            return error(401, "invalid or expired access token");
        }
        if (route.equals("GET /auth/logout")) {
            data.accessTokens.remove(authorization.replaceFirst("^Bearer ", ""));
            data.refreshTokens.values().removeAll(Collections.singleton(me.id));
            return new Reply(204, null, null);
        }
        if (route.equals("GET /users/me")) {
            return userDocument(me);
        }
        if (route.matches("(GET /users/[^/]+)|(PUT /users/[^/]+/setting)")) {
            Data.User u = data.users.get(seg[2]);
            if (u == null) {
                return error(404, "no user " + seg[2]);
            }
            if (method.equals("PUT") && body.has("vehiclePlanType")) {
                u.vehiclePlanType = body.get("vehiclePlanType").asInt();
            }
            return userDocument(u);
        }
        if (route.matches("(GET /vehicles/[^/]+)|(PUT /vehicles/[^/]+/(state|coordinate))")) {
            return vehicle(data.vehicles.get(seg[2]), route, body);
        }
        if (route.equals("GET /credit")) {
            return json(200, Data.JSON.objectNode().put("remainCredit", me.credit));
        }
        if (route.equals("GET /credit/charge")) {
            // The payment gateway: billing, so nothing is ever paid and no credit is added.
            System.out.println("payment gateway: charge of " + q.get("price") + " for " + q.get("mobile") + " not paid");
            return json(200, Data.JSON.objectNode().put("paid", false).put("price", q.get("price"))
                    .put("mobile", q.get("mobile")).put("message", "payment gateway stand-in: nothing was paid"));
        }
        if (route.equals("POST /credit/transactions")) {
            List<Data.Transaction> mine = new ArrayList<>();
            for (Data.Transaction tx : data.transactions) {
                if (tx.userId.equals(me.id)) {
                    mine.add(0, tx);
                }
            }
            ArrayNode list = Data.JSON.arrayNode();
            for (Data.Transaction tx : page(mine, q, "perpage")) {
                list.addObject().put("price", tx.price).put("behalf", tx.behalf).put("date", tx.date);
            }
            return json(200, list);
        }
        if (route.equals("GET /trips")) {
            return listTrips(me, q);
        }
        if (route.matches("(GET|PUT) /trips/[^/]+(/state|/pay-type)?")) {
            Data.Trip t = data.trip(seg[2]);
            if (t == null || !t.driverId.equals(me.id)) {
                return error(404, "no trip " + seg[2]);
            }
            if (route.startsWith("PUT") && route.endsWith("/state")) {
                return changeState(t, me, text(body, "state"), now);
            }
            if (route.startsWith("PUT")) {
                if (!body.has("amend")) {
                    return error(422, "nothing to update");
                }
                System.out.println("amend of trip " + t.code + " requested: " + body.get("amend"));
                return new Reply(204, null, null);
            }
            if (route.endsWith("/pay-type")) {
                return json(200, Data.JSON.objectNode().put("method", t.paymentMethod));
            }
            return tripDocument(t);
        }
        return error(404, "no such endpoint: " + route);
    }

    /** Login with the printed code, or refresh with a refresh token. */
    private Reply token(JsonNode body) {
        String userId;
        boolean needToRegister = false;
        if ("refresh_token".equals(text(body, "grantType"))) {
            userId = data.refreshTokens.remove(String.valueOf(text(body, "refreshToken")));
            if (userId == null) {
                return error(401, "unknown refresh token");
            }
        } else {
            String mobile = text(body, "mobile");
            String code = text(body, "token");
            if (mobile == null || code == null || !code.equals(data.codes.get(mobile))) {
                return error(400, "wrong verification code");
            }
            data.codes.remove(mobile);
            Data.User u = data.userByMobile(mobile);
            // A number with no account signs in under an id of its own and must register first.
            needToRegister = u == null;
            userId = u != null ? u.id : "new-" + mobile;
        }
        Data.Session session = new Data.Session();
        session.userId = userId;
        session.expiresAt = System.currentTimeMillis() + TOKEN_TTL;
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        data.accessTokens.put(access, session);
        data.refreshTokens.put(refresh, userId);
        return json(200, Data.JSON.objectNode().put("accessToken", access).put("refreshToken", refresh)
                .put("userId", userId).put("needToRegister", needToRegister));
    }

    private Reply vehicle(Data.Vehicle v, String route, JsonNode body) {
        if (v == null) {
            return error(404, "no such vehicle");
        }
        if (route.endsWith("/state")) {
            String state = text(body, "state");
            if (state == null || !state.matches("active|inactive|in_trip")) {
                return error(422, "unknown vehicle state " + state);
            }
            v.state = state;
        } else if (route.endsWith("/coordinate")) {
            if (body.has("point")) {
                double[] p = Geo.decodeGeohash(body.get("point").asText());
                if (p == null) {
                    return error(422, "bad geohash");
                }
                v.lat = p[0];
                v.lng = p[1];
                return new Reply(204, null, null);
            }
            if (!body.has("lat") || !body.has("lng")) {
                return error(422, "lat and lng are needed");
            }
            v.lat = body.get("lat").asDouble();
            v.lng = body.get("lng").asDouble();
            return json(200, Data.vehicleAttributes(v, base).put("id", v.id));
        }
        return json(200, Data.document(data.vehicleResource(v, base), new ArrayList<ObjectNode>()));
    }

    /** The driver's trips matching search ("field:value;..."), newest first, a page at a time. */
    private Reply listTrips(Data.User me, Map<String, String> q) {
        String search = q.containsKey("search") ? q.get("search") : "";
        boolean all = "true".equals(q.get("force-and"));
        List<Data.Trip> found = new ArrayList<>();
        for (Data.Trip t : data.trips.values()) {
            if (!t.driverId.equals(me.id)) {
                continue;
            }
            int matched = 0;
            int conditions = 0;
            for (String condition : search.split(";")) {
                String[] fv = condition.split(":", 2);
                if (fv.length == 2) {
                    conditions++;
                    String value = fv[0].equals("state") ? t.state : fv[0].equals("isReserve") ? String.valueOf(t.reserve) : null;
                    matched += fv[1].equals(value) ? 1 : 0;
                }
            }
            if (conditions == 0 || (all ? matched == conditions : matched > 0)) {
                found.add(t);
            }
        }
        Collections.sort(found, new Comparator<Data.Trip>() {
            @Override
            public int compare(Data.Trip a, Data.Trip b) {
                return Long.compare(b.date, a.date);
            }
        });
        List<ObjectNode> included = new ArrayList<>();
        ArrayNode list = Data.JSON.arrayNode();
        for (Data.Trip t : page(found, q, "perPage")) {
            list.add(data.tripResource(t, base, included));
        }
        ObjectNode doc = Data.document(list, included);
        ObjectNode links = doc.putObject("links");
        links.putObject("self").put("href", pageLink(q, pageNumber(q)));
        if (pageNumber(q) * perPage(q, "perPage") < found.size()) {
            links.putObject("next").put("href", pageLink(q, pageNumber(q) + 1));
        }
        return json(200, doc);
    }

    private Reply changeState(Data.Trip t, Data.User me, String target, long now) {
        if (t.state.equals("pending") && t.expiresAt <= now) {
            expire(t);
        }
        String from = t.state;
        if (target != null && target.equals(from) && !target.equals("accepted")) {
            return tripDocument(t);
        }
        boolean allowed;
        if ("accepted".equals(target) || "expired".equals(target)) {
            allowed = from.equals("pending");
        } else if ("waiting_load".equals(target)) {
            allowed = from.equals("accepted");
        } else if ("arrived".equals(target)) {
            allowed = from.matches("accepted|waiting_load");
        } else if ("loaded".equals(target)) {
            allowed = from.equals("arrived");
        } else if ("completed".equals(target)) {
            allowed = from.equals("loaded");
        } else {
            allowed = "canceled".equals(target) && from.matches("accepted|waiting_load|arrived|loaded");
        }
        if (!allowed) {
            return error(422, "the trip is " + from + ", it can't become " + target);
        }
        t.state = target;
        Data.Vehicle v = data.vehicles.get(me.vehicleId);
        if (target.equals("accepted")) {
            t.vehicleId = me.vehicleId;
        }
        if ((target.equals("accepted") && !t.reserve) || target.equals("waiting_load")) {
            me.currentTripId = t.id;
            v.state = "in_trip";
        }
        if (target.equals("completed")) {
            t.finalCost = t.cost;
            data.addTransaction(me, -t.cost / 10, "Commission of trip " + t.code, now);
            broker.push(me.id, 11, t.id, "Your credit changed");
        }
        if (target.matches("completed|canceled|expired")) {
            endTrip(t);
        }
        return tripDocument(t);
    }

    /** Frees the passenger, driver and vehicle of a trip that was their current one. */
    private void endTrip(Data.Trip t) {
        Data.User passenger = data.users.get(t.passengerId);
        if (t.id.equals(passenger.currentTripId)) {
            passenger.currentTripId = null;
        }
        Data.User driver = data.users.get(t.driverId);
        if (t.id.equals(driver.currentTripId)) {
            driver.currentTripId = null;
            data.vehicles.get(driver.vehicleId).state = "active";
        }
    }

    /**
     * The passenger side: from=lat,lng&amp;to=lat,lng, optional reserve=true (starts in an hour),
     * pay=1 (credit), expires=seconds (60, or 1800 for a reserved trip), mobile= of the driver.
     */
    private Reply createTrip(Map<String, String> q, long now) {
        double[] from = latLng(q.get("from"));
        double[] to = latLng(q.get("to"));
        if (from == null || to == null) {
            return error(400, "from and to must be lat,lng");
        }
        Data.User driver = q.containsKey("mobile") ? data.userByMobile(q.get("mobile")) : data.users.get(DRIVER);
        if (driver == null || driver.vehicleId == null) {
            return error(404, "no such driver");
        }
        boolean reserve = "true".equals(q.get("reserve"));
        Data.Trip t = data.newTrip(PASSENGER, driver.id, from, to, reserve ? now + 3600000 : now, reserve);
        t.expiresAt = now + (q.containsKey("expires") ? Long.parseLong(q.get("expires")) : reserve ? 1800 : 60) * 1000;
        t.paymentMethod = "1".equals(q.get("pay")) ? 1 : 0;
        broker.push(driver.id, 1, t.id, "New trip");
        Reply reply = tripDocument(t);
        return new Reply(201, reply.body, reply.type);
    }

    private void expireTrips() {
        synchronized (data) {
            for (Data.Trip t : data.trips.values()) {
                if (t.state.equals("pending") && t.expiresAt <= System.currentTimeMillis()) {
                    expire(t);
                }
            }
        }
    }

    private void expire(Data.Trip t) {
        t.state = "expired";
        endTrip(t);
        broker.push(t.driverId, 5, t.id, "The trip expired");
    }

    private Reply tripDocument(Data.Trip t) {
        List<ObjectNode> included = new ArrayList<>();
        ObjectNode resource = data.tripResource(t, base, included);
        return json(200, Data.document(resource, included));
    }

    private Reply userDocument(Data.User u) {
        List<ObjectNode> included = new ArrayList<>();
        ObjectNode resource = data.userResource(u, base, included);
        return json(200, Data.document(resource, included));
    }

    private static <T> List<T> page(List<T> items, Map<String, String> q, String sizeName) {
        int size = perPage(q, sizeName);
        int first = Math.min(items.size(), (pageNumber(q) - 1) * size);
        return items.subList(first, Math.min(items.size(), first + size));
    }

    private static int pageNumber(Map<String, String> q) {
        return q.containsKey("page") ? Math.max(1, Integer.parseInt(q.get("page"))) : 1;
    }

    private static int perPage(Map<String, String> q, String name) {
        return q.containsKey(name) ? Math.max(1, Integer.parseInt(q.get(name))) : 10;
    }

    /** The absolute link to another page of the same list. */
    private String pageLink(Map<String, String> q, int page) {
        Map<String, String> params = new LinkedHashMap<>(q);
        params.put("page", String.valueOf(page));
        StringBuilder link = new StringBuilder(base).append("/trips");
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                link.append(link.indexOf("?") < 0 ? "?" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return link.toString();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }

    private static double[] latLng(String value) {
        try {
            String[] parts = value.split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonNode readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.size() == 0 ? Data.JSON.objectNode() : mapper.readTree(bytes.toByteArray());
    }

    /** Whether the caller's X-App-Version is older than a version (none: nothing is older). */
    private static boolean below(String appVersion, Integer version) {
        return appVersion != null && version != null && Integer.parseInt(appVersion) < version;
    }

    private static String text(JsonNode body, String field) {
        return body.hasNonNull(field) ? body.get(field).asText() : null;
    }

    private static Reply json(int status, JsonNode body) {
        return new Reply(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Reply error(int status, String message) {
        return json(status, Data.JSON.objectNode().put("message", message));
    }

    private static byte[] png(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
