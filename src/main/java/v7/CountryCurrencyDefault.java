package v7;

/** The currency a country starts with, from the multi-currency integration's settings. */
public class CountryCurrencyDefault {
    private String countryCode;
    private String currencyCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
