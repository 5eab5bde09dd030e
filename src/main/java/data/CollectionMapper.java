package data;

import java.util.List;

import io.swagger.client.model.CategoryDto;
import models.Category;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

/**
 * A Storefront collection as the app stores it (id, handle, title, image address). The
 * platform's categories are passed along by the collection load; the stored fields come from
 * the collection itself.
 */
public final class CollectionMapper {
    private CollectionMapper() {
    }

    public static Category map(Storefront.Collection collection, List<CategoryDto> categories) {
        Category category = new Category();
        category.setId(collection.getId().toString());
        category.setHandle((String) collection.get("handle"));
        category.setTitle((String) collection.get("title"));
        AbstractResponse image = (AbstractResponse) collection.get("image");
        if (image != null) {
            category.setImageUrl((String) image.get("url"));
        }
        return category;
    }

    /** The collections among the nodes (a query by ids), each mapped; other and missing nodes are left out. */
    public static java.util.ArrayList<Category> mapAll(List<Storefront.Node> nodes, List<CategoryDto> categories) {
        java.util.ArrayList<Category> mapped = new java.util.ArrayList<>();
        for (Storefront.Node node : nodes) {
            if (node instanceof Storefront.Collection) {
                mapped.add(map((Storefront.Collection) node, categories));
            }
        }
        return mapped;
    }
}
