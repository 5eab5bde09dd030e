package app.handlers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import app.data.ProductMapper;
import app.models.GiftCard;
import app.tasks.ResultDispatch;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Handles Shopify call results for cart actions; {@code kind} selects the action
 * (0 query dispatch, 1 discount code, 2 credit card checkout, 3 add gift card, 4 remove gift card).
 */
public final class CartActionHandler
        implements kotlin.jvm.functions.Function1 {

    /**
     * All three fields are typed Object and hold different types per kind. The casts in invoke
     * must match what each constructor stores.
     */
    public final Object third;
    public final Object second;
    public final Object first;
    public final int kind;

    @Override
    public final Object invoke(Object object) {
        // Kinds 1, 3 and 4 catch exceptions and deliver false. Kind 2 has no try, so its
        // exceptions propagate.
        switch (this.kind) {
            case 0: {
                LinkedHashMap variables = (LinkedHashMap) this.first;
                ResultCallback resultCallback = (ResultCallback) this.second;
                com.shopify.buy3.b_2.q8_2 query = (com.shopify.buy3.b_2.q8_2) this.third;
                p8.b_2 callResult = (p8.b_2) object;
                // For kind 0 the query sits in the third field and the ResultCallback in
                // second. Processing happens in ResultDispatch on the main thread.
                new Handler(Looper.getMainLooper()).post(new ResultDispatch(callResult, variables, resultCallback, query));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                com.shopify.buy3.b_2.r6_2 mutation = (com.shopify.buy3.b_2.r6_2) this.first;
                Activity activity = (Activity) this.second;
                DataCallback dataCallback = (DataCallback) this.third;
                p8.b_2 callResult = (p8.b_2) object;
                if (callResult instanceof p8.b_2.b_3) {
                    try {
                        // Errors here reach the callback through runOnUiThread, mode 0 for
                        // response errors and mode 1 for user errors. Success is delivered on the
                        // current thread.
                        if (((p8.b_2.b_3) callResult).a.a) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                            activity.runOnUiThread(new CheckoutErrorRunnable(dataCallback, callResult, 0));
                        } else if (((p8.b_2.b_3) callResult).a.b != null) {
                            if (!((List) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b).q()
                                    .get("checkoutUserErrors")).isEmpty()) {
                                ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                                activity.runOnUiThread(new CheckoutErrorRunnable(dataCallback, callResult, 1));
                            } else {
                                com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b)
                                        .q().get("checkout");
                                // The application-wide checkout is replaced even when no discount
                                // is present.
                                BelritoApplication.instance.currentCheckout = checkout;
                                // discountApplied is only ever set to true here. A null or empty
                                // list leaves the flag as it was.
                                if (checkout.q().n() != null && checkout.q().n().size() > 0) {
                                    BelritoApplication.instance.discountApplied = true;
                                    ShopifyApi.updateDiscountState(checkout);
                                }
                                dataCallback.deliver(true, checkout);
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                    dataCallback.deliver(false, ((p8.b_2.a_2) callResult).a.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                s8.e_2 checkoutId = (s8.e_2) this.first;
                com.shopify.buy3.b_2.w2_2 creditCard = (com.shopify.buy3.b_2.w2_2) this.second;
                DataCallback dataCallback = (DataCallback) this.third;
                p8.b_2 callResult = (p8.b_2) object;
                if (callResult instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) callResult;
                    p8.g_2 response = success.a;
                    // There is no try in this kind, so a null data object or failed cast throws
                    // out of invoke.
                    if (response.a) {
                        ErrorReporter.report(ShopifyApi.buildCreditCardCompletion(checkoutId, creditCard), callResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                        dataCallback.deliver(false, ((s8.d_2) success.a.c.get(0)).a);
                    } else if (!((List) ((com.shopify.buy3.b_2.q6_2) response.b).o().get("checkoutUserErrors")).isEmpty()) {
                        ErrorReporter.report(ShopifyApi.buildCreditCardCompletion(checkoutId, creditCard), callResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                        dataCallback.deliver(false,
                                ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.q6_2) success.a.b).o()
                                .get("checkoutUserErrors")).get(0)).n());
                    } else {
                        // Success delivers the o().get("payment") object, not the checkout.
                        dataCallback.deliver(true,
                                (com.shopify.buy3.b_2.o7_2) ((com.shopify.buy3.b_2.q6_2) success.a.b).o().get("payment"));
                    }
                } else {
                    ErrorReporter.report(ShopifyApi.buildCreditCardCompletion(checkoutId, creditCard), callResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                    dataCallback.deliver(false, ((p8.b_2.a_2) callResult).a.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                com.shopify.buy3.b_2.r6_2 mutation = (com.shopify.buy3.b_2.r6_2) this.first;
                DataCallback dataCallback = (DataCallback) this.second;
                ArrayList giftCards = (ArrayList) this.third;
                p8.b_2 callResult = (p8.b_2) object;
                if (callResult instanceof p8.b_2.b_3) {
                    try {
                        if (((p8.b_2.b_3) callResult).a.a) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                            dataCallback.deliver(false, ((s8.d_2) ((p8.b_2.b_3) callResult).a.c.get(0)).a);
                        } else if (!((List) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b).u()
                                .get("checkoutUserErrors")).isEmpty()) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                            dataCallback.deliver(false,
                                    ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b)
                                    .u().get("checkoutUserErrors")).get(0)).n());
                        } else {
                            // The flag is set before the Realm write, so it stays true even if
                            // persisting throws below.
                            BelritoApplication.instance.giftCardApplied = true;
                            com.shopify.buy3.b_2.s1_2 payload = ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b).u();
                            // These fields and the "appliedGiftCards" entry update the shared
                            // checkout in place, not a fresh copy.
                            BelritoApplication.instance.currentCheckout.F(payload.n().B());
                            BelritoApplication.instance.currentCheckout.G(payload.n().C());
                            s8.a_2 checkoutResponse = BelritoApplication.instance.currentCheckout;
                            List<com.shopify.buy3.b_2.c_2> appliedGiftCards = payload.n().n();
                            checkoutResponse.responseData.put("appliedGiftCards", appliedGiftCards);
                            // toGiftCards is given the applied cards from the payload together
                            // with the giftCards list from the constructor.
                            ArrayList<GiftCard> giftCardList = ProductMapper.toGiftCards(payload.n().n(), giftCards);
                            Realm realm = Realm.getDefaultInstance();
                            // Commit any transaction left open before starting a new one
                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                            realm.beginTransaction();
                            // All cards are written in one transaction. If a0 throws, the catch
                            // delivers false without ending the transaction.
                            for (GiftCard giftCard : giftCardList) {
                                realm.copyToRealmOrUpdate(giftCard);
                            }
                            realm.commitTransaction();
                            realm.close();
                            // The payload is delivered again from the response data rather than
                            // the updated checkout.
                            dataCallback.deliver(true, ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b).u());
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                    dataCallback.deliver(false, ((p8.b_2.a_2) callResult).a.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                com.shopify.buy3.b_2.r6_2 mutation = (com.shopify.buy3.b_2.r6_2) this.first;
                DataCallback dataCallback = (DataCallback) this.second;
                s8.e_2 giftCardId = (s8.e_2) this.third;
                p8.b_2 callResult = (p8.b_2) object;
                // The whole kind, including the Failure cast, sits in this try, so any exception
                // ends in deliver(false).
                try {
                    if (callResult instanceof p8.b_2.b_3) {
                        if (((p8.b_2.b_3) callResult).a.a) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                            dataCallback.deliver(false, ((s8.d_2) ((p8.b_2.b_3) callResult).a.c.get(0)).a);
                        } else if (!((List) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b).t()
                                .get("checkoutUserErrors")).isEmpty()) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                            dataCallback.deliver(false,
                                    ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b)
                                    .t().get("checkoutUserErrors")).get(0)).n());
                        } else {
                            // giftCardApplied is cleared only when the returned checkout's n()
                            // list is empty, otherwise it keeps its value.
                            if (((com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b).t()
                                    .get("checkout")).n().size() == 0) {
                                BelritoApplication.instance.giftCardApplied = false;
                            }
                            String id = giftCardId.a;
                            Realm realm = Realm.getDefaultInstance();
                            realm.checkIfValid();
                            RealmQuery query = new RealmQuery<>(realm, GiftCard.class);
                            query.equalTo("id", id);
                            // Only the first match is deleted. When no row has this id, nothing is
                            // removed but success is still delivered.
                            io.realm.RealmObject giftCard = (GiftCard) query.findFirst();
                            if (giftCard != null) {
                                // Commit any transaction left open before starting a new one
                                if (realm.isInTransaction()) {
                                    realm.commitTransaction();
                                }
                                realm.beginTransaction();
                                giftCard.deleteFromRealm();
                                realm.commitTransaction();
                            }
                            realm.close();
                            // The shared checkout is replaced after the local delete, whether or
                            // not a row was found.
                            BelritoApplication.instance.currentCheckout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) callResult).a.b)
                                    .t().get("checkout");
                            dataCallback.deliver(true);
                        }
                    } else {
                        ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                        dataCallback.deliver(false, ((p8.b_2.a_2) callResult).a.getMessage());
                    }
                } catch (Exception e) {
                    ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                    dataCallback.deliver(false);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public CartActionHandler(LinkedHashMap variables, ResultCallback resultCallback, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 0;
        this.first = variables;
        this.second = resultCallback;
        this.third = query;
    }

    /**
     * Overloads are told apart by parameter types: Activity in the middle selects kind 1.
     */
    public CartActionHandler(com.shopify.buy3.b_2.r6_2 mutation, Activity activity, DataCallback dataCallback) {
        this.kind = 1;
        this.first = mutation;
        this.second = activity;
        this.third = dataCallback;
    }

    /**
     * This overload and the kind 3 one differ only in the third argument's static type, s8.e_2
     * versus ArrayList, which picks kind 4.
     */
    public CartActionHandler(com.shopify.buy3.b_2.r6_2 mutation, DataCallback dataCallback, s8.e_2 giftCardId) {
        this.kind = 4;
        this.first = mutation;
        this.second = dataCallback;
        this.third = giftCardId;
    }

    public CartActionHandler(s8.e_2 checkoutId, com.shopify.buy3.b_2.w2_2 creditCard, DataCallback dataCallback) {
        this.kind = 2;
        this.first = checkoutId;
        this.second = creditCard;
        this.third = dataCallback;
    }

    /**
     * The ArrayList is stored in the third field and read back as giftCards in kind 3.
     */
    public CartActionHandler(com.shopify.buy3.b_2.r6_2 mutation, DataCallback dataCallback, ArrayList giftCards) {
        this.kind = 3;
        this.first = mutation;
        this.second = dataCallback;
        this.third = giftCards;
    }
}
