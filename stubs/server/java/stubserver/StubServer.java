// Stand-in of the app's API server for local runs and tests: answers every endpoint the app's
// Retrofit services declare under /v3/, computing each answer from the in-memory State (seeded
// from seed.json) and the request. Not the real server; only the fields the app sends and reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stubserver.State.*;

public final class StubServer {

    static final long TOKEN_TTL_SECONDS = 7 * 24 * 3600;
    static final int PER_PAGE = 5;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final State st;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port, State state) throws IOException {
        st = state;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        declareRoutes();
    }

    /** Starts on the port (0 picks a free one), seeded from the seed file (see seedJson). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, State.load(seedJson()));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Reads (or changes) the state under the server's lock, e.g. state(s -> s.orderProviders.get(202L)). */
    public <T> T state(Function<State, T> reader) {
        synchronized (st) {
            return reader.apply(st);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on http://localhost:" + s.port() + "/v3/");
    }

    /** System property stubserver.seed, else stubs/server/seed.json, else classpath /stubserver/seed.json. */
    static String seedJson() throws IOException {
        Path p = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        if (Files.exists(p)) return Files.readString(p);
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IOException("seed not found: " + p.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ================================================================ HTTP plumbing

    static final int PUBLIC = 0, ANY_STATUS = 1, GATED = 2, REFRESH = 3;

    interface Handler {
        Resp handle(Req r) throws IOException;
    }

    record Route(String method, String[] pattern, int auth, Handler handler) {
    }

    static final class Req {
        String method, contentType;
        String[] seg;
        Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        byte[] body;
        Provider me;
        Token token;

        long id(int i) {
            try {
                return Long.parseLong(seg[i]);
            } catch (NumberFormatException e) {
                throw new ApiError(404, "not_found");
            }
        }

        JsonElement json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return JsonNull.INSTANCE;
            try {
                return JsonParser.parseString(s);
            } catch (RuntimeException e) {
                throw new ApiError(422, "invalid_json");
            }
        }
    }

    record Part(String name, String filename, String contentType, byte[] data) {
    }

    static final class Resp {
        int status = 200;
        JsonElement body;
        byte[] raw;
        String rawType;
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject errors = new JsonObject();

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }

        ApiError field(String name, String problem) {
            JsonArray a = new JsonArray();
            a.add(problem);
            errors.add(name, a);
            return this;
        }
    }

    static Resp ok(JsonElement body) {
        Resp r = new Resp();
        r.body = body;
        return r;
    }

    static Resp noContent() {
        Resp r = new Resp();
        r.status = 204;
        return r;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp r;
        try {
            synchronized (st) {
                r = dispatch(ex);
            }
        } catch (RuntimeException e) {
            ApiError error = e instanceof ApiError ? (ApiError) e
                    // Unreadable numbers or JSON of the wrong shape in the request.
                    : e instanceof NumberFormatException || e instanceof IllegalStateException
                    || e instanceof UnsupportedOperationException ? new ApiError(422, "invalid_input") : null;
            if (error == null) {
                e.printStackTrace();
                error = new ApiError(500, "server_error");
            }
            r = new Resp();
            r.status = error.status;
            JsonObject b = new JsonObject();
            b.addProperty("message", error.getMessage());
            b.add("errors", error.errors);
            r.body = b;
        }
        r.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        byte[] out = r.raw != null ? r.raw : r.body != null ? State.OUT.toJson(r.body).getBytes(StandardCharsets.UTF_8) : null;
        if (out != null) ex.getResponseHeaders().add("Content-Type", r.raw != null ? r.rawType : "application/json; charset=utf-8");
        if (out == null || r.status == 204 || r.status == 304) {
            ex.sendResponseHeaders(r.status, -1);
        } else {
            ex.sendResponseHeaders(r.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Resp dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/avatars/")) return avatar(path.substring("/avatars/".length()));
        if (!path.startsWith("/v3/")) throw new ApiError(404, "not_found");
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.seg = Arrays.stream(path.substring(4).split("/"))
                .map(s -> URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8)).toArray(String[]::new);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) decodeForm(q, r.query);
        r.body = ex.getRequestBody().readAllBytes();
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) decodeForm(new String(r.body, StandardCharsets.UTF_8), r.form);
        if (r.contentType.startsWith("multipart/")) r.parts = multipart(r.body, r.contentType);

        Route route = null;
        boolean pathKnown = false;
        for (Route candidate : routes) {
            if (!matches(candidate.pattern, r.seg)) continue;
            pathKnown = true;
            if (candidate.method.equals(r.method)) route = candidate;
        }
        if (route == null) throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "method_not_allowed" : "not_found");
        if (r.seg[0].equals("companies") && !r.seg[1].equals(company().get("id").getAsString())) throw new ApiError(404, "not_found");
        if (route.auth != PUBLIC) authenticate(r, ex.getRequestHeaders().getFirst("Authorization"), route.auth);
        return route.handler.handle(r);
    }

    private static boolean matches(String[] pattern, String[] seg) {
        if (pattern.length != seg.length) return false;
        for (int i = 0; i < seg.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(seg[i])) return false;
        return true;
    }

    private void authenticate(Req r, String header, int level) {
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+");
        if (parts.length < 2 || parts[1].isEmpty()) throw new ApiError(401, "token_not_provided");
        Token t = st.tokens.get(parts[1]);
        if (t == null) throw new ApiError(401, "token_invalid");
        if (level != REFRESH && t.expiresAt.before(new Date())) throw new ApiError(401, "token_expired");
        r.token = t;
        r.me = st.providers.get(t.providerId);
        if (!company().get("enabled").getAsBoolean()) throw new ApiError(403, "company_disabled");
        int status = r.me.account.status & 0xFF;
        if (level == GATED) {
            if (status == ACCOUNT_DISABLED) throw new ApiError(403, "account_disabled");
            if (status == ACCOUNT_UNCONFIRMED) throw new ApiError(403, "account_unconfirmed");
            if (status == ACCOUNT_UNVERIFIED) throw new ApiError(403, "account_unverified");
        }
        // A path naming a provider must name the caller.
        for (int i = 0; i + 1 < r.seg.length; i++)
            if (r.seg[i].equals("providers") && !r.seg[i + 1].equals(String.valueOf(r.me.id))) throw new ApiError(404, "not_found");
    }

    static void decodeForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            String type = null;
            for (String line : headers.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            parts.add(new Part(n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, type,
                    Arrays.copyOfRange(body, headerEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void on(String method, String pattern, int auth, Handler h) {
        routes.add(new Route(method, pattern.split("/"), auth, h));
    }

    // ================================================================ routes

    private void declareRoutes() {
        String c = "companies/*", p = c + "/providers/*", op = c + "/order-providers/*";
        // Company and branches
        on("GET", c, PUBLIC, this::getCompany);
        on("GET", c + "/branches/*", PUBLIC, r -> ok(branch(r.id(3))));
        on("GET", c + "/forms/*", GATED, this::getForm);
        // Session and account
        on("POST", c + "/login-native", PUBLIC, this::login);
        on("POST", c + "/forgot-password/*", PUBLIC, this::forgotPassword);
        on("POST", c + "/accounts/*/send-phone-code", PUBLIC, this::sendPhoneCode);
        on("POST", c + "/accounts/*/verify-phone/*", ANY_STATUS, this::verifyPhone);
        on("POST", "token-refresh", REFRESH, this::refreshToken);
        on("POST", "logout", ANY_STATUS, r -> {
            st.tokens.remove(r.token.token);
            return noContent();
        });
        on("POST", "token", GATED, this::pushToken);
        on("POST", c + "/socket-auth", GATED, this::socketAuth);
        // Provider profile
        on("GET", p, GATED, r -> ok(user(r.me)));
        on("PATCH", p, GATED, this::patchProfile);
        on("POST", p + "/upload-avatar", GATED, this::uploadAvatar);
        on("POST", p + "/set-online", GATED, r -> setLive(r, true));
        on("POST", p + "/set-offline", GATED, r -> setLive(r, false));
        on("GET", p + "/statistics", GATED, this::statistics);
        on("GET", p + "/allowed-services", GATED, r -> ok(State.array(allowedServices(r.me))));
        on("GET", p + "/service-skills", GATED, r -> ok(mySkills(r.me)));
        on("PUT", p + "/service-skills", GATED, this::putSkills);
        on("GET", c + "/service-skill-groups", GATED, this::skillGroups);
        on("GET", p + "/delivery-vehicles", GATED, r -> ok(State.array(st.vehicles.stream()
                .filter(v -> v.providerIds.contains(r.me.id)).collect(Collectors.toList()))));
        // Orders and assignments
        on("GET", p + "/orders/available", GATED, this::availableOrders);
        on("GET", c + "/orders/*", GATED, this::getOrder);
        on("GET", p + "/order-providers/today", GATED, this::todayAssignments);
        on("GET", p + "/order-providers", GATED, this::historic);
        on("PUT", c + "/orders/*/providers/*", GATED, this::acceptOrder);
        on("PATCH", c + "/orders/*/providers/*/set-working", GATED, this::setWorking);
        on("POST", op + "/set-running", GATED, r -> step(r, "set-running"));
        on("POST", op + "/set-in-destination", GATED, r -> step(r, "set-in-destination"));
        on("POST", op + "/set-collected", GATED, r -> step(r, "set-collected"));
        on("POST", op + "/set-arrived", GATED, r -> step(r, "set-arrived"));
        on("POST", op + "/set-completed", GATED, this::completeAssignment);
        on("POST", c + "/orders/*/ordered-goods/*/set-completed", GATED, this::completeService);
        // Bids
        on("GET", p + "/bids", GATED, r -> ok(State.array(st.bids.values().stream()
                .filter(b -> b.providerId == r.me.id && b.deletedAt == null && b.orderProviderId == null)
                .map(b -> bid(b, true)).collect(Collectors.toList()))));
        on("GET", c + "/bids/*", GATED, r -> ok(bid(ownBid(r), true)));
        on("POST", c + "/bids/*/confirm", GATED, this::confirmBid);
        // Ratings
        on("POST", op + "/client-ratings", GATED, this::rateClient);
        on("GET", c + "/client-ratings/*", GATED, r -> ok(rating(ownRating(st.clientRatings, r))));
        on("GET", c + "/provider-ratings/*", GATED, r -> ok(rating(ownRating(st.providerRatings, r))));
        on("GET", p + "/provider-ratings/latest", GATED, r -> ok(State.array(st.providerRatings.values().stream()
                .filter(x -> x.providerId == r.me.id).sorted(Comparator.comparing((Rating x) -> x.createdAt).reversed())
                .limit(10).map(this::rating).collect(Collectors.toList()))));
    }

    // ================================================================ company, session, profile

    private JsonObject company() {
        return st.company;
    }

    private Resp getCompany(Req r) {
        String updated = company().get("updated_at").getAsString();
        if (updated.equals(r.query.get("updated_at"))) {
            Resp resp = new Resp();
            resp.status = 304;
            return resp;
        }
        JsonObject c = company().deepCopy();
        if (!r.query.getOrDefault("with", "").contains("currencies")) c.remove("currencies");
        return ok(c);
    }

    private JsonObject branch(long id) {
        JsonObject b = st.branches.get(id);
        if (b == null) throw new ApiError(404, "not_found");
        return b;
    }

    private Resp getForm(Req r) {
        if (r.id(3) != st.form.get("id").getAsLong()) throw new ApiError(404, "not_found");
        return ok(st.form);
    }

    /** The provider as the app's User: live/work status, ratings and account. */
    JsonObject user(Provider p) {
        boolean busy = st.orderProviders.values().stream().anyMatch(o -> p.id == nz(o.providerId) && isActive(o) && (o.providerStatus & RUNNING) != 0);
        p.status = (p.status & 0x30) | (busy ? BUSY : FREE);
        List<Rating> rs = st.providerRatings.values().stream().filter(x -> x.providerId == p.id).collect(Collectors.toList());
        p.ratingCount = rs.size();
        p.ratingSum = rs.stream().mapToInt(x -> x.rate).sum();
        p.ratingE2 = p.ratingCount == 0 ? 0 : p.ratingSum * 100 / p.ratingCount;
        return State.tree(p);
    }

    private JsonObject userWithToken(Provider p, Token t) {
        JsonObject u = user(p);
        u.add("access_token", accessToken(t));
        return u;
    }

    private Token issueToken(Provider p) {
        Token t = new Token();
        byte[] b = new byte[24];
        random.nextBytes(b);
        t.token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        t.providerId = p.id;
        t.createdAt = new Date();
        t.expiresAt = new Date(t.createdAt.getTime() + TOKEN_TTL_SECONDS * 1000);
        st.tokens.put(t.token, t);
        return t;
    }

    private static JsonObject accessToken(Token t) {
        JsonObject j = new JsonObject();
        j.addProperty("token_type", "Bearer");
        j.addProperty("access_token", t.token);
        j.addProperty("created_at", State.dateFormat().format(t.createdAt));
        j.addProperty("expires_at", State.dateFormat().format(t.expiresAt));
        j.addProperty("expires_in", (t.expiresAt.getTime() - t.createdAt.getTime()) / 1000);
        return j;
    }

    private Provider byEmail(String email) {
        return st.providers.values().stream().filter(p -> p.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private Resp login(Req r) {
        Provider p = byEmail(r.form.getOrDefault("email", ""));
        String type = r.form.getOrDefault("type", "provider");
        if (p == null || !p.password.equals(r.form.get("password")) || !type.equals("provider")
                || p.account.type != TYPE_PROVIDER)
            throw new ApiError(401, "invalid_credentials").field("email", "invalid_credentials");
        p.authKey = "ak-" + p.id + "-" + Long.toHexString(random.nextLong());
        return ok(userWithToken(p, issueToken(p)));
    }

    private Resp forgotPassword(Req r) {
        Provider p = byEmail(r.seg[3]);
        if (p == null || !r.form.getOrDefault("type", "provider").equals("provider")) throw new ApiError(404, "not_found").field("email", "not_found");
        st.passwordResets.add(p.email);
        return ok(user(p));
    }

    private Provider byAccount(long accountId) {
        return st.providers.values().stream().filter(p -> p.account.id == accountId).findFirst()
                .orElseThrow(() -> new ApiError(404, "not_found"));
    }

    private Resp sendPhoneCode(Req r) {
        Provider p = byAccount(r.id(3));
        if (!p.phone.equals(r.form.get("phone"))) throw new ApiError(400, "account_mismatches").field("phone", "account_mismatches");
        if ((p.account.status & 0xFF) != ACCOUNT_UNVERIFIED) throw new ApiError(400, "already_confirmed");
        p.phoneCode = String.format("%04d", random.nextInt(10000));
        return noContent();
    }

    private Resp verifyPhone(Req r) {
        Provider p = byAccount(r.id(3));
        if (p != r.me) throw new ApiError(404, "not_found");
        if (!p.phone.equals(r.form.get("phone"))) throw new ApiError(400, "account_mismatches").field("phone", "account_mismatches");
        if ((p.account.status & 0xFF) != ACCOUNT_UNVERIFIED) throw new ApiError(400, "already_confirmed");
        if (p.phoneCode == null || !p.phoneCode.equals(r.seg[5])) throw new ApiError(400, "mismatches").field("code", "mismatches");
        p.account.status = ACCOUNT_ACTIVE;
        p.phoneCode = null;
        p.updatedAt = new Date();
        st.tokens.remove(r.token.token);
        Token t = issueToken(p);
        Resp resp = ok(userWithToken(p, t));
        resp.headers.put("Authorization", "Bearer " + t.token);
        return resp;
    }

    private Resp refreshToken(Req r) {
        st.tokens.remove(r.token.token);
        Token t = issueToken(r.me);
        Resp resp = ok(accessToken(t));
        resp.headers.put("Authorization", "Bearer " + t.token);
        return resp;
    }

    private Resp pushToken(Req r) {
        String token = r.form.getOrDefault("push_token", "");
        if (token.isBlank()) throw new ApiError(422, "push_token_required").field("push_token", "required");
        r.me.pushToken = token;
        return noContent();
    }

    private Resp socketAuth(Req r) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        r.me.socketKey = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        long ttl = st.socket.get("ttl").getAsLong();
        JsonObject j = new JsonObject();
        j.addProperty("auth_key", r.me.socketKey);
        j.addProperty("auth_type", st.socket.get("auth_type").getAsString());
        j.addProperty("expires_in", ttl);
        j.addProperty("expires_at", State.dateFormat().format(new Date(System.currentTimeMillis() + ttl * 1000)));
        j.addProperty("publishKey", st.socket.get("publish_key").getAsString());
        j.addProperty("subscribeKey", st.socket.get("subscribe_key").getAsString());
        return ok(j);
    }

    private Resp patchProfile(Req r) {
        Pattern key = Pattern.compile("profile_data\\[(\\w+)]");
        r.form.forEach((k, v) -> {
            Matcher m = key.matcher(k);
            if (m.matches()) r.me.profileData.put(m.group(1), v);
        });
        r.me.updatedAt = new Date();
        return ok(user(r.me));
    }

    private Resp uploadAvatar(Req r) {
        Part image = r.parts.stream().filter(x -> x.filename != null && x.data.length > 0).findFirst()
                .orElseThrow(() -> new ApiError(422, "avatar_required").field("avatar", "required"));
        Provider p = r.me;
        p.avatar = image.data;
        p.avatarType = image.contentType == null ? "image/jpeg" : image.contentType;
        p.avatarVersion++;
        p.avatarUrl = "http://localhost:" + port() + "/avatars/" + p.id + "-" + p.avatarVersion;
        p.updatedAt = new Date();
        return ok(user(p));
    }

    private Resp avatar(String name) {
        Provider p = st.providers.get(name.matches("\\d+-\\d+") ? Long.parseLong(name.replaceAll("-.*", "")) : -1L);
        if (p == null || p.avatar == null) throw new ApiError(404, "not_found");
        Resp r = new Resp();
        r.raw = p.avatar;
        r.rawType = p.avatarType;
        return r;
    }

    private Resp setLive(Req r, boolean online) {
        Provider p = r.me;
        if (online && (p.account.status & 0xFF) == ACCOUNT_BLOCKED) throw new ApiError(403, "account_blocked");
        if (!online && st.orderProviders.values().stream().anyMatch(o -> nz(o.providerId) == p.id && isActive(o) && (o.providerStatus & RUNNING) != 0))
            throw new ApiError(403, "has_pending_assignments");
        p.status = (p.status & ~0x30) | (online ? ONLINE : OFFLINE);
        if (online) p.onlineAt = new Date();
        return ok(user(p));
    }

    // ================================================================ skills, services

    private List<Long> allowedServices(Provider p) {
        return st.goods.values().stream().filter(g -> (g.type & SERVICE) != 0 && p.skillIds.containsAll(g.skillIds))
                .map(g -> g.id).collect(Collectors.toList());
    }

    private JsonArray mySkills(Provider p) {
        JsonArray a = new JsonArray();
        for (long id : p.skillIds) {
            JsonObject s = State.tree(st.skills.get(id)), pivot = new JsonObject();
            pivot.addProperty("provider_id", p.id);
            pivot.addProperty("service_skill_id", id);
            s.add("pivot", pivot);
            a.add(s);
        }
        return a;
    }

    private Resp putSkills(Req r) {
        JsonElement body = r.json();
        if (!body.isJsonArray()) throw new ApiError(422, "invalid_skills").field("skills", "required");
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            long id = e.getAsLong();
            if (!st.skills.containsKey(id)) throw new ApiError(422, "invalid_skills").field("skills", "not_found");
            if (!ids.contains(id)) ids.add(id);
        }
        r.me.skillIds = ids;
        return ok(mySkills(r.me));
    }

    private Resp skillGroups(Req r) {
        JsonArray groups = State.array(st.skillGroups);
        if (!"true".equals(r.query.get("with_skills")))
            for (JsonElement g : groups) g.getAsJsonObject().add("skills", new JsonArray());
        return ok(groups);
    }

    // ================================================================ statistics

    private Resp statistics(Req r) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC), from, to;
        String mode = r.query.getOrDefault("mode", "today");
        try {
            switch (mode) {
                case "today" -> from = to = today;
                case "day" -> from = to = LocalDate.parse(r.query.getOrDefault("day", ""));
                case "range" -> {
                    from = LocalDate.parse(r.query.getOrDefault("day_from", ""));
                    to = LocalDate.parse(r.query.getOrDefault("day_to", ""));
                }
                default -> throw new ApiError(422, "invalid_mode").field("mode", "invalid");
            }
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(422, "invalid_date").field("day", "invalid");
        }
        if (to.isBefore(from)) throw new ApiError(422, "invalid_date").field("day_to", "before_day_from");
        JsonObject payload = payload(r.me, from, to);
        if (mode.equals("range")) {
            JsonArray details = new JsonArray();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) details.add(payload(r.me, d, d));
            payload.add("details", details);
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", r.me.id * 100000 + from.toEpochDay());
        s.addProperty("day", from + " 00:00:00");
        s.add("payload", payload);
        String now = State.dateFormat().format(new Date());
        s.addProperty("created_at", now);
        s.addProperty("updated_at", now);
        s.addProperty("provider_id", r.me.id);
        return ok(s);
    }

    /** Counts, earnings, distances and ratings of the provider's assignments finished from..to (UTC days). */
    private JsonObject payload(Provider p, LocalDate from, LocalDate to) {
        long start = from.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        long end = to.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        int ok = 0, aborted = 0, earnings = 0, run = 0, longest = 0, sum = 0, count = 0;
        int[] details = new int[5];
        for (OrderProvider o : st.orderProviders.values()) {
            if (nz(o.providerId) != p.id) continue;
            boolean canceled = isCanceled(o);
            Date when = canceled ? (o.unassignedAt != null ? o.unassignedAt : o.finishedAt) : o.finishedAt;
            if (when == null || when.getTime() < start || when.getTime() >= end) continue;
            if (canceled) {
                aborted++;
                continue;
            }
            ok++;
            earnings += o.providerFeeE2;
            int meters = Integer.parseInt(o.trackingStatistics.getOrDefault("branch_order_distance", "0"));
            run += meters;
            longest = Math.max(longest, meters);
            Rating rt = o.providerRatingId == null ? null : st.providerRatings.get(o.providerRatingId);
            if (rt != null) {
                details[Math.min(5, Math.max(1, rt.rate)) - 1]++;
                sum += rt.rate;
                count++;
            }
        }
        JsonObject j = new JsonObject(), date = new JsonObject();
        date.addProperty("from", from.toString());
        date.addProperty("to", to.toString());
        j.add("date", date);
        j.addProperty("total_count", ok + aborted);
        j.addProperty("successful_count", ok);
        j.addProperty("aborted_count", aborted);
        j.addProperty("earnings_e2", earnings);
        j.addProperty("total_run", run);
        j.addProperty("longest_run", longest);
        j.add("rating_details", State.array(Arrays.stream(details).boxed().collect(Collectors.toList())));
        j.addProperty("rating_e2", count == 0 ? 0 : sum * 100 / count);
        j.addProperty("rating_sum", sum);
        j.addProperty("rating_count", count);
        j.add("details", new JsonArray());
        j.addProperty("version", 1);
        return j;
    }

    // ================================================================ orders and assignments

    static long nz(Long v) {
        return v == null ? 0 : v;
    }

    static boolean isCanceled(OrderProvider o) {
        return o.unassignedAt != null || (o.providerStatus & CANCELED) == CANCELED;
    }

    /** Assigned to a provider, not finished and not withdrawn. */
    static boolean isActive(OrderProvider o) {
        return o.providerId != null && !isCanceled(o) && (o.providerStatus & COMPLETED) == 0;
    }

    JsonObject client(long id) {
        Client c = st.clients.get(id);
        List<Rating> rs = st.clientRatings.values().stream().filter(x -> x.clientId == id).collect(Collectors.toList());
        c.ratingCount = rs.size();
        c.ratingSum = rs.stream().mapToInt(x -> x.rate).sum();
        c.ratingE2 = c.ratingCount == 0 ? 0 : c.ratingSum * 100 / c.ratingCount;
        return State.tree(c);
    }

    /** The order with its client and goods; with the caller's bids when bidsOf is given. */
    JsonObject order(Order o, Provider bidsOf) {
        JsonObject j = State.tree(o);
        j.add("client", client(o.clientId));
        JsonArray goods = j.getAsJsonArray("ordered_goods");
        for (int i = 0; i < goods.size(); i++)
            goods.get(i).getAsJsonObject().add("good", State.tree(st.goods.get(o.orderedGoods.get(i).goodId)));
        if (bidsOf != null) j.add("bids", State.array(st.bids.values().stream()
                .filter(b -> b.orderId == o.id && b.providerId == bidsOf.id && b.deletedAt == null)
                .map(b -> bid(b, false)).collect(Collectors.toList())));
        return j;
    }

    JsonObject assignment(OrderProvider op, boolean withOrder) {
        JsonObject j = State.tree(op);
        if (withOrder) j.add("order", order(st.orders.get(op.orderId), null));
        return j;
    }

    JsonObject bid(Bid b, boolean withOrder) {
        JsonObject j = State.tree(b);
        if (withOrder) {
            j.add("order", order(st.orders.get(b.orderId), null));
            j.add("order_provider", b.orderProviderId == null ? JsonNull.INSTANCE : assignment(st.orderProviders.get(b.orderProviderId), true));
        }
        return j;
    }

    JsonObject rating(Rating x) {
        JsonObject j = State.tree(x);
        j.add("client", client(x.clientId));
        return j;
    }

    private Order orderOf(Req r, int seg) {
        Order o = st.orders.get(r.id(seg));
        if (o == null || o.deletedAt != null) throw new ApiError(404, "not_found");
        return o;
    }

    private OrderProvider activeFor(Order o) {
        return st.orderProviders.values().stream().filter(x -> x.orderId == o.id && isActive(x)).findFirst().orElse(null);
    }

    private Bid openBid(Order o, Provider p) {
        return st.bids.values().stream().filter(b -> b.orderId == o.id && b.providerId == p.id && b.deletedAt == null
                && b.orderProviderId == null && (b.status & BID_REFUSED) == 0).findFirst().orElse(null);
    }

    /** Unassigned, unfinished orders of the provider's branches that are queued or carry an open bid of theirs. */
    private Resp availableOrders(Req r) {
        return ok(State.array(st.orders.values().stream()
                .filter(o -> o.deletedAt == null && r.me.branchIds.contains(o.branchId) && (o.status & COMPLETED) == 0
                        && activeFor(o) == null && ((o.status & QUEUED) != 0 || openBid(o, r.me) != null))
                .map(o -> order(o, null)).collect(Collectors.toList())));
    }

    private Resp getOrder(Req r) {
        Order o = orderOf(r, 3);
        return ok(order(o, r.query.getOrDefault("with", "").contains("bids") ? r.me : null));
    }

    /**
     * The provider's assignments that are open or ended today (UTC); with an id or order.id filter,
     * any of the provider's assignments that match.
     */
    private Resp todayAssignments(Req r) {
        long dayStart = State.todayStart();
        String id = r.query.get("id"), orderId = r.query.get("order.id");
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "0"));
        List<JsonElement> out = st.orderProviders.values().stream()
                .filter(o -> nz(o.providerId) == r.me.id)
                .filter(o -> id == null || String.valueOf(o.id).equals(id))
                .filter(o -> orderId == null || String.valueOf(o.orderId).equals(orderId))
                .filter(o -> id != null || orderId != null || isActive(o) || ended(o) >= dayStart)
                .limit(limit > 0 ? limit : Long.MAX_VALUE)
                .map(o -> assignment(o, true)).collect(Collectors.toList());
        return ok(State.array(out));
    }

    private static long ended(OrderProvider o) {
        Date d = o.unassignedAt != null ? o.unassignedAt : o.finishedAt;
        return d == null ? Long.MIN_VALUE : d.getTime();
    }

    /** Pages through the provider's assignments, filtered by unassigned_at / finished_at = null | notnull. */
    private Resp historic(Req r) {
        List<OrderProvider> all = st.orderProviders.values().stream()
                .filter(o -> nz(o.providerId) == r.me.id)
                .filter(o -> nullFilter(r.query.get("unassigned_at"), o.unassignedAt))
                .filter(o -> nullFilter(r.query.get("finished_at"), o.finishedAt))
                .sorted(Comparator.comparingLong(StubServer::ended).reversed().thenComparing(o -> -o.id))
                .collect(Collectors.toList());
        int perPage = Integer.parseInt(r.query.getOrDefault("per_page", String.valueOf(PER_PAGE)));
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        int from = Math.min(all.size(), (page - 1) * perPage), to = Math.min(all.size(), page * perPage);
        boolean withOrder = r.query.getOrDefault("with", "").contains("order");
        StringBuilder base = new StringBuilder("http://localhost:" + port() + "/v3/" + String.join("/", r.seg) + "?");
        r.query.forEach((k, v) -> {
            if (!k.equals("page")) base.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&');
        });
        base.append("page=");
        JsonObject j = new JsonObject();
        j.addProperty("total", all.size());
        j.addProperty("per_page", perPage);
        j.addProperty("current_page", page);
        j.addProperty("last_page", last);
        j.addProperty("next_page_url", page < last ? base.toString() + (page + 1) : null);
        j.addProperty("prev_page_url", page > 1 ? base.toString() + (page - 1) : null);
        j.addProperty("from", from < to ? from + 1 : 0);
        j.addProperty("to", to);
        j.add("data", State.array(all.subList(from, to).stream().map(o -> assignment(o, withOrder)).collect(Collectors.toList())));
        return ok(j);
    }

    private static boolean nullFilter(String filter, Date value) {
        if ("null".equals(filter)) return value == null;
        if ("notnull".equals(filter)) return value != null;
        return true;
    }

    private List<Long> goodsToTake(Order o, JsonElement body, List<Long> fallback) {
        List<Long> ids = new ArrayList<>();
        if (body.isJsonArray()) for (JsonElement e : body.getAsJsonArray()) ids.add(e.getAsLong());
        for (long id : ids)
            if (o.orderedGoods.stream().noneMatch(g -> g.id == id)) throw new ApiError(422, "invalid_goods").field("ordered_goods", "not_found");
        return ids.isEmpty() ? fallback : ids;
    }

    private OrderProvider assign(Order o, Provider p, List<Long> goodIds) {
        Date now = new Date();
        OrderProvider op = new OrderProvider();
        op.id = st.nextId();
        op.orderId = o.id;
        op.providerId = p.id;
        op.clientId = o.clientId;
        op.companyId = o.companyId;
        op.providerStatus = (o.status & (SERVICE | PICKUP | DELIVERY | ACCEPTED | POST_PAYMENT)) | ASSIGNED;
        op.createdAt = op.updatedAt = op.assignedAt = now;
        op.scheduledAt = o.scheduledAt;
        op.providerFeeE2 = o.providerFeeE2;
        op.trackingStatistics.put("branch_order_distance", String.valueOf(st.distance(o)));
        if ((o.status & SERVICE) != 0) {
            List<OrderedGood> services = o.orderedGoods.stream()
                    .filter(g -> goodIds.contains(g.id) && (st.goods.get(g.goodId).type & SERVICE) != 0).collect(Collectors.toList());
            for (OrderedGood g : services) {
                Assignment a = new Assignment();
                a.id = st.nextId();
                a.orderId = o.id;
                a.providerId = p.id;
                a.orderProviderId = op.id;
                a.orderedGoodId = g.id;
                a.createdAt = a.updatedAt = now;
                a.providerFeeE2 = o.providerFeeE2 / services.size();
                op.assignments.add(a);
            }
        }
        st.orderProviders.put(op.id, op);
        o.status = (o.status & ~QUEUED) | ASSIGNED;
        o.updatedAt = now;
        return op;
    }

    private void refuseBlocked(Provider p) {
        if ((p.account.status & 0xFF) == ACCOUNT_BLOCKED) throw new ApiError(403, "account_blocked");
    }

    /** PUT orders/{id}/providers/{me} on a queued order: assigns it, or makes a bid when the order is matched by bids. */
    private Resp acceptOrder(Req r) {
        refuseBlocked(r.me);
        Order o = orderOf(r, 3);
        if (!r.me.branchIds.contains(o.branchId) || activeFor(o) != null || (o.status & COMPLETED) != 0 || (o.status & QUEUED) == 0)
            throw new ApiError(404, "not_found");
        if (openBid(o, r.me) != null) throw new ApiError(400, "already_exists").field("order", "already_exists");
        List<Long> all = o.orderedGoods.stream().map(g -> g.id).collect(Collectors.toList());
        List<Long> goods = goodsToTake(o, r.json(), all);
        JsonObject resp = new JsonObject();
        if ("bid".equals(o.matching)) {
            Bid b = new Bid();
            b.id = st.nextId();
            b.providerId = r.me.id;
            b.orderId = o.id;
            b.branchId = o.branchId;
            b.status = BID_AVAILABLE | BID_ADMIN_CONFIRMS;
            b.createdAt = b.updatedAt = new Date();
            b.goods = goods;
            st.bids.put(b.id, b);
            resp.addProperty("action", "new");
            resp.addProperty("type", "bid");
            resp.add("data", bid(b, true));
        } else {
            resp.addProperty("action", "assigned");
            resp.addProperty("type", "order_provider");
            resp.add("data", assignment(assign(o, r.me, goods), true));
        }
        return ok(resp);
    }

    private Bid ownBid(Req r) {
        Bid b = st.bids.get(r.id(3));
        if (b == null || b.providerId != r.me.id || b.deletedAt != null) throw new ApiError(404, "not_found");
        return b;
    }

    /** The provider confirms a bid offered to them: assigned at once, or left for the admin to confirm. */
    private Resp confirmBid(Req r) {
        refuseBlocked(r.me);
        Bid b = ownBid(r);
        Order o = st.orders.get(b.orderId);
        if ((b.status & BID_REFUSED) != 0 || (b.status & BID_AVAILABLE) == 0 || activeFor(o) != null || (o.status & COMPLETED) != 0)
            throw new ApiError(404, "not_found");
        if ((b.status & BID_PROVIDER_CONFIRMS) == 0) throw new ApiError(400, "already_confirmed");
        b.goods = goodsToTake(o, r.json(), b.goods);
        b.status &= ~BID_PROVIDER_CONFIRMS;
        b.updatedAt = new Date();
        if ((b.status & BID_ADMIN_CONFIRMS) == 0) {
            b.status |= BID_ACCEPTED;
            b.orderProviderId = assign(o, r.me, b.goods).id;
        }
        return ok(bid(b, true));
    }

    private OrderProvider ownAssignment(Req r) {
        OrderProvider op = st.orderProviders.get(r.id(3));
        if (op == null || nz(op.providerId) != r.me.id) throw new ApiError(404, "not_found");
        return op;
    }

    private static ApiError badStatus(String why) {
        return new ApiError(422, "invalid_status").field("status", why);
    }

    private void flag(OrderProvider op, int bits) {
        op.providerStatus |= bits;
        op.updatedAt = new Date();
        Order o = st.orders.get(op.orderId);
        o.status |= bits;
        o.updatedAt = op.updatedAt;
    }

    /**
     * The steps of a running assignment. set-in-destination: at the branch (ready to collect) while
     * a delivery is not collected yet, else at the client's place, like set-arrived.
     */
    private Resp step(Req r, String step) {
        OrderProvider op = ownAssignment(r);
        if (!isActive(op)) throw badStatus("finished");
        boolean service = (op.providerStatus & SERVICE) != 0, running = (op.providerStatus & RUNNING) != 0;
        boolean collected = (op.providerStatus & COLLECTED) != 0;
        Date now = new Date();
        if (step.equals("set-running")) {
            if (running) throw badStatus("already_running");
            flag(op, RUNNING);
            op.startedAt = now;
            return ok(assignment(op, true));
        }
        if (!running) throw badStatus("not_running");
        if (step.equals("set-in-destination") && !service && !collected) {
            flag(op, READY_TO_COLLECT);
            if (op.inDestinationAt == null) op.inDestinationAt = now;
        } else if (step.equals("set-collected")) {
            if (service) throw badStatus("service_order");
            if ((op.providerStatus & READY_TO_COLLECT) == 0) throw badStatus("not_in_destination");
            if (collected) throw badStatus("already_collected");
            flag(op, COLLECTED);
            op.pickedUpAt = now;
        } else {
            if (!service && !collected) throw badStatus("not_collected");
            flag(op, DELIVERED);
            if (op.arrivedAt == null) op.arrivedAt = now;
        }
        return ok(assignment(op, true));
    }

    private Resp setWorking(Req r) {
        Order o = orderOf(r, 3);
        OrderProvider op = activeFor(o);
        if (op == null || nz(op.providerId) != r.me.id) throw new ApiError(404, "not_found");
        if ((op.providerStatus & SERVICE) == 0) throw badStatus("not_a_service");
        if ((op.providerStatus & DELIVERED) == 0) throw badStatus("not_arrived");
        flag(op, WORKING);
        if (op.workingAt == null) op.workingAt = new Date();
        return ok(assignment(op, true));
    }

    private void finish(OrderProvider op) {
        Date now = new Date();
        for (Assignment a : op.assignments)
            if (a.completedAt == null) {
                a.completedAt = a.updatedAt = now;
                a.isSuccessful = true;
            }
        flag(op, COMPLETED);
        op.finishedAt = now;
    }

    private Resp completeAssignment(Req r) {
        OrderProvider op = ownAssignment(r);
        if (!isActive(op)) throw badStatus("finished");
        if ((op.providerStatus & DELIVERED) == 0) throw badStatus("not_arrived");
        if ((op.providerStatus & SERVICE) != 0 && (op.providerStatus & WORKING) == 0) throw badStatus("not_working");
        op.proof = proof(r, st.orders.get(op.orderId));
        finish(op);
        return ok(assignment(op, true));
    }

    private Resp completeService(Req r) {
        Order o = orderOf(r, 3);
        OrderProvider op = activeFor(o);
        if (op == null || nz(op.providerId) != r.me.id) throw new ApiError(404, "not_found");
        long goodId = r.id(5);
        Assignment a = op.assignments.stream().filter(x -> x.orderedGoodId == goodId).findFirst()
                .orElseThrow(() -> new ApiError(404, "not_found"));
        if ((op.providerStatus & WORKING) == 0) throw badStatus("not_working");
        if (a.completedAt != null) throw badStatus("already_completed");
        a.proof = proof(r, o);
        a.completedAt = a.updatedAt = new Date();
        a.isSuccessful = true;
        if (op.assignments.stream().allMatch(x -> x.completedAt != null)) finish(op);
        JsonObject j = State.tree(a);
        j.add("order_provider", assignment(op, true));
        return ok(j);
    }

    /**
     * Checks the proof of delivery against the company's proof options and the order, and returns
     * what is kept: code, signature (base64 image), form answers or multipart photos.
     */
    private JsonObject proof(Req r, Order o) {
        JsonObject kept = new JsonObject();
        if (!r.parts.isEmpty()) {
            requireProof(25, "picture");
            Map<Integer, JsonObject> photos = new java.util.TreeMap<>();
            Pattern name = Pattern.compile("picture\\[(\\d+)]\\[(\\w+)]");
            for (Part part : r.parts) {
                Matcher m = name.matcher(part.name);
                if (!m.matches()) continue;
                JsonObject photo = photos.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new JsonObject());
                if (m.group(2).equals("data")) {
                    photo.addProperty("filename", part.filename);
                    photo.addProperty("size", part.data.length);
                    photo.addProperty("data", Base64.getEncoder().encodeToString(part.data));
                } else photo.addProperty(m.group(2), new String(part.data, StandardCharsets.UTF_8));
            }
            JsonArray list = new JsonArray();
            for (JsonObject photo : photos.values()) {
                if (!photo.has("data") || photo.get("size").getAsInt() == 0) throw new ApiError(422, "invalid_picture").field("picture", "required");
                list.add(photo);
            }
            if (list.size() == 0) throw new ApiError(422, "invalid_picture").field("picture", "required");
            kept.addProperty("type", "photo");
            kept.add("pictures", list);
            return kept;
        }
        JsonElement body = r.json();
        if (!body.isJsonObject() || body.getAsJsonObject().size() == 0) {
            if (st.proofEnabled(24) || st.proofEnabled(25) || st.proofEnabled(26) || st.proofEnabled(27))
                throw new ApiError(422, "proof_required").field("proof", "required");
            kept.addProperty("type", "none");
            return kept;
        }
        JsonObject b = body.getAsJsonObject();
        if (b.has("code")) {
            requireProof(24, "code");
            if (!b.get("code").getAsString().equals(o.deliveryCode)) throw new ApiError(400, "mismatches").field("code", "mismatches");
            kept.addProperty("type", "code");
            kept.add("code", b.get("code"));
        } else if (b.has("signature")) {
            requireProof(27, "signature");
            String sig = b.get("signature").getAsString().replaceAll("\\s", "");
            try {
                // The app sends it in the URL-safe alphabet (Bitmap.toBase64).
                if (sig.isEmpty() || Base64.getUrlDecoder().decode(sig).length == 0) throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                throw new ApiError(422, "invalid_signature").field("signature", "invalid");
            }
            kept.addProperty("type", "signature");
            kept.addProperty("signature", sig);
        } else if (b.has("form")) {
            requireProof(26, "form");
            JsonObject form = b.getAsJsonObject("form");
            JsonElement sentAt = form.get("updated_at");
            if (sentAt == null || sentAt.isJsonNull() || !sentAt.getAsString().equals(st.form.get("updated_at").getAsString()))
                throw new ApiError(400, "form_outdated").field("form", "form_outdated");
            Map<Integer, JsonElement> answers = new LinkedHashMap<>();
            if (form.has("values")) for (JsonElement v : form.getAsJsonArray("values"))
                answers.put(v.getAsJsonObject().get("question_index").getAsInt(), v.getAsJsonObject().get("answer"));
            JsonArray fields = st.form.getAsJsonArray("data");
            ApiError missing = new ApiError(422, "form_incomplete");
            for (int i = 0; i < fields.size(); i++) {
                JsonElement a = answers.get(i);
                boolean empty = a == null || a.isJsonNull() || (a.isJsonPrimitive() && a.getAsString().isEmpty());
                if (fields.get(i).getAsJsonObject().get("required").getAsBoolean() && empty) missing.field("values." + i, "required");
            }
            if (missing.errors.size() > 0) throw missing;
            kept.addProperty("type", "form");
            kept.add("values", form.has("values") ? form.get("values") : new JsonArray());
        } else throw new ApiError(422, "proof_required").field("proof", "required");
        return kept;
    }

    private void requireProof(int bit, String field) {
        if (!st.proofEnabled(bit)) throw new ApiError(400, "feature_disabled").field(field, "feature_disabled");
    }

    // ================================================================ ratings

    private Resp rateClient(Req r) {
        OrderProvider op = ownAssignment(r);
        if ((op.providerStatus & COMPLETED) == 0 || isCanceled(op)) throw badStatus("not_completed");
        if (op.clientRatingId != null) throw new ApiError(400, "already_exists").field("rate", "already_exists");
        int rate;
        try {
            rate = Integer.parseInt(r.form.getOrDefault("rate", ""));
        } catch (NumberFormatException e) {
            rate = 0;
        }
        if (rate < 1 || rate > 5) throw new ApiError(422, "invalid_rate").field("rate", "between_1_and_5");
        Rating x = new Rating();
        x.id = st.nextId();
        x.orderId = op.orderId;
        x.providerId = r.me.id;
        x.clientId = op.clientId;
        x.orderProviderId = op.id;
        x.rate = rate;
        x.comment = r.form.getOrDefault("comment", "");
        x.createdAt = x.updatedAt = new Date();
        st.clientRatings.put(x.id, x);
        op.clientRatingId = x.id;
        op.updatedAt = x.createdAt;
        return ok(rating(x));
    }

    private Rating ownRating(Map<Long, Rating> from, Req r) {
        Rating x = from.get(r.id(3));
        if (x == null || x.providerId != r.me.id) throw new ApiError(404, "not_found");
        return x;
    }
}
