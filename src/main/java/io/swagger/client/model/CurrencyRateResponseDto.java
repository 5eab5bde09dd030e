/*
 * Holds one converted amount. It is a Double, so it is null if never filled in.
 */
package io.swagger.client.model;

/**
 * The converted amount.
 */
public class CurrencyRateResponseDto {
    private Double amount;

    public Double getAmount() {
        return amount;
    }
}
