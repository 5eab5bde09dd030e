// Stand-in for Shopify's Storefront GraphQL server: a small shop read from a data file (setting
// "storefront.data", default stubs/storefront/shop.json) that answers the app's queries and mutations with
// graphql-java. Products, collections, blogs and pages come from the file; customers, access tokens and
// checkouts live in memory while the process runs.
package storefront;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.language.Argument;
import graphql.language.Directive;
import graphql.language.EnumValue;
import graphql.language.FieldDefinition;
import graphql.language.ObjectTypeDefinition;
import graphql.language.StringValue;
import graphql.language.TypeName;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.TypeRuntimeWiring;

/**
 * Keeps the whole shop as Gson-read maps, tags each loaded object with a "__type" name and indexes
 * it by id in byId, so the Node, Media and other interface resolvers and the node, nodes and
 * reference fetchers can find and type it. The static entry points are synchronized and lazily
 * build one shared instance whose graphql-java schema is wired from StorefrontSchema. Every
 * connection field pages through a list with page(), which encodes list positions as cursors.
 * Mutations change the in-memory maps, and checkoutView recomputes totals() each time a checkout
 * is shown, so prices, discounts and gift-card balances always reflect the latest state.
 * Completing a checkout builds an order, lowers variant stock and stores the payment.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class StorefrontServer {
    private static StorefrontServer instance;

    private final Map<String, Object> shop;
    private final List<Map> products;
    private final List<Map> collections;
    private final List<Map> customers;
    private final List<Map> blogs;
    private final List<Map> pages;
    private final Map<String, Map> checkouts = new LinkedHashMap<>();
    private final Map<String, Map> tokens = new LinkedHashMap<>();
    private final Map<String, Map> byId = new LinkedHashMap<>();
    private final GraphQL graphQL;
    private int nextNumber = 10000;

    /** Answers one GraphQL request sent to the shop's domain: {"data": ..., "errors": [...]}. */
    public static synchronized Map<String, Object> answer(String domain, String accessToken, String query) throws IOException {
        return shared().execute(domain, query);
    }

    /** The shop's products as read from the data file, for the search services' stand-ins (stubs/backend). */
    public static synchronized List<Map> products() throws IOException {
        return shared().products;
    }

    /** The shop's collections as read from the data file. */
    public static synchronized List<Map> collections() throws IOException {
        return shared().collections;
    }

    private static StorefrontServer shared() throws IOException {
        if (instance == null) instance = new StorefrontServer(System.getProperty("storefront.data", "stubs/storefront/shop.json"));
        return instance;
    }

    StorefrontServer(String dataFile) throws IOException {
        Map<String, Object> data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
        }
        shop = (Map<String, Object>) data.get("shop");
        shop.put("countries", data.get("countries"));
        shop.put("discounts", data.get("discounts"));
        shop.put("giftCards", data.get("giftCards"));
        shop.put("shippingRates", data.get("shippingRates"));
        products = (List<Map>) data.get("products");
        collections = (List<Map>) data.get("collections");
        customers = (List<Map>) data.get("customers");
        blogs = (List<Map>) data.get("blogs");
        pages = (List<Map>) data.get("pages");
        for (Map product : products) {
            index(product, "Product");
            for (Map variant : (List<Map>) product.get("variants")) {
                index(variant, "ProductVariant");
                variant.put("productId", product.get("id"));
            }
            for (Map option : (List<Map>) product.get("options")) index(option, "ProductOption");
        }
        for (Map collection : collections) index(collection, "Collection");
        for (Map blog : blogs) {
            index(blog, "Blog");
            for (Map article : (List<Map>) blog.get("articles")) {
                index(article, "Article");
                article.put("blogId", blog.get("id"));
            }
        }
        for (Map page : pages) index(page, "Page");
        for (Map customer : customers) {
            for (Map address : (List<Map>) customer.get("addresses")) index(address, "MailingAddress");
            List<Map> orders = new ArrayList<>();
            for (Map order : (List<Map>) customer.get("orders")) orders.add(order(customer, order));
            customer.put("orders", orders);
        }
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(StorefrontSchema.registry(), wiring())).build();
    }

    private void index(Map object, String type) {
        object.put("__type", type);
        byId.put((String) object.get("id"), object);
    }

    private Map<String, Object> execute(String domain, String query) throws IOException {
        if (!domain.equalsIgnoreCase((String) shop.get("domain"))) throw new IOException("Unable to resolve host \"" + domain + "\"");
        ExecutionResult result = graphQL.execute(ExecutionInput.newExecutionInput().query(query).build());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", result.getData());
        List<Map<String, Object>> errors = new ArrayList<>();
        for (GraphQLError error : result.getErrors()) errors.add(Map.of("message", error.getMessage()));
        answer.put("errors", errors);
        return answer;
    }

    // ---- wiring ----------------------------------------------------------------------------------------

    private RuntimeWiring wiring() {
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring();
        for (String name : new String[]{"DateTime", "Decimal", "Money", "URL", "HTML"}) wiring.scalar(text(name));
        TypeResolver byType = env -> env.getSchema().getObjectType((String) ((Map) env.getObject()).get("__type"));
        wiring.type(TypeRuntimeWiring.newTypeWiring("Node").typeResolver(byType));
        wiring.type(TypeRuntimeWiring.newTypeWiring("DiscountApplication").typeResolver(byType));
        wiring.type(TypeRuntimeWiring.newTypeWiring("PricingValue").typeResolver(byType));
        wiring.type(TypeRuntimeWiring.newTypeWiring("Media").typeResolver(env -> env.getSchema().getObjectType(
                "VIDEO".equals(((Map) env.getObject()).get("mediaContentType")) ? "Video" : "MediaImage")));

        // Every connection field pages through the list its object holds under the field's name, unless
        // wired below.
        TypeDefinitionRegistry registry = StorefrontSchema.registry();
        for (ObjectTypeDefinition type : registry.getTypes(ObjectTypeDefinition.class)) {
            TypeRuntimeWiring.Builder fields = TypeRuntimeWiring.newTypeWiring(type.getName());
            for (FieldDefinition field : type.getFieldDefinitions()) {
                if (((TypeName) unwrap(field.getType())).getName().endsWith("Connection")) {
                    fields.dataFetcher(field.getName(), env -> page((List) ((Map) env.getSource()).get(env.getField().getName()), env));
                }
            }
            wiring.type(fields);
        }

        wiring.type("QueryRoot", t -> t
                .dataFetcher("node", env -> node(env.getArgument("id")))
                .dataFetcher("nodes", env -> map((List<String>) env.getArgument("ids"), this::node))
                .dataFetcher("products", env -> page(sortProducts(search(env.getArgument("query")), env.getArgument("sortKey")), env))
                .dataFetcher("product", env -> find(products, env.getArgument("id"), env.getArgument("handle")))
                .dataFetcher("productByHandle", env -> find(products, null, env.getArgument("handle")))
                .dataFetcher("productRecommendations", env -> recommendations(env.getArgument("productId")))
                .dataFetcher("productTags", env -> page(distinct(p -> (List<String>) p.get("tags")), env))
                .dataFetcher("productTypes", env -> page(distinct(p -> List.of((String) p.get("productType"))), env))
                .dataFetcher("collection", env -> find(collections, env.getArgument("id"), env.getArgument("handle")))
                .dataFetcher("collectionByHandle", env -> find(collections, null, env.getArgument("handle")))
                .dataFetcher("collections", env -> page(matching(collections, env.getArgument("query")), env))
                .dataFetcher("customer", env -> customerByToken(env.getArgument("customerAccessToken")))
                .dataFetcher("blog", env -> find(blogs, env.getArgument("id"), env.getArgument("handle")))
                .dataFetcher("blogByHandle", env -> find(blogs, null, env.getArgument("handle")))
                .dataFetcher("blogs", env -> page(matching(blogs, env.getArgument("query")), env))
                .dataFetcher("articles", env -> page(matching(allArticles(), env.getArgument("query")), env))
                .dataFetcher("page", env -> find(pages, env.getArgument("id"), env.getArgument("handle")))
                .dataFetcher("pageByHandle", env -> find(pages, null, env.getArgument("handle")))
                .dataFetcher("pages", env -> page(matching(pages, env.getArgument("query")), env))
                .dataFetcher("shop", env -> shopView())
                .dataFetcher("localization", this::localization));

        // Unlike Shopify, which reads these from the product, isGiftCard is always false here and
        // metafield is always null whatever namespace and key are asked for. descriptionHtml is
        // the plain description wrapped in a single paragraph, and publishedAt repeats createdAt.
        wiring.type("Product", t -> t
                .dataFetcher("availableForSale", env -> some(variants(env.getSource()), v -> available(v)))
                .dataFetcher("totalInventory", env -> variants(env.getSource()).stream().mapToInt(v -> quantity(v)).sum())
                .dataFetcher("descriptionHtml", env -> "<p>" + ((Map) env.getSource()).get("description") + "</p>")
                .dataFetcher("publishedAt", env -> ((Map) env.getSource()).get("createdAt"))
                .dataFetcher("onlineStoreUrl", env -> url("products", env.getSource()))
                .dataFetcher("isGiftCard", env -> false)
                .dataFetcher("featuredImage", env -> first((List) ((Map) env.getSource()).get("images")))
                .dataFetcher("options", env -> limit((List) ((Map) env.getSource()).get("options"), env.getArgument("first")))
                .dataFetcher("priceRange", env -> priceRange(variants(env.getSource()), "price"))
                .dataFetcher("compareAtPriceRange", env -> priceRange(variants(env.getSource()), "compareAtPrice"))
                .dataFetcher("collections", env -> page(collectionsOf((String) ((Map) env.getSource()).get("id")), env))
                .dataFetcher("media", env -> page(media(env.getSource()), env))
                .dataFetcher("metafield", env -> null));
        // Unlike Shopify, which reports these for each variant, requiresShipping is always true
        // and weightUnit is always KILOGRAMS here.
        wiring.type("ProductVariant", t -> t
                .dataFetcher("price", env -> money(amount(env.getSource(), "price")))
                .dataFetcher("priceV2", env -> money(amount(env.getSource(), "price")))
                .dataFetcher("compareAtPrice", env -> moneyOrNull(env.getSource(), "compareAtPrice"))
                .dataFetcher("compareAtPriceV2", env -> moneyOrNull(env.getSource(), "compareAtPrice"))
                .dataFetcher("availableForSale", env -> available(env.getSource()))
                .dataFetcher("currentlyNotInStock", env -> !available(env.getSource()))
                .dataFetcher("requiresShipping", env -> true)
                .dataFetcher("weightUnit", env -> "KILOGRAMS")
                .dataFetcher("product", env -> byId.get(((Map) env.getSource()).get("productId")))
                .dataFetcher("image", env -> ((Map) env.getSource()).containsKey("image") ? ((Map) env.getSource()).get("image")
                        : first((List) byId.get(((Map) env.getSource()).get("productId")).get("images"))));
        DataFetcher imageUrl = env -> ((Map) env.getSource()).get("url");
        wiring.type("Image", t -> t.dataFetcher("originalSrc", imageUrl).dataFetcher("src", imageUrl).dataFetcher("transformedSrc", imageUrl));
        // Collection metafield is always null whatever arguments are given, whereas Shopify
        // returns the stored metafield that matches the namespace and key.
        wiring.type("Collection", t -> t
                .dataFetcher("products", env -> page(sortCollection(env.getSource(), env.getArgument("sortKey")), env))
                .dataFetcher("descriptionHtml", env -> "<p>" + ((Map) env.getSource()).get("description") + "</p>")
                .dataFetcher("onlineStoreUrl", env -> url("collections", env.getSource()))
                .dataFetcher("metafield", env -> null));
        wiring.type("Customer", t -> t
                .dataFetcher("displayName", env -> (((Map) env.getSource()).get("firstName") + " " + ((Map) env.getSource()).get("lastName")).trim())
                .dataFetcher("updatedAt", env -> ((Map) env.getSource()).get("createdAt"))
                .dataFetcher("tags", env -> ((Map) env.getSource()).getOrDefault("tags", List.of()))
                .dataFetcher("defaultAddress", env -> byId.get(((Map) env.getSource()).get("defaultAddress"))));
        wiring.type("MailingAddress", t -> t
                .dataFetcher("name", env -> (str(env.getSource(), "firstName") + " " + str(env.getSource(), "lastName")).trim())
                .dataFetcher("formattedArea", env -> join(", ", str(env.getSource(), "city"), str(env.getSource(), "province"), str(env.getSource(), "country")))
                .dataFetcher("formatted", env -> formatted(env.getSource())));
        wiring.type("Blog", t -> t
                .dataFetcher("articles", env -> page(matching((List) ((Map) env.getSource()).get("articles"), env.getArgument("query")), env))
                .dataFetcher("articleByHandle", env -> find((List) ((Map) env.getSource()).get("articles"), null, env.getArgument("handle")))
                .dataFetcher("onlineStoreUrl", env -> url("blogs", env.getSource())));
        wiring.type("Article", t -> t
                .dataFetcher("contentHtml", env -> "<p>" + ((Map) env.getSource()).get("content") + "</p>")
                .dataFetcher("excerptHtml", env -> "<p>" + ((Map) env.getSource()).get("excerpt") + "</p>")
                .dataFetcher("authorV2", env -> ((Map) env.getSource()).get("author"))
                .dataFetcher("blog", env -> byId.get(((Map) env.getSource()).get("blogId")))
                .dataFetcher("onlineStoreUrl", env -> url("blogs", byId.get(((Map) env.getSource()).get("blogId"))) + "/" + str(env.getSource(), "handle")));
        wiring.type("Page", t -> t
                .dataFetcher("bodySummary", env -> str(env.getSource(), "body").replaceAll("<[^>]*>", ""))
                .dataFetcher("onlineStoreUrl", env -> url("pages", env.getSource())));
        wiring.type("Mutation", this::mutations);
        return wiring.build();
    }

    private static GraphQLScalarType text(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value) {
                return value.toString();
            }

            @Override
            public Object parseValue(Object input) {
                return input.toString();
            }

            @Override
            public Object parseLiteral(Object input) {
                return input instanceof StringValue ? ((StringValue) input).getValue() : input.toString();
            }
        }).build();
    }

    private static graphql.language.Type<?> unwrap(graphql.language.Type<?> type) {
        while (!(type instanceof TypeName)) {
            type = type instanceof graphql.language.NonNullType ? ((graphql.language.NonNullType) type).getType() : ((graphql.language.ListType) type).getType();
        }
        return type;
    }

    // ---- reading the shop ------------------------------------------------------------------------------

    private Map node(String id) {
        Map checkout = checkouts.get(id);
        if (checkout != null) return checkoutView(checkout);
        return byId.get(id);
    }

    private static Map find(List<Map> list, String id, String handle) {
        for (Map item : list) {
            if ((id != null && id.equals(item.get("id"))) || (handle != null && handle.equals(item.get("handle")))) return item;
        }
        return null;
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        for (T item : list) result.add(function.apply(item));
        return result;
    }

    private static Object first(List list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static List limit(List list, Integer first) {
        return first == null || list.size() <= first ? list : list.subList(0, first);
    }

    private static String str(Object object, String key) {
        Object value = ((Map) object).get(key);
        return value == null ? "" : value.toString();
    }

    private static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) if (!part.isEmpty()) kept.add(part);
        return String.join(separator, kept);
    }

    private String url(String kind, Object object) {
        return "https://" + shop.get("domain") + "/" + kind + "/" + str(object, "handle");
    }

    private static List<Map> variants(Object product) {
        return (List<Map>) ((Map) product).get("variants");
    }

    private static int quantity(Map variant) {
        return ((Number) variant.get("quantityAvailable")).intValue();
    }

    private static boolean available(Object variant) {
        return quantity((Map) variant) > 0;
    }

    /** A product's media as the file gives them; without any, one image medium per image. */
    private static List<Map> media(Map product) {
        if (product.containsKey("media")) return (List<Map>) product.get("media");
        List<Map> media = new ArrayList<>();
        for (Map image : (List<Map>) product.get("images")) {
            media.add(Map.of("id", image.get("id"), "mediaContentType", "IMAGE", "image", image, "previewImage", image));
        }
        return media;
    }

    private static boolean some(List<Map> list, Function<Map, Boolean> test) {
        for (Map item : list) if (test.apply(item)) return true;
        return false;
    }

    private static BigDecimal amount(Object object, String key) {
        Object value = ((Map) object).get(key);
        return value == null ? null : new BigDecimal(value.toString());
    }

    private Map money(BigDecimal amount) {
        Map money = new LinkedHashMap();
        money.put("__type", "MoneyV2");
        money.put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        money.put("currencyCode", shop.get("currencyCode"));
        return money;
    }

    private Map moneyOrNull(Object object, String key) {
        BigDecimal amount = amount(object, key);
        return amount == null ? null : money(amount);
    }

    private Map priceRange(List<Map> variants, String key) {
        BigDecimal min = null;
        BigDecimal max = null;
        for (Map variant : variants) {
            BigDecimal price = amount(variant, key);
            if (price == null) continue;
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
        }
        Map range = new LinkedHashMap();
        range.put("minVariantPrice", money(min == null ? BigDecimal.ZERO : min));
        range.put("maxVariantPrice", money(max == null ? BigDecimal.ZERO : max));
        return range;
    }

    private BigDecimal lowestPrice(Map product) {
        BigDecimal min = null;
        for (Map variant : variants(product)) {
            BigDecimal price = amount(variant, "price");
            if (min == null || price.compareTo(min) < 0) min = price;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    private List<String> distinct(Function<Map, List<String>> values) {
        List<String> result = new ArrayList<>();
        for (Map product : products) for (String value : values.apply(product)) if (!result.contains(value)) result.add(value);
        result.sort(null);
        return result;
    }

    private List<Map> collectionsOf(String productId) {
        List<Map> result = new ArrayList<>();
        for (Map collection : collections) if (((List) collection.get("products")).contains(productId)) result.add(collection);
        return result;
    }

    private List<Map> allArticles() {
        List<Map> result = new ArrayList<>();
        for (Map blog : blogs) result.addAll((List<Map>) blog.get("articles"));
        return result;
    }

    /** Items whose title or handle holds the query text (all items without a query). */
    private static List<Map> matching(List<Map> list, String query) {
        if (query == null || query.isBlank()) return list;
        List<Map> result = new ArrayList<>();
        String text = query.replaceFirst("^(title|handle):", "").replace("*", "").toLowerCase(Locale.ROOT);
        for (Map item : list) {
            if (str(item, "title").toLowerCase(Locale.ROOT).contains(text) || str(item, "handle").equalsIgnoreCase(text)) result.add(item);
        }
        return result;
    }

    /**
     * Product search in the Storefront syntax: terms joined by AND (or OR when the query says so); a term is
     * free text (title, description, vendor, type, tags) or field:value for title, tag, tag_not, vendor,
     * product_type, handle, id and available_for_sale; a trailing * matches a prefix.
     */
    private List<Map> search(String query) {
        if (query == null || query.isBlank()) return new ArrayList<>(products);
        List<String> terms = new ArrayList<>();
        Matcher matcher = Pattern.compile("(\\w+:)?(\"[^\"]*\"|'[^']*'|\\S+)").matcher(query);
        while (matcher.find()) terms.add(matcher.group().replace("\"", "").replace("'", ""));
        boolean any = terms.contains("OR");
        terms.removeIf(term -> term.equals("OR") || term.equals("AND"));
        List<Map> result = new ArrayList<>();
        for (Map product : products) {
            boolean matches = !any;
            for (String term : terms) {
                boolean hit = matches(product, term);
                matches = any ? matches || hit : matches && hit;
            }
            if (matches && !terms.isEmpty()) result.add(product);
        }
        return result;
    }

    private boolean matches(Map product, String term) {
        boolean negate = term.startsWith("-");
        if (negate) term = term.substring(1);
        int colon = term.indexOf(':');
        String field = colon > 0 ? term.substring(0, colon) : "";
        String value = (colon > 0 ? term.substring(colon + 1) : term).toLowerCase(Locale.ROOT);
        boolean prefix = value.endsWith("*");
        if (prefix) value = value.substring(0, value.length() - 1);
        List<String> candidates = new ArrayList<>();
        switch (field) {
            case "tag":
            case "tag_not":
                candidates.addAll((List<String>) product.get("tags"));
                break;
            case "title":
            case "vendor":
            case "handle":
            case "id":
                candidates.add(str(product, field));
                break;
            case "product_type":
                candidates.add(str(product, "productType"));
                break;
            case "available_for_sale":
                return negate != (some(variants(product), v -> available(v)) == Boolean.parseBoolean(value));
            default:
                for (String word : (str(product, "title") + " " + str(product, "description") + " " + str(product, "vendor") + " "
                        + str(product, "productType")).split("\\W+")) candidates.add(word);
                candidates.addAll((List<String>) product.get("tags"));
                for (Map variant : variants(product)) candidates.add(str(variant, "sku")); // a scanned code
        }
        boolean hit = false;
        for (String candidate : candidates) {
            String lower = candidate.toLowerCase(Locale.ROOT);
            if (field.isEmpty() ? (prefix ? lower.startsWith(value) : lower.equals(value) || lower.contains(value))
                    : (prefix ? lower.startsWith(value) : lower.equals(value) || (field.equals("title") && lower.contains(value)))) hit = true;
        }
        if (field.equals("tag_not")) hit = !hit;
        return negate != hit;
    }

    private List<Map> sortProducts(List<Map> list, String sortKey) {
        Comparator<Map> order = null;
        if (sortKey != null) {
            switch (sortKey) {
                case "TITLE": order = Comparator.comparing(p -> str(p, "title")); break;
                case "PRODUCT_TYPE": order = Comparator.comparing(p -> str(p, "productType")); break;
                case "VENDOR": order = Comparator.comparing(p -> str(p, "vendor")); break;
                case "UPDATED_AT": order = Comparator.comparing(p -> str(p, "updatedAt")); break;
                case "CREATED_AT": case "CREATED": order = Comparator.comparing(p -> str(p, "createdAt")); break;
                case "BEST_SELLING": order = Comparator.comparing(p -> -((Number) p.get("sales")).doubleValue()); break;
                case "PRICE": order = Comparator.comparing(this::lowestPrice); break;
                case "ID": order = Comparator.comparing(p -> str(p, "id")); break;
                default: break; // RELEVANCE, MANUAL, COLLECTION_DEFAULT: the stored order
            }
        }
        List<Map> sorted = new ArrayList<>(list);
        if (order != null) sorted.sort(order);
        return sorted;
    }

    private List<Map> sortCollection(Object collection, String sortKey) {
        return sortProducts(map((List<String>) ((Map) collection).get("products"), id -> byId.get(id)), sortKey);
    }

    /** Products sharing a collection, type or tag with the given one, the closest first. */
    private List<Map> recommendations(String productId) {
        Map product = byId.get(productId);
        if (product == null || !"Product".equals(product.get("__type"))) return null;
        List<Map> scored = new ArrayList<>();
        Map<Map, Integer> score = new IdentityHashMap<>();
        for (Map other : products) {
            if (other == product) continue;
            int points = 0;
            for (Object tag : (List) other.get("tags")) if (((List) product.get("tags")).contains(tag)) points++;
            if (str(other, "productType").equals(str(product, "productType"))) points += 2;
            for (Map collection : collectionsOf(str(other, "id"))) if (((List) collection.get("products")).contains(productId)) points++;
            if (points > 0) {
                score.put(other, points);
                scored.add(other);
            }
        }
        scored.sort(Comparator.comparing(p -> -score.get(p)));
        return scored;
    }

    /** One page of a list: first/after (or last/before), with cursors that are the items' positions. */
    private static Map page(List list, DataFetchingEnvironment env) {
        if (list == null) list = new ArrayList();
        Integer first = env.getArgument("first");
        Integer last = env.getArgument("last");
        int from = env.getArgument("after") != null ? position(env.getArgument("after")) + 1 : 0;
        int to = env.getArgument("before") != null ? position(env.getArgument("before")) : list.size();
        from = Math.max(0, Math.min(from, list.size()));
        to = Math.max(from, Math.min(to, list.size()));
        if (Boolean.TRUE.equals(env.getArgument("reverse"))) {
            list = new ArrayList(list);
            Collections.reverse(list);
        }
        int start = from;
        int end = to;
        if (first != null) end = Math.min(to, from + first);
        if (last != null) start = Math.max(from, end - last);
        List<Map> edges = new ArrayList<>();
        List nodes = new ArrayList();
        for (int i = start; i < end; i++) {
            Map edge = new LinkedHashMap();
            edge.put("cursor", cursor(i));
            edge.put("node", list.get(i));
            edges.add(edge);
            nodes.add(list.get(i));
        }
        Map pageInfo = new LinkedHashMap();
        pageInfo.put("hasNextPage", end < list.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", start < end ? cursor(start) : null);
        pageInfo.put("endCursor", start < end ? cursor(end - 1) : null);
        Map connection = new LinkedHashMap();
        connection.put("edges", edges);
        connection.put("nodes", nodes);
        connection.put("pageInfo", pageInfo);
        connection.put("totalCount", list.size());
        return connection;
    }

    private static String cursor(int position) {
        return Base64.getEncoder().encodeToString(("position:" + position).getBytes(StandardCharsets.UTF_8));
    }

    private static int position(String cursor) {
        try {
            return Integer.parseInt(new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8).replace("position:", ""));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid cursor: " + cursor);
        }
    }

    private Map shopView() {
        Map view = new LinkedHashMap(shop);
        Map domain = new LinkedHashMap();
        domain.put("host", shop.get("domain"));
        domain.put("sslEnabled", true);
        domain.put("url", "https://" + shop.get("domain"));
        view.put("primaryDomain", domain);
        Map payments = new LinkedHashMap();
        payments.put("currencyCode", shop.get("currencyCode"));
        payments.put("countryCode", shop.get("countryCode"));
        payments.put("acceptedCardBrands", shop.get("acceptedCardBrands"));
        // Shopify lists every currency the shop has enabled for presentment, but here the list
        // holds only the shop's own currency code.
        payments.put("enabledPresentmentCurrencies", List.of(shop.get("currencyCode")));
        view.put("paymentSettings", payments);
        return view;
    }

    /** The shop's countries, and the one the query names with @inContext(country:), else the shop's own. */
    private Map localization(DataFetchingEnvironment env) {
        String code = (String) shop.get("countryCode");
        for (Directive directive : env.getOperationDefinition().getDirectives()) {
            for (Argument argument : directive.getArguments()) {
                if (argument.getName().equals("country") && argument.getValue() instanceof EnumValue) code = ((EnumValue) argument.getValue()).getName();
            }
        }
        List<Map> countries = (List<Map>) shop.get("countries");
        Map country = find(countries, null, null);
        for (Map candidate : countries) if (candidate.get("isoCode").equals(code)) country = candidate;
        Map localization = new LinkedHashMap();
        localization.put("availableCountries", countries);
        localization.put("country", country != null ? country : countries.get(0));
        return localization;
    }

    private static List<String> formatted(Object address) {
        List<String> lines = new ArrayList<>();
        for (String line : new String[]{join(" ", str(address, "firstName"), str(address, "lastName")), str(address, "company"),
                str(address, "address1"), str(address, "address2"), join(" ", str(address, "zip"), str(address, "city")), str(address, "country")}) {
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }

    // ---- customers -------------------------------------------------------------------------------------

    private Map customerByToken(String token) {
        Map access = tokens.get(token);
        if (access == null || Instant.parse((String) access.get("expiresAt")).isBefore(Instant.now())) return null;
        return find(customers, (String) access.get("customerId"), null);
    }

    private Map newToken(Map customer) {
        Map token = new LinkedHashMap();
        token.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        token.put("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        token.put("customerId", customer.get("id"));
        tokens.put((String) token.get("accessToken"), token);
        return token;
    }

    private static Map error(String code, String field, String message) {
        Map error = new LinkedHashMap();
        error.put("code", code);
        error.put("field", field == null ? null : List.of(field.split("\\.")));
        error.put("message", message);
        return error;
    }

    /** A payload: the given fields plus the lists of user errors under each name the schema uses. */
    private static Map payload(List<Map> errors, Object... namesAndValues) {
        Map payload = new LinkedHashMap();
        for (int i = 0; i < namesAndValues.length; i += 2) payload.put(namesAndValues[i], namesAndValues[i + 1]);
        for (String name : new String[]{"userErrors", "checkoutUserErrors", "customerUserErrors"}) payload.put(name, errors);
        return payload;
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private Map customerByEmail(String email) {
        for (Map customer : customers) if (str(customer, "email").equalsIgnoreCase(email)) return customer;
        return null;
    }

    private Object customerCreate(Map input) {
        String email = str(input, "email").trim();
        String password = str(input, "password");
        List<Map> errors = new ArrayList<>();
        if (!EMAIL.matcher(email).matches()) errors.add(error("INVALID", "input.email", "Email is invalid"));
        else if (customerByEmail(email) != null) errors.add(error("TAKEN", "input.email", "Email has already been taken"));
        if (password.length() < 5) errors.add(error("TOO_SHORT", "input.password", "Password is too short (minimum is 5 characters)"));
        if (!errors.isEmpty()) return payload(errors, "customer", null);
        Map customer = new LinkedHashMap(input);
        customer.put("id", "gid://shopify/Customer/" + nextNumber++);
        customer.put("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")));
        customer.put("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        customer.put("addresses", new ArrayList<>());
        customer.put("orders", new ArrayList<>());
        customers.add(customer);
        return payload(errors, "customer", customer);
    }

    private Object customerAccessTokenCreate(Map input) {
        Map customer = customerByEmail(str(input, "email").trim());
        if (customer == null || !str(customer, "password").equals(str(input, "password"))) {
            return payload(List.of(error("UNIDENTIFIED_CUSTOMER", "input", "Unidentified customer")), "customerAccessToken", null);
        }
        return payload(new ArrayList<>(), "customerAccessToken", newToken(customer));
    }

    private Object customerAccessTokenRenew(String token) {
        if (customerByToken(token) == null) return payload(List.of(error(null, "customerAccessToken", "access token does not exist")), "customerAccessToken", null);
        Map access = tokens.get(token);
        access.put("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        return payload(new ArrayList<>(), "customerAccessToken", access);
    }

    private Map withCustomer(String token, Function<Map, Map> change) {
        Map customer = customerByToken(token);
        if (customer == null) return payload(List.of(error("UNIDENTIFIED_CUSTOMER", "customerAccessToken", "Unidentified customer")));
        return change.apply(customer);
    }

    private Map address(Map customer, String id) {
        for (Map address : (List<Map>) customer.get("addresses")) if (address.get("id").equals(id)) return address;
        return null;
    }

    private Map notFound(String field) {
        return payload(List.of(error("NOT_FOUND", field, "Address does not exist")));
    }

    private void customerMutations(TypeRuntimeWiring.Builder t) {
        // customerRecover only checks that the email belongs to a customer and sends nothing,
        // whereas Shopify sends a password-reset email.
        t.dataFetcher("customerCreate", env -> customerCreate(env.getArgument("input")))
                .dataFetcher("customerAccessTokenCreate", env -> customerAccessTokenCreate(env.getArgument("input")))
                .dataFetcher("customerAccessTokenRenew", env -> customerAccessTokenRenew(env.getArgument("customerAccessToken")))
                .dataFetcher("customerAccessTokenDelete", env -> {
                    Map removed = tokens.remove((String) env.getArgument("customerAccessToken"));
                    return removed == null ? payload(List.of(error(null, null, "access token does not exist")))
                            : payload(new ArrayList<>(), "deletedAccessToken", removed.get("accessToken"));
                })
                .dataFetcher("customerRecover", env -> customerByEmail(((String) env.getArgument("email")).trim()) == null
                        ? payload(List.of(error("UNIDENTIFIED_CUSTOMER", "email", "Could not find customer"))) : payload(new ArrayList<>()))
                .dataFetcher("customerUpdate", env -> withCustomer(env.getArgument("customerAccessToken"), customer -> {
                    Map changes = env.getArgument("customer");
                    if (changes.get("email") != null && !EMAIL.matcher((String) changes.get("email")).matches()) {
                        return payload(List.of(error("INVALID", "customer.email", "Email is invalid")), "customer", null);
                    }
                    customer.putAll(changes);
                    return payload(new ArrayList<>(), "customer", customer, "customerAccessToken",
                            changes.get("password") != null ? newToken(customer) : null);
                }))
                .dataFetcher("customerAddressCreate", env -> withCustomer(env.getArgument("customerAccessToken"), customer -> {
                    Map address = new LinkedHashMap((Map) env.getArgument("address"));
                    address.put("id", "gid://shopify/MailingAddress/" + nextNumber++ + "?model_name=CustomerAddress");
                    index(address, "MailingAddress");
                    ((List<Map>) customer.get("addresses")).add(address);
                    if (customer.get("defaultAddress") == null) customer.put("defaultAddress", address.get("id"));
                    return payload(new ArrayList<>(), "customerAddress", address);
                }))
                .dataFetcher("customerAddressUpdate", env -> withCustomer(env.getArgument("customerAccessToken"), customer -> {
                    Map address = address(customer, env.getArgument("id"));
                    if (address == null) return notFound("id");
                    address.putAll(env.getArgument("address"));
                    return payload(new ArrayList<>(), "customerAddress", address);
                }))
                .dataFetcher("customerAddressDelete", env -> withCustomer(env.getArgument("customerAccessToken"), customer -> {
                    Map address = address(customer, env.getArgument("id"));
                    if (address == null) return notFound("id");
                    ((List<Map>) customer.get("addresses")).remove(address);
                    byId.remove(address.get("id"));
                    if (address.get("id").equals(customer.get("defaultAddress"))) {
                        Map next = (Map) first((List) customer.get("addresses"));
                        customer.put("defaultAddress", next == null ? null : next.get("id"));
                    }
                    return payload(new ArrayList<>(), "deletedCustomerAddressId", address.get("id"));
                }))
                .dataFetcher("customerDefaultAddressUpdate", env -> withCustomer(env.getArgument("customerAccessToken"), customer -> {
                    if (address(customer, env.getArgument("addressId")) == null) return notFound("addressId");
                    customer.put("defaultAddress", env.getArgument("addressId"));
                    return payload(new ArrayList<>(), "customer", customer);
                }));
    }

    // ---- checkouts -------------------------------------------------------------------------------------

    private TypeRuntimeWiring.Builder mutations(TypeRuntimeWiring.Builder t) {
        customerMutations(t);
        t.dataFetcher("checkoutCreate", env -> checkoutCreate(env.getArgument("input")))
                .dataFetcher("checkoutLineItemsReplace", env -> change(env, c -> setLines(c, env.getArgument("lineItems"), "lineItems")))
                .dataFetcher("checkoutLineItemsAdd", env -> change(env, c -> {
                    List<Map> lines = new ArrayList<>(map((List<Map>) c.get("lines"), l -> l));
                    lines.addAll((List<Map>) env.getArgument("lineItems"));
                    return setLines(c, lines, "lineItems");
                }))
                .dataFetcher("checkoutLineItemsUpdate", env -> change(env, c -> {
                    for (Map update : (List<Map>) env.getArgument("lineItems")) {
                        Map line = find((List<Map>) c.get("lines"), (String) update.get("id"), null);
                        if (line == null) return List.of(error("LINE_ITEM_NOT_FOUND", "lineItems", "Line item does not exist"));
                        if (update.get("quantity") != null) line.put("quantity", update.get("quantity"));
                        if (update.get("variantId") != null) line.put("variantId", update.get("variantId"));
                    }
                    ((List<Map>) c.get("lines")).removeIf(line -> ((Number) line.get("quantity")).intValue() <= 0);
                    return List.of();
                }))
                .dataFetcher("checkoutLineItemsRemove", env -> change(env, c -> {
                    ((List<Map>) c.get("lines")).removeIf(line -> ((List) env.getArgument("lineItemIds")).contains(line.get("id")));
                    return List.of();
                }))
                .dataFetcher("checkoutDiscountCodeApplyV2", env -> change(env, c -> {
                    Map discount = null;
                    for (Map candidate : (List<Map>) shop.get("discounts")) {
                        if (str(candidate, "code").equalsIgnoreCase(((String) env.getArgument("discountCode")).trim())) discount = candidate;
                    }
                    if (discount == null) return List.of(error("DISCOUNT_NOT_FOUND", "discountCode", "Unable to find a valid discount matching the code entered"));
                    c.put("discount", discount);
                    return List.of();
                }))
                .dataFetcher("checkoutDiscountCodeRemove", env -> change(env, c -> {
                    c.remove("discount");
                    return List.of();
                }))
                .dataFetcher("checkoutGiftCardsAppend", env -> change(env, c -> {
                    for (String code : (List<String>) env.getArgument("giftCardCodes")) {
                        Map card = null;
                        for (Map candidate : (List<Map>) shop.get("giftCards")) if (str(candidate, "code").equalsIgnoreCase(code.trim())) card = candidate;
                        if (card == null) return List.of(error("GIFT_CARD_NOT_FOUND", "giftCardCodes", "Gift card code is invalid"));
                        Map applied = new LinkedHashMap(card);
                        applied.put("id", "gid://shopify/AppliedGiftCard/" + nextNumber++);
                        ((List<Map>) c.get("giftCards")).add(applied);
                    }
                    return List.of();
                }))
                .dataFetcher("checkoutGiftCardRemoveV2", env -> change(env, c -> {
                    boolean removed = ((List<Map>) c.get("giftCards")).removeIf(card -> card.get("id").equals(env.getArgument("appliedGiftCardId")));
                    return removed ? List.of() : List.of(error("GIFT_CARD_NOT_FOUND", "appliedGiftCardId", "Gift card does not exist"));
                }))
                .dataFetcher("checkoutEmailUpdateV2", env -> change(env, c -> {
                    if (!EMAIL.matcher((String) env.getArgument("email")).matches()) return List.of(error("INVALID", "email", "Email is invalid"));
                    c.put("email", env.getArgument("email"));
                    return List.of();
                }))
                .dataFetcher("checkoutShippingAddressUpdateV2", env -> change(env, c -> {
                    Map address = new LinkedHashMap((Map) env.getArgument("shippingAddress"));
                    address.put("id", "gid://shopify/MailingAddress/" + nextNumber++);
                    address.put("__type", "MailingAddress");
                    c.put("shippingAddress", address);
                    return List.of();
                }))
                .dataFetcher("checkoutShippingLineUpdate", env -> change(env, c -> {
                    Map rate = find((List<Map>) shop.get("shippingRates"), null, env.getArgument("shippingRateHandle"));
                    if (rate == null || c.get("shippingAddress") == null) return List.of(error("INVALID", "shippingRateHandle", "Shipping rate is invalid"));
                    c.put("shippingLine", rate);
                    return List.of();
                }))
                .dataFetcher("checkoutAttributesUpdateV2", env -> change(env, c -> {
                    Map input = env.getArgument("input");
                    if (input.containsKey("note")) c.put("note", input.get("note"));
                    if (input.containsKey("customAttributes")) c.put("customAttributes", input.get("customAttributes"));
                    return List.of();
                }))
                .dataFetcher("checkoutCustomerAssociateV2", env -> change(env, c -> {
                    Map customer = customerByToken(env.getArgument("customerAccessToken"));
                    if (customer == null) return List.of(error("INVALID", "customerAccessToken", "Customer access token is invalid"));
                    c.put("customerId", customer.get("id"));
                    c.put("email", customer.get("email"));
                    return List.of();
                }))
                .dataFetcher("checkoutCustomerDisassociateV2", env -> change(env, c -> {
                    c.remove("customerId");
                    return List.of();
                }))
                .dataFetcher("checkoutCompleteWithCreditCardV2", env -> change(env, c -> complete(c, env.getArgument("payment"))))
                .dataFetcher("checkoutCompleteFree", env -> change(env, c -> {
                    if (((BigDecimal) totals(c).get("due")).signum() > 0) return List.of(error("INVALID", "checkoutId", "Checkout is not free"));
                    return complete(c, null);
                }));
        return t;
    }

    private Object checkoutCreate(Map input) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map checkout = new LinkedHashMap();
        checkout.put("id", "gid://shopify/Checkout/" + token + "?key=" + Integer.toHexString(token.hashCode()));
        checkout.put("webUrl", "https://" + shop.get("domain") + "/checkouts/" + token);
        checkout.put("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        checkout.put("email", input.get("email"));
        checkout.put("note", input.get("note"));
        checkout.put("customAttributes", input.getOrDefault("customAttributes", List.of()));
        checkout.put("buyerIdentity", input.getOrDefault("buyerIdentity", Map.of("countryCode", shop.get("countryCode"))));
        checkout.put("giftCards", new ArrayList<>());
        if (input.get("shippingAddress") != null) {
            Map address = new LinkedHashMap((Map) input.get("shippingAddress"));
            address.put("id", "gid://shopify/MailingAddress/" + nextNumber++);
            address.put("__type", "MailingAddress");
            checkout.put("shippingAddress", address);
        }
        List<Map> errors = setLines(checkout, (List<Map>) input.getOrDefault("lineItems", List.of()), "input.lineItems");
        if (!errors.isEmpty()) return payload(errors, "checkout", null);
        checkouts.put((String) checkout.get("id"), checkout);
        return payload(errors, "checkout", checkoutView(checkout));
    }

    /** Applies a change to the checkout the mutation names; the payload has the checkout as it is after. */
    private Object change(DataFetchingEnvironment env, Function<Map, List<Map>> change) {
        Map checkout = checkouts.get((String) env.getArgument("checkoutId"));
        if (checkout == null) return payload(List.of(error("INVALID", "checkoutId", "Checkout does not exist")), "checkout", null);
        if (checkout.get("completedAt") != null) return payload(List.of(error("ALREADY_COMPLETED", "checkoutId", "Checkout is already completed.")), "checkout", checkoutView(checkout));
        List<Map> errors = change.apply(checkout);
        checkout.put("updatedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        Map payload = payload(errors, "checkout", checkoutView(checkout));
        if (checkout.get("payment") != null) payload.put("payment", checkout.get("payment"));
        if (checkout.get("customerId") != null) payload.put("customer", find(customers, (String) checkout.get("customerId"), null));
        return payload;
    }

    /** Replaces the checkout's lines; a line naming no variant or more than is in stock is refused. */
    private List<Map> setLines(Map checkout, List<Map> items, String field) {
        List<Map> lines = new ArrayList<>();
        List<Map> errors = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map item = items.get(i);
            Map variant = byId.get(item.get("variantId"));
            int quantity = ((Number) item.get("quantity")).intValue();
            if (variant == null || !"ProductVariant".equals(variant.get("__type"))) {
                errors.add(error("INVALID", field + "." + i + ".variantId", "Variant is invalid"));
            } else if (quantity > quantity(variant)) {
                errors.add(error("NOT_ENOUGH_IN_STOCK", field + "." + i + ".quantity", "Not enough items available. Only " + quantity(variant) + " left."));
            } else if (quantity > 0) {
                Map line = new LinkedHashMap();
                line.put("id", item.containsKey("id") ? item.get("id") : "gid://shopify/CheckoutLineItem/" + nextNumber++);
                line.put("variantId", variant.get("id"));
                line.put("quantity", quantity);
                line.put("customAttributes", item.getOrDefault("customAttributes", List.of()));
                lines.add(line);
            }
        }
        if (errors.isEmpty()) checkout.put("lines", lines);
        return errors;
    }

    private Map totals(Map checkout) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (Map line : (List<Map>) checkout.get("lines")) {
            subtotal = subtotal.add(amount(byId.get(line.get("variantId")), "price").multiply(BigDecimal.valueOf(((Number) line.get("quantity")).intValue())));
        }
        Map discount = (Map) checkout.get("discount");
        boolean shippingDiscount = discount != null && "SHIPPING_LINE".equals(discount.get("targetType"));
        BigDecimal shipping = checkout.get("shippingLine") == null ? BigDecimal.ZERO : amount(checkout.get("shippingLine"), "price");
        BigDecimal lineDiscount = BigDecimal.ZERO;
        if (discount != null && !shippingDiscount) {
            lineDiscount = discount.get("percentage") != null
                    ? subtotal.multiply(amount(discount, "percentage")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    : amount(discount, "amount").min(subtotal);
        }
        if (shippingDiscount) shipping = BigDecimal.ZERO;
        BigDecimal total = subtotal.subtract(lineDiscount).add(shipping);
        BigDecimal due = total;
        List<Map> cards = new ArrayList<>();
        for (Map card : (List<Map>) checkout.get("giftCards")) {
            BigDecimal used = amount(card, "balance").min(due);
            due = due.subtract(used);
            Map applied = new LinkedHashMap();
            applied.put("__type", "AppliedGiftCard");
            applied.put("id", card.get("id"));
            String code = str(card, "code");
            applied.put("lastCharacters", code.substring(Math.max(0, code.length() - 4)));
            applied.put("amountUsedV2", money(used));
            applied.put("presentmentAmountUsed", money(used));
            applied.put("balanceV2", money(amount(card, "balance").subtract(used)));
            cards.add(applied);
        }
        Map totals = new LinkedHashMap();
        totals.put("subtotal", subtotal);
        totals.put("lineDiscount", lineDiscount);
        totals.put("total", total);
        totals.put("due", due);
        totals.put("cards", cards);
        return totals;
    }

    private Map checkoutView(Map checkout) {
        Map totals = totals(checkout);
        Map view = new LinkedHashMap();
        view.put("__type", "Checkout");
        for (String key : new String[]{"id", "webUrl", "email", "note", "createdAt", "completedAt", "customAttributes", "buyerIdentity", "shippingAddress"}) {
            view.put(key, checkout.get(key));
        }
        view.put("updatedAt", checkout.getOrDefault("updatedAt", checkout.get("createdAt")));
        view.put("currencyCode", shop.get("currencyCode"));
        view.put("requiresShipping", !((List) checkout.get("lines")).isEmpty());
        // ready is always true here, so a client that polls until Shopify finishes calculating the
        // checkout stops after the first answer.
        view.put("ready", true);
        view.put("taxExempt", false);
        view.put("taxesIncluded", Boolean.TRUE.equals(shop.get("taxesIncluded")));
        List<Map> lines = new ArrayList<>();
        for (Map line : (List<Map>) checkout.get("lines")) {
            Map variant = byId.get(line.get("variantId"));
            Map item = new LinkedHashMap(line);
            item.put("__type", "CheckoutLineItem");
            item.put("title", byId.get(variant.get("productId")).get("title"));
            item.put("variant", variant);
            item.put("unitPrice", money(amount(variant, "price")));
            lines.add(item);
        }
        view.put("lineItems", lines);
        view.put("lineItemsSubtotalPrice", money((BigDecimal) totals.get("subtotal")));
        BigDecimal subtotal = ((BigDecimal) totals.get("subtotal")).subtract((BigDecimal) totals.get("lineDiscount"));
        view.put("subtotalPrice", money(subtotal).get("amount"));
        view.put("subtotalPriceV2", money(subtotal));
        view.put("totalPrice", money((BigDecimal) totals.get("total")).get("amount"));
        view.put("totalPriceV2", money((BigDecimal) totals.get("total")));
        // Tax is always zero here, whatever taxesIncluded says, whereas Shopify computes tax from
        // the shop's settings and the shipping address.
        view.put("totalTax", money(BigDecimal.ZERO).get("amount"));
        view.put("totalTaxV2", money(BigDecimal.ZERO));
        view.put("paymentDue", money((BigDecimal) totals.get("due")).get("amount"));
        view.put("paymentDueV2", money((BigDecimal) totals.get("due")));
        view.put("appliedGiftCards", totals.get("cards"));
        Map rates = new LinkedHashMap();
        rates.put("ready", true);
        List<Map> shippingRates = null;
        if (checkout.get("shippingAddress") != null) {
            shippingRates = new ArrayList<>();
            // Every rate in the data file is offered for any address, whereas Shopify offers only
            // the rates of the shipping zone that contains the address.
            for (Map rate : (List<Map>) shop.get("shippingRates")) shippingRates.add(rateView(rate));
        }
        rates.put("shippingRates", shippingRates);
        view.put("availableShippingRates", shippingRates == null ? null : rates); // none before an address
        view.put("shippingLine", checkout.get("shippingLine") == null ? null : rateView((Map) checkout.get("shippingLine")));
        List<Map> discounts = new ArrayList<>();
        Map discount = (Map) checkout.get("discount");
        if (discount != null) {
            Map application = new LinkedHashMap();
            application.put("__type", "DiscountCodeApplication");
            application.put("code", discount.get("code"));
            application.put("applicable", !((List) checkout.get("lines")).isEmpty());
            // Shopify reports the allocation method and target selection of the actual discount,
            // but here they are fixed at ACROSS and ALL for every code.
            application.put("allocationMethod", "ACROSS");
            application.put("targetSelection", "ALL");
            application.put("targetType", discount.getOrDefault("targetType", "LINE_ITEM"));
            Map value = new LinkedHashMap();
            if (discount.get("percentage") != null) {
                value.put("__type", "PricingPercentageValue");
                value.put("percentage", ((Number) discount.get("percentage")).doubleValue());
            } else {
                value = money(amount(discount, "amount"));
            }
            application.put("value", value);
            discounts.add(application);
        }
        view.put("discountApplications", discounts);
        Map order = checkout.get("orderId") == null ? null : byId.get(checkout.get("orderId"));
        view.put("order", order);
        view.put("orderStatusUrl", order == null ? null : order.get("statusUrl"));
        return view;
    }

    private Map rateView(Map rate) {
        Map view = new LinkedHashMap(rate);
        view.put("priceV2", money(amount(rate, "price")));
        return view;
    }

    /** Completes the checkout: the payment is taken (unless the card vault refuses the card) and an order made. */
    private List<Map> complete(Map checkout, Map payment) {
        if (((List) checkout.get("lines")).isEmpty()) return List.of(error("BLANK", "checkoutId", "Checkout has no line items"));
        String refused = payment == null ? null : CardVault.refusal((String) payment.get("vaultId"));
        if (refused != null) return List.of(error("INVALID", "payment", refused));
        Map totals = totals(checkout);
        Map customer = checkout.get("customerId") == null ? null : find(customers, (String) checkout.get("customerId"), null);
        Map source = new LinkedHashMap();
        source.put("orderNumber", nextNumber++);
        source.put("processedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        // The order is marked paid at once, whereas Shopify processes card payments
        // asynchronously.
        source.put("financialStatus", "PAID");
        source.put("fulfillmentStatus", "UNFULFILLED");
        source.put("lines", checkout.get("lines"));
        source.put("shipping", checkout.get("shippingLine") == null ? "0" : str(checkout.get("shippingLine"), "price"));
        source.put("email", checkout.get("email"));
        source.put("shippingAddress", checkout.get("shippingAddress"));
        Map order = order(customer, source);
        order.put("totalPriceV2", money((BigDecimal) totals.get("total")));
        order.put("totalPrice", order.get("totalPriceV2"));
        if (customer != null) ((List<Map>) customer.get("orders")).add(0, order);
        for (Map line : (List<Map>) checkout.get("lines")) {
            Map variant = byId.get(line.get("variantId"));
            variant.put("quantityAvailable", quantity(variant) - ((Number) line.get("quantity")).intValue());
        }
        checkout.put("orderId", order.get("id"));
        checkout.put("completedAt", source.get("processedAt"));
        Map paid = new LinkedHashMap();
        paid.put("__type", "Payment");
        paid.put("id", "gid://shopify/Payment/" + nextNumber++);
        // The payment is ready with no error as soon as the mutation returns, so a client that
        // polls the payment node, as it would with Shopify, sees it finished on its first read.
        paid.put("ready", true);
        paid.put("test", payment != null && Boolean.TRUE.equals(payment.get("test")));
        paid.put("errorMessage", null);
        paid.put("amountV2", money((BigDecimal) totals.get("due")));
        checkout.put("payment", paid);
        byId.put((String) paid.get("id"), paid);
        paid.put("checkout", checkoutView(checkout));
        return List.of();
    }

    /** An order as the schema shows it, from the stored form (lines of variant and quantity). */
    private Map order(Map customer, Map source) {
        Map order = new LinkedHashMap(source);
        String number = String.valueOf(((Number) source.get("orderNumber")).intValue());
        order.putIfAbsent("id", "gid://shopify/Order/" + nextNumber++);
        order.put("name", "#" + number);
        order.put("orderNumber", ((Number) source.get("orderNumber")).intValue());
        order.put("statusUrl", "https://" + shop.get("domain") + "/orders/" + number);
        order.put("currencyCode", shop.get("currencyCode"));
        if (customer != null) {
            order.putIfAbsent("email", customer.get("email"));
            order.putIfAbsent("shippingAddress", byId.get(customer.get("defaultAddress")));
        }
        BigDecimal subtotal = BigDecimal.ZERO;
        List<Map> lines = new ArrayList<>();
        for (Map line : (List<Map>) source.get("lines")) {
            Map variant = byId.get(line.get("variantId"));
            BigDecimal lineTotal = amount(variant, "price").multiply(BigDecimal.valueOf(((Number) line.get("quantity")).intValue()));
            subtotal = subtotal.add(lineTotal);
            Map item = new LinkedHashMap();
            item.put("title", byId.get(variant.get("productId")).get("title"));
            item.put("quantity", ((Number) line.get("quantity")).intValue());
            item.put("variant", variant);
            item.put("originalTotalPrice", money(lineTotal));
            item.put("discountedTotalPrice", money(lineTotal));
            lines.add(item);
        }
        BigDecimal shipping = amount(source, "shipping");
        order.put("lineItems", lines);
        order.put("subtotalPriceV2", money(subtotal));
        order.put("subtotalPrice", money(subtotal));
        order.put("totalShippingPriceV2", money(shipping));
        order.put("totalTaxV2", money(BigDecimal.ZERO));
        order.put("totalPriceV2", money(subtotal.add(shipping)));
        order.put("totalPrice", order.get("totalPriceV2"));
        index(order, "Order");
        return order;
    }
}
