/*
 * Interprets a Shopify Storefront query result and answers a DataCallback, with kind selecting the
 * handling. Branch 0 checks a checkout node for a non-empty orderStatusUrl, and branch 1 finds the
 * customer's default or first address. Branch 2 stores a checkout by id, branch 3 passes through
 * to StartResultRunnable, and branch 4 returns customer orders. Branch 5 returns the shop, and any
 * other kind returns the customer's address list. A failure is usually reported to ErrorReporter
 * under the branch's operation name and then answered with false, often carrying an error message.
 * Branch 2 also sets the application's current checkout on success and resets it on failure.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

/**
 * One class serves several Shopify responses, with kind choosing the branch. Every branch returns
 * kotlin.Unit.INSTANCE. Every branch except 3 hands its outcome to the callback before returning.
 */
public final class ShopifyResultHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction. Any value outside 0 to 5 takes the address-list branch.
     */
    public final int kind;
    public final Storefront.QueryRootQuery query;
    public final DataCallback callback;

    @Override
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;
        // Each case casts obj to GraphCallResult, so invoke expects only that type.
        switch (kind) {
            case 0: {
                GraphCallResult result = (GraphCallResult) obj;
                AbstractResponse data;
                // Delivers true only when the result is a GraphCallResult.Success, response.hasErrors
                // is false, getNode() is non-null and orderStatusUrl is non-empty. The two null-data
                // paths deliver false without reporting.
                if (result instanceof GraphCallResult.Success) {
                    GraphCallResult.Success success = (GraphCallResult.Success) result;
                    GraphResponse response = success.response;
                    // No try guards this branch, so casts or accessors that throw here propagate
                    // out of invoke.
                    if (response.hasErrors) {
                        ErrorReporter.report(query, result, "Shopify", "isCheckoutComplete", null);
                        // Errors deliver false with no extra. Branches 1, 4, 5 and the default
                        // instead pass the first error message.
                        callback.deliver(false);
                    } else {
                        data = response.data;
                        // When a node is present, it is cast to Storefront.Checkout before
                        // orderStatusUrl is read. A node of another type therefore throws out of
                        // invoke.
                        if (data == null || ((Storefront.QueryRoot) data).getNode() == null) {
                            callback.deliver(false);
                        } else {
                            // success.response is the same object as response, so this re-reads the value
                            // already null-checked.
                            data = (Storefront.Checkout) ((Storefront.QueryRoot) success.response.data).getNode();
                            // TextUtils.isEmpty treats both null and an empty string as empty, so
                            // either gives false. Any other value means true.
                            if (data == null || TextUtils.isEmpty((String) data.get("orderStatusUrl"))) {
                                callback.deliver(false);
                            } else {
                                callback.deliver(true);
                            }
                        }
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "isCheckoutComplete", null);
                    callback.deliver(false);
                }
                return unit;
            }
            case 1: {
                GraphCallResult result = (GraphCallResult) obj;
                // Unlike branch 0, this work is wrapped in a try. A null customer or a failed cast
                // therefore becomes a report and a bare false.
                if (result instanceof GraphCallResult.Success) {
                    try {
                        GraphCallResult.Success success = (GraphCallResult.Success) result;
                        GraphResponse response = success.response;
                        if (response.hasErrors) {
                            ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                            // An empty success.response.errors throws IndexOutOfBoundsException here, which
                            // the catch turns into a plain false.
                            callback.deliver(false, ((Error) success.response.errors.get(0)).message);
                        } else {
                            Storefront.MailingAddress defaultAddress = (Storefront.MailingAddress) ((Storefront.QueryRoot) response.data).getCustomer().get("defaultAddress");
                            // The default address wins, and only without one does the first
                            // address entry stand in. For example, a customer with no default but
                            // addresses A and B yields A.
                            if (defaultAddress != null) {
                                callback.deliver(true, defaultAddress);
                            } else {
                                Storefront.MailingAddressConnection addresses = (Storefront.MailingAddressConnection) ((Storefront.QueryRoot) success.response.data).getCustomer().get("addresses");
                                if (addresses == null || addresses.getEdges().isEmpty()) {
                                    ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                                    // The explicit array passes one null extra. Writing null
                                    // directly as the varargs argument would make extra itself
                                    // null instead.
                                    callback.deliver(false, new Object[]{null});
                                } else {
                                    // get(0) runs only after the isEmpty check, so even a one-edge
                                    // list delivers that edge's node.
                                    Storefront.MailingAddressEdge firstEdge = (Storefront.MailingAddressEdge) addresses.getEdges().get(0);
                                    callback.deliver(true, (Storefront.MailingAddress) firstEdge.get("node"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                        // The catch delivers false with no extra, dropping any message.
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                    // Any result that is not a GraphCallResult.Success must be a GraphCallResult.Failure. This cast sits
                    // outside the try, so another type would throw.
                    callback.deliver(false, new Object[]{((GraphCallResult.Failure) result).error.getMessage()});
                }
                return unit;
            }
            case 2: {
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    GraphCallResult.Success success = (GraphCallResult.Success) result;
                    GraphResponse response = success.response;
                    // This branch has no try. Every failure path, including missing data, reports
                    // and resets the checkout before delivering false.
                    if (response.hasErrors) {
                        ErrorReporter.report(query, result, "Shopify", "getCheckoutById", null);
                        AppUtils.resetCheckout();
                        callback.deliver(false);
                    } else {
                        AbstractResponse data = response.data;
                        // Missing data counts as a failure here and is reported, unlike branch 0,
                        // which delivers false without a report.
                        if (data == null || ((Storefront.QueryRoot) data).getNode() == null) {
                            ErrorReporter.report(query, result, "Shopify", "getCheckoutById", null);
                            AppUtils.resetCheckout();
                            callback.deliver(false);
                        } else {
                            // The checkout is stored before deliver(true), so it is already in
                            // place when the callback runs.
                            BelritoApplication.instance.currentCheckout = (Storefront.Checkout) ((Storefront.QueryRoot) success.response.data).getNode();
                            callback.deliver(true);
                        }
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCheckoutById", null);
                    AppUtils.resetCheckout();
                    callback.deliver(false);
                }
                return unit;
            }
            case 3:
                // Nothing is checked here. The raw result, the callback and the query go to
                // com.facebook.login.StartResultRunnable on the main looper.
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.StartResultRunnable((GraphCallResult) obj, this.callback, this.query));
                return unit;
            case 4: {
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    try {
                        GraphCallResult.Success success = (GraphCallResult.Success) result;
                        GraphResponse response = success.response;
                        if (response.hasErrors) {
                            ErrorReporter.report(query, result, "Shopify", "getCustomerOrders", null);
                            // Errors pass the first error's message as extra. As in branch 1, an
                            // empty error list throws into the catch and yields a bare false.
                            callback.deliver(false, ((Error) success.response.errors.get(0)).message);
                        } else {
                            // The orders connection gets no null or empty check before true is
                            // delivered.
                            callback.deliver(true, (Storefront.OrderConnection) ((Storefront.QueryRoot) response.data).getCustomer().get("orders"));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCustomerOrders", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCustomerOrders", null);
                    // This uses the same Failure cast as branch 1, and the failure's error message
                    // becomes the extra.
                    callback.deliver(false, ((GraphCallResult.Failure) result).error.getMessage());
                }
                return unit;
            }
            case 5: {
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    try {
                        GraphCallResult.Success success = (GraphCallResult.Success) result;
                        GraphResponse response = success.response;
                        if (response.hasErrors) {
                            ErrorReporter.report(query, result, "Shopify", "getShippingCountries", null);
                            callback.deliver(false, ((Error) success.response.errors.get(0)).message);
                        } else {
                            // shop is read straight from response.data, not through getCustomer() as the
                            // customer branches do.
                            callback.deliver(true, (Storefront.Shop) ((Storefront.QueryRoot) response.data).get("shop"));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getShippingCountries", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getShippingCountries", null);
                    callback.deliver(false, ((GraphCallResult.Failure) result).error.getMessage());
                }
                return unit;
            }
            default: {
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    try {
                        GraphCallResult.Success success = (GraphCallResult.Success) result;
                        GraphResponse response = success.response;
                        if (response.hasErrors) {
                            ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                            callback.deliver(false, ((Error) success.response.errors.get(0)).message);
                        } else {
                            // A null getCustomer() throws here and lands in the catch.
                            Storefront.MailingAddressConnection addresses = (Storefront.MailingAddressConnection) ((Storefront.QueryRoot) response.data).getCustomer().get("addresses");
                            ArrayList arrayList = new ArrayList();
                            if (addresses != null) {
                                // Edges are copied in order, so addresses [A, B] deliver the
                                // two-element list [A, B].
                                Iterator it = addresses.getEdges().iterator();
                                while (it.hasNext()) {
                                    // Each edge's node is cast to MailingAddress. A failed cast lands in the
                                    // catch and discards the partial list.
                                    arrayList.add((Storefront.MailingAddress) ((Storefront.MailingAddressEdge) it.next()).get("node"));
                                }
                                // An empty edge list still delivers true with an empty list,
                                // unlike branch 1, where no edges means false.
                                callback.deliver(true, arrayList);
                            } else {
                                ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                                // Only a missing connection fails here, with one null extra as in
                                // branch 1.
                                callback.deliver(false, new Object[]{null});
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                    callback.deliver(false, ((GraphCallResult.Failure) result).error.getMessage());
                }
                return unit;
            }
        }
    }

    /**
     * Serves every kind. Passing 3 gives the same handler as the two-argument constructor.
     */
    public ShopifyResultHandler(Storefront.QueryRootQuery query, DataCallback dataCallback, int kind) {
        this.kind = kind;
        this.query = query;
        this.callback = dataCallback;
    }

    /**
     * Always builds the pass-through handler: kind is fixed at 3, and the arguments come in the
     * reverse order of the general constructor.
     */
    public ShopifyResultHandler(DataCallback dataCallback, Storefront.QueryRootQuery query) {
        this.kind = 3;
        this.callback = dataCallback;
        this.query = query;
    }
}
