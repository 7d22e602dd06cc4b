// Stand-in of the app's API server for local runs and tests: the in-memory state it works on,
// seeded from seed.json, and the JSON shapes it answers with (snake_case, dates
// "yyyy-MM-dd HH:mm:ss" UTC, as the app's Gson reads them).
package stubserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

    /** Kept by the server but never sent to the app. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Internal {
    }

    // Bit flags, named as in the app's entities (Orderable, Bid, Account, User).
    public static final Map<String, Integer> FLAGS = new LinkedHashMap<>();

    static {
        String[] names = {"SERVICE", "PICKUP", "DELIVERY", "WAITING_ADMIN", "WAITING_PROVIDER", "PENDING",
                "UNCONFIRMED", "QUEUED", "ACCEPTED", "ASSIGNED", "RUNNING", "DELIVERED", "WORKING", "COMPLETED",
                "CANCELED", "POST_PAYMENT", "BEING_PREPARED", "PREPARED", "READY_TO_COLLECT", "COLLECTED",
                "BID_REFUSED", "BID_AVAILABLE", "BID_ADMIN_CONFIRMS", "BID_ACCEPTED", "BID_PROVIDER_CONFIRMS",
                "BID_CLIENT_CONFIRMS", "ACCOUNT_ACTIVE", "ACCOUNT_UNVERIFIED", "ACCOUNT_BLOCKED", "ACCOUNT_DISABLED",
                "ACCOUNT_UNCONFIRMED", "TYPE_PROVIDER", "ONLINE", "OFFLINE", "FREE", "BUSY"};
        int[] values = {1, 2, 8, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 98304, 1048576,
                2097152, 4194304, 8388608, 16777216, 1, 2, 4, 8, 64, 1024, 0b11110000, 0b00100000, 0b00010100,
                0b00010000, 0b01111111, 0b00001111, 0x10, 0x20, 0x1, 0x2};
        for (int i = 0; i < names.length; i++) FLAGS.put(names[i], values[i]);
    }

    public static final int SERVICE = 1, DELIVERY = 8, QUEUED = 512, ACCEPTED = 1024, ASSIGNED = 2048,
            RUNNING = 4096, DELIVERED = 8192, WORKING = 16384, COMPLETED = 32768, CANCELED = 98304,
            POST_PAYMENT = 1048576, READY_TO_COLLECT = 8388608, COLLECTED = 16777216, PICKUP = 2;
    public static final int BID_REFUSED = 1, BID_AVAILABLE = 2, BID_ADMIN_CONFIRMS = 4, BID_ACCEPTED = 8,
            BID_PROVIDER_CONFIRMS = 64;
    public static final int ACCOUNT_ACTIVE = 0b11110000, ACCOUNT_UNVERIFIED = 0b00100000,
            ACCOUNT_BLOCKED = 0b00010100, ACCOUNT_DISABLED = 0b00010000, ACCOUNT_UNCONFIRMED = 0b01111111,
            TYPE_PROVIDER = 0b00001111;
    public static final int ONLINE = 0x10, OFFLINE = 0x20, FREE = 0x1, BUSY = 0x2;

    public static final class Account {
        public long id;
        @JsonAdapter(Flags.class) public int type;
        @JsonAdapter(Flags.class) public int status;
    }

    /** A provider (the app's User); its account carries the login status. */
    public static final class Provider {
        public long id, accountId, companyId;
        public String name, email, phone, avatarUrl = "", authKey = "";
        @JsonAdapter(Flags.class) public int status;
        public int ratingE2, ratingSum, ratingCount;
        public Account account;
        public Map<String, String> profileData = new LinkedHashMap<>();
        public Date onlineAt, createdAt, updatedAt;
        @Internal public String password, phoneCode, pushToken, socketKey, avatarType;
        @Internal public byte[] avatar;
        @Internal public int avatarVersion;
        @Internal public List<Long> branchIds = new ArrayList<>(), skillIds = new ArrayList<>();
    }

    public static final class Client {
        public long id, accountId;
        public String name, email, phone, avatarUrl = "";
        public int ratingE2, ratingSum, ratingCount;
        public Date createdAt;
    }

    public static final class Good {
        public long id;
        public String sku, name;
        public int type;
        @Internal public List<Long> skillIds = new ArrayList<>();
    }

    public static final class OrderedGood {
        public long id, orderId, goodId;
        public String name, shortDetails, details, notes;
        public List<String> pictureUrls = new ArrayList<>();
        public int basePriceE2, totalPriceE2, quantity = 1;
        public List<Map<String, String>> properties = new ArrayList<>();
    }

    public static final class Order {
        public long id, companyId, clientId, branchId;
        public int number, clientLatitudeE6, clientLongitudeE6, totalE2;
        @JsonAdapter(Flags.class) public int status;
        public String clientAddress, notes, uid;
        public Date scheduledAt, createdAt, updatedAt, deletedAt;
        public List<OrderedGood> orderedGoods = new ArrayList<>();
        /** The code the client gives the provider as proof of delivery. */
        @Internal public String deliveryCode;
        /** "assign": accepting assigns the order at once; "bid": accepting makes a bid the admin confirms. */
        @Internal public String matching = "assign";
        @Internal public int providerFeeE2;
    }

    /** An order-provider (the app's OrderAssignment). */
    public static final class OrderProvider {
        public long id, orderId, clientId, companyId;
        public Long providerId, clientRatingId, providerRatingId;
        @JsonAdapter(Flags.class) public int providerStatus;
        public Date createdAt, updatedAt, scheduledAt, assignedAt, unassignedAt, startedAt, pickedUpAt,
                arrivedAt, workingAt, finishedAt, inDestinationAt;
        public int providerFeeE2;
        public List<Assignment> assignments = new ArrayList<>();
        public Map<String, String> trackingStatistics = new LinkedHashMap<>();
        @Internal public JsonObject proof;
    }

    /** One service of a service order, done by the provider of its order-provider. */
    public static final class Assignment {
        public long id, orderId, providerId, orderProviderId, orderedGoodId;
        public boolean isSuccessful;
        public Date completedAt, createdAt, updatedAt;
        public int providerFeeE2;
        @Internal public JsonObject proof;
    }

    public static final class Bid {
        public long id, providerId, orderId, branchId;
        @JsonAdapter(Flags.class) public int status;
        public Date createdAt, updatedAt, deletedAt;
        public List<Long> goods = new ArrayList<>();
        @Internal public Long orderProviderId;
    }

    public static final class Rating {
        public long id, orderId, providerId, clientId;
        public String comment;
        public int rate;
        public Date createdAt, updatedAt;
        @Internal public long orderProviderId;
    }

    public static final class Skill {
        public long id;
        public String name;
        public Date createdAt, updatedAt;
        public Long groupId;
    }

    public static final class SkillGroup {
        public long id;
        public String name;
        public Date createdAt, updatedAt;
        public List<Skill> skills = new ArrayList<>();
    }

    public static final class Vehicle {
        public long id;
        public String name;
        public Date createdAt, updatedAt;
        @Internal public List<Long> providerIds = new ArrayList<>();
    }

    public static final class Token {
        public String token;
        public long providerId;
        public Date createdAt, expiresAt;
    }

    /** The shape of seed.json. */
    static final class Seed {
        JsonObject company, form, socket;
        List<JsonObject> branches;
        List<Provider> providers;
        List<Client> clients;
        List<Good> goods;
        List<SkillGroup> skillGroups;
        List<Vehicle> deliveryVehicles;
        List<Order> orders;
        List<OrderProvider> orderProviders;
        List<Bid> bids;
        List<Rating> providerRatings, clientRatings;
    }

    public JsonObject company, form, socket;
    public final Map<Long, JsonObject> branches = new LinkedHashMap<>();
    public final Map<Long, Provider> providers = new LinkedHashMap<>();
    public final Map<Long, Client> clients = new LinkedHashMap<>();
    public final Map<Long, Good> goods = new LinkedHashMap<>();
    public final List<SkillGroup> skillGroups = new ArrayList<>();
    public final Map<Long, Skill> skills = new LinkedHashMap<>();
    public final List<Vehicle> vehicles = new ArrayList<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<Long, OrderProvider> orderProviders = new LinkedHashMap<>();
    public final Map<Long, Bid> bids = new LinkedHashMap<>();
    /** Ratings clients gave providers, and ratings providers gave clients. */
    public final Map<Long, Rating> providerRatings = new LinkedHashMap<>(), clientRatings = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    /** Emails a password reset was asked for, in order. */
    public final List<String> passwordResets = new ArrayList<>();
    private long lastId = 10000;

    static State load(String json) {
        Seed seed = SEED.fromJson(json, Seed.class);
        State s = new State();
        s.company = seed.company;
        s.form = seed.form;
        s.socket = seed.socket;
        for (JsonObject b : seed.branches) s.branches.put(b.get("id").getAsLong(), b);
        for (Provider p : seed.providers) s.providers.put(p.id, p);
        for (Client c : seed.clients) s.clients.put(c.id, c);
        for (Good g : seed.goods) s.goods.put(g.id, g);
        for (SkillGroup g : seed.skillGroups) {
            s.skillGroups.add(g);
            for (Skill k : g.skills) {
                k.groupId = g.id;
                s.skills.put(k.id, k);
            }
        }
        s.vehicles.addAll(seed.deliveryVehicles);
        for (Order o : seed.orders) {
            int total = 0;
            for (OrderedGood og : o.orderedGoods) {
                og.orderId = o.id;
                if (og.name == null) og.name = s.goods.get(og.goodId).name;
                if (og.totalPriceE2 == 0) og.totalPriceE2 = og.basePriceE2 * og.quantity;
                total += og.totalPriceE2;
            }
            if (o.totalE2 == 0) o.totalE2 = total;
            o.companyId = s.company.get("id").getAsLong();
            s.orders.put(o.id, o);
        }
        for (OrderProvider op : seed.orderProviders) {
            Order o = s.orders.get(op.orderId);
            op.clientId = o.clientId;
            op.companyId = o.companyId;
            if (op.trackingStatistics.isEmpty()) op.trackingStatistics.put("branch_order_distance", String.valueOf(s.distance(o)));
            for (Assignment a : op.assignments) {
                a.orderId = op.orderId;
                a.providerId = op.providerId;
                a.orderProviderId = op.id;
            }
            s.orderProviders.put(op.id, op);
        }
        for (Bid b : seed.bids) s.bids.put(b.id, b);
        for (Rating r : seed.providerRatings) {
            s.providerRatings.put(r.id, r);
            s.orderProviders.get(r.orderProviderId).providerRatingId = r.id;
        }
        for (Rating r : seed.clientRatings) {
            s.clientRatings.put(r.id, r);
            s.orderProviders.get(r.orderProviderId).clientRatingId = r.id;
        }
        return s;
    }

    long nextId() {
        return ++lastId;
    }

    /** Straight-line meters from the order's branch to its client. */
    int distance(Order o) {
        JsonObject b = branches.get(o.branchId);
        double lat1 = Math.toRadians(b.get("latitude_e6").getAsInt() / 1e6), lat2 = Math.toRadians(o.clientLatitudeE6 / 1e6);
        double dLat = lat2 - lat1, dLon = Math.toRadians((o.clientLongitudeE6 - b.get("longitude_e6").getAsInt()) / 1e6);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    boolean proofEnabled(int bit) {
        return (company.get("options").getAsInt() & (1 << bit)) != 0;
    }

    // ---------------------------------------------------------------- JSON

    static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** When today began (UTC), in epoch milliseconds: the server's "today". */
    static long todayStart() {
        return LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /**
     * Dates as the app writes them; the seed may also say "now", "now-90m", "now-1d-2h", and
     * "today-2h" for a time as "now-2h" but not before today began (UTC), for what ended today.
     */
    static final class DateAdapter extends TypeAdapter<Date> {
        private static final Pattern TERM = Pattern.compile("([+-]\\d+)([mhd])");

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) out.nullValue();
            else out.value(dateFormat().format(value));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String s = in.nextString();
            boolean today = s.startsWith("today");
            if (today || s.startsWith("now")) {
                long t = System.currentTimeMillis();
                Matcher m = TERM.matcher(s.substring(today ? 5 : 3));
                while (m.find()) {
                    long unit = m.group(2).equals("m") ? 60_000L : m.group(2).equals("h") ? 3_600_000L : 86_400_000L;
                    t += Long.parseLong(m.group(1)) * unit;
                }
                return new Date(today ? Math.max(t, todayStart()) : t);
            }
            try {
                return dateFormat().parse(s);
            } catch (ParseException e) {
                throw new IOException(e);
            }
        }
    }

    /** Status fields: a number, or in the seed flag names joined by "|". */
    static final class Flags extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NUMBER) return in.nextInt();
            int v = 0;
            for (String name : in.nextString().split("\\|")) {
                Integer f = FLAGS.get(name.trim());
                if (f == null) throw new IOException("unknown flag " + name);
                v |= f;
            }
            return v;
        }
    }

    private static GsonBuilder base() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateAdapter());
    }

    static final Gson SEED = base().create();
    /** Answers: nulls written out, internal fields left out. */
    static final Gson OUT = base().serializeNulls().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Internal.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    static JsonObject tree(Object o) {
        return OUT.toJsonTree(o).getAsJsonObject();
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(o instanceof com.google.gson.JsonElement ? (com.google.gson.JsonElement) o : OUT.toJsonTree(o));
        return a;
    }
}
