package v7;

import java.util.ArrayList;
import java.util.List;

/** A currency and the countries that use it. */
public class CurrencyRegion {
    private String currencyCode;
    private List<Country> countries = new ArrayList<>();

    public String getCurrencyCode() {
        return currencyCode;
    }

    public List<Country> getCountries() {
        return countries;
    }

    /** A country by its code. */
    public static class Country {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
