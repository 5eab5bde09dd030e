/*
 * Stand-in for the platform backend that io.swagger.client calls (authenticate, initial data,
 * showcases, currency rate, notifications, reviews, loyalty, mobile login, chat, product enabling)
 * and for the other web services the app names by URL (Searchspring suggest and search, Boost
 * Commerce filter and suggest, Kiwi Sizing, LangShop and Weglot translate, Weglot project languages, Klaviyo identify and track, the
 * shop's delivery_options REST). It listens on 127.0.0.1; every answer is computed from
 * backend-data.json and the request; Searchspring and Boost Commerce search the shop's own products,
 * those of the Storefront stand-in (stubs/storefront). As a licence server it always refuses: the initial data says
 * the application is not active and its trial has ended.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import storefront.StorefrontServer;

public final class BackendServer {
    public static final String DEFAULT_DATA = "stubs/backend/backend-data.json";
    private static final int PAGE_SIZE = 10;

    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Set<String> readNotifications = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> delivered = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Set<String> enabledProducts = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> trackedEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpServer server;

    private BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file. */
    public static BackendServer start(Path dataFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        return new BackendServer(JsonParser.parseString(text).getAsJsonObject(), port);
    }

    public static BackendServer start(int port) throws IOException {
        return start(Paths.get(DEFAULT_DATA), port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The ids of the notifications marked as read so far. */
    public Set<String> readNotifications() {
        return readNotifications;
    }

    /** The Klaviyo track events taken so far, as sent. */
    public List<JsonObject> trackedEvents() {
        return trackedEvents;
    }

    /** The requests taken so far, each as its path and query ("/api/showcasesV3?lang=fr"). */
    public List<String> requests() {
        return requests;
    }

    /** How many times the app reported the notification delivered. */
    public int deliveredCount(String notificationId) {
        return delivered.getOrDefault(notificationId, 0);
    }

    /** The push token that the device last authenticated with, or null. */
    public String pushToken(String deviceId) {
        return pushTokens.get(deviceId);
    }

    /** Whether the app reported the notification read. */
    public boolean isRead(String notificationId) {
        return readNotifications.contains(notificationId);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Call {
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        JsonObject body;

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        int qInt(String name, int def) {
            String v = q(name);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Reply(400, "bad " + name);
            }
        }

        String b(String name) {
            if (body == null || !body.has(name) || body.get(name).isJsonNull()) {
                return null;
            }
            String v = body.get(name).getAsString();
            return v.isEmpty() ? null : v;
        }

        String need(String name) {
            String v = b(name);
            if (v == null) {
                throw new Reply(400, name + " is required");
            }
            return v;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        int code = 200;
        requests.add(ex.getRequestURI().toString());
        try {
            answer = route(new Call(ex));
        } catch (Reply r) {
            code = r.code;
            JsonObject err = new JsonObject();
            err.addProperty("status", r.code);
            err.addProperty("message", r.getMessage());
            answer = err;
        } catch (RuntimeException e) {
            code = 400;
            answer = "{\"status\":400,\"message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = answer == null ? new byte[0]
                : (answer instanceof String ? (String) answer : answer.toString()).getBytes(StandardCharsets.UTF_8);
        boolean json = answer instanceof JsonElement || (answer instanceof String && ((String) answer).startsWith("{"));
        ex.getResponseHeaders().set("Content-Type", json ? "application/json" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Object route(Call c) {
        String p = c.path;
        boolean get = "GET".equals(c.method);
        if (p.equals("/authenticate") && !get) return authenticate(c);
        if (p.equals("/login/mobile") && !get) return mobileLogin(c);
        if (p.equals("/api/suggest/query")) return searchspringSuggest(c);
        if (p.equals("/api/search/search.json") || p.equals("/api/search/autocomplete.json")) return searchspringSearch(c);
        if (p.startsWith("/bc-sf-filter/")) return boostCommerce(c);
        if (p.equals("/size")) return kiwiSizeChart(c);
        if (p.equals("/translate") && !get) return translate(c);
        if (p.equals("/projects/settings") && get) return weglotProject(c);
        if (p.equals("/api/identify")) return klaviyoIdentify(c);
        if (p.equals("/api/track")) return klaviyoTrack(c);
        if (p.startsWith("/api/checkouts/") && p.endsWith("/delivery_options.json")) return deliveryOptions(c);
        if (!p.startsWith("/api/")) throw new Reply(404, "no such endpoint: " + p);

        JsonObject shop = shopOfToken(c);
        switch (c.method + " " + p) {
            case "GET /api/applicationConfig": {
                JsonArray apps = new JsonArray();
                apps.add(licensedApplication(shop));
                return apps;
            }
            case "GET /api/applicationConfig/initialData": return initialData(shop, c.q("lang"));
            case "GET /api/showcasesV3": return showcases(shop, c.q("lang"));
            case "GET /api/stores": return shop.has("stores") ? shop.getAsJsonArray("stores") : new JsonArray();
            case "POST /api/location/currency/rate": return currencyRate(c);
            case "GET /api/notification/list": return notifications(shop, c.qInt("page", 0));
            case "GET /api/integration/productReview/sortOptions": return shop.getAsJsonArray("reviewSortOptions");
            case "POST /api/integration/productReview": return createReview(shop, c);
            case "GET /api/integration/productReviewSummary": return reviewSummary(shop, c);
            case "GET /api/integration/productReviewPaginated": return reviewPage(shop, c);
            case "POST /api/integration/productReviewVoteUp": return voteUp(shop, c);
            case "POST /api/integration/loyalty/loyaltylion/init": return loyaltyLion(shop, c);
            case "POST /api/integration/loyalty/smile/init": return smile(shop, c);
            case "POST /api/integration/mobileZakekeEnableById": return enableProduct(shop, c);
            case "GET /api/chat/data": return chat(shop, c);
            default:
                break;
        }
        if (!get && p.startsWith("/api/notification/read/")) {
            String id = notification(shop, p.substring("/api/notification/read/".length())).get("id").getAsString();
            readNotifications.add(id);
            return null;
        }
        if (!get && p.startsWith("/api/notification/delivered/")) {
            String id = notification(shop, p.substring("/api/notification/delivered/".length())).get("id").getAsString();
            delivered.merge(id, 1, Integer::sum);
            return null;
        }
        throw new Reply(404, "no such endpoint: " + c.method + " " + p);
    }

    // ---- platform backend ------------------------------------------------------------------------

    private JsonObject authenticate(Call c) {
        String shopId = c.need("shopId");
        String env = c.b("environment");
        if (env != null && !env.equals("LIVE") && !env.equals("PREVIEW")) {
            throw new Reply(400, "unknown environment " + env);
        }
        JsonObject shop = shop(shopId);
        if (shop == null) {
            throw new Reply(401, "unknown shop " + shopId);
        }
        if (c.b("pushToken") != null && c.b("deviceId") != null) {
            pushTokens.put(c.b("deviceId"), c.b("pushToken"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, shop);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("multiStore", shop.has("multiStore") && shop.get("multiStore").getAsBoolean());
        return out;
    }

    private JsonObject shop(String shopId) {
        for (JsonElement e : data.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("shopId").getAsString().equals(shopId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject shopOfToken(Call c) {
        String auth = c.header("Authorization");
        JsonObject shop = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (shop == null) {
            throw new Reply(401, "missing or unknown access token");
        }
        return shop;
    }

    /** The licence server refuses every application: not active, trial ended. */
    private static JsonObject licensedApplication(JsonObject shop) {
        JsonObject app = shop.getAsJsonObject("application").deepCopy();
        app.addProperty("active", false);
        app.addProperty("trial", true);
        return app;
    }

    private JsonObject initialData(JsonObject shop, String lang) {
        JsonObject out = new JsonObject();
        out.add("application", licensedApplication(shop));
        out.add("shop", shop.get("shop").deepCopy());
        out.add("theme", shop.get("theme"));
        out.add("settings", shop.get("settings"));
        out.add("integrations", shop.get("integrations"));
        out.add("categories", shop.get("categories"));
        out.getAsJsonObject("shop").add("storefrontToken", shop.get("storefrontToken"));
        out.add("menus", localized(shop.getAsJsonArray("menus"), lang));
        return out;
    }

    /** Copies the entries with each title in the asked language where the data has one. */
    private static JsonArray localized(JsonArray items, String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject titles = o.has("titles") ? o.remove("titles").getAsJsonObject() : null;
            if (titles != null && lang != null && titles.has(lang)) {
                o.add("title", titles.get(lang));
            }
            out.add(o);
        }
        return out;
    }

    private JsonArray showcases(JsonObject shop, String lang) {
        List<JsonElement> list = new ArrayList<>();
        localized(shop.getAsJsonArray("showcases"), lang).forEach(list::add);
        list.sort(Comparator.comparingInt(e -> e.getAsJsonObject().get("position").getAsInt()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private JsonObject currencyRate(Call c) {
        if (c.body == null || !c.body.has("amount")) {
            throw new Reply(400, "amount is required");
        }
        double amount = c.body.get("amount").getAsDouble();
        JsonObject rates = data.getAsJsonObject("currencyRates");
        String from = c.need("from").toUpperCase(Locale.ROOT);
        String to = c.need("to").toUpperCase(Locale.ROOT);
        if (!rates.has(from) || !rates.has(to)) {
            throw new Reply(400, "unknown currency " + (rates.has(from) ? to : from));
        }
        double value = amount * rates.get(to).getAsDouble() / rates.get(from).getAsDouble();
        JsonObject out = new JsonObject();
        out.addProperty("amount", Math.round(value * 1e6) / 1e6);
        return out;
    }

    private JsonObject notification(JsonObject shop, String id) {
        for (JsonElement e : shop.getAsJsonArray("notifications")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Reply(404, "unknown notification " + id);
    }

    private JsonObject notifications(JsonObject shop, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("read", readNotifications.contains(n.get("id").getAsString()));
            all.add(n);
        }
        all.sort(Comparator.comparing((JsonObject n) -> n.get("sentDate").getAsString()).reversed());
        return page(all, page);
    }

    private static JsonObject page(List<JsonObject> all, int page) {
        if (page < 0) {
            throw new Reply(400, "page must be 0 or more");
        }
        JsonArray content = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            content.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("page", page);
        out.addProperty("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        out.addProperty("totalElements", all.size());
        return out;
    }

    /** Product ids are compared in numeric form: gid://shopify/Product/1001 and 1001 are one. */
    private static String productKey(String id) {
        return id == null ? null : id.substring(id.lastIndexOf('/') + 1);
    }

    private List<JsonObject> reviewsOf(JsonObject shop, String productId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (shop) {
            for (JsonElement e : shop.getAsJsonArray("reviews")) {
                if (productKey(e.getAsJsonObject().get("productId").getAsString()).equals(productKey(productId))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private Object createReview(JsonObject shop, Call c) {
        String productId = c.need("productId");
        int rating = c.body.has("rating") ? c.body.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) {
            throw new Reply(400, "rating must be 1 to 5");
        }
        String email = c.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Reply(400, "invalid email");
        }
        JsonObject review = new JsonObject();
        synchronized (shop) {
            JsonArray reviews = shop.getAsJsonArray("reviews");
            review.addProperty("id", "r" + (reviews.size() + 1));
            review.addProperty("productId", productKey(productId));
            review.addProperty("name", c.need("name"));
            review.addProperty("email", email);
            review.addProperty("title", c.need("title"));
            review.addProperty("body", c.need("body"));
            review.addProperty("rating", rating);
            review.addProperty("voteUpCount", 0);
            review.addProperty("createdAt", java.time.Instant.now().toString());
            review.addProperty("productHandle", c.b("productHandle"));
            reviews.add(review);
        }
        return null;
    }

    private JsonObject reviewSummary(JsonObject shop, Call c) {
        String productId = c.q("shopifyProductId");
        if (productId == null) {
            throw new Reply(400, "shopifyProductId is required");
        }
        List<JsonObject> reviews = reviewsOf(shop, productId);
        double sum = 0;
        for (JsonObject r : reviews) {
            sum += r.get("rating").getAsInt();
        }
        JsonObject out = new JsonObject();
        out.addProperty("average", reviews.isEmpty() ? 0.0 : Math.round(sum / reviews.size() * 100) / 100.0);
        out.addProperty("count", reviews.size());
        return out;
    }

    private JsonArray reviewPage(JsonObject shop, Call c) {
        String productId = c.q("shopifyProductId");
        if (productId == null) {
            throw new Reply(400, "shopifyProductId is required");
        }
        String sort = c.q("sortKey") == null ? "MOST_RECENT" : c.q("sortKey");
        Comparator<JsonObject> order;
        switch (sort) {
            case "MOST_RECENT": order = Comparator.comparing((JsonObject r) -> r.get("createdAt").getAsString()).reversed(); break;
            case "HIGHEST_RATING": order = Comparator.comparingInt((JsonObject r) -> r.get("rating").getAsInt()).reversed(); break;
            case "LOWEST_RATING": order = Comparator.comparingInt((JsonObject r) -> r.get("rating").getAsInt()); break;
            case "MOST_HELPFUL": order = Comparator.comparingInt((JsonObject r) -> r.get("voteUpCount").getAsInt()).reversed(); break;
            default: throw new Reply(400, "unknown sortKey " + sort);
        }
        List<JsonObject> reviews = reviewsOf(shop, productId);
        reviews.sort(order);
        JsonArray out = new JsonArray();
        for (JsonElement e : page(reviews, c.qInt("page", 0)).getAsJsonArray("content")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.remove("email");
            out.add(r);
        }
        return out;
    }

    private Object voteUp(JsonObject shop, Call c) {
        String id = c.need("reviewId");
        synchronized (shop) {
            for (JsonElement e : shop.getAsJsonArray("reviews")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("id").getAsString().equals(id)) {
                    r.addProperty("voteUpCount", r.get("voteUpCount").getAsInt() + 1);
                    return null;
                }
            }
        }
        throw new Reply(404, "unknown review " + id);
    }

    private static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject loyaltyLion(JsonObject shop, Call c) {
        String customerId = c.need("customerId");
        String email = c.need("email");
        String secret = shop.get("loyaltySecret").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("token", digest("lion:" + secret + ":" + customerId));
        out.addProperty("secret", digest(secret + ":" + customerId + ":" + email));
        return out;
    }

    private JsonObject smile(JsonObject shop, Call c) {
        String customerId = c.need("customerId");
        JsonObject out = new JsonObject();
        out.addProperty("token", digest("smile:" + shop.get("loyaltySecret").getAsString() + ":" + customerId));
        return out;
    }

    private Object enableProduct(JsonObject shop, Call c) {
        String id = productKey(c.need("productId"));
        for (JsonElement e : shop.getAsJsonArray("customisableProducts")) {
            if (e.getAsString().equals(id)) {
                enabledProducts.add(id);
                return null;
            }
        }
        throw new Reply(404, "product " + id + " has no customiser");
    }

    private JsonObject chat(JsonObject shop, Call c) {
        String customerId = c.q("customerId");
        String email = c.q("email");
        if (customerId == null && email == null) {
            throw new Reply(400, "customerId or email is required");
        }
        if (email == null) {
            for (JsonElement e : shop.getAsJsonArray("customers")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(customerId)) {
                    email = e.getAsJsonObject().get("email").getAsString();
                }
            }
        }
        JsonObject chats = shop.getAsJsonObject("chats");
        JsonObject out = new JsonObject();
        out.addProperty("conversationId", "conv-" + digest(shop.get("shopId").getAsString() + ":" + (customerId != null ? customerId : email)).substring(0, 12));
        out.addProperty("customerId", customerId);
        out.addProperty("email", email);
        out.addProperty("unreadCount", email != null && chats.has(email) ? chats.getAsJsonObject(email).get("unread").getAsInt() : 0);
        return out;
    }

    private JsonObject mobileLogin(Call c) {
        String mobile = c.need("mobile").replaceAll("[^0-9]", "");
        String password = c.need("password");
        for (JsonElement s : data.getAsJsonArray("shops")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("customers")) {
                JsonObject cu = e.getAsJsonObject();
                if (cu.get("mobile").getAsString().replaceAll("[^0-9]", "").equals(mobile)
                        && cu.get("password").getAsString().equals(password)) {
                    JsonObject out = new JsonObject();
                    out.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
                    out.addProperty("customerId", cu.get("id").getAsString());
                    out.addProperty("email", cu.get("email").getAsString());
                    out.addProperty("expiresAt", java.time.Instant.now().plusSeconds(30L * 24 * 3600).toString());
                    return out;
                }
            }
        }
        throw new Reply(401, "unknown mobile number or wrong password");
    }

    // ---- other web services ----------------------------------------------------------------------

    private JsonObject shopOfSite(String siteId) {
        for (JsonElement e : data.getAsJsonArray("shops")) {
            JsonObject settings = e.getAsJsonObject().getAsJsonObject("settings");
            if (siteId != null && siteId.equals(settings.get("searchspringSiteId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new Reply(404, "unknown siteId " + siteId);
    }

    /** The shop's products (the Storefront stand-in's data) in the flat form the search services answer from. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> products() {
        List<JsonObject> out = new ArrayList<>();
        try {
            for (Map<String, Object> product : StorefrontServer.products()) {
                String gid = (String) product.get("id");
                JsonObject p = new JsonObject();
                p.addProperty("id", gid.substring(gid.lastIndexOf('/') + 1));
                for (String key : new String[]{"title", "handle", "vendor", "productType"}) p.addProperty(key, (String) product.get(key));
                p.add("tags", new Gson().toJsonTree(product.get("tags")));
                JsonArray collections = new JsonArray();
                for (Map<String, Object> c : StorefrontServer.collections()) {
                    String id = (String) c.get("id");
                    if (((List<String>) c.get("products")).contains(gid)) collections.add(id.substring(id.lastIndexOf('/') + 1));
                }
                p.add("collections", collections);
                double price = Double.MAX_VALUE;
                boolean available = false;
                for (Map<String, Object> v : (List<Map<String, Object>>) product.get("variants")) {
                    price = Math.min(price, Double.parseDouble((String) v.get("price")));
                    available |= ((Number) v.get("quantityAvailable")).intValue() > 0;
                }
                p.addProperty("price", price);
                p.addProperty("available", available);
                List<Map<String, Object>> images = (List<Map<String, Object>>) product.get("images");
                p.addProperty("image", images.isEmpty() ? "" : (String) images.get(0).get("url"));
                out.add(p);
            }
        } catch (IOException e) {
            throw new Reply(500, e.getMessage());
        }
        return out;
    }

    private static boolean matchesText(JsonObject p, String q) {
        if (q == null) {
            return true;
        }
        String hay = (p.get("title").getAsString() + " " + p.get("vendor").getAsString() + " "
                + p.get("productType").getAsString() + " " + p.get("tags")).toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!hay.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static boolean has(JsonObject p, String field, String value) {
        JsonElement v = p.get(field);
        if (v == null) {
            return false;
        }
        if (v.isJsonArray()) {
            return v.getAsJsonArray().contains(new JsonPrimitive(value));
        }
        return v.getAsString().equalsIgnoreCase(value);
    }

    private static JsonArray facet(List<JsonObject> products, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : products) {
            JsonElement v = p.get(field);
            List<JsonElement> values = new ArrayList<>();
            if (v.isJsonArray()) v.getAsJsonArray().forEach(values::add); else values.add(v);
            for (JsonElement x : values) counts.merge(x.getAsString(), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        counts.forEach((k, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("value", k);
            o.addProperty("count", n);
            out.add(o);
        });
        return out;
    }

    private static void sort(List<JsonObject> list, String field, boolean desc) {
        Comparator<JsonObject> order = "price".equals(field)
                ? Comparator.comparingDouble((JsonObject p) -> p.get("price").getAsDouble())
                : Comparator.comparing((JsonObject p) -> p.get("title").getAsString());
        list.sort(desc ? order.reversed() : order);
    }

    private JsonObject searchspringSuggest(Call c) {
        String site = c.q("siteId") != null ? c.q("siteId") : c.q("siteid");
        shopOfSite(site != null ? site : c.b("siteId")); // the app POSTs {siteId, query} as JSON
        String q = c.q("q") != null ? c.q("q") : c.q("query") != null ? c.q("query") : c.b("query");
        JsonArray alternatives = new JsonArray();
        String prefix = q == null ? "" : q.toLowerCase(Locale.ROOT);
        for (JsonObject p : products()) {
            String title = p.get("title").getAsString();
            for (String word : title.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (word.startsWith(prefix)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("text", title.toLowerCase(Locale.ROOT));
                    alternatives.add(a);
                    break;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("query", q);
        if (alternatives.size() > 0) {
            out.add("suggested", alternatives.get(0));
        }
        out.add("alternatives", alternatives);
        return out;
    }

    private JsonObject searchspringSearch(Call c) {
        shopOfSite(c.q("siteId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products()) {
            boolean ok = matchesText(p, c.q("q"));
            String collection = c.q("bgfilter.collection_id");
            ok &= collection == null || has(p, "collections", collection);
            for (Map.Entry<String, List<String>> e : c.query.entrySet()) {
                if (e.getKey().startsWith("filter.")) {
                    String field = e.getKey().substring(7).equals("product_type") ? "productType" : e.getKey().substring(7);
                    ok &= has(p, field, e.getValue().get(0));
                }
            }
            if (ok) found.add(p);
        }
        for (Map.Entry<String, List<String>> e : c.query.entrySet()) {
            if (e.getKey().startsWith("sort.")) sort(found, e.getKey().substring(5), "desc".equals(e.getValue().get(0)));
        }
        int perPage = Math.max(1, c.qInt("resultsPerPage", 30));
        int page = Math.max(1, c.qInt("page", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            JsonObject p = found.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("id", p.get("id").getAsString());
            r.addProperty("uid", p.get("id").getAsString());
            r.addProperty("name", p.get("title").getAsString());
            r.addProperty("handle", p.get("handle").getAsString());
            r.addProperty("price", p.get("price").getAsDouble());
            r.addProperty("thumbnailImageUrl", p.get("image").getAsString());
            r.addProperty("vendor", p.get("vendor").getAsString());
            r.addProperty("product_type", p.get("productType").getAsString());
            r.add("tags", p.get("tags"));
            results.add(r);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", found.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("perPage", perPage);
        pagination.addProperty("totalPages", (found.size() + perPage - 1) / perPage);
        JsonArray facets = new JsonArray();
        for (String field : new String[]{"vendor", "productType", "tags"}) {
            JsonObject f = new JsonObject();
            f.addProperty("field", field.equals("productType") ? "product_type" : field);
            f.add("values", facet(found, field));
            facets.add(f);
        }
        JsonObject out = new JsonObject();
        out.add("pagination", pagination);
        out.add("results", results);
        out.add("facets", facets);
        return out;
    }

    private JsonObject boostCommerce(Call c) {
        if (c.q("shop") == null) {
            throw new Reply(400, "shop is required");
        }
        boolean suggest = c.path.endsWith("/suggest");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products()) {
            boolean ok = matchesText(p, c.q("q"));
            ok &= c.q("collection_scope") == null || has(p, "collections", c.q("collection_scope"));
            ok &= !"true".equals(c.q("product_available")) || p.get("available").getAsBoolean();
            for (Map.Entry<String, List<String>> e : c.query.entrySet()) {
                String k = e.getKey();
                String field = k.startsWith("pf_v_") ? "vendor" : k.startsWith("pf_pt_") ? "productType" : k.startsWith("pf_t_") ? "tags" : null;
                if (field != null) ok &= has(p, field, e.getValue().get(0));
            }
            if (ok) found.add(p);
        }
        String sort = c.q("sort");
        if (sort != null) sort(found, sort.startsWith("price") ? "price" : "title", sort.endsWith("descending"));
        int limit = Math.max(1, c.qInt("limit", 10));
        int page = Math.max(1, c.qInt("page", 1));
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            JsonObject p = found.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("id", Long.parseLong(p.get("id").getAsString()));
            r.addProperty("title", p.get("title").getAsString());
            r.addProperty("handle", p.get("handle").getAsString());
            r.addProperty("vendor", p.get("vendor").getAsString());
            r.addProperty("product_type", p.get("productType").getAsString());
            r.add("tags", p.get("tags"));
            r.addProperty("available", p.get("available").getAsBoolean());
            r.addProperty("price_min", p.get("price").getAsDouble());
            JsonArray images = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("src", p.get("image").getAsString());
            images.add(img);
            r.add("images_info", images);
            products.add(r);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_product", found.size());
        out.add("products", products);
        if (suggest) {
            JsonArray suggestions = new JsonArray();
            found.forEach(p -> suggestions.add(p.get("title").getAsString().toLowerCase(Locale.ROOT)));
            out.addProperty("query", c.q("q"));
            out.add("suggestions", suggestions);
            out.add("collections", new JsonArray());
        } else {
            JsonArray options = new JsonArray();
            String[][] fields = {{"pf_v_vendor", "Vendor", "vendor"}, {"pf_pt_product_type", "Product type", "productType"}, {"pf_t_tags", "Tag", "tags"}};
            for (String[] f : fields) {
                JsonObject o = new JsonObject();
                o.addProperty("filterOptionId", f[0]);
                o.addProperty("label", f[1]);
                JsonArray values = new JsonArray();
                for (JsonElement v : facet(found, f[2])) {
                    JsonObject x = new JsonObject();
                    x.add("key", v.getAsJsonObject().get("value"));
                    x.add("doc_count", v.getAsJsonObject().get("count"));
                    values.add(x);
                }
                o.add("values", values);
                options.add(o);
            }
            JsonObject filter = new JsonObject();
            filter.add("options", options);
            out.add("filter", filter);
        }
        return out;
    }

    /** The size chart whose vendor and product type (or a tag) fit the product, as an HTML table. */
    private String kiwiSizeChart(Call c) {
        if (c.q("shop") == null) {
            throw new Reply(400, "shop is required");
        }
        String tags = c.q("tags") == null ? "" : c.q("tags");
        for (JsonElement e : data.getAsJsonArray("sizeCharts")) {
            JsonObject chart = e.getAsJsonObject();
            boolean fits = chart.get("vendor").getAsString().equalsIgnoreCase(c.q("vendor") == null ? "" : c.q("vendor"))
                    && (chart.get("productType").getAsString().equalsIgnoreCase(c.q("type") == null ? "" : c.q("type"))
                    || tags.toLowerCase(Locale.ROOT).contains(chart.get("productType").getAsString().toLowerCase(Locale.ROOT)));
            if (fits) {
                StringBuilder html = new StringBuilder("<h3>").append(chart.get("title").getAsString()).append("</h3><table>");
                for (JsonElement row : chart.getAsJsonArray("rows")) {
                    html.append("<tr>");
                    row.getAsJsonArray().forEach(cell -> html.append("<td>").append(cell.getAsString()).append("</td>"));
                    html.append("</tr>");
                }
                return html.append("</table>").toString();
            }
        }
        return "";
    }

    private String translateText(String text, String lang) {
        // Text is looked up in a fixed per-language dictionary from the data file and comes back
        // unchanged when it has no entry, whereas Weglot translates any text it is sent.
        JsonObject dict = data.getAsJsonObject("translations").getAsJsonObject(lang);
        return dict != null && dict.has(text) ? dict.get(text).getAsString() : text;
    }

    /**
     * Weglot form (with ?api_key=): {l_from, l_to, words: [{w, t}]} gives {l_from, l_to,
     * from_words, to_words}.
     * LangShop form: {from, to, items: [{id, text}]} gives {to, items: [{id, text}]} translated.
     */
    private JsonObject translate(Call c) {
        if (c.body == null) {
            throw new Reply(400, "JSON body is required");
        }
        JsonObject out = new JsonObject();
        if (c.body.has("words")) {
            if (!servedKey("weglot", "api_key", c.q("api_key"))) {
                throw new Reply(401, "unknown api_key");
            }
            String to = c.need("l_to");
            JsonArray from = new JsonArray();
            JsonArray translated = new JsonArray();
            for (JsonElement w : c.body.getAsJsonArray("words")) {
                String text = w.getAsJsonObject().get("w").getAsString();
                from.add(text);
                translated.add(translateText(text, to));
            }
            out.addProperty("l_from", c.b("l_from"));
            out.addProperty("l_to", to);
            out.add("from_words", from);
            out.add("to_words", translated);
            return out;
        }
        String to = c.need("to");
        JsonArray items = new JsonArray();
        if (!c.body.has("items")) {
            throw new Reply(400, "items is required");
        }
        for (JsonElement e : c.body.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("text", translateText(item.get("text").getAsString(), to));
            items.add(item);
        }
        out.addProperty("to", to);
        out.add("items", items);
        return out;
    }

    /** Weglot project settings: the shop's primary language and the others it offers. */
    private JsonObject weglotProject(Call c) {
        JsonObject shop = shopOfKey("weglot", "api_key", c.q("api_key"));
        if (shop == null) {
            throw new Reply(401, "unknown api_key");
        }
        JsonObject out = new JsonObject();
        JsonArray languages = new JsonArray();
        for (JsonElement e : shop.getAsJsonObject("shop").getAsJsonArray("locales")) {
            JsonObject locale = e.getAsJsonObject();
            if (locale.get("primary").getAsBoolean()) {
                out.add("language_from", locale.get("locale"));
            } else {
                JsonObject language = new JsonObject();
                language.add("language_to", locale.get("locale"));
                language.addProperty("enabled", true);
                languages.add(language);
            }
        }
        out.add("languages", languages);
        return out;
    }

    private boolean servedKey(String integration, String key, String value) {
        return shopOfKey(integration, key, value) != null;
    }

    /** The shop whose integration has this value under the key (an API key it gave out), or null. */
    private JsonObject shopOfKey(String integration, String key, String value) {
        for (JsonElement s : data.getAsJsonArray("shops")) {
            JsonArray integrations = s.getAsJsonObject().getAsJsonArray("integrations");
            for (JsonElement i : integrations == null ? new JsonArray() : integrations) {
                if (i.getAsJsonObject().get("id").getAsString().equals(integration)) {
                    for (JsonElement e : i.getAsJsonObject().getAsJsonArray("config")) {
                        JsonObject entry = e.getAsJsonObject();
                        if (entry.get("key").getAsString().equals(key) && entry.get("value").getAsString().equals(value)) {
                            return s.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Klaviyo identify answers 1 for a payload with a token and properties, else 0. */
    private String klaviyoIdentify(Call c) {
        try {
            String json = new String(Base64.getDecoder().decode(c.q("data")), StandardCharsets.UTF_8);
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            return o.has("token") && servedKey("klaviyo", "publicKey", o.get("token").getAsString()) && o.has("properties") ? "1" : "0";
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /** Klaviyo track keeps an event with a token and a name and answers 1, else 0. */
    private String klaviyoTrack(Call c) {
        try {
            String json = new String(Base64.getDecoder().decode(c.q("data")), StandardCharsets.UTF_8);
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            if (!o.has("token") || !servedKey("klaviyo", "publicKey", o.get("token").getAsString()) || !o.has("event")) {
                return "0";
            }
            trackedEvents.add(o);
            return "1";
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private JsonObject deliveryOptions(Call c) {
        String token = c.path.substring("/api/checkouts/".length(), c.path.length() - "/delivery_options.json".length());
        String storefront = c.header("X-Shopify-Storefront-Access-Token");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("shops")) {
            known |= e.getAsJsonObject().get("storefrontToken").getAsString().equals(storefront);
        }
        if (!known) {
            throw new Reply(401, "unknown storefront access token");
        }
        if (token.isEmpty()) {
            throw new Reply(404, "no checkout");
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("deliveryRates")) {
            JsonObject rate = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("handle", rate.get("handle").getAsString() + "-" + token);
            o.addProperty("title", rate.get("title").getAsString());
            o.addProperty("price", String.format(Locale.ROOT, "%.2f", rate.get("price").getAsDouble()));
            o.addProperty("deliveryDays", rate.get("days").getAsInt());
            options.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("deliveryOptions", options);
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
