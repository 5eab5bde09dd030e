package io.swagger.client.model;

/**
 * An amount to convert from one currency to another.
 */
public class CurrencyRateDto {
    private Double amount;
    private String from;
    private String to;

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
