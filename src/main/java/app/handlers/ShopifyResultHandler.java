package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One class serves several Shopify responses, with kind choosing the branch. Every branch returns
 * kotlin.Unit.INSTANCE. Every branch except 3 hands its outcome to the callback before returning.
 */
public final class ShopifyResultHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final DataCallback callback;

    @Override
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                p8.b_2 result = (p8.b_2) obj;
                s8.a_2 data;
                // Delivers true only when the result is a p8.b_2.b_3, response.a is false, q() is
                // non-null and orderStatusUrl is non-empty. The two null-data paths deliver false
                // without reporting.
                if (result instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) result;
                    p8.g_2 response = success.a;
                    if (response.a) {
                        ErrorReporter.report(query, result, "Shopify", "isCheckoutComplete", null);
                        callback.deliver(false);
                    } else {
                        data = response.b;
                        if (data == null || ((com.shopify.buy3.b_2.p8_2) data).q() == null) {
                            callback.deliver(false);
                        } else {
                            // success.a is the same object as response, so this re-reads the value
                            // already null-checked.
                            data = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.p8_2) success.a.b).q();
                            // TextUtils.isEmpty treats both a null and an empty string as
                            // incomplete.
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
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    // The try covers the casts and the get(0) calls. Any exception inside is
                    // reported and delivers false with no extra value.
                    try {
                        p8.b_2.b_3 success = (p8.b_2.b_3) result;
                        p8.g_2 response = success.a;
                        if (response.a) {
                            ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                            // An empty success.a.c throws IndexOutOfBoundsException here, which
                            // the catch turns into a plain false.
                            callback.deliver(false, ((s8.d_2) success.a.c.get(0)).a);
                        } else {
                            com.shopify.buy3.b_2.k5_2 defaultAddress = (com.shopify.buy3.b_2.k5_2) ((com.shopify.buy3.b_2.p8_2) response.b).o().get("defaultAddress");
                            // A missing defaultAddress falls back to the node of the first
                            // addresses edge.
                            if (defaultAddress != null) {
                                callback.deliver(true, defaultAddress);
                            } else {
                                com.shopify.buy3.b_2.l5_2 addresses = (com.shopify.buy3.b_2.l5_2) ((com.shopify.buy3.b_2.p8_2) success.a.b).o().get("addresses");
                                // Both a null list and an empty list count as having no address.
                                if (addresses == null || addresses.n().isEmpty()) {
                                    ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                                    callback.deliver(false, new Object[]{null});
                                } else {
                                    com.shopify.buy3.b_2.m5_2 firstEdge = (com.shopify.buy3.b_2.m5_2) addresses.n().get(0);
                                    callback.deliver(true, (com.shopify.buy3.b_2.k5_2) firstEdge.get("node"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCustomerDefaultAddress", null);
                    // Any result that is not a p8.b_2.b_3 must be a p8.b_2.a_2. This cast sits
                    // outside the try, so another type would throw.
                    callback.deliver(false, new Object[]{((p8.b_2.a_2) result).a.getMessage()});
                }
                return unit;
            }
            case 2: {
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) result;
                    p8.g_2 response = success.a;
                    if (response.a) {
                        ErrorReporter.report(query, result, "Shopify", "getCheckoutById", null);
                        // Every failure path in case 2 calls resetCheckout before delivering
                        // false, so callers never see the old checkout after a failed fetch.
                        AppUtils.resetCheckout();
                        callback.deliver(false);
                    } else {
                        s8.a_2 data = response.b;
                        if (data == null || ((com.shopify.buy3.b_2.p8_2) data).q() == null) {
                            ErrorReporter.report(query, result, "Shopify", "getCheckoutById", null);
                            AppUtils.resetCheckout();
                            callback.deliver(false);
                        } else {
                            // The checkout is stored before the callback hears true, so the
                            // callback can read currentCheckout.
                            BelritoApplication.instance.currentCheckout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.p8_2) success.a.b).q();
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
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.StartResultRunnable((p8.b_2) obj, this.callback, this.query));
                return unit;
            case 4: {
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    try {
                        p8.b_2.b_3 success = (p8.b_2.b_3) result;
                        p8.g_2 response = success.a;
                        if (response.a) {
                            ErrorReporter.report(query, result, "Shopify", "getCustomerOrders", null);
                            callback.deliver(false, ((s8.d_2) success.a.c.get(0)).a);
                        } else {
                            // orders is delivered without a null check.
                            callback.deliver(true, (com.shopify.buy3.b_2.y6_2) ((com.shopify.buy3.b_2.p8_2) response.b).o().get("orders"));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCustomerOrders", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCustomerOrders", null);
                    callback.deliver(false, ((p8.b_2.a_2) result).a.getMessage());
                }
                return unit;
            }
            case 5: {
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    try {
                        p8.b_2.b_3 success = (p8.b_2.b_3) result;
                        p8.g_2 response = success.a;
                        if (response.a) {
                            ErrorReporter.report(query, result, "Shopify", "getShippingCountries", null);
                            callback.deliver(false, ((s8.d_2) success.a.c.get(0)).a);
                        } else {
                            // shop is read straight from response.b, not through o() as the
                            // customer branches do.
                            callback.deliver(true, (com.shopify.buy3.b_2.p9_2) ((com.shopify.buy3.b_2.p8_2) response.b).get("shop"));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getShippingCountries", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getShippingCountries", null);
                    callback.deliver(false, ((p8.b_2.a_2) result).a.getMessage());
                }
                return unit;
            }
            default: {
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    try {
                        p8.b_2.b_3 success = (p8.b_2.b_3) result;
                        p8.g_2 response = success.a;
                        if (response.a) {
                            ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                            callback.deliver(false, ((s8.d_2) success.a.c.get(0)).a);
                        } else {
                            com.shopify.buy3.b_2.l5_2 addresses = (com.shopify.buy3.b_2.l5_2) ((com.shopify.buy3.b_2.p8_2) response.b).o().get("addresses");
                            ArrayList arrayList = new ArrayList();
                            // A non-null but empty addresses list still delivers true, with an
                            // empty list. Only a null list is reported as an error.
                            if (addresses != null) {
                                Iterator it = addresses.n().iterator();
                                while (it.hasNext()) {
                                    // Each edge's node is cast to k5_2. A failed cast lands in the
                                    // catch and discards the partial list.
                                    arrayList.add((com.shopify.buy3.b_2.k5_2) ((com.shopify.buy3.b_2.m5_2) it.next()).get("node"));
                                }
                                callback.deliver(true, arrayList);
                            } else {
                                ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                                callback.deliver(false, new Object[]{null});
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCustomerAddresses", null);
                    callback.deliver(false, ((p8.b_2.a_2) result).a.getMessage());
                }
                return unit;
            }
        }
    }

    /**
     * kind 0 is checkout completion, 1 the default address, 2 checkout by id, 3 the posted
     * hand-off, 4 orders, 5 shipping countries. Any other value runs the address-list branch.
     */
    public ShopifyResultHandler(com.shopify.buy3.b_2.q8_2 query, DataCallback dataCallback, int kind) {
        this.kind = kind;
        this.query = query;
        this.callback = dataCallback;
    }

    /**
     * This constructor always selects the case 3 hand-off.
     */
    public ShopifyResultHandler(DataCallback dataCallback, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 3;
        this.callback = dataCallback;
        this.query = query;
    }
}
