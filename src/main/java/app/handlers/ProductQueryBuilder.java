package app.handlers;

import com.shopify.buy3.Storefront.a5_2;
import com.shopify.buy3.Storefront.g8_2;
import com.shopify.buy3.Storefront.m8_2;
import com.shopify.buy3.Storefront.n8_2;

/**
 * Appends a field selection to productWriter.a in this order. Nested selections are wrapped in
 * hand-written braces.
 */
public class ProductQueryBuilder implements n8_2 {
    @Override
    public void a(m8_2 productWriter) {
        productWriter.b("requiresShipping");
        productWriter.b("title");
        {
            productWriter.b("product");
            {
                // Every '{' written after a field name needs its matching '}' before the next
                // sibling field is added.
                productWriter.a.append('{');
                g8_2 productField = new g8_2(productWriter.a);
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
                        a5_2 imageWriter = new a5_2(productWriter.a);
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
