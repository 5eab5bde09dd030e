/*
 * Defines the Checkout selection set by writing raw GraphQL text into the query builder right
 * after the id field, instead of calling typed field methods. Every MoneyV2 field is followed by
 * the MONEY subselection.
 */
package app.handlers;

import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront;

/**
 * The checkout fields the cart and checkout screens read: totals, line items with their variants,
 * shipping address, line and rates, discounts, gift cards and the order once it is paid.
 */
public final class CheckoutFields implements Storefront.CheckoutQueryDefinition {
    /**
     * This text is appended after each money field, so its braces must stay balanced with the text
     * around it.
     */
    private static final String MONEY = "{amount,currencyCode}";

    @Override
    public void define(CheckoutQuery checkout) {
        // The appended text starts with a comma, so it continues the same field list after id.
        checkout.startField("id");
        // At most 250 line items and 20 discount applications are fetched. __typename lets the
        // discount and value types be told apart. After product{id,handle,title}, the "}}}}}"
        // closes product, variant, node, edges and lineItems in turn.
        checkout._queryBuilder.append(",webUrl,ready,requiresShipping,email,note,currencyCode,taxesIncluded,taxExempt,completedAt,createdAt,updatedAt,orderStatusUrl")
                .append(",subtotalPriceV2").append(MONEY).append(",totalTaxV2").append(MONEY)
                .append(",totalPriceV2").append(MONEY).append(",paymentDue,paymentDueV2").append(MONEY)
                .append(",lineItemsSubtotalPrice").append(MONEY)
                .append(",lineItems(first:250){edges{node{id,title,quantity,customAttributes{key,value},unitPrice").append(MONEY)
                .append(",variant{id,title,sku,availableForSale,quantityAvailable,price").append(MONEY)
                .append(",compareAtPrice").append(MONEY).append(",selectedOptions{name,value},image{id,url}")
                .append(",product{id,handle,title}}}}}")
                .append(",shippingAddress{id,firstName,lastName,company,address1,address2,city,province,country,countryCodeV2,zip,phone}")
                .append(",shippingLine{handle,title,price,priceV2").append(MONEY).append('}')
                .append(",availableShippingRates{ready,shippingRates{handle,title,price,priceV2").append(MONEY).append("}}")
                .append(",discountApplications(first:20){edges{node{__typename,allocationMethod,targetSelection,targetType")
                .append(",value{__typename,... on MoneyV2").append(MONEY).append(",... on PricingPercentageValue{percentage}}")
                .append(",... on DiscountCodeApplication{code,applicable}}}}")
                .append(",appliedGiftCards{id,lastCharacters,amountUsedV2").append(MONEY).append(",balanceV2").append(MONEY).append('}')
                .append(",order{id,name,orderNumber}");
    }
}
