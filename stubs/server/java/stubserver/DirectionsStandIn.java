// Stand-in of Google's directions server for local runs and tests: answers
// GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng over TLS with one route, the
// straight line from origin to destination, whose leg's distance is the great-circle distance.
// Not Google's service: no roads, no key check. The test host resolves maps.googleapis.com to this
// machine (jdk.net.hosts.file); the certificate is made here at run time with keytool and kept in
// the key store that the JVM trusts (javax.net.ssl.trustStore).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class DirectionsStandIn {

    static final String HOST = "maps.googleapis.com";
    private static final double EARTH_RADIUS_METERS = 6_371_008.8;
    /** The speed the durations are worked out at, in metres per second (40 km/h). */
    private static final double SPEED = 40 / 3.6;

    private final HttpsServer server;

    private DirectionsStandIn(int port) throws IOException, GeneralSecurityException, InterruptedException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/maps/api/directions/json", this::exchange);
    }

    /** Starts on the port (443 for the app's absolute URL; it needs root). */
    public static DirectionsStandIn start(int port) throws IOException, GeneralSecurityException, InterruptedException {
        DirectionsStandIn s = new DirectionsStandIn(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        DirectionsStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("Directions stand-in on " + s.server.getAddress().getPort());
    }

    /** The key store named by javax.net.ssl.trustStore, made with a certificate for HOST if absent. */
    private static SSLContext sslContext() throws IOException, GeneralSecurityException, InterruptedException {
        File store = new File(System.getProperty("javax.net.ssl.trustStore", "target/directions-tls.p12"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        if (!store.exists()) {
            store.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + store);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        StubServer.decodeForm(raw == null ? "" : raw, query);
        JsonObject answer = new JsonObject();
        answer.add("geocoded_waypoints", new JsonArray());
        JsonArray routes = new JsonArray();
        double[] from = point(query.get("origin"));
        double[] to = point(query.get("destination"));
        if (from != null && to != null) {
            routes.add(route(from, to));
        }
        answer.add("routes", routes);
        answer.addProperty("status", routes.size() > 0 ? "OK" : "INVALID_REQUEST");
        PubNubStandIn.sendJson(exchange, 200, answer);
    }

    /** "lat,lng" as {lat, lng}; null when it is not two numbers in range. */
    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject route(double[] from, double[] to) {
        double meters = distance(from, to);
        String polyline = encode(from, to);
        JsonObject step = new JsonObject();
        step.add("distance", property(String.format(Locale.US, "%.1f km", meters / 1000), meters));
        step.add("duration", property(Math.round(meters / SPEED / 60) + " mins", Math.round(meters / SPEED)));
        step.add("start_location", location(from));
        step.add("end_location", location(to));
        JsonObject line = new JsonObject();
        line.addProperty("points", polyline);
        step.add("polyline", line);
        step.addProperty("html_instructions", "Head to the destination");

        JsonObject leg = step.deepCopy();
        leg.remove("polyline");
        leg.remove("html_instructions");
        leg.addProperty("start_address", "");
        leg.addProperty("end_address", "");
        JsonArray steps = new JsonArray();
        steps.add(step);
        leg.add("steps", steps);
        leg.add("traffic_speed_entry", new JsonArray());
        leg.add("via_waypoint", new JsonArray());

        JsonObject route = new JsonObject();
        JsonArray legs = new JsonArray();
        legs.add(leg);
        route.add("legs", legs);
        route.add("overview_polyline", line);
        route.addProperty("summary", "");
        return route;
    }

    private static JsonObject property(String text, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("text", text);
        p.addProperty("value", Math.round(value));
        return p;
    }

    private static JsonObject location(double[] point) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", point[0]);
        p.addProperty("lng", point[1]);
        return p;
    }

    /** Haversine distance in metres. */
    private static double distance(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    /** Google's encoded polyline: per point, latitude then longitude, each as a delta of 1e-5 degrees. */
    private static String encode(double[]... points) {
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

    private static void encodeValue(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
