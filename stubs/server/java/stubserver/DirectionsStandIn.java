// Stand-in of Google's directions server for local runs and tests: answers
// GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng over TLS with one route, the
// straight line from origin to destination, whose leg's distance is the great-circle distance, and
// GET /maps/api/staticmap?size=WxH&path=enc:…&markers=…|lat,lng with a PNG of that size: a plain
// background, the decoded path as a line and each marker as a solid dot (icons are not fetched),
// placed by one plain projection fitted to the points' bounds.
// Not Google's service: no roads, no tiles, no key check. The test host resolves
// maps.googleapis.com to this machine (jdk.net.hosts.file); the certificate is made here at run
// time with keytool and kept in the key store that the JVM trusts (javax.net.ssl.trustStore).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;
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
        server.createContext("/maps/api/staticmap", this::staticMap);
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

    /** A PNG of the asked size: the path's line and the markers' dots fitted to their bounds. */
    private void staticMap(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        StubServer.decodeForm(raw == null ? "" : raw, query);
        List<double[]> markers = new ArrayList<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            if (pair.startsWith("markers=")) {
                // Style fields come first, separated by '|'; the location is the last field.
                String[] fields = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8).split("\\|");
                double[] p = point(fields[fields.length - 1]);
                if (p != null) markers.add(p);
            }
        }
        String path = query.getOrDefault("path", "");
        List<double[]> line = path.startsWith("enc:") ? decode(path.substring(4)) : new ArrayList<>();
        String[] size = query.getOrDefault("size", "").split("x");
        int width;
        int height;
        try {
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        } catch (RuntimeException e) {
            width = height = 0;
        }
        if (width <= 0 || height <= 0) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "size must be WxH");
            PubNubStandIn.sendJson(exchange, 400, error);
            return;
        }

        List<double[]> all = new ArrayList<>(line);
        all.addAll(markers);
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (double[] p : all) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLng = Math.max(maxLng, p[1]);
        }
        // Longitude shrinks by the cosine of the middle latitude; one scale keeps the shape.
        double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = Math.max((maxLng - minLng) * cos, 1e-9);
        double spanY = Math.max(maxLat - minLat, 1e-9);
        int margin = Math.min(width, height) / 8;
        double scale = Math.min((width - 2 * margin) / spanX, (height - 2 * margin) / spanY);
        double centerLat = (minLat + maxLat) / 2;
        double centerLng = (minLng + maxLng) / 2;
        int w = width;
        int h = height;
        Function<double[], int[]> project = p -> new int[] {
                (int) Math.round(w / 2.0 + (p[1] - centerLng) * cos * scale),
                (int) Math.round(h / 2.0 - (p[0] - centerLat) * scale)};

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xE8E6DF));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x3367D6));
        g.setStroke(new BasicStroke(Math.max(3, width / 160f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 1; i < line.size(); i++) {
            int[] a = project.apply(line.get(i - 1));
            int[] b = project.apply(line.get(i));
            g.drawLine(a[0], a[1], b[0], b[1]);
        }
        int radius = Math.max(4, width / 60);
        for (double[] p : markers) {
            int[] c = project.apply(p);
            g.setColor(Color.WHITE);
            g.fillOval(c[0] - radius - 2, c[1] - radius - 2, 2 * radius + 4, 2 * radius + 4);
            g.setColor(new Color(0xD93025));
            g.fillOval(c[0] - radius, c[1] - radius, 2 * radius, 2 * radius);
        }
        g.dispose();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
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

    /** The points of an encoded polyline, read as encode writes them; stops at a broken value. */
    private static List<double[]> decode(String polyline) {
        List<double[]> points = new ArrayList<>();
        long[] last = new long[2];
        int[] at = {0};
        while (at[0] < polyline.length()) {
            for (int i = 0; i < 2; i++) {
                Long delta = decodeValue(polyline, at);
                if (delta == null) return points;
                last[i] += delta;
            }
            points.add(new double[] {last[0] / 1e5, last[1] / 1e5});
        }
        return points;
    }

    private static Long decodeValue(String text, int[] at) {
        long v = 0;
        int shift = 0;
        while (at[0] < text.length() && shift < 64) {
            int chunk = text.charAt(at[0]++) - 63;
            v |= (long) (chunk & 0x1f) << shift;
            shift += 5;
            if (chunk < 0x20) return (v & 1) != 0 ? ~(v >> 1) : v >> 1;
        }
        return null;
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
