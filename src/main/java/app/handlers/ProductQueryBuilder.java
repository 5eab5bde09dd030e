package app.handlers;

import com.shopify.buy3.Storefront.ImageQuery;
import com.shopify.buy3.Storefront.ProductQuery;
import com.shopify.buy3.Storefront.ProductVariantQuery;
import com.shopify.buy3.Storefront.ProductVariantQueryDefinition;

/**
 * Appends a field selection to productWriter.a in this order. Nested selections are wrapped in
 * hand-written braces.
 */
public class ProductQueryBuilder implements ProductVariantQueryDefinition {
    @Override
    public void a(ProductVariantQuery productWriter) {
        productWriter.b("requiresShipping");
        productWriter.b("title");
        {
            productWriter.b("product");
            {
                // Every '{' written after a field name needs its matching '}' before the next
                // sibling field is added.
                productWriter.a.append('{');
                ProductQuery productField = new ProductQuery(productWriter.a);
                productField.b("title");
                productWriter.a.append('}');
            }
            // Price field
            {
                productWriter.b("price");
                {
                    productWriter.a.append('{');
                    // amount and currencyCode are written as raw text joined by a comma, bypassing
                    // the field writer.
                    productWriter.a.append("amount").append(',').append("currencyCode");
                    productWriter.a.append('}');
                }
                productWriter.b("compareAtPrice");
                {
                    productWriter.a.append('{');
                    productWriter.a.append("amount").append(',').append("currencyCode");
                    productWriter.a.append('}');
                }
                // Image field
                {
                    productWriter.b("image");
                    {
                        productWriter.a.append('{');
                        ImageQuery imageWriter = new ImageQuery(productWriter.a);
                        {
                            imageWriter.d();
                        }
                        productWriter.a.append('}');
                    }
                }
            }
        }
    }
}
