/*
 * Turns the result of a Shopify GraphQL call into an answer for one of five cart actions. The
 * constructor overload that was used sets kind and fills the three untyped fields. Each branch
 * casts those fields back to the types its constructor stored. Kinds 1 to 4 then check, in order,
 * for a transport Failure, GraphQL errors and checkoutUserErrors, and report each failure through
 * ErrorReporter before answering the callback. Successful discount and gift-card results update
 * the app-wide currentCheckout and the discountApplied or giftCardApplied flags, and gift-card
 * changes are mirrored into the default Realm. Kind 0 does no checking and hands the raw result to
 * the main thread.
 */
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
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;

/**
 * Handles Shopify call results for cart actions; {@code kind} selects the action
 * (0 query dispatch, 1 discount code, 2 credit card checkout, 3 add gift card, 4 remove gift card).
 */
public final class CartActionHandler
        implements kotlin.jvm.functions.Function1 {

    /**
     * What these three fields hold depends on kind, and invoke casts them back without checks. A
     * field holding the wrong type for its kind fails with ClassCastException on the first call.
     */
    public final Object third;
    public final Object second;
    public final Object first;
    /**
     * The constructors set kind to 0 through 4. Any value outside 0 to 3 runs the default branch,
     * which is gift-card removal.
     */
    public final int kind;

    /**
     * Receives the GraphCallResult of the request. Each branch returns kotlin.Unit.INSTANCE, so
     * results reach callers only through the stored callbacks.
     */
    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                LinkedHashMap variables = (LinkedHashMap) this.first;
                ResultCallback resultCallback = (ResultCallback) this.second;
                Storefront.QueryRootQuery query = (Storefront.QueryRootQuery) this.third;
                GraphCallResult callResult = (GraphCallResult) object;
                // For kind 0 the query sits in the third field and the ResultCallback in
                // second. Processing happens in ResultDispatch on the main thread.
                new Handler(Looper.getMainLooper()).post(new ResultDispatch(callResult, variables, resultCallback, query));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Storefront.MutationQuery mutation = (Storefront.MutationQuery) this.first;
                Activity activity = (Activity) this.second;
                DataCallback dataCallback = (DataCallback) this.third;
                GraphCallResult callResult = (GraphCallResult) object;
                // A Failure carries a transport error whose message is passed on below. A Success
                // can still carry GraphQL errors or checkout user errors, which are checked next.
                if (callResult instanceof GraphCallResult.Success) {
                    try {
                        if (((GraphCallResult.Success) callResult).response.hasErrors) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                            // GraphQL errors go to CheckoutErrorRunnable with mode 0 on the
                            // activity's UI thread, not through deliver. The success answer below
                            // is delivered on whatever thread invoke runs on.
                            activity.runOnUiThread(new CheckoutErrorRunnable(dataCallback, callResult, 0));
                        } else if (((GraphCallResult.Success) callResult).response.data != null) {
                            if (!((List) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data).getCheckoutDiscountCodeApplyV2()
                                    .get("checkoutUserErrors")).isEmpty()) {
                                ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                                // A non-empty checkoutUserErrors list is reported and handed to
                                // CheckoutErrorRunnable with mode 1, again on the UI thread.
                                activity.runOnUiThread(new CheckoutErrorRunnable(dataCallback, callResult, 1));
                            } else {
                                Storefront.Checkout checkout = (Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data)
                                        .getCheckoutDiscountCodeApplyV2().get("checkout");
                                // The returned checkout replaces the shared currentCheckout
                                // whether or not a discount ended up applied.
                                BelritoApplication.instance.currentCheckout = checkout;
                                // This branch only ever sets discountApplied to true, and only
                                // when there is at least one discount application edge. With a
                                // null edge list or zero edges, the flag keeps its old value and
                                // updateDiscountState is skipped.
                                if (checkout.getDiscountApplications().getEdges() != null && checkout.getDiscountApplications().getEdges().size() > 0) {
                                    BelritoApplication.instance.discountApplied = true;
                                    ShopifyApi.updateDiscountState(checkout);
                                }
                                dataCallback.deliver(true, checkout);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the casts or accessors above is reported and answered
                        // with a bare false that carries no message.
                        ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, callResult, "Shopify", "applyDiscountCode", null);
                    // Anything that is not a Success is cast to Failure, so GraphCallResult is
                    // taken to have exactly these two outcomes.
                    dataCallback.deliver(false, ((GraphCallResult.Failure) callResult).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // The checkout ID and card input are used only to rebuild the mutation with
                // buildCreditCardCompletion, so ErrorReporter can record it.
                ID checkoutId = (ID) this.first;
                Storefront.CreditCardPaymentInputV2 creditCard = (Storefront.CreditCardPaymentInputV2) this.second;
                DataCallback dataCallback = (DataCallback) this.third;
                GraphCallResult callResult = (GraphCallResult) object;
                if (callResult instanceof GraphCallResult.Success) {
                    GraphCallResult.Success success = (GraphCallResult.Success) callResult;
                    GraphResponse response = success.response;
                    // Unlike kinds 1, 3 and 4, this branch has no try/catch, so a null data or a
                    // failed cast propagates out of invoke.
                    if (response.hasErrors) {
                        ErrorReporter.report(ShopifyApi.buildCreditCardCompletion(checkoutId, creditCard), callResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                        // Only the first GraphQL error's message is delivered, which relies on
                        // hasErrors coming with a non-empty errors list.
                        dataCallback.deliver(false, ((Error) success.response.errors.get(0)).message);
                    } else if (!((List) ((Storefront.Mutation) response.data).getCheckoutCompleteWithCreditCardV2().get("checkoutUserErrors")).isEmpty()) {
                        ErrorReporter.report(ShopifyApi.buildCreditCardCompletion(checkoutId, creditCard), callResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                        // Only the first checkout user error's message reaches the caller.
                        dataCallback.deliver(false,
                                ((Storefront.CheckoutUserError) ((List) ((Storefront.Mutation) success.response.data).getCheckoutCompleteWithCreditCardV2()
                                .get("checkoutUserErrors")).get(0)).getMessage());
                    } else {
                        // Success delivers the getCheckoutCompleteWithCreditCardV2().get("payment") object, not
                        // the checkout.
                        dataCallback.deliver(true,
                                (Storefront.Payment) ((Storefront.Mutation) success.response.data).getCheckoutCompleteWithCreditCardV2().get("payment"));
                    }
                } else {
                    ErrorReporter.report(ShopifyApi.buildCreditCardCompletion(checkoutId, creditCard), callResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                    dataCallback.deliver(false, ((GraphCallResult.Failure) callResult).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // For kind 3, third holds the ArrayList passed to the constructor. It is combined
                // with the server's applied gift cards when building the GiftCard rows.
                Storefront.MutationQuery mutation = (Storefront.MutationQuery) this.first;
                DataCallback dataCallback = (DataCallback) this.second;
                ArrayList giftCards = (ArrayList) this.third;
                GraphCallResult callResult = (GraphCallResult) object;
                if (callResult instanceof GraphCallResult.Success) {
                    try {
                        if (((GraphCallResult.Success) callResult).response.hasErrors) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                            // Only the first GraphQL error message is delivered.
                            dataCallback.deliver(false, ((Error) ((GraphCallResult.Success) callResult).response.errors.get(0)).message);
                        } else if (!((List) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data).getCheckoutGiftCardsAppend()
                                .get("checkoutUserErrors")).isEmpty()) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                            dataCallback.deliver(false,
                                    ((Storefront.CheckoutUserError) ((List) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data)
                                    .getCheckoutGiftCardsAppend().get("checkoutUserErrors")).get(0)).getMessage());
                        } else {
                            // The flag is set before currentCheckout is patched. If a later step
                            // throws, the catch answers false but giftCardApplied stays true.
                            BelritoApplication.instance.giftCardApplied = true;
                            Storefront.CheckoutGiftCardsAppendPayload payload = ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data).getCheckoutGiftCardsAppend();
                            // Unlike kinds 1 and 4, only the payment-due amounts and the applied
                            // gift cards of the existing currentCheckout are patched; the object
                            // is not replaced. A null currentCheckout throws here, and the catch
                            // below handles it.
                            BelritoApplication.instance.currentCheckout.setPaymentDueV2(payload.getCheckout().getPaymentDueV2());
                            BelritoApplication.instance.currentCheckout.setPaymentDue(payload.getCheckout().getPaymentDue());
                            AbstractResponse checkoutResponse = BelritoApplication.instance.currentCheckout;
                            List<Storefront.AppliedGiftCard> appliedGiftCards = payload.getCheckout().getAppliedGiftCards();
                            // The list is written straight into the checkout's responseData map
                            // under the key appliedGiftCards, so later get("appliedGiftCards")
                            // calls on currentCheckout see the new list.
                            checkoutResponse.responseData.put("appliedGiftCards", appliedGiftCards);
                            // The rows are built from the server's applied gift cards together
                            // with the giftCards list from the constructor.
                            ArrayList<GiftCard> giftCardList = ProductMapper.toGiftCards(payload.getCheckout().getAppliedGiftCards(), giftCards);
                            Realm realm = Realm.getDefaultInstance();
                            // Commit any transaction left open before starting a new one
                            if (realm.isInTransaction()) {
                                realm.commitTransaction();
                            }
                            // copyToRealmOrUpdate inserts each card, or overwrites the stored
                            // object with the same primary key, so adding a card again does not
                            // duplicate it.
                            realm.beginTransaction();
                            for (GiftCard giftCard : giftCardList) {
                                realm.copyToRealmOrUpdate(giftCard);
                            }
                            realm.commitTransaction();
                            // The Realm instance is closed before the callback runs, so the
                            // delivered payload is not tied to it.
                            realm.close();
                            // Success delivers the whole append payload rather than the checkout
                            // alone.
                            dataCallback.deliver(true, ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data).getCheckoutGiftCardsAppend());
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, callResult, "Shopify", "addGiftCard", null);
                    dataCallback.deliver(false, ((GraphCallResult.Failure) callResult).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Storefront.MutationQuery mutation = (Storefront.MutationQuery) this.first;
                DataCallback dataCallback = (DataCallback) this.second;
                // For the default kind, third holds the ID of the gift card being removed. It is
                // used below to find the local row.
                ID giftCardId = (ID) this.third;
                GraphCallResult callResult = (GraphCallResult) object;
                // Here the try also covers the Failure branch, so even an unexpected result type
                // ends in a reported bare false.
                try {
                    if (callResult instanceof GraphCallResult.Success) {
                        if (((GraphCallResult.Success) callResult).response.hasErrors) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                            // Only the first GraphQL error message is delivered.
                            dataCallback.deliver(false, ((Error) ((GraphCallResult.Success) callResult).response.errors.get(0)).message);
                        } else if (!((List) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data).getCheckoutGiftCardRemoveV2()
                                .get("checkoutUserErrors")).isEmpty()) {
                            ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                            dataCallback.deliver(false,
                                    ((Storefront.CheckoutUserError) ((List) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data)
                                    .getCheckoutGiftCardRemoveV2().get("checkoutUserErrors")).get(0)).getMessage());
                        } else {
                            // giftCardApplied is cleared only when the returned checkout's getAppliedGiftCards()
                            // list is empty, otherwise it keeps its value.
                            if (((Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data).getCheckoutGiftCardRemoveV2()
                                    .get("checkout")).getAppliedGiftCards().size() == 0) {
                                BelritoApplication.instance.giftCardApplied = false;
                            }
                            // The string form of the removed card's ID is matched against the
                            // GiftCard field named id.
                            String id = giftCardId.id;
                            Realm realm = Realm.getDefaultInstance();
                            // checkIfValid throws if this Realm instance is already closed; the
                            // catch below turns that into a reported failure.
                            realm.checkIfValid();
                            RealmQuery query = new RealmQuery<>(realm, GiftCard.class);
                            query.equalTo("id", id);
                            io.realm.RealmObject giftCard = (GiftCard) query.findFirst();
                            // A card with no local row is simply skipped. The server removal still
                            // counts as success.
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
                            // currentCheckout is replaced only after the Realm work is done.
                            // deliver(true) carries no payload, so callers read the updated
                            // checkout from that shared field.
                            BelritoApplication.instance.currentCheckout = (Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) callResult).response.data)
                                    .getCheckoutGiftCardRemoveV2().get("checkout");
                            dataCallback.deliver(true);
                        }
                    } else {
                        ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                        dataCallback.deliver(false, ((GraphCallResult.Failure) callResult).error.getMessage());
                    }
                } catch (Exception e) {
                    ErrorReporter.report(mutation, callResult, "Shopify", "removeGiftCard", null);
                    dataCallback.deliver(false);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 0 stores variables, resultCallback and query in first, second and third, matching the
     * casts in case 0.
     */
    public CartActionHandler(LinkedHashMap variables, ResultCallback resultCallback, Storefront.QueryRootQuery query) {
        this.kind = 0;
        this.first = variables;
        this.second = resultCallback;
        this.third = query;
    }

    /**
     * Kind 1 keeps the Activity only so that error answers can be posted with runOnUiThread.
     */
    public CartActionHandler(Storefront.MutationQuery mutation, Activity activity, DataCallback dataCallback) {
        this.kind = 1;
        this.first = mutation;
        this.second = activity;
        this.third = dataCallback;
    }

    /**
     * This overload and the kind 3 one differ only in the third argument's static type, ID
     * versus ArrayList, which picks kind 4.
     */
    public CartActionHandler(Storefront.MutationQuery mutation, DataCallback dataCallback, ID giftCardId) {
        this.kind = 4;
        this.first = mutation;
        this.second = dataCallback;
        this.third = giftCardId;
    }

    /**
     * Kind 2 is the only overload whose first parameter is an ID, so argument order alone selects
     * it.
     */
    public CartActionHandler(ID checkoutId, Storefront.CreditCardPaymentInputV2 creditCard, DataCallback dataCallback) {
        this.kind = 2;
        this.first = checkoutId;
        this.second = creditCard;
        this.third = dataCallback;
    }

    /**
     * The ArrayList is stored in the third field and read back as giftCards in kind 3.
     */
    public CartActionHandler(Storefront.MutationQuery mutation, DataCallback dataCallback, ArrayList giftCards) {
        this.kind = 3;
        this.first = mutation;
        this.second = dataCallback;
        this.third = giftCards;
    }
}
