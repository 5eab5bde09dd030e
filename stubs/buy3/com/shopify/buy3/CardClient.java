// Stand-in for the Buy SDK's card client: vaults a credit card with the shop's card payment service (the
// in-process stand-in storefront.CardVault) on a worker thread and hands the vault id to the callback.
package com.shopify.buy3;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CardClient {

    /** The card as the shopper typed it. */
    public static final class CreditCard {
        public String firstName;
        public String lastName;
        public String number;
        public String expireMonth;
        public String expireYear;
        public String verificationCode;
    }

    public void vault(CreditCard card, Function1<String, ?> callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("firstName", card.firstName);
        fields.put("lastName", card.lastName);
        fields.put("number", card.number);
        fields.put("expireMonth", card.expireMonth);
        fields.put("expireYear", card.expireYear);
        fields.put("verificationCode", card.verificationCode);
        Thread worker = new Thread(() -> callback.invoke(storefront.CardVault.vault(fields)), "CardVault");
        worker.setDaemon(true);
        worker.start();
    }
}
