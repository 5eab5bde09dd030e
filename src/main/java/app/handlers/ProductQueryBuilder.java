/*
 * Writes a product variant's GraphQL selection into the shared query builder. The selection is
 * requiresShipping, title, product with its title, price and compareAtPrice each with amount and
 * currencyCode, and image with its url. Nested selections are opened and closed by appending
 * braces directly to _queryBuilder around the sub-query writers.
 */
package app.handlers;

import com.shopify.buy3.Storefront.ImageQuery;
import com.shopify.buy3.Storefront.ProductQuery;
import com.shopify.buy3.Storefront.ProductVariantQuery;
import com.shopify.buy3.Storefront.ProductVariantQueryDefinition;

public class ProductQueryBuilder implements ProductVariantQueryDefinition {
    @Override
    public void define(ProductVariantQuery productWriter) {
        productWriter.startField("requiresShipping");
        productWriter.startField("title");
        {
            productWriter.startField("product");
            {
                // Each '{' is written right after its field name and matched by a '}' before the
                // next startField; unbalanced braces would corrupt the query text.
                productWriter._queryBuilder.append('{');
                // ProductQuery writes into the same builder, so its title lands inside these
                // braces.
                ProductQuery productField = new ProductQuery(productWriter._queryBuilder);
                productField.startField("title");
                productWriter._queryBuilder.append('}');
            }
            // Price field
            {
                // Despite the Java block nesting, price, compareAtPrice and image are written
                // beside product at variant level, because product's closing brace has already
                // been written.
                productWriter.startField("price");
                {
                    productWriter._queryBuilder.append('{');
                    // amount and currencyCode are appended as raw text separated by a comma, not
                    // through startField.
                    productWriter._queryBuilder.append("amount").append(',').append("currencyCode");
                    productWriter._queryBuilder.append('}');
                }
                productWriter.startField("compareAtPrice");
                {
                    productWriter._queryBuilder.append('{');
                    productWriter._queryBuilder.append("amount").append(',').append("currencyCode");
                    productWriter._queryBuilder.append('}');
                }
                // Image field
                {
                    productWriter.startField("image");
                    {
                        productWriter._queryBuilder.append('{');
                        ImageQuery imageWriter = new ImageQuery(productWriter._queryBuilder);
                        {
                            imageWriter.url();
                        }
                        productWriter._queryBuilder.append('}');
                    }
                }
            }
        }
    }
}
