// Stand-in for the Buy SDK's Storefront class (com.shopify.buy3.Storefront): the query builders that write
// GraphQL text, the input objects, and the response objects that read the answer. Nested classes keep the
// shrunk names the app uses; only the members the app calls are here. Field types of an answer come from
// the Storefront schema (storefront.StorefrontSchema).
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

    /** mutation(directives, definition) */
    public static r6_2 a(List<Directive> directives, s6_2 definition) {
        StringBuilder sb = open("mutation", directives);
        r6_2 mutation = new r6_2(sb);
        definition.i(mutation);
        sb.append('}');
        return mutation;
    }

    /** query(definition) */
    public static q8_2 b(r8_2 definition) {
        return c(new ArrayList<>(), definition);
    }

    /** query(directives, definition) */
    public static q8_2 c(List<Directive> directives, r8_2 definition) {
        StringBuilder sb = open("query", directives);
        q8_2 query = new q8_2(sb);
        definition.j(query);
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
        private final StringBuilder sb;
        private boolean first = true;

        Arguments(StringBuilder sb) {
            this.sb = sb;
        }

        /** startArgument */
        public void a(String name) {
            sb.append(first ? '(' : ',').append(name).append(':');
            first = false;
        }

        void end() {
            if (!first) sb.append(')');
        }
    }

    private static void field(Query query, String name, Runnable selection) {
        query.b(name);
        query.a.append('{');
        selection.run();
        query.a.append('}');
    }

    // ---- definitions (implemented by the app) --------------------------------------------------

    /** QueryRootQueryDefinition */
    public interface r8_2 { void j(q8_2 query); }
    /** MutationQueryDefinition */
    public interface s6_2 { void i(r6_2 mutation); }
    /** NodeQueryDefinition */
    public interface v6_2 { void g(u6_2 node); }
    /** CustomerQueryDefinition */
    public interface r3_2 { void c(q3_2 customer); }
    /** ProductConnectionQueryDefinition */
    public interface z7_2 { void a(y7_2 connection); }
    /** ProductVariantQueryDefinition */
    public interface n8_2 { void a(m8_2 variant); }
    /** CheckoutQueryDefinition */
    public interface f2_2 { void b(e2_2 checkout); }
    /** ProductQueryDefinition */
    public interface h8_2 { void a(g8_2 product); }
    /** BlogQueryDefinition */
    public interface t_2 { void a(s_2 blog); }
    /** definitions the app's merged classes declare without a method of their own */
    public interface e_2 { }
    public interface p5_2 { }
    public interface x1_2 { }

    // ---- query builders ------------------------------------------------------------------------

    /** QueryRootQuery */
    public static final class q8_2 extends Query {
        public q8_2(StringBuilder sb) {
            super(sb);
        }

        /** node(id) */
        public q8_2 e(ID id, v6_2 definition) {
            b("node");
            a.append("(id:");
            Query.a(a, id.a);
            a.append("){");
            definition.g(new u6_2(a));
            a.append('}');
            return this;
        }

        /** nodes(ids) */
        public q8_2 f(List<ID> ids, v6_2 definition) {
            b("nodes");
            a.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) a.append(',');
                Query.a(a, ids.get(i).a);
            }
            a.append("]){");
            definition.g(new u6_2(a));
            a.append('}');
            return this;
        }

        /** customer(customerAccessToken) */
        public q8_2 d(String customerAccessToken, r3_2 definition) {
            b("customer");
            a.append("(customerAccessToken:");
            Query.a(a, customerAccessToken);
            a.append("){");
            definition.c(new q3_2(a));
            a.append('}');
            return this;
        }

        /** products(arguments) */
        public q8_2 g(b_3 arguments, z7_2 definition) {
            b("products");
            a_2 args = new a_2(this);
            arguments.b(args);
            args.end();
            a.append('{');
            definition.a(new y7_2(a));
            a.append('}');
            return this;
        }

        /** ProductsArguments */
        public static final class a_2 extends Arguments {
            public final q8_2 this$0;

            a_2(q8_2 query) {
                super(query.a);
                this$0 = query;
            }
        }

        /** ProductsArgumentsDefinition */
        public interface b_3 { void b(a_2 arguments); }
    }

    /** MutationQuery */
    public static final class r6_2 extends Query {
        public r6_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** NodeQuery: asks for __typename so the answer can be read as the right type. */
    public static final class u6_2 extends Query {
        public u6_2(StringBuilder sb) {
            super(sb);
            b("__typename");
        }

        /** onCheckout */
        public u6_2 d(f2_2 definition) {
            c("Checkout");
            definition.b(new e2_2(a));
            a.append('}');
            return this;
        }

        /** onProduct */
        public u6_2 e(h8_2 definition) {
            c("Product");
            definition.a(new g8_2(a));
            a.append('}');
            return this;
        }
    }

    /** CollectionQuery */
    public static final class m2_2 extends Query {
        public m2_2(StringBuilder sb) {
            super(sb);
        }

        /** products(arguments) */
        public m2_2 d(b_3 arguments, z7_2 definition) {
            b("products");
            a_2 args = new a_2(this);
            arguments.a(args);
            args.end();
            a.append('{');
            definition.a(new y7_2(a));
            a.append('}');
            return this;
        }

        /** ProductsArguments */
        public static final class a_2 extends Arguments {
            public final m2_2 this$0;

            a_2(m2_2 query) {
                super(query.a);
                this$0 = query;
            }
        }

        /** ProductsArgumentsDefinition */
        public interface b_3 { void a(a_2 arguments); }
    }

    /** CheckoutQuery */
    public static final class e2_2 extends Query {
        public e2_2(StringBuilder sb) { super(sb); }
    }

    /** ProductQuery */
    public static final class g8_2 extends Query {
        public g8_2(StringBuilder sb) { super(sb); }
    }

    /** ProductVariantQuery */
    public static final class m8_2 extends Query {
        public m8_2(StringBuilder sb) { super(sb); }
    }

    /** ImageQuery */
    public static final class a5_2 extends Query {
        public a5_2(StringBuilder sb) { super(sb); }

        /** url */
        public a5_2 d() {
            b("url");
            return this;
        }
    }

    /** MailingAddressQuery */
    public static final class o5_2 extends Query {
        public o5_2(StringBuilder sb) { super(sb); }

        /** id */
        public o5_2 d() {
            b("id");
            return this;
        }
    }

    /** CustomerQuery */
    public static final class q3_2 extends Query {
        public q3_2(StringBuilder sb) { super(sb); }
    }

    /** DiscountApplicationQuery (an interface: asks for __typename) */
    public static final class f4_2 extends Query {
        public f4_2(StringBuilder sb) {
            super(sb);
            b("__typename");
        }
    }

    /** PricingValueQuery (a union: asks for __typename) */
    public static final class u7_2 extends Query {
        public u7_2(StringBuilder sb) {
            super(sb);
            b("__typename");
        }
    }

    /** CountryQuery */
    public static final class u2_2 extends Query {
        public u2_2(StringBuilder sb) { super(sb); }
    }

    /** ProductConnectionQuery */
    public static final class y7_2 extends Query {
        public y7_2(StringBuilder sb) { super(sb); }
    }

    /** OrderQuery */
    public static final class g7_2 extends Query {
        public g7_2(StringBuilder sb) { super(sb); }
    }

    /** BlogQuery */
    public static final class s_2 extends Query {
        public s_2(StringBuilder sb) { super(sb); }
    }

    // ---- inputs -------------------------------------------------------------------------------

    /** Writes one input object: "{name:value,...}" with the given fields that are set. */
    static void writeInput(StringBuilder sb, Object... namesAndValues) {
        sb.append('{');
        boolean first = true;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            if (value instanceof Input) {
                if (!((Input<?>) value).i) continue;
                value = ((Input<?>) value).a;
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
            Query.a(sb, (String) value);
        } else if (value instanceof ID) {
            Query.a(sb, ((ID) value).a);
        } else if (value instanceof InputObject) {
            ((InputObject) value).a(sb);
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
        public abstract void a(StringBuilder sb);
    }

    /** AttributeInput */
    public static final class m_2 extends InputObject {
        public final String a;
        public final String i;

        public m_2(String key, String value) {
            a = key;
            i = value;
        }

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "key", a, "value", i);
        }
    }

    /** CheckoutLineItemInput */
    public static final class y1_2 extends InputObject {
        public final int a;
        public final ID i;

        public y1_2(int quantity, ID variantId) {
            a = quantity;
            i = variantId;
        }

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "quantity", a, "variantId", i);
        }
    }

    /** CheckoutBuyerIdentityInput */
    public static final class f1_2 extends InputObject {
        public final t2_2 a;

        public f1_2(t2_2 countryCode) {
            a = countryCode;
        }

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "countryCode", a);
        }
    }

    /** CheckoutCreateInput */
    public static final class j1_2 extends InputObject {
        public Input<String> a = Input.b();
        public Input<List<y1_2>> i = Input.b();
        public Input<n5_2> j = Input.b();
        public Input<String> k = Input.b();
        public Input<List<m_2>> l = Input.b();
        public Input<Boolean> m = Input.b();
        public Input<z2_2> n = Input.b();
        public Input<f1_2> o = Input.b();

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "email", a, "lineItems", i, "shippingAddress", j, "note", k, "customAttributes", l,
                    "allowPartialAddresses", m, "presentmentCurrencyCode", n, "buyerIdentity", o);
        }
    }

    /** MailingAddressInput */
    public static final class n5_2 extends InputObject {
        public Input<String> a = Input.b();
        public Input<String> i = Input.b();
        public Input<String> j = Input.b();
        public Input<String> k = Input.b();
        public Input<String> l = Input.b();
        public Input<String> m = Input.b();
        public Input<String> n = Input.b();
        public Input<String> o = Input.b();
        public Input<String> p = Input.b();
        public Input<String> q = Input.b();

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "address1", a, "address2", i, "city", j, "company", k, "country", l, "firstName", m,
                    "lastName", n, "phone", o, "province", p, "zip", q);
        }
    }

    /** CustomerAccessTokenCreateInput */
    public static final class c3_2 extends InputObject {
        public final String a;
        public final String i;

        public c3_2(String email, String password) {
            a = email;
            i = password;
        }

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "email", a, "password", i);
        }
    }

    /** CustomerCreateInput */
    public static final class m3_2 extends InputObject {
        public final String a;
        public final String i;
        public Input<String> j = Input.b();
        public Input<String> k = Input.b();
        public Input<String> l = Input.b();
        public Input<Boolean> m = Input.b();

        public m3_2(String email, String password) {
            a = email;
            i = password;
        }

        @Override
        public void a(StringBuilder sb) {
            writeInput(sb, "email", a, "password", i, "firstName", j, "lastName", k, "phone", l, "acceptsMarketing", m);
        }
    }

    /** CreditCardPaymentInputV2: amount (a) and currency (l) make the paymentAmount */
    public static final class w2_2 extends InputObject {
        public Input<String> a = Input.b();
        public Input<String> i = Input.b();
        public Input<n5_2> j = Input.b();
        public Input<String> k = Input.b();
        public Input<z2_2> l = Input.b();
        public Input<Boolean> m = Input.b();

        @Override
        public void a(StringBuilder sb) {
            InputObject money = new InputObject() {
                @Override
                public void a(StringBuilder out) {
                    writeInput(out, "amount", w2_2.this.a, "currencyCode", l);
                }
            };
            writeInput(sb, "paymentAmount", money, "idempotencyKey", i, "billingAddress", j, "vaultId", k, "test", m);
        }
    }

    /** ShippingRate */
    public static final class o9_2 extends AbstractResponse {
        /** handle */
        public String n() { return (String) get("handle"); }
    }

    /** a type the app only hands on */
    public static final class o6_2 { }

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

    /** CountryCode */
    public static final class t2_2 extends EnumValue {
        public static final t2_2 UNKNOWN_VALUE = new t2_2("UNKNOWN_VALUE");

        private t2_2(String name) { super(name); }

        public static t2_2 fromGraphQl(String code) {
            return code != null && java.util.Arrays.asList(Locale.getISOCountries()).contains(code) ? new t2_2(code) : UNKNOWN_VALUE;
        }
    }

    /** CurrencyCode */
    public static final class z2_2 extends EnumValue {
        public static final z2_2 UNKNOWN_VALUE = new z2_2("UNKNOWN_VALUE");

        private z2_2(String name) { super(name); }

        public static z2_2 fromGraphQl(String code) {
            for (Currency currency : Currency.getAvailableCurrencies()) {
                if (currency.getCurrencyCode().equals(code)) return new z2_2(code);
            }
            return UNKNOWN_VALUE;
        }
    }

    /** ProductSortKeys */
    public enum i8_2 {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE, UNKNOWN_VALUE
    }

    /** ProductCollectionSortKeys */
    public enum w7_2 {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE, UNKNOWN_VALUE;

        public static w7_2 fromGraphQl(String name) {
            for (w7_2 key : values()) if (key.name().equals(name)) return key;
            return UNKNOWN_VALUE;
        }
    }

    // ---- response objects -----------------------------------------------------------------------

    /** An object of a type the app names no class for. */
    public static final class Any extends AbstractResponse implements t6_2 { }

    @SuppressWarnings("unchecked")
    static <T> List<T> edges(AbstractResponse connection) {
        return (List<T>) connection.get("edges");
    }

    /** QueryRoot */
    public static final class p8_2 extends AbstractResponse {
        /** blog */
        public p_2 n() { return (p_2) get("blog"); }
        public a3_2 o() { return (a3_2) get("customer"); }
        public t6_2 q() { return (t6_2) get("node"); }
        @SuppressWarnings("unchecked")
        public List<t6_2> r() { return (List<t6_2>) get("nodes"); }
    }

    /** Mutation */
    public static final class q6_2 extends AbstractResponse {
        public AbstractResponse o() { return (AbstractResponse) get("checkoutCompleteWithCreditCardV2"); }
        public AbstractResponse p() { return (AbstractResponse) get("checkoutCustomerAssociateV2"); }
        public AbstractResponse q() { return (AbstractResponse) get("checkoutDiscountCodeApplyV2"); }
        public AbstractResponse r() { return (AbstractResponse) get("checkoutDiscountCodeRemove"); }
        public AbstractResponse s() { return (AbstractResponse) get("checkoutEmailUpdateV2"); }
        public AbstractResponse t() { return (AbstractResponse) get("checkoutGiftCardRemoveV2"); }
        public s1_2 u() { return (s1_2) get("checkoutGiftCardsAppend"); }
        public LineItemsReplacePayload v() { return (LineItemsReplacePayload) get("checkoutLineItemsReplace"); }
    }

    /** CheckoutLineItemsReplacePayload */
    public static final class LineItemsReplacePayload extends AbstractResponse {
        @SuppressWarnings("unchecked")
        public List<i2_2> n() { return (List<i2_2>) get("userErrors"); }
    }

    /** CheckoutCreatePayload */
    public static final class k1_2 extends AbstractResponse { }

    /** CheckoutGiftCardsAppendPayload */
    public static final class s1_2 extends AbstractResponse {
        public b1_2 n() { return (b1_2) get("checkout"); }
    }

    /** CustomerAccessTokenRenewPayload */
    public static final class g3_2 extends AbstractResponse { }

    /** CustomerAccessToken */
    public static final class b3_2 extends AbstractResponse {
        public String n() { return (String) get("accessToken"); }
    }

    /** CheckoutUserError */
    public static final class i2_2 extends AbstractResponse {
        public String n() { return (String) get("message"); }
    }

    /** Node */
    public interface t6_2 { }

    /** Checkout */
    public static final class b1_2 extends AbstractResponse implements t6_2 {
        @SuppressWarnings("unchecked")
        public List<c_2> n() { return (List<c_2>) get("appliedGiftCards"); }
        public AvailableShippingRates o() { return (AvailableShippingRates) get("availableShippingRates"); }
        public Connection q() { return (Connection) get("discountApplications"); }
        public Connection r() { return (Connection) get("lineItems"); }
        public Boolean w() { return (Boolean) get("requiresShipping"); }
        public p6_2 z() { return (p6_2) get("totalPriceV2"); }
        public p6_2 B() { return (p6_2) get("paymentDueV2"); }
        public String C() { return (String) get("paymentDue"); }
        public b1_2 F(p6_2 paymentDueV2) { responseData.put("paymentDueV2", paymentDueV2); return this; }
        public b1_2 G(String paymentDue) { responseData.put("paymentDue", paymentDue); return this; }
    }

    /** AvailableShippingRates */
    public static final class AvailableShippingRates extends AbstractResponse {
        @SuppressWarnings("unchecked")
        public List<AbstractResponse> n() { return (List<AbstractResponse>) get("shippingRates"); }
    }

    /** A connection the app names no class for: its edges. */
    public static final class Connection extends AbstractResponse {
        public <T> List<T> n() { return edges(this); }
    }

    /** AppliedGiftCard */
    public static final class c_2 extends AbstractResponse { }

    /** DiscountApplicationEdge */
    public static final class e4_2 extends AbstractResponse {
        public DiscountApplication n() { return (DiscountApplication) get("node"); }
    }

    /** DiscountApplication (any of its types) */
    public static class DiscountApplication extends AbstractResponse {
        public t7_2 getValue() { return (t7_2) get("value"); }
        /** targetType */
        public Object d() { return get("targetType"); }
    }

    /** DiscountCodeApplication */
    public static final class i4_2 extends DiscountApplication { }

    /** PricingValue */
    public interface t7_2 { }

    /** PricingPercentageValue */
    public static final class s7_2 extends AbstractResponse implements t7_2 { }

    /** MoneyV2 */
    public static final class p6_2 extends AbstractResponse implements t7_2 {
        /** amount */
        public String n() { return (String) get("amount"); }
        /** currencyCode */
        public z2_2 o() { return (z2_2) get("currencyCode"); }
    }

    /** Collection */
    public static final class j2_2 extends AbstractResponse implements t6_2 {
        public x7_2 n() { return (x7_2) get("products"); }
    }

    /** ProductConnection */
    public static final class x7_2 extends AbstractResponse {
        public List<a8_2> n() { return edges(this); }
        public l7_2 o() { return (l7_2) get("pageInfo"); }
    }

    /** ProductEdge */
    public static final class a8_2 extends AbstractResponse {
        public String n() { return (String) get("cursor"); }
        public v7_2 o() { return (v7_2) get("node"); }
    }

    /** PageInfo */
    public static final class l7_2 extends AbstractResponse {
        public Boolean n() { return (Boolean) get("hasNextPage"); }
    }

    /** CollectionConnection */
    public static final class k2_2 extends AbstractResponse {
        public List<l2_2> n() { return edges(this); }
    }

    /** CollectionEdge */
    public static final class l2_2 extends AbstractResponse {
        public j2_2 n() { return (j2_2) get("node"); }
    }

    /** Product */
    public static final class v7_2 extends AbstractResponse implements t6_2 {
        /** description */
        public String o() { return (String) get("description"); }
    }

    /** CheckoutLineItem */
    public static final class t1_2 extends AbstractResponse implements t6_2 {
        /** variant */
        public AbstractResponse p() { return (AbstractResponse) get("variant"); }
    }

    /** Page */
    public static final class i7_2 extends AbstractResponse implements t6_2 { }

    /** Payment */
    public static final class o7_2 extends AbstractResponse implements t6_2 { }

    /** Customer */
    public static final class a3_2 extends AbstractResponse {
        public String n() { return (String) get("email"); }
        public String o() { return (String) get("firstName"); }
        public String p() { return (String) get("lastName"); }
        public String q() { return (String) get("phone"); }
    }

    /** MailingAddress */
    public static final class k5_2 extends AbstractResponse implements t6_2 {
        public String n() { return (String) get("address1"); }
        public String o() { return (String) get("address2"); }
        public String p() { return (String) get("city"); }
        public String r() { return (String) get("country"); }
        public String t() { return (String) get("firstName"); }
        public String u() { return (String) get("lastName"); }
        public String w() { return (String) get("phone"); }
        public String y() { return (String) get("zip"); }
    }

    /** MailingAddressConnection */
    public static final class l5_2 extends AbstractResponse {
        public List<m5_2> n() { return edges(this); }
    }

    /** MailingAddressEdge */
    public static final class m5_2 extends AbstractResponse { }

    /** OrderConnection */
    public static final class y6_2 extends AbstractResponse {
        public List<z6_2> n() { return edges(this); }
    }

    /** OrderEdge */
    public static final class z6_2 extends AbstractResponse {
        public Order n() { return (Order) get("node"); }
    }

    /** Order */
    public static final class Order extends AbstractResponse implements t6_2 {
        /** lineItems */
        public Connection p() { return (Connection) get("lineItems"); }
    }

    /** OrderLineItemEdge */
    public static final class e7_2 extends AbstractResponse {
        public OrderLineItem n() { return (OrderLineItem) get("node"); }
    }

    /** OrderLineItem */
    public static final class OrderLineItem extends AbstractResponse {
        /** variant */
        public AbstractResponse q() { return (AbstractResponse) get("variant"); }
    }

    /** Blog */
    public static final class p_2 extends AbstractResponse implements t6_2 {
        /** title */
        public String n() { return (String) get("title"); }
    }

    /** Article */
    public static final class f_2 extends AbstractResponse implements t6_2 {
        public Image n() { return (Image) get("image"); }
        public String o() { return (String) get("content"); }
        public p_2 p() { return (p_2) get("blog"); }
        public String q() { return (String) get("excerpt"); }
        @SuppressWarnings("unchecked")
        public List<String> r() { return (List<String>) get("tags"); }
        public String s() { return (String) get("title"); }
        /** onlineStoreUrl */
        public String t() { return (String) get("onlineStoreUrl"); }
    }

    /** Image */
    public static final class Image extends AbstractResponse {
        /** url */
        public String n() { return (String) get("url"); }
    }

    /** Shop */
    public static final class p9_2 extends AbstractResponse { }

    // ---- reading an answer ----------------------------------------------------------------------

    private static final Map<String, Supplier<AbstractResponse>> CLASSES = new HashMap<>();

    static {
        CLASSES.put("QueryRoot", p8_2::new);
        CLASSES.put("Mutation", q6_2::new);
        CLASSES.put("CheckoutLineItemsReplacePayload", LineItemsReplacePayload::new);
        CLASSES.put("CheckoutCreatePayload", k1_2::new);
        CLASSES.put("CheckoutGiftCardsAppendPayload", s1_2::new);
        CLASSES.put("CustomerAccessTokenRenewPayload", g3_2::new);
        CLASSES.put("CustomerAccessToken", b3_2::new);
        CLASSES.put("CheckoutUserError", i2_2::new);
        CLASSES.put("Checkout", b1_2::new);
        CLASSES.put("AvailableShippingRates", AvailableShippingRates::new);
        CLASSES.put("AppliedGiftCard", c_2::new);
        CLASSES.put("DiscountApplicationEdge", e4_2::new);
        CLASSES.put("DiscountCodeApplication", i4_2::new);
        CLASSES.put("AutomaticDiscountApplication", DiscountApplication::new);
        CLASSES.put("ManualDiscountApplication", DiscountApplication::new);
        CLASSES.put("ScriptDiscountApplication", DiscountApplication::new);
        CLASSES.put("PricingPercentageValue", s7_2::new);
        CLASSES.put("MoneyV2", p6_2::new);
        CLASSES.put("Collection", j2_2::new);
        CLASSES.put("ProductConnection", x7_2::new);
        CLASSES.put("ProductEdge", a8_2::new);
        CLASSES.put("PageInfo", l7_2::new);
        CLASSES.put("CollectionConnection", k2_2::new);
        CLASSES.put("CollectionEdge", l2_2::new);
        CLASSES.put("Product", v7_2::new);
        CLASSES.put("CheckoutLineItem", t1_2::new);
        CLASSES.put("Page", i7_2::new);
        CLASSES.put("Payment", o7_2::new);
        CLASSES.put("Customer", a3_2::new);
        CLASSES.put("MailingAddress", k5_2::new);
        CLASSES.put("MailingAddressConnection", l5_2::new);
        CLASSES.put("MailingAddressEdge", m5_2::new);
        CLASSES.put("OrderConnection", y6_2::new);
        CLASSES.put("OrderEdge", z6_2::new);
        CLASSES.put("Order", Order::new);
        CLASSES.put("OrderLineItemEdge", e7_2::new);
        CLASSES.put("OrderLineItem", OrderLineItem::new);
        CLASSES.put("Image", Image::new);
        CLASSES.put("Blog", p_2::new);
        CLASSES.put("Article", f_2::new);
        CLASSES.put("Shop", p9_2::new);
        CLASSES.put("ShippingRate", o9_2::new);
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
        AbstractResponse object = make != null ? make.get() : type.endsWith("Connection") ? new Connection() : new Any();
        object.typeName = type;
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String name = entry.getKey();
            if (name.equals("__typename")) continue;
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
            case "CurrencyCode": return z2_2.fromGraphQl((String) value);
            case "CountryCode": return t2_2.fromGraphQl((String) value);
            default: return value;
        }
    }
}
