package app.data;

import com.belrito.base.model.Media;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2.a8_2;
import com.shopify.buy3.b_2.c_2;
import com.shopify.buy3.b_2.p6_2;
import com.shopify.buy3.b_2.v7_2;

import java.util.ArrayList;
import java.util.List;

import app.models.GiftCard;
import io.realm.RealmList;
import model.Product;
import model.ProductVariant;
import model.VariantOption;
import model.VariantType;
import s8.a_2;

/**
 * Storefront answers as the app stores them: products (with the fields ProductFields asks for:
 * prices, options, images, variants) and applied gift cards.
 */
public final class ProductMapper {
    private ProductMapper() {
    }

    public static RealmList<Product> toProducts(List<a8_2> edges) {
        RealmList<Product> products = new RealmList<>();
        for (a8_2 edge : edges) {
            products.add(toProduct(edge.o()));
        }
        return products;
    }

    @SuppressWarnings("unchecked")
    public static Product toProduct(v7_2 node) {
        Product product = new Product();
        product.setId(node.getId().a);
        product.setHandle((String) node.get("handle"));
        product.setTitle((String) node.get("title"));
        product.setDescription(node.o());
        product.setVendor((String) node.get("vendor"));
        product.setProductType((String) node.get("productType"));
        product.setAvailable(Boolean.TRUE.equals(node.get("availableForSale")));
        product.setStoreUrl((String) node.get("onlineStoreUrl"));
        List<String> tags = (List<String>) node.get("tags");
        if (tags != null) {
            product.getTags().addAll(tags);
        }
        for (a_2 collection : nodes(node, "collections")) {
            product.getCollections().add(AppUtils.getNumericIdFromString(collection.getId().a));
        }
        a_2 priceRange = (a_2) node.get("priceRange");
        if (priceRange != null) {
            p6_2 min = (p6_2) priceRange.get("minVariantPrice");
            p6_2 max = (p6_2) priceRange.get("maxVariantPrice");
            product.setMinPrice(min.n());
            product.setMaxPrice(max.n());
            product.setPrice(AppUtils.parseDouble(min.n()));
            product.setCurrencyCode(min.o().toString());
        }
        List<a_2> options = (List<a_2>) node.get("options");
        if (options != null) {
            for (a_2 option : options) {
                VariantType type = new VariantType();
                type.setName((String) option.get("name"));
                type.getValues().addAll((List<String>) option.get("values"));
                product.getVariantTypes().add(type);
            }
        }
        for (a_2 medium : nodes(node, "media")) {
            if ("VIDEO".equals(String.valueOf(medium.get("mediaContentType")))) {
                List<a_2> sources = (List<a_2>) medium.get("sources");
                product.getMediaList().add(new Media((String) sources.get(0).get("url"), "Video"));
            } else if (medium.get("image") != null) {
                product.getMediaList().add(new Media((String) ((a_2) medium.get("image")).get("url"), "Image"));
            }
        }
        if (product.getMediaList().isEmpty()) {
            for (a_2 image : nodes(node, "images")) {
                product.getMediaList().add(new Media((String) image.get("url"), "Image"));
            }
        }
        if (!product.getMediaList().isEmpty()) {
            product.setImageUrl(product.getMediaList().get(0).getUrl());
        }
        // A product tagged for the customiser can be customised, in each of its variants.
        product.setCustomizable(product.getTags().contains("zakeke-product-tag"));
        for (a_2 variantNode : nodes(node, "variants")) {
            ProductVariant variant = toVariant(variantNode);
            variant.setCustomizable(product.isCustomizable());
            product.getVariants().add(variant);
            p6_2 compareAt = (p6_2) variantNode.get("compareAtPrice");
            if (product.getCompareAtPrice() == null && compareAt != null) {
                product.setCompareAtPrice(AppUtils.parseDouble(compareAt.n()));
            }
        }
        return product;
    }

    @SuppressWarnings("unchecked")
    private static ProductVariant toVariant(a_2 node) {
        ProductVariant variant = new ProductVariant();
        variant.setId(node.getId().a);
        variant.setTitle((String) node.get("title"));
        variant.setAvailable(Boolean.TRUE.equals(node.get("availableForSale")));
        variant.setQuantityAvailable((Integer) node.get("quantityAvailable"));
        p6_2 price = (p6_2) node.get("price");
        if (price != null) {
            variant.setPrice(AppUtils.parseDouble(price.n()));
            variant.setCurrencyCode(price.o().toString());
        }
        p6_2 compareAt = (p6_2) node.get("compareAtPrice");
        if (compareAt != null) {
            variant.setCompareAtPrice(AppUtils.parseDouble(compareAt.n()));
        }
        a_2 image = (a_2) node.get("image");
        if (image != null) {
            variant.setImageUrl((String) image.get("url"));
        }
        variant.setInfoText(stockLine(variant));
        List<a_2> selected = (List<a_2>) node.get("selectedOptions");
        if (selected != null) {
            for (a_2 option : selected) {
                VariantOption value = new VariantOption();
                value.setName((String) option.get("name"));
                value.setValue((String) option.get("value"));
                variant.getSelectedOptions().add(value);
            }
        }
        return variant;
    }

    /** The variant's stock line: how many are left, or sold out; none when the stock is not known. */
    private static String stockLine(ProductVariant variant) {
        Integer left = variant.getQuantityAvailable();
        if (left == null) {
            return null;
        }
        android.content.Context context = com.belrito.BelritoApplication.instance;
        return left > 0 && variant.isAvailable() ? context.getString(com.belrito.base.R.string.variant_stock_left, left)
                : context.getString(com.belrito.base.R.string.product_list_text_sold_out);
    }

    /** The nodes of a connection field; none when the field was not asked for. */
    @SuppressWarnings("unchecked")
    private static List<a_2> nodes(a_2 object, String field) {
        List<a_2> nodes = new ArrayList<>();
        a_2 connection = (a_2) object.get(field);
        if (connection != null) {
            for (a_2 edge : (List<a_2>) connection.get("edges")) {
                nodes.add((a_2) edge.get("node"));
            }
        }
        return nodes;
    }

    /** A shop page as stored: its HTML body, or the plain summary of it when summary is set. */
    public static app.model.Page toPage(com.shopify.buy3.b_2.i7_2 node, boolean summary) {
        app.model.Page page = new app.model.Page();
        page.setId(node.getId().a);
        page.setHandle((String) node.get("handle"));
        page.setTitle((String) node.get("title"));
        page.setDescription((String) node.get(summary ? "bodySummary" : "body"));
        return page;
    }

    /**
     * The checkout's applied gift cards as stored rows (id, last characters, balance). The codes
     * that were sent are not stored: the checkout shows only the last characters.
     */
    public static ArrayList<GiftCard> toGiftCards(List<c_2> applied, ArrayList codes) {
        ArrayList<GiftCard> cards = new ArrayList<>();
        for (c_2 card : applied) {
            GiftCard giftCard = new GiftCard();
            giftCard.setId(card.getId().a);
            giftCard.setLastCharacters((String) card.get("lastCharacters"));
            p6_2 balance = (p6_2) card.get("balanceV2");
            if (balance != null) {
                giftCard.setBalance(AppUtils.parseDouble(balance.n()));
                giftCard.setCurrencyCode(balance.o().toString());
            }
            cards.add(giftCard);
        }
        return cards;
    }
}
