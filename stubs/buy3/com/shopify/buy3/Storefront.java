// Stand-in for the Buy SDK's Storefront class (com.shopify.buy3.Storefront): the query builders that write
// GraphQL text, the input objects, and the response objects that read the answer. Only the classes and
// members the app uses are here. Field types of an answer come from the Storefront schema
// (storefront.StorefrontSchema).
package com.shopify.buy3;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import graphql.language.FieldDefinition;
import graphql.language.ListType;
import graphql.language.NonNullType;
import graphql.language.ObjectTypeDefinition;
import graphql.language.InterfaceTypeDefinition;
import graphql.language.Type;
import graphql.language.TypeName;
import graphql.schema.idl.TypeDefinitionRegistry;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Directive;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

public final class Storefront {

    // ---- building operations -------------------------------------------------------------------

    public static MutationQuery mutation(List<Directive> directives, MutationQueryDefinition definition) {
        StringBuilder sb = open("mutation", directives);
        MutationQuery mutation = new MutationQuery(sb);
        definition.define(mutation);
        sb.append('}');
        return mutation;
    }

    public static QueryRootQuery query(QueryRootQueryDefinition definition) {
        return query(new ArrayList<>(), definition);
    }

    public static QueryRootQuery query(List<Directive> directives, QueryRootQueryDefinition definition) {
        StringBuilder sb = open("query", directives);
        QueryRootQuery query = new QueryRootQuery(sb);
        definition.define(query);
        sb.append('}');
        return query;
    }

    private static StringBuilder open(String operation, List<Directive> directives) {
        StringBuilder sb = new StringBuilder(operation);
        for (Directive directive : directives) sb.append(' ').append(directive);
        return sb.append('{');
    }

    /** Arguments of one field: "(name:value,...)", closed by end(). */
    public static class Arguments {
        public final StringBuilder _queryBuilder;
        private boolean first = true;

        Arguments(StringBuilder queryBuilder) {
            this._queryBuilder = queryBuilder;
        }

        public void startArgument(String name) {
            _queryBuilder.append(first ? '(' : ',').append(name).append(':');
            first = false;
        }

        void end() {
            if (!first) _queryBuilder.append(')');
        }
    }

    // ---- definitions (implemented by the app) --------------------------------------------------

    public interface QueryRootQueryDefinition { void define(QueryRootQuery query); }
    public interface MutationQueryDefinition { void define(MutationQuery mutation); }
    public interface NodeQueryDefinition { void define(NodeQuery node); }
    public interface CustomerQueryDefinition { void define(CustomerQuery customer); }
    public interface ProductConnectionQueryDefinition { void define(ProductConnectionQuery connection); }
    public interface ProductVariantQueryDefinition { void define(ProductVariantQuery variant); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery checkout); }
    public interface ProductQueryDefinition { void define(ProductQuery product); }
    public interface BlogQueryDefinition { void define(BlogQuery blog); }
    /** definitions the app's classes declare without defining anything with them */
    public interface AppliedGiftCardQueryDefinition { }
    public interface MailingAddressQueryDefinition { }
    public interface CheckoutLineItemEdgeQueryDefinition { }

    // ---- query builders ------------------------------------------------------------------------

    public static final class QueryRootQuery extends Query {
        public QueryRootQuery(StringBuilder sb) {
            super(sb);
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition definition) {
            startField("node");
            _queryBuilder.append("(id:");
            Query.appendQuotedString(_queryBuilder, id.id);
            _queryBuilder.append("){");
            definition.define(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public QueryRootQuery nodes(List<ID> ids, NodeQueryDefinition definition) {
            startField("nodes");
            _queryBuilder.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) _queryBuilder.append(',');
                Query.appendQuotedString(_queryBuilder, ids.get(i).id);
            }
            _queryBuilder.append("]){");
            definition.define(new NodeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            startField("customer");
            _queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(_queryBuilder, customerAccessToken);
            _queryBuilder.append("){");
            definition.define(new CustomerQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public QueryRootQuery products(ProductsArgumentsDefinition arguments, ProductConnectionQueryDefinition definition) {
            startField("products");
            ProductsArguments args = new ProductsArguments(this);
            arguments.define(args);
            args.end();
            _queryBuilder.append('{');
            definition.define(new ProductConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public static final class ProductsArguments extends Arguments {
            ProductsArguments(QueryRootQuery query) {
                super(query._queryBuilder);
            }
        }

        public interface ProductsArgumentsDefinition { void define(ProductsArguments arguments); }
    }

    public static final class MutationQuery extends Query {
        public MutationQuery(StringBuilder sb) {
            super(sb);
        }
    }

    /** Asks for __typename so the answer can be read as the right type. */
    public static final class NodeQuery extends Query {
        public NodeQuery(StringBuilder sb) {
            super(sb);
            startField("__typename");
        }

        public NodeQuery onCheckout(CheckoutQueryDefinition definition) {
            startInlineFragment("Checkout");
            definition.define(new CheckoutQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public NodeQuery onProduct(ProductQueryDefinition definition) {
            startInlineFragment("Product");
            definition.define(new ProductQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static final class CollectionQuery extends Query {
        public CollectionQuery(StringBuilder sb) {
            super(sb);
        }

        public CollectionQuery products(ProductsArgumentsDefinition arguments, ProductConnectionQueryDefinition definition) {
            startField("products");
            ProductsArguments args = new ProductsArguments(this);
            arguments.define(args);
            args.end();
            _queryBuilder.append('{');
            definition.define(new ProductConnectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public static final class ProductsArguments extends Arguments {
            ProductsArguments(CollectionQuery query) {
                super(query._queryBuilder);
            }
        }

        public interface ProductsArgumentsDefinition { void define(ProductsArguments arguments); }
    }

    public static final class CheckoutQuery extends Query {
        public CheckoutQuery(StringBuilder sb) { super(sb); }
    }

    public static final class ProductQuery extends Query {
        public ProductQuery(StringBuilder sb) { super(sb); }
    }

    public static final class ProductVariantQuery extends Query {
        public ProductVariantQuery(StringBuilder sb) { super(sb); }
    }

    public static final class ImageQuery extends Query {
        public ImageQuery(StringBuilder sb) { super(sb); }

        public ImageQuery url() {
            startField("url");
            return this;
        }
    }

    public static final class MailingAddressQuery extends Query {
        public MailingAddressQuery(StringBuilder sb) { super(sb); }

        public MailingAddressQuery id() {
            startField("id");
            return this;
        }
    }

    public static final class CustomerQuery extends Query {
        public CustomerQuery(StringBuilder sb) { super(sb); }
    }

    /** DiscountApplication is an interface: the query asks for __typename. */
    public static final class DiscountApplicationQuery extends Query {
        public DiscountApplicationQuery(StringBuilder sb) {
            super(sb);
            startField("__typename");
        }
    }

    /** PricingValue is a union: the query asks for __typename. */
    public static final class PricingValueQuery extends Query {
        public PricingValueQuery(StringBuilder sb) {
            super(sb);
            startField("__typename");
        }
    }

    public static final class CountryQuery extends Query {
        public CountryQuery(StringBuilder sb) { super(sb); }
    }

    public static final class ProductConnectionQuery extends Query {
        public ProductConnectionQuery(StringBuilder sb) { super(sb); }
    }

    public static final class OrderQuery extends Query {
        public OrderQuery(StringBuilder sb) { super(sb); }
    }

    public static final class BlogQuery extends Query {
        public BlogQuery(StringBuilder sb) { super(sb); }
    }

    // ---- inputs -------------------------------------------------------------------------------

    /** Writes one input object: "{name:value,...}" with the given fields that are set. */
    static void writeInput(StringBuilder sb, Object... namesAndValues) {
        sb.append('{');
        boolean first = true;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value instanceof Input) {
                if (!((Input<?>) value).defined) continue;
                value = ((Input<?>) value).value;
            }
            if (!first) sb.append(',');
            first = false;
            sb.append(namesAndValues[i]).append(':');
            writeValue(sb, value);
        }
        sb.append('}');
    }

    static void writeValue(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof String) {
            Query.appendQuotedString(sb, (String) value);
        } else if (value instanceof ID) {
            Query.appendQuotedString(sb, ((ID) value).id);
        } else if (value instanceof InputObject) {
            ((InputObject) value).appendTo(sb);
        } else if (value instanceof List) {
            sb.append('[');
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) sb.append(',');
                writeValue(sb, list.get(i));
            }
            sb.append(']');
        } else {
            sb.append(value); // numbers, booleans and enum values
        }
    }

    /** An input object that writes itself as GraphQL text. */
    public abstract static class InputObject {
        public abstract void appendTo(StringBuilder sb);
    }

    public static final class AttributeInput extends InputObject {
        public final String key;
        public final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "key", key, "value", value);
        }
    }

    public static final class CheckoutLineItemInput extends InputObject {
        public final int quantity;
        public final ID variantId;

        public CheckoutLineItemInput(int quantity, ID variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "quantity", quantity, "variantId", variantId);
        }
    }

    public static final class CheckoutBuyerIdentityInput extends InputObject {
        public final CountryCode countryCode;

        public CheckoutBuyerIdentityInput(CountryCode countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "countryCode", countryCode);
        }
    }

    public static final class CheckoutCreateInput extends InputObject {
        public Input<String> email = Input.undefined();
        public Input<List<CheckoutLineItemInput>> lineItems = Input.undefined();
        public Input<MailingAddressInput> shippingAddress = Input.undefined();
        public Input<String> note = Input.undefined();
        public Input<List<AttributeInput>> customAttributes = Input.undefined();
        public Input<Boolean> allowPartialAddresses = Input.undefined();
        public Input<CurrencyCode> presentmentCurrencyCode = Input.undefined();
        public Input<CheckoutBuyerIdentityInput> buyerIdentity = Input.undefined();

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "email", email, "lineItems", lineItems, "shippingAddress", shippingAddress, "note", note,
                    "customAttributes", customAttributes, "allowPartialAddresses", allowPartialAddresses,
                    "presentmentCurrencyCode", presentmentCurrencyCode, "buyerIdentity", buyerIdentity);
        }
    }

    public static final class MailingAddressInput extends InputObject {
        public Input<String> address1 = Input.undefined();
        public Input<String> address2 = Input.undefined();
        public Input<String> city = Input.undefined();
        public Input<String> company = Input.undefined();
        public Input<String> country = Input.undefined();
        public Input<String> firstName = Input.undefined();
        public Input<String> lastName = Input.undefined();
        public Input<String> phone = Input.undefined();
        public Input<String> province = Input.undefined();
        public Input<String> zip = Input.undefined();

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "address1", address1, "address2", address2, "city", city, "company", company, "country", country,
                    "firstName", firstName, "lastName", lastName, "phone", phone, "province", province, "zip", zip);
        }
    }

    public static final class CustomerAccessTokenCreateInput extends InputObject {
        public final String email;
        public final String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "email", email, "password", password);
        }
    }

    public static final class CustomerCreateInput extends InputObject {
        public final String email;
        public final String password;
        public Input<String> firstName = Input.undefined();
        public Input<String> lastName = Input.undefined();
        public Input<String> phone = Input.undefined();
        public Input<Boolean> acceptsMarketing = Input.undefined();

        public CustomerCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            writeInput(sb, "email", email, "password", password, "firstName", firstName, "lastName", lastName, "phone", phone,
                    "acceptsMarketing", acceptsMarketing);
        }
    }

    /** amount and currencyCode make the paymentAmount */
    public static final class CreditCardPaymentInputV2 extends InputObject {
        public Input<String> amount = Input.undefined();
        public Input<String> idempotencyKey = Input.undefined();
        public Input<MailingAddressInput> billingAddress = Input.undefined();
        public Input<String> vaultId = Input.undefined();
        public Input<CurrencyCode> currencyCode = Input.undefined();
        public Input<Boolean> test = Input.undefined();

        @Override
        public void appendTo(StringBuilder sb) {
            InputObject money = new InputObject() {
                @Override
                public void appendTo(StringBuilder out) {
                    writeInput(out, "amount", amount, "currencyCode", currencyCode);
                }
            };
            // Unlike the SDK class, whose constructor takes paymentAmount, idempotencyKey,
            // billingAddress and vaultId, every field here may stay undefined and is then left
            // out, while paymentAmount is always written, as {} when neither amount nor
            // currencyCode is set.
            writeInput(sb, "paymentAmount", money, "idempotencyKey", idempotencyKey, "billingAddress", billingAddress,
                    "vaultId", vaultId, "test", test);
        }
    }

    public static final class ShippingRate extends AbstractResponse {
        public String getHandle() { return (String) get("handle"); }
    }

    /** a type the app hands on but never reads */
    public static final class UnreadValue { }

    // ---- enums (GraphQL enum values; unknown names read as UNKNOWN_VALUE) ------------------------

    /** An enum value of the schema, written bare in queries. */
    public abstract static class EnumValue {
        private final String name;

        EnumValue(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && name.equals(o.toString());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    public static final class CountryCode extends EnumValue {
        public static final CountryCode UNKNOWN_VALUE = new CountryCode("UNKNOWN_VALUE");

        private CountryCode(String name) { super(name); }

        public static CountryCode fromGraphQl(String code) {
            // Valid codes here are those the JDK lists as ISO countries, not the values of the
            // schema's CountryCode enum, and each call makes a new instance; the SDK's CountryCode
            // is a Java enum, so there a known code is one shared constant and == works, while
            // here only equals does.
            return code != null && java.util.Arrays.asList(Locale.getISOCountries()).contains(code) ? new CountryCode(code) : UNKNOWN_VALUE;
        }
    }

    public static final class CurrencyCode extends EnumValue {
        public static final CurrencyCode UNKNOWN_VALUE = new CurrencyCode("UNKNOWN_VALUE");

        private CurrencyCode(String name) { super(name); }

        public static CurrencyCode fromGraphQl(String code) {
            for (Currency currency : Currency.getAvailableCurrencies()) {
                // A currency counts as known when the JDK lists it, not when the schema does, and
                // each match is a new CurrencyCode instead of an enum constant as in the SDK.
                if (currency.getCurrencyCode().equals(code)) return new CurrencyCode(code);
            }
            return UNKNOWN_VALUE;
        }
    }

    public enum ProductSortKeys {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE, UNKNOWN_VALUE
    }

    public enum ProductCollectionSortKeys {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE, UNKNOWN_VALUE;

        public static ProductCollectionSortKeys fromGraphQl(String name) {
            for (ProductCollectionSortKeys key : values()) if (key.name().equals(name)) return key;
            return UNKNOWN_VALUE;
        }
    }

    // ---- response objects -----------------------------------------------------------------------

    /** An object of a type the app names no class for. */
    public static final class Any extends AbstractResponse implements Node { }

    @SuppressWarnings("unchecked")
    static <T> List<T> edges(AbstractResponse connection) {
        return (List<T>) connection.get("edges");
    }

    public static final class QueryRoot extends AbstractResponse {
        public Blog getBlog() { return (Blog) get("blog"); }
        public Customer getCustomer() { return (Customer) get("customer"); }
        public Node getNode() { return (Node) get("node"); }
        @SuppressWarnings("unchecked")
        public List<Node> getNodes() { return (List<Node>) get("nodes"); }
    }

    public static final class Mutation extends AbstractResponse {
        public AbstractResponse getCheckoutCompleteWithCreditCardV2() { return (AbstractResponse) get("checkoutCompleteWithCreditCardV2"); }
        public AbstractResponse getCheckoutCustomerAssociateV2() { return (AbstractResponse) get("checkoutCustomerAssociateV2"); }
        public AbstractResponse getCheckoutDiscountCodeApplyV2() { return (AbstractResponse) get("checkoutDiscountCodeApplyV2"); }
        public AbstractResponse getCheckoutDiscountCodeRemove() { return (AbstractResponse) get("checkoutDiscountCodeRemove"); }
        public AbstractResponse getCheckoutEmailUpdateV2() { return (AbstractResponse) get("checkoutEmailUpdateV2"); }
        public AbstractResponse getCheckoutGiftCardRemoveV2() { return (AbstractResponse) get("checkoutGiftCardRemoveV2"); }
        public CheckoutGiftCardsAppendPayload getCheckoutGiftCardsAppend() { return (CheckoutGiftCardsAppendPayload) get("checkoutGiftCardsAppend"); }
        public CheckoutLineItemsReplacePayload getCheckoutLineItemsReplace() { return (CheckoutLineItemsReplacePayload) get("checkoutLineItemsReplace"); }
    }

    public static final class CheckoutLineItemsReplacePayload extends AbstractResponse {
        @SuppressWarnings("unchecked")
        public List<CheckoutUserError> getUserErrors() { return (List<CheckoutUserError>) get("userErrors"); }
    }

    public static final class CheckoutCreatePayload extends AbstractResponse { }

    public static final class CheckoutGiftCardsAppendPayload extends AbstractResponse {
        public Checkout getCheckout() { return (Checkout) get("checkout"); }
    }

    public static final class CustomerAccessTokenRenewPayload extends AbstractResponse { }

    public static final class CustomerAccessToken extends AbstractResponse {
        public String getAccessToken() { return (String) get("accessToken"); }
    }

    public static final class CheckoutUserError extends AbstractResponse {
        public String getMessage() { return (String) get("message"); }
    }

    public interface Node { }

    public static final class Checkout extends AbstractResponse implements Node {
        @SuppressWarnings("unchecked")
        public List<AppliedGiftCard> getAppliedGiftCards() { return (List<AppliedGiftCard>) get("appliedGiftCards"); }
        public AvailableShippingRates getAvailableShippingRates() { return (AvailableShippingRates) get("availableShippingRates"); }
        public Connection getDiscountApplications() { return (Connection) get("discountApplications"); }
        public Connection getLineItems() { return (Connection) get("lineItems"); }
        public Boolean getRequiresShipping() { return (Boolean) get("requiresShipping"); }
        public MoneyV2 getTotalPriceV2() { return (MoneyV2) get("totalPriceV2"); }
        public MoneyV2 getPaymentDueV2() { return (MoneyV2) get("paymentDueV2"); }
        public String getPaymentDue() { return (String) get("paymentDue"); }
        public Checkout setPaymentDueV2(MoneyV2 paymentDueV2) { responseData.put("paymentDueV2", paymentDueV2); return this; }
        public Checkout setPaymentDue(String paymentDue) { responseData.put("paymentDue", paymentDue); return this; }
    }

    public static final class AvailableShippingRates extends AbstractResponse {
        @SuppressWarnings("unchecked")
        public List<AbstractResponse> getShippingRates() { return (List<AbstractResponse>) get("shippingRates"); }
    }

    /** A connection the app names no class for: its edges. */
    public static final class Connection extends AbstractResponse {
        public <T> List<T> getEdges() { return edges(this); }
    }

    public static final class AppliedGiftCard extends AbstractResponse { }

    public static final class DiscountApplicationEdge extends AbstractResponse {
        public DiscountApplication getNode() { return (DiscountApplication) get("node"); }
    }

    /** DiscountApplication (any of its types) */
    public static class DiscountApplication extends AbstractResponse {
        public PricingValue getValue() { return (PricingValue) get("value"); }
        public Object getTargetType() { return get("targetType"); }
    }

    public static final class DiscountCodeApplication extends DiscountApplication { }

    public interface PricingValue { }

    public static final class PricingPercentageValue extends AbstractResponse implements PricingValue { }

    public static final class MoneyV2 extends AbstractResponse implements PricingValue {
        public String getAmount() { return (String) get("amount"); }
        public CurrencyCode getCurrencyCode() { return (CurrencyCode) get("currencyCode"); }
    }

    public static final class Collection extends AbstractResponse implements Node {
        public ProductConnection getProducts() { return (ProductConnection) get("products"); }
    }

    public static final class ProductConnection extends AbstractResponse {
        public List<ProductEdge> getEdges() { return edges(this); }
        public PageInfo getPageInfo() { return (PageInfo) get("pageInfo"); }
    }

    public static final class ProductEdge extends AbstractResponse {
        public String getCursor() { return (String) get("cursor"); }
        public Product getNode() { return (Product) get("node"); }
    }

    public static final class PageInfo extends AbstractResponse {
        public Boolean getHasNextPage() { return (Boolean) get("hasNextPage"); }
    }

    public static final class CollectionConnection extends AbstractResponse {
        public List<CollectionEdge> getEdges() { return edges(this); }
    }

    public static final class CollectionEdge extends AbstractResponse {
        public Collection getNode() { return (Collection) get("node"); }
    }

    public static final class Product extends AbstractResponse implements Node {
        public String getDescription() { return (String) get("description"); }
    }

    public static final class CheckoutLineItem extends AbstractResponse implements Node {
        public AbstractResponse getVariant() { return (AbstractResponse) get("variant"); }
    }

    public static final class Page extends AbstractResponse implements Node { }

    public static final class Payment extends AbstractResponse implements Node { }

    public static final class Customer extends AbstractResponse {
        public String getEmail() { return (String) get("email"); }
        public String getFirstName() { return (String) get("firstName"); }
        public String getLastName() { return (String) get("lastName"); }
        public String getPhone() { return (String) get("phone"); }
    }

    public static final class MailingAddress extends AbstractResponse implements Node {
        public String getAddress1() { return (String) get("address1"); }
        public String getAddress2() { return (String) get("address2"); }
        public String getCity() { return (String) get("city"); }
        public String getCountry() { return (String) get("country"); }
        public String getFirstName() { return (String) get("firstName"); }
        public String getLastName() { return (String) get("lastName"); }
        public String getPhone() { return (String) get("phone"); }
        public String getZip() { return (String) get("zip"); }
    }

    public static final class MailingAddressConnection extends AbstractResponse {
        public List<MailingAddressEdge> getEdges() { return edges(this); }
    }

    public static final class MailingAddressEdge extends AbstractResponse { }

    public static final class OrderConnection extends AbstractResponse {
        public List<OrderEdge> getEdges() { return edges(this); }
    }

    public static final class OrderEdge extends AbstractResponse {
        public Order getNode() { return (Order) get("node"); }
    }

    public static final class Order extends AbstractResponse implements Node {
        public Connection getLineItems() { return (Connection) get("lineItems"); }
    }

    public static final class OrderLineItemEdge extends AbstractResponse {
        public OrderLineItem getNode() { return (OrderLineItem) get("node"); }
    }

    public static final class OrderLineItem extends AbstractResponse {
        public AbstractResponse getVariant() { return (AbstractResponse) get("variant"); }
    }

    public static final class Blog extends AbstractResponse implements Node {
        public String getTitle() { return (String) get("title"); }
    }

    public static final class Article extends AbstractResponse implements Node {
        public Image getImage() { return (Image) get("image"); }
        public String getContent() { return (String) get("content"); }
        public Blog getBlog() { return (Blog) get("blog"); }
        public String getExcerpt() { return (String) get("excerpt"); }
        @SuppressWarnings("unchecked")
        public List<String> getTags() { return (List<String>) get("tags"); }
        public String getTitle() { return (String) get("title"); }
        public String getOnlineStoreUrl() { return (String) get("onlineStoreUrl"); }
    }

    public static final class Image extends AbstractResponse {
        public String getUrl() { return (String) get("url"); }
    }

    public static final class Shop extends AbstractResponse { }

    // ---- reading an answer ----------------------------------------------------------------------

    private static final Map<String, Supplier<AbstractResponse>> CLASSES = new HashMap<>();

    static {
        CLASSES.put("QueryRoot", QueryRoot::new);
        CLASSES.put("Mutation", Mutation::new);
        CLASSES.put("CheckoutLineItemsReplacePayload", CheckoutLineItemsReplacePayload::new);
        CLASSES.put("CheckoutCreatePayload", CheckoutCreatePayload::new);
        CLASSES.put("CheckoutGiftCardsAppendPayload", CheckoutGiftCardsAppendPayload::new);
        CLASSES.put("CustomerAccessTokenRenewPayload", CustomerAccessTokenRenewPayload::new);
        CLASSES.put("CustomerAccessToken", CustomerAccessToken::new);
        CLASSES.put("CheckoutUserError", CheckoutUserError::new);
        CLASSES.put("Checkout", Checkout::new);
        CLASSES.put("AvailableShippingRates", AvailableShippingRates::new);
        CLASSES.put("AppliedGiftCard", AppliedGiftCard::new);
        CLASSES.put("DiscountApplicationEdge", DiscountApplicationEdge::new);
        CLASSES.put("DiscountCodeApplication", DiscountCodeApplication::new);
        // These three discount application types read as the plain DiscountApplication here, so
        // they cannot be told apart by class as in the SDK, which generates one class per type;
        // only DiscountCodeApplication gets its own class.
        CLASSES.put("AutomaticDiscountApplication", DiscountApplication::new);
        CLASSES.put("ManualDiscountApplication", DiscountApplication::new);
        CLASSES.put("ScriptDiscountApplication", DiscountApplication::new);
        CLASSES.put("PricingPercentageValue", PricingPercentageValue::new);
        CLASSES.put("MoneyV2", MoneyV2::new);
        CLASSES.put("Collection", Collection::new);
        CLASSES.put("ProductConnection", ProductConnection::new);
        CLASSES.put("ProductEdge", ProductEdge::new);
        CLASSES.put("PageInfo", PageInfo::new);
        CLASSES.put("CollectionConnection", CollectionConnection::new);
        CLASSES.put("CollectionEdge", CollectionEdge::new);
        CLASSES.put("Product", Product::new);
        CLASSES.put("CheckoutLineItem", CheckoutLineItem::new);
        CLASSES.put("Page", Page::new);
        CLASSES.put("Payment", Payment::new);
        CLASSES.put("Customer", Customer::new);
        CLASSES.put("MailingAddress", MailingAddress::new);
        CLASSES.put("MailingAddressConnection", MailingAddressConnection::new);
        CLASSES.put("MailingAddressEdge", MailingAddressEdge::new);
        CLASSES.put("OrderConnection", OrderConnection::new);
        CLASSES.put("OrderEdge", OrderEdge::new);
        CLASSES.put("Order", Order::new);
        CLASSES.put("OrderLineItemEdge", OrderLineItemEdge::new);
        CLASSES.put("OrderLineItem", OrderLineItem::new);
        CLASSES.put("Image", Image::new);
        CLASSES.put("Blog", Blog::new);
        CLASSES.put("Article", Article::new);
        CLASSES.put("Shop", Shop::new);
        CLASSES.put("ShippingRate", ShippingRate::new);
    }

    private static TypeDefinitionRegistry schema;

    private static synchronized TypeDefinitionRegistry schema() {
        if (schema == null) schema = storefront.StorefrontSchema.registry();
        return schema;
    }

    /** Reads one answer object of the given GraphQL type (data as the server gave it). */
    @SuppressWarnings("unchecked")
    public static AbstractResponse read(String typeName, Object data) {
        Map<String, Object> json = (Map<String, Object>) data;
        Object concrete = json.get("__typename");
        String type = concrete != null ? (String) concrete : typeName;
        Supplier<AbstractResponse> make = CLASSES.get(type);
        // A __typename with no entry in CLASSES reads as a generic Connection when its name ends
        // in Connection and as Any otherwise, whereas the SDK has a generated class for each
        // schema type.
        AbstractResponse object = make != null ? make.get() : type.endsWith("Connection") ? new Connection() : new Any();
        object.typeName = type;
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String name = entry.getKey();
            if (name.equals("__typename")) continue;
            // Every field of the answer is kept and typed by the schema; the SDK's generated
            // classes instead throw SchemaViolationError for a field they do not know.
            object.responseData.put(name, convert(fieldType(type, name), entry.getValue()));
        }
        return object;
    }

    private static Type<?> fieldType(String typeName, String field) {
        TypeDefinitionRegistry registry = schema();
        List<FieldDefinition> fields = registry.getType(typeName)
                .map(t -> t instanceof ObjectTypeDefinition ? ((ObjectTypeDefinition) t).getFieldDefinitions()
                        : t instanceof InterfaceTypeDefinition ? ((InterfaceTypeDefinition) t).getFieldDefinitions()
                        : new ArrayList<FieldDefinition>())
                .orElse(new ArrayList<>());
        for (FieldDefinition definition : fields) {
            if (definition.getName().equals(field)) return definition.getType();
        }
        // A type or field missing from the schema falls back to String, so its value is kept as
        // the server sent it, or read as Any when it is an object, where the SDK would reject the
        // field.
        return new TypeName("String");
    }

    private static Object convert(Type<?> type, Object value) {
        if (value == null) return null;
        if (type instanceof NonNullType) return convert(((NonNullType) type).getType(), value);
        if (type instanceof ListType) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(convert(((ListType) type).getType(), item));
            return list;
        }
        String name = ((TypeName) type).getName();
        if (value instanceof Map) return read(name, value);
        switch (name) {
            case "ID": return new ID((String) value);
            case "DateTime": return new org.joda.time.DateTime(value);
            case "CurrencyCode": return CurrencyCode.fromGraphQl((String) value);
            case "CountryCode": return CountryCode.fromGraphQl((String) value);
            default: return value;
        }
    }
}
