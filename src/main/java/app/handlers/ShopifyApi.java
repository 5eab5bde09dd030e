/*
 * Static entry points for the storefront GraphQL API and one REST endpoint. Most methods build a
 * query or mutation, usually with the directives from AppUtils.getQueryDirectives(), and enqueue
 * it on the application's GraphClient. A handler object or lambda then passes the answer to the
 * caller's callback, usually with a success flag first. Many methods read the current checkout
 * held on the application instance, and several check it and call onCheckoutMissing when it is
 * null. All requests are asynchronous, so callbacks run later, on whatever thread the handler
 * chooses.
 */
package app.handlers;

import app.net.ServiceUrls;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront.Checkout;
import com.shopify.buy3.Storefront.CustomerAccessTokenCreateInput;
import com.shopify.buy3.Storefront.DiscountApplicationEdge;
import com.shopify.buy3.Storefront.CheckoutCreateInput;
import com.shopify.buy3.Storefront.MailingAddress;
import com.shopify.buy3.Storefront.MailingAddressInput;
import com.shopify.buy3.Storefront.ShippingRate;
import com.shopify.buy3.Storefront.MoneyV2;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.PricingPercentageValue;
import com.shopify.buy3.Storefront.PricingValue;
import com.shopify.buy3.Storefront.CreditCardPaymentInputV2;
import com.shopify.buy3.Storefront.CheckoutLineItemInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.MultiActionLambda;
import app.checkout.ProductRepository;
import app.checkout.BooleanCallback;
import callbacks.CallbackDispatcher;
import app.util.MapHelpers;
import mutations.CardPaymentMutation;
import promotions.ShippingLineMutation;
import queries.ProductsQuery;
import queries.CheckoutReloadQuery;
import queries.StringArgQuery;
import resources.Strings;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Directive;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

public class ShopifyApi {
    /**
     * The mutation is built with an empty directive list instead of the shared directives, with
     * the token in IdQuery's kind 1. The result reaches resultCallback only through
     * CheckoutResultHandler kind 0, which also receives the mutation.
     */
    public static void renewCustomerToken(String customerAccessToken, ResultCallback resultCallback) {
        MutationQuery mutation = Storefront.mutation(Collections.emptyList(), new IdQuery(customerAccessToken, 1));
        GraphCall obsCreate = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);

        obsCreate.enqueue(new CheckoutResultHandler(resultCallback, mutation, 0));
    }


    /**
     * The checkout is checked before the query is built, so buildCheckoutQuery's null branch is
     * not expected to be reached from here.
     */
    public static void fetchShippingRatesWhenReady(Context context, DataCallback dataCallback) {
        // Without a checkout there is nothing to read: the callback is told at once.
        if (BelritoApplication.instance.currentCheckout == null) {
            BelritoApplication.instance.onCheckoutMissing();
            dataCallback.deliver(false);
            return;
        }

        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(buildCheckoutQuery());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        ShopifyResultMapper retryConfigurator = new ShopifyResultMapper(dataCallback, 1);
        // The retry builder starts from an 800 ms value. ShopifyResultMapper kind 1 then
        // configures it through invoke, and this must happen before build() so the built options
        // carry its settings.
        com.shopify.buy3.RetryHandler.Builder options = new com.shopify.buy3.RetryHandler.Builder<>(800L, unit, null);
        retryConfigurator.invoke(options);
        com.shopify.buy3.RetryHandler requestOptions = options.build();

        // The first enqueue argument is null and the retry options go second.
        // CheckoutQueryResultHandler gets the context as well as the callback.
        call.enqueue(null, requestOptions, new CheckoutQueryResultHandler(dataCallback, context));
    }

    /**
     * Returns null when there is no current checkout, after onCheckoutMissing has run, so callers
     * that pass the result on must check for null. CheckoutReloadQuery is a single shared
     * instance, so every call selects the same checkout fields.
     */
    public static QueryRootQuery buildCheckoutQuery() {
        QueryRootQuery query = null;
        if (BelritoApplication.instance.currentCheckout == null) {
            BelritoApplication.instance.onCheckoutMissing();
        } else {
            query = Storefront.query(AppUtils.getQueryDirectives(), CheckoutReloadQuery.INSTANCE);
        }
        return query;
    }

    /**
     * Only builds the mutation; completeWithCreditCard is what sends it.
     */
    public static MutationQuery buildCreditCardCompletion(ID checkoutId, CreditCardPaymentInputV2 payment) {

        return Storefront.mutation(AppUtils.getQueryDirectives(), new CardPaymentMutation(checkoutId, payment));
    }

    /**
     * Uses kind 1 of CheckoutNodeQuery, while fetchCheckoutNode uses kind 0 of the same class for
     * its node query.
     */
    public static QueryRootQuery buildPaymentQuery(ID paymentId) {
        QueryRootQuery query;
        query = Storefront.query(AppUtils.getQueryDirectives(), new CheckoutNodeQuery(paymentId, 1));
        return query;
    }

    /** Completes the checkout with a vaulted card (checkoutCompleteWithCreditCardV2); CartActionHandler hands on the payment. */
    public static void completeWithCreditCard(ID checkoutId, CreditCardPaymentInputV2 creditCard, DataCallback dataCallback) {
        BelritoApplication.instance.getGraphClient().mutateGraph(buildCreditCardCompletion(checkoutId, creditCard))
                .enqueue(new CartActionHandler(checkoutId, creditCard, dataCallback));
    }

    /** Reads a payment (node query); CheckoutQueryResultHandler tells whether it went through. */
    public static void fetchPayment(ID paymentId, DataCallback dataCallback) {
        BelritoApplication.instance.getGraphClient().queryGraph(buildPaymentQuery(paymentId))
                .enqueue(new CheckoutQueryResultHandler(paymentId, dataCallback));
    }

    /**
     * Sends a checkout-create input built from the cart map; it reads no current checkout.
     */
    public static void submitCartLines(ResultCallback resultCallback){
        List<CheckoutLineItemInput> lineItems = new ArrayList<>();
        LinkedHashMap<String, Integer> items = BelritoApplication.instance.getCartItems();
        // Lines follow the map's insertion order, and entries with a quantity below 1 are left
        // out. For example, a cart of {a:2, b:0} sends one line, for a, with quantity 2.
        for(String variantId : items.keySet()) {
            Integer quantity = items.get(variantId);
            if(quantity < 1) {
                continue;
            }
            lineItems.add(new CheckoutLineItemInput(quantity, new ID(variantId)));
        }

        CheckoutCreateInput input = new CheckoutCreateInput();
        // The presentment currency is taken from the app's current currency code.
        input.presentmentCurrencyCode = Input.value(Storefront.CurrencyCode.fromGraphQl(BelritoApplication.instance.getCurrentCurrency().code));
        // An empty cart still sends the mutation, with an empty lineItems list.
        input.lineItems = Input.value(lineItems);
        MutationQuery mutationLineItems = Storefront.mutation(AppUtils.getQueryDirectives(), new CallbackDispatcher(input));
        GraphCall obsUpdateLineItems = BelritoApplication.instance.getGraphClient().mutateGraph(mutationLineItems);

        // CheckoutResultHandler kind 1 takes the mutation first and the callback second, the
        // reverse of the kind 0 call in renewCustomerToken.
        obsUpdateLineItems.enqueue(new CheckoutResultHandler(mutationLineItems, resultCallback, 1));

    }

    /**
     * The three senders that take a ready-made mutation (this one, sendCheckoutUpdate and
     * sendMutation) do the same work and differ only in the number they give
     * MutationResultHandler.
     */
    public static void sendCheckoutRequest(MutationQuery mutation, DataCallback dataCallback){
        GraphCall responseObservable = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);

        responseObservable.enqueue(new MutationResultHandler(mutation, dataCallback, 10));
    }

    /**
     * With no current checkout only onCheckoutMissing runs; nothing is sent and dataCallback is
     * not called. Otherwise the shipping rate goes through ShippingLineMutation, and enqueue gets
     * null as its first argument.
     */
    public static void applyPromotion(ShippingRate promotionInput, DataCallback dataCallback){
        MutationQuery mutation = null;
        if (BelritoApplication.instance.currentCheckout == null) {
            BelritoApplication.instance.onCheckoutMissing();
        } else {
            mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new ShippingLineMutation(promotionInput));
        }
        if (mutation != null){
            GraphCall observable = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);

            observable.enqueue(null, new MutationResultHandler(mutation, dataCallback, 7));
        }
    }

    public static void sendCheckoutUpdate(MutationQuery mutation, DataCallback dataCallback){

        GraphCall responseObservable = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        responseObservable.enqueue(new MutationResultHandler(mutation, dataCallback, 11));
    }

    public static void sendMutation(MutationQuery mutation, DataCallback dataCallback){

        GraphCall obsCreate = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        obsCreate.enqueue(new MutationResultHandler(mutation, dataCallback, 3));

    }

    /**
     * Both handles go into BlogQuery kind 0, and MultiActionLambda receives the answer for
     * dataCallback.
     */
    public static void fetchArticleByHandle(String blogHandle, String articleHandle, DataCallback dataCallback){
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), new BlogQuery(blogHandle, articleHandle, 0));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);

        call.enqueue(new MultiActionLambda(dataCallback));
    }


    /**
     * StringArgQuery kind 1 selects the blog by its handle. ShopifyResultMapper kind 0 passes the
     * result on, while kind 1 of the same class configures retries in fetchShippingRatesWhenReady.
     */
    public static void fetchBlogByHandle(String blogHandle, DataCallback resultCallback){
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), new StringArgQuery(blogHandle, 1));
        GraphCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);

        call.enqueue(new ShopifyResultMapper(resultCallback, 0));
    }

    /**
     * A fresh empty list goes to CollectionsResultHandler kind 0 on each call, so separate calls
     * never share a results list.
     */
    public static void fetchCollectionByHandle(String handle, BooleanCallback resultCallback){
        ArrayList collections = new ArrayList<>();
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(),
                new androidx.constraintlayout.core.state.ContentQuery(handle, 1));
        GraphCall queryResponse = BelritoApplication.instance.getGraphClient().queryGraph(query);

        queryResponse.enqueue(new CollectionsResultHandler(query, resultCallback, collections, 0));
    }

    /**
     * Every id goes into one nodes query, with none of the batching that fetchCollectionsInBatches
     * does.
     */
    public static void fetchProductsByIds(ArrayList<String> productIds, DataCallback resultCallback){
        ArrayList<ID> ids = new ArrayList<>();
        for (String productId : productIds){
            ids.add(new ID(productId));
        }

        List<Directive> directives = AppUtils.getQueryDirectives();
        // Order matters here. The directives and the opening brace are written first, query.nodes adds
        // the product selection, and the closing brace comes last.
        StringBuilder sb = new StringBuilder("query");
        for (Directive directive : directives) {
            // Each directive is appended after a single space, so the text reads "query", then the
            // directives separated by spaces, then the opening brace.
            sb.append(android.support.v4.media.LineBuilder.start(" ").append(directive.toString()).toString());
        }
        sb.append(" {");
        QueryRootQuery query = new QueryRootQuery(sb);

        query.nodes(ids, ProductsQuery.INSTANCE);
        sb.append('}');

        GraphCall queryResponse = BelritoApplication.instance.getGraphClient().queryGraph(query);

        // This ShopifyResultHandler overload takes the callback before the query and no kind
        // number, unlike the three-argument calls below.
        queryResponse.enqueue(new ShopifyResultHandler(resultCallback, query));

    }

    /**
     * Reads one checkout node by id, with kind 0 on both the query class and the handler.
     */
    public static void fetchCheckoutNode(ID nodeId, DataCallback resultCallback){
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), new CheckoutNodeQuery(nodeId, 0));
        GraphCall queryResponse = BelritoApplication.instance.getGraphClient().queryGraph(query);
        queryResponse.enqueue(new ShopifyResultHandler(query, resultCallback, 0));
    }

    /**
     * Up to 50 ids go in a single query answered by CollectionsResultHandler kind 1. Larger lists
     * are split into batches of at most 50, and each batch is answered by its own
     * CollectionLoadAction.
     */
    public static void fetchCollectionsInBatches(ArrayList<String> collectionIds, BooleanCallback resultCallback){

        if(collectionIds!=null && collectionIds.size()>0) {

            ArrayList<ID> globalIds = new ArrayList<>();
            for (String collectionId : collectionIds){
                globalIds.add(new ID(collectionId));
            }

            if(globalIds.size() > 50) {
                int maxItemPerCall = 50;
                int fullCalls = globalIds.size() / maxItemPerCall;
                // Rounds the batch count up. 120 ids give 2 full calls plus a remainder of 20, so
                // 3 calls; 100 ids give exactly 2.
                int numberOfCalls = (globalIds.size() % maxItemPerCall) > 0 ? fullCalls + 1 : fullCalls;
                // rounded up so the last batch reaches the end of the list
                int splitListSize = (globalIds.size() + numberOfCalls - 1) / numberOfCalls;
                // One counter is shared by every batch's handler together with numberOfCalls. Each
                // batch gets its own collections list.
                AtomicInteger completedCalls = new AtomicInteger();
                // Slices are equal in size except possibly the last. 120 ids in 3 calls give
                // splitListSize (120+2)/3 = 40 and slices 0–40, 40–80 and 80–120. 101 ids give 34
                // and slices 0–34, 34–68 and 68–101.
                for (int i = 0; i < numberOfCalls; i++) {
                    ArrayList collections = new ArrayList<>();
                    // Math.min keeps the last slice inside the list. Each slice is a subList view,
                    // so globalIds must not change structurally while the slices are
                    // in use.
                    List<ID> subList = globalIds.subList(splitListSize * i, Math.min(splitListSize * (i + 1), globalIds.size()));

                    List<Directive> directives = AppUtils.getQueryDirectives();
                    StringBuilder sb = new StringBuilder("query");
                    for (Directive directive : directives) {
                        sb.append(android.support.v4.media.LineBuilder.start(" ").append(directive.toString()).toString());
                    }
                    sb.append(" {");
                    QueryRootQuery query = new QueryRootQuery(sb);

                    query.nodes(subList, androidx.constraintlayout.core.state.NodeFields.COLLECTION);
                    sb.append('}');

                    GraphCall queryResponse = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    // Each batch is enqueued at once without waiting on the earlier ones, so
                    // answers may arrive in any order. Every handler receives the same
                    // completedCalls counter and the total numberOfCalls.
                    queryResponse.enqueue(new CollectionLoadAction(query, completedCalls, numberOfCalls, resultCallback, collections));
                }
            }else{
                ArrayList collections = new ArrayList<>();
                List<Directive> directives = AppUtils.getQueryDirectives();
                StringBuilder sb = new StringBuilder("query");
                for (Directive directive : directives) {
                    sb.append(android.support.v4.media.LineBuilder.start(" ").append(directive.toString()).toString());
                }
                sb.append(" {");
                QueryRootQuery query = new QueryRootQuery(sb);

                // Exactly 50 ids still take this single-query path, because batching starts only
                // above 50.
                query.nodes(globalIds, androidx.constraintlayout.core.state.NodeFields.COLLECTION);
                sb.append('}');

                GraphCall queryResponse = BelritoApplication.instance.getGraphClient().queryGraph(query);
                queryResponse.enqueue(new CollectionsResultHandler(query, resultCallback, collections, 1));
            }
        }else{
            // A null or empty list counts as success, with no request sent.
            resultCallback.onResult(true);
        }
    }

    public static void fetchDefaultAddress(String customerAccessToken, DataCallback resultCallback){
        // A null token fails at once with an empty message and sends no request.
        if(customerAccessToken == null){
            resultCallback.deliver(false, "");
            return;
        }

        // IdQuery kind 0 with the token is the same query that fetchCustomerAddresses builds; only
        // the handler kind differs, 1 here and 6 there.
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), new IdQuery(customerAccessToken, 0));
        GraphCall queryResponse = BelritoApplication.instance.getGraphClient().queryGraph(query);
        queryResponse.enqueue(new ShopifyResultHandler(query, resultCallback, 1));

    }

    /** The addresses of the customer of an access token (ShopifyResultHandler's list kind). */
    public static void fetchCustomerAddresses(String customerToken, DataCallback resultCallback) {
        // Unlike fetchDefaultAddress, there is no null check here: the token goes into the query
        // as given.
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), new IdQuery(customerToken, 0));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new ShopifyResultHandler(query, resultCallback, 6));
    }

    /**
     * Needs a current checkout, because its id is turned into the token in the URL path. Each call
     * goes on the shared Volley request queue.
     */
    public static void fetchDeliveryOptions(Context context, ResultCallback resultCallback){
        // The shop domain and the storefront token both come from the shop config in the default
        // Realm instance. The domain is read once for the URL, and the token is read again in
        // getHeaders.
        RequestQueue mRequestQueue = SearchRequests.getRequestQueue();
        String url = ServiceUrls.shop(ProductRepository.getShopConfig(io.realm.Realm.getDefaultInstance()).getDomain()) + "/api/checkouts/" + CommonFunctions.toCheckoutToken(BelritoApplication.instance.currentCheckout.getId()) + "/delivery_options.json";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new DeliveryOptionsListener(resultCallback, 0), new ResponseErrorListener(resultCallback, 0)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // getHeaders is overridden so that the request carries the JSON content headers,
                // the checkout version header and the storefront access token.
                HashMap headers = MapHelpers.of("content-type", "application/json", "accepts", "*/*");
                headers.put("x-shopify-checkout-version", "2019-03-18");
                headers.put("X-Shopify-Storefront-Access-Token", ProductRepository.getShopConfig(io.realm.Realm.getDefaultInstance()).getStorefrontToken());
                return headers;
            }
        };

        mRequestQueue.add(jsonObjectRequest);
    }

    public static void applyDiscountCode(Activity activity, String code, boolean alternative, DataCallback dataCallback) {
        // Network is checked before the checkout. With no network the callback gets the
        // no-internet message; with no checkout it gets deliver(false) and no message.
        if (!AppUtils.isNetworkAvailable(activity)) {
            dataCallback.deliver(false, BelritoApplication.instance.getResources().getString(Strings.application_alert_message_no_internet_content));
            return;
        }
        if (BelritoApplication.instance.currentCheckout == null) {
            dataCallback.deliver(false);
            return;
        }
        GraphClient client = BelritoApplication.instance.getGraphClient();
        MutationQuery mutation;
        // alternative picks StringArgQuery instead of IdQuery for the same code.
        if (!alternative) {
            mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new IdQuery(code, 2));
        } else {
            mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new StringArgQuery(code, 2));
        }
        // Of the three CartActionHandler overloads used in this class, only this one also receives
        // the activity.
        client.mutateGraph(mutation).enqueue(new CartActionHandler(mutation, activity, dataCallback));
    }

    /** Takes an applied gift card off the current checkout (checkoutGiftCardRemoveV2); CartActionHandler hears the answer. */
    public static void removeGiftCard(ID giftCardId, DataCallback dataCallback) {
        // The mutation text is written by hand. Both the gift-card id and the checkout id are
        // quoted through Query.appendQuotedString, and a current checkout must exist because its
        // id is read while the text is built.
        MutationQuery mutation = Storefront.mutation(AppUtils.getQueryDirectives(), root -> {
            root.startField("checkoutGiftCardRemoveV2");
            root._queryBuilder.append("(appliedGiftCardId:");
            Query.appendQuotedString(root._queryBuilder, giftCardId.id);
            root._queryBuilder.append(",checkoutId:");
            Query.appendQuotedString(root._queryBuilder, BelritoApplication.instance.currentCheckout.getId().id);
            root._queryBuilder.append("){checkout{");
            // CheckoutFields writes the checkout selection into the same builder, so the braces
            // opened before it and closed after it must stay in this order.
            new CheckoutFields().define(new Storefront.CheckoutQuery(root._queryBuilder));
            root._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
        });
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new CartActionHandler(mutation, dataCallback, giftCardId));
    }

    /**
     * The key and value travel in a CustomerAccessTokenCreateInput sent through
     * SingleInputMutation, the same mutation class buildUpdateRequest uses for address input. The
     * two-argument MutationResultHandler takes the callback first.
     */
    public static void updateCheckoutAttribute(String key, String value, DataCallback dataCallback) {
        CustomerAccessTokenCreateInput attributeInput = new CustomerAccessTokenCreateInput(key, value);
        MutationQuery mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new androidx.core.view.SingleInputMutation(attributeInput));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new MutationResultHandler(dataCallback, mutation));
    }

    public static void updateDefaultAddress(MailingAddress address, DataCallback dataCallback) {
        ID addressId = address.getId();
        // With no current customer the token is an empty string and the mutation is still sent.
        // When a customer exists, it is read from the default Realm twice.
        String accessToken = ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance()) == null
                ? "" : ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance()).getAccessToken();
        MutationQuery mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new CustomerAddressMutation(accessToken, addressId));
        GraphClient client = BelritoApplication.instance.getGraphClient();
        client.mutateGraph(mutation).enqueue(new MutationResultHandler(mutation, dataCallback, 1));
    }

    /**
     * Looks only at the first discount application. An empty edge list leaves both
     * automaticDiscount and shippingDiscount unchanged; otherwise automaticDiscount is true just
     * when that application's GraphQL type name is AutomaticDiscountApplication.
     */
    public static void updateDiscountState(Checkout checkout) {
        if (!checkout.getDiscountApplications().getEdges().isEmpty()) {
            if (((DiscountApplicationEdge) checkout.getDiscountApplications().getEdges().get(0)).getNode().getGraphQlTypeName().equals("AutomaticDiscountApplication")) {
                BelritoApplication.instance.automaticDiscount = true;
            } else {
                BelritoApplication.instance.automaticDiscount = false;
            }
            PricingValue value = ((DiscountApplicationEdge) checkout.getDiscountApplications().getEdges().get(0)).getNode().getValue();
            // For a shipping-line target, shippingDiscount follows the "applicable" field. For
            // other targets it is cleared only when the value is an PricingPercentageValue or a MoneyV2; any other
            // value type leaves it as it was.
            if (((DiscountApplicationEdge) checkout.getDiscountApplications().getEdges().get(0)).getNode().getTargetType().toString().equals("SHIPPING_LINE")) {
                // Boolean.TRUE.equals treats a null or missing applicable value as false.
                if (Boolean.TRUE.equals(((DiscountApplicationEdge) checkout.getDiscountApplications().getEdges().get(0)).getNode().get("applicable"))) {
                    BelritoApplication.instance.shippingDiscount = true;
                    return;
                } else {
                    BelritoApplication.instance.shippingDiscount = false;
                    return;
                }
            } else if (value instanceof PricingPercentageValue) {
                BelritoApplication.instance.shippingDiscount = false;
            } else if (value instanceof MoneyV2) {
                BelritoApplication.instance.shippingDiscount = false;
            }
        }
    }

    @NonNull
    public static MutationQuery buildUpdateRequest(MailingAddressInput precomputeCreate) {
        MutationQuery requestUpdate;

        Checkout checkout = BelritoApplication.instance.currentCheckout;
        // getRequiresShipping() has to be non-null and false to take the CallbackDispatcher path.
        // When it is true or null, the SingleInputMutation path below is used, and that path yields null when
        // there is no checkout.
        if (checkout != null && checkout.getRequiresShipping() != null && !BelritoApplication.instance.currentCheckout.getRequiresShipping()) {
            // This early return skips onCheckoutMissing, since a checkout is known to exist here.
            requestUpdate = Storefront.mutation(AppUtils.getQueryDirectives(), new CallbackDispatcher(precomputeCreate));
            return requestUpdate;
        }

        if (BelritoApplication.instance.currentCheckout == null) {
            BelritoApplication.instance.onCheckoutMissing();
            requestUpdate = null;
        } else {
            requestUpdate = Storefront.mutation(AppUtils.getQueryDirectives(), new androidx.core.view.SingleInputMutation(precomputeCreate));
        }
        return requestUpdate;
    }

    /**
     * With no checkout, onCheckoutMissing runs and dataCallback is not called. The email goes into
     * StringArgQuery kind 6, and enqueue gets null as its first argument.
     */
    public static void updateCheckoutEmail(String email, DataCallback dataCallback) {
        if (BelritoApplication.instance.currentCheckout == null) {
            BelritoApplication.instance.onCheckoutMissing();
            return;
        }
        MutationQuery mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new StringArgQuery(email, 6));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(null, new MutationResultHandler(mutation, dataCallback, 9));
    }

    /**
     * Reads no current checkout here. StringArgQuery kind 7 carries the token, and
     * MutationResultHandler kind 13 handles the answer.
     */
    public static void associateCustomer(String customerAccessToken, DataCallback dataCallback) {
        MutationQuery mutation = Storefront.mutation(AppUtils.getQueryDirectives(), new StringArgQuery(customerAccessToken, 7));
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new MutationResultHandler(mutation, dataCallback, 13));
    }

    /** Fetches one shop page by its global id; PageLoadAction stores it (translated when translation is on) and hands it on. */
    public static void fetchPage(String pageId, DataCallback callback) {
        fetchPage("id", pageId, callback);
    }

    /** The same for a page by its handle, as a deep link names it; an unknown handle hands on false. */
    public static void fetchPageByHandle(String handle, DataCallback callback) {
        fetchPage("handle", handle, callback);
    }

    /**
     * key is written unquoted as the argument name, so it must be a page argument such as id or
     * handle; only value is quoted. The selection is fixed to id, handle, title and body.
     */
    private static void fetchPage(String key, String value, DataCallback callback) {
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), root -> {
            root.startField("page");
            root._queryBuilder.append("(" + key + ":");
            Query.appendQuotedString(root._queryBuilder, value);
            root._queryBuilder.append("){id,handle,title,body}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new PageLoadAction(callback));
    }

    /** Fetches the pages with these global ids into the store, then tells the listener whether the call went through. */
    public static void fetchPages(ArrayList<String> pageIds, app.checkout.CompleteListener listener) {
        ArrayList<ID> ids = new ArrayList<>();
        for (String pageId : pageIds) {
            ids.add(new ID(pageId));
        }
        // The fragment opened by startInlineFragment is closed by the brace at the end of the
        // appended field list.
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), root -> root.nodes(ids, node -> {
            node.startInlineFragment("Page");
            node._queryBuilder.append("id,handle,title,body}");
        }));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new requests.QueryResultCallback((success, data) -> {
            if (success) {
                // A null node fails the instanceof test and is skipped, so unmatched ids save
                // nothing.
                for (Storefront.Node found : ((Storefront.QueryRoot) data[0]).getNodes()) {
                    if (found instanceof AbstractResponse) {
                        AbstractResponse node = (AbstractResponse) found;
                        app.model.Page page = new app.model.Page();
                        page.setId(node.getId().id);
                        page.setHandle((String) node.get("handle"));
                        page.setTitle((String) node.get("title"));
                        // The page's body is stored as its description.
                        page.setDescription((String) node.get("body"));
                        ProductRepository.saveCollection(page);
                    }
                }
            }
            // The listener gets the call's success flag after all pages are saved, and it is
            // called even when the call failed.
            listener.onComplete(success);
        }));
    }

    /**
     * Loads the first page of a blog's articles (BlogQuery kind 1, by the blog's id), stores them and
     * tells callback through DelayedResultNotifier on the main thread: the blog id, blogName.
     */
    public static void fetchBlogArticles(String blogId, String blogName, ResultCallback callback) {
        QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), new BlogQuery(blogId, null, 1));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            DelayedResultNotifier notifier = new DelayedResultNotifier(callback, blogName, false, query, (GraphCallResult) result);
            // The notifier is built before any check, so the failure and success paths both report
            // through the same DelayedResultNotifier.
            Storefront.QueryRoot root = result instanceof GraphCallResult.Success ? (Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data : null;
            if (root == null || !(root.getNode() instanceof Storefront.Blog)) {
                notifier.deliver(false, null);
                return kotlin.Unit.INSTANCE;
            }
            io.realm.RealmList<app.model.Article> articles = new io.realm.RealmList<>();
            // Each edge's node becomes an Article carrying its blog's id and title; an article
            // without an image gets a null imageUrl.
            for (Object edge : (List<?>) ((AbstractResponse) ((AbstractResponse) root.getNode()).get("articles")).get("edges")) {
                Storefront.Article node = (Storefront.Article) ((AbstractResponse) edge).get("node");
                app.model.Article article = new app.model.Article();
                article.id = node.getId().id;
                article.title = node.getTitle();
                article.content = node.getContent();
                article.excerpt = node.getExcerpt();
                article.url = node.getOnlineStoreUrl();
                article.imageUrl = node.getImage() != null ? node.getImage().getUrl() : null;
                article.blog = new app.model.Blog();
                article.blog.id = node.getBlog().getId().id;
                article.blog.title = node.getBlog().getTitle();
                articles.add(article);
            }
            // Delivery waits for saveArticles to call back and always reports true with the blog
            // id, whatever success flag the save passes.
            ProductRepository.saveArticles(articles, (success, data) -> notifier.deliver(true, new Object[]{blogId}));
            return kotlin.Unit.INSTANCE;
        });
    }
}
