package app.handlers;

import com.shopify.buy3.Storefront.ProductQuery;
import com.shopify.buy3.Storefront;

/**
 * The product fields the app reads when it maps a Storefront product (ids, texts, options,
 * collections, images and media, variants with prices and stock, price range). Written into the query's builder.
 */
public final class ProductFields implements Storefront.ProductQueryDefinition {
    private static final String MONEY = "{amount,currencyCode}";

    @Override
    public void define(ProductQuery product) {
        product.startField("id");
        product._queryBuilder.append(",handle,title,description,descriptionHtml,vendor,productType,tags,availableForSale,createdAt,updatedAt,onlineStoreUrl");
        product._queryBuilder.append(",options{id,name,values}");
        product._queryBuilder.append(",priceRange{minVariantPrice").append(MONEY).append(",maxVariantPrice").append(MONEY).append('}');
        product._queryBuilder.append(",images(first:250){edges{node{id,url,altText,width,height}}}");
        product._queryBuilder.append(",collections(first:250){edges{node{id}}}");
        product._queryBuilder.append(",media(first:250){edges{node{__typename,mediaContentType,...on MediaImage{image{url}},...on Video{sources{url,mimeType}}}}}");
        product._queryBuilder.append(",variants(first:250){edges{node{id,title,sku,availableForSale,quantityAvailable")
                .append(",price").append(MONEY).append(",compareAtPrice").append(MONEY)
                .append(",selectedOptions{name,value},image{id,url}}}}");
    }
}
