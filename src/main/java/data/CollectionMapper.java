package data;

import java.util.List;

import io.swagger.client.model.CategoryDto;
import models.Category;

/**
 * A Storefront collection as the app stores it (id, handle, title, image address). The
 * platform's categories are passed along by the collection load; the stored fields come from
 * the collection itself.
 */
public final class CollectionMapper {
    private CollectionMapper() {
    }

    public static Category map(com.shopify.buy3.b_2.j2_2 collection, List<CategoryDto> categories) {
        Category category = new Category();
        category.setId(collection.getId().toString());
        category.setHandle((String) collection.get("handle"));
        category.setTitle((String) collection.get("title"));
        s8.a_2 image = (s8.a_2) collection.get("image");
        if (image != null) {
            category.setImageUrl((String) image.get("url"));
        }
        return category;
    }

    /** The collections among the nodes (a query by ids), each mapped; other and missing nodes are left out. */
    public static java.util.ArrayList<Category> mapAll(List<com.shopify.buy3.b_2.t6_2> nodes, List<CategoryDto> categories) {
        java.util.ArrayList<Category> mapped = new java.util.ArrayList<>();
        for (com.shopify.buy3.b_2.t6_2 node : nodes) {
            if (node instanceof com.shopify.buy3.b_2.j2_2) {
                mapped.add(map((com.shopify.buy3.b_2.j2_2) node, categories));
            }
        }
        return mapped;
    }
}
