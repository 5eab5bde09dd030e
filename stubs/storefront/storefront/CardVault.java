// Stand-in for the shop's card payment service: its vault keeps each card it is given under a new vault id
// (in memory, while the process runs), and the Storefront stand-in pays with a vaulted card unless this
// service refuses it (an expired card, or a number that fails the Luhn check).
package storefront;

import java.time.YearMonth;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CardVault {
    private static final Map<String, Map<String, String>> CARDS = new ConcurrentHashMap<>();

    private CardVault() {
    }

    /** Keeps the card (number, expireMonth, expireYear, verificationCode, names) and answers its vault id. */
    public static String vault(Map<String, String> card) {
        String id = "vault-" + UUID.randomUUID();
        CARDS.put(id, card);
        return id;
    }

    /** Why the card under this vault id cannot pay, or null when it can (or when this vault did not give the id). */
    static String refusal(String vaultId) {
        Map<String, String> card = vaultId == null ? null : CARDS.get(vaultId);
        if (card == null) return null;
        String number = String.valueOf(card.get("number")).replaceAll("[ -]", "");
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) return "Card number is incorrect";
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        if (number.length() < 12 || sum % 10 != 0) return "Card number is incorrect";
        try {
            int year = Integer.parseInt(card.get("expireYear"));
            YearMonth expiry = YearMonth.of(year < 100 ? 2000 + year : year, Integer.parseInt(card.get("expireMonth")));
            return expiry.isBefore(YearMonth.now()) ? "Card has expired" : null;
        } catch (RuntimeException e) {
            return "Card expiry date is invalid";
        }
    }
}
