package io.swagger.client.model;

/**
 * An amount to convert from one currency to another.
 */
public class CurrencyRateDto {
    private Double amount;
    private String from;
    private String to;

    public void a(Double amount) {
        this.amount = amount;
    }

    public void b(String from) {
        this.from = from;
    }

    public void c(String to) {
        this.to = to;
    }
}
