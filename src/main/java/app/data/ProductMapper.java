/*
 * Converts Shopify Storefront GraphQL response objects into the app's stored models: products with
 * their variants, media and prices, shop pages, and applied gift cards. toProducts passes each
 * edge's node to toProduct, which reads most fields by name through get, and its null checks let a
 * field absent from the response be skipped. Connection fields are flattened to their nodes by
 * nodes. Each variant is built by toVariant, whose localized stock line comes from stockLine
 * through the application instance's context, so that instance must be set before mapping. The
 * class holds no state.
 */
package app.data;

import com.belrito.base.model.Media;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront.ProductEdge;
import com.shopify.buy3.Storefront.AppliedGiftCard;
import com.shopify.buy3.Storefront.MoneyV2;

import java.util.ArrayList;
import java.util.List;

import app.models.GiftCard;
import io.realm.RealmList;
import model.Product;
import model.ProductVariant;
import model.VariantOption;
import model.VariantType;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.buy3.Storefront;

/**
 * Storefront answers as the app stores them: products (with the fields ProductFields asks for:
 * prices, options, images, variants) and applied gift cards.
 */
public final class ProductMapper {
    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private ProductMapper() {
    }

    /**
     * Products keep the order of the edges, and an empty edge list gives an empty RealmList.
     */
    public static RealmList<Product> toProducts(List<ProductEdge> edges) {
        RealmList<Product> products = new RealmList<>();
        for (ProductEdge edge : edges) {
            products.add(toProduct(edge.getNode()));
        }
        return products;
    }

    @SuppressWarnings("unchecked")
    public static Product toProduct(Storefront.Product node) {
        Product product = new Product();
        // The raw global ID string is stored, not a numeric id.
        product.setId(node.getId().id);
        product.setHandle((String) node.get("handle"));
        product.setTitle((String) node.get("title"));
        product.setDescription(node.getDescription());
        product.setVendor((String) node.get("vendor"));
        product.setProductType((String) node.get("productType"));
        // Boolean.TRUE.equals turns a missing availableForSale into false instead of failing on
        // unboxing a null.
        product.setAvailable(Boolean.TRUE.equals(node.get("availableForSale")));
        product.setStoreUrl((String) node.get("onlineStoreUrl"));
        List<String> tags = (List<String>) node.get("tags");
        if (tags != null) {
            product.getTags().addAll(tags);
        }
        // Each collection is stored as the value AppUtils.getNumericIdFromString derives from its
        // ID string.
        for (AbstractResponse collection : nodes(node, "collections")) {
            product.getCollections().add(AppUtils.getNumericIdFromString(collection.getId().id));
        }
        // Min and max are kept as amount strings, while price is the parsed min and the currency
        // comes from the min price, e.g. min "12.50" and max "20.00" give minPrice "12.50",
        // maxPrice "20.00" and price 12.5.
        AbstractResponse priceRange = (AbstractResponse) node.get("priceRange");
        if (priceRange != null) {
            MoneyV2 min = (MoneyV2) priceRange.get("minVariantPrice");
            MoneyV2 max = (MoneyV2) priceRange.get("maxVariantPrice");
            product.setMinPrice(min.getAmount());
            product.setMaxPrice(max.getAmount());
            product.setPrice(AppUtils.parseDouble(min.getAmount()));
            product.setCurrencyCode(min.getCurrencyCode().toString());
        }
        List<AbstractResponse> options = (List<AbstractResponse>) node.get("options");
        if (options != null) {
            for (AbstractResponse option : options) {
                VariantType type = new VariantType();
                type.setName((String) option.get("name"));
                type.getValues().addAll((List<String>) option.get("values"));
                product.getVariantTypes().add(type);
            }
        }
        // A video contributes its first source's url and any other medium contributes its image
        // url, so media with neither type nor image are dropped.
        for (AbstractResponse medium : nodes(node, "media")) {
            if ("VIDEO".equals(String.valueOf(medium.get("mediaContentType")))) {
                List<AbstractResponse> sources = (List<AbstractResponse>) medium.get("sources");
                product.getMediaList().add(new Media((String) sources.get(0).get("url"), "Video"));
            } else if (medium.get("image") != null) {
                product.getMediaList().add(new Media((String) ((AbstractResponse) medium.get("image")).get("url"), "Image"));
            }
        }
        // The images connection is read only when media produced nothing, so the same pictures are
        // not added twice when both were requested.
        if (product.getMediaList().isEmpty()) {
            for (AbstractResponse image : nodes(node, "images")) {
                product.getMediaList().add(new Media((String) image.get("url"), "Image"));
            }
        }
        // imageUrl is whatever media entry comes first, which is a video URL when the first medium
        // is a video.
        if (!product.getMediaList().isEmpty()) {
            product.setImageUrl(product.getMediaList().get(0).getUrl());
        }
        // A product tagged for the customiser can be customised, in each of its variants.
        product.setCustomizable(product.getTags().contains("zakeke-product-tag"));
        // The flag is set on the product first, because each variant copies it here. The product's
        // compareAtPrice is the first non-null variant value, not the highest: variants with null,
        // 30 and 25 give 30.
        for (AbstractResponse variantNode : nodes(node, "variants")) {
            ProductVariant variant = toVariant(variantNode);
            variant.setCustomizable(product.isCustomizable());
            product.getVariants().add(variant);
            MoneyV2 compareAt = (MoneyV2) variantNode.get("compareAtPrice");
            if (product.getCompareAtPrice() == null && compareAt != null) {
                product.setCompareAtPrice(AppUtils.parseDouble(compareAt.getAmount()));
            }
        }
        return product;
    }

    @SuppressWarnings("unchecked")
    private static ProductVariant toVariant(AbstractResponse node) {
        ProductVariant variant = new ProductVariant();
        variant.setId(node.getId().id);
        variant.setTitle((String) node.get("title"));
        variant.setAvailable(Boolean.TRUE.equals(node.get("availableForSale")));
        // The value stays null when quantityAvailable is absent, and stockLine then returns no
        // line.
        variant.setQuantityAvailable((Integer) node.get("quantityAvailable"));
        MoneyV2 price = (MoneyV2) node.get("price");
        if (price != null) {
            variant.setPrice(AppUtils.parseDouble(price.getAmount()));
            variant.setCurrencyCode(price.getCurrencyCode().toString());
        }
        MoneyV2 compareAt = (MoneyV2) node.get("compareAtPrice");
        if (compareAt != null) {
            variant.setCompareAtPrice(AppUtils.parseDouble(compareAt.getAmount()));
        }
        AbstractResponse image = (AbstractResponse) node.get("image");
        if (image != null) {
            variant.setImageUrl((String) image.get("url"));
        }
        // This must follow the quantity and availability setters, because stockLine reads both
        // back from the variant.
        variant.setInfoText(stockLine(variant));
        List<AbstractResponse> selected = (List<AbstractResponse>) node.get("selectedOptions");
        if (selected != null) {
            for (AbstractResponse option : selected) {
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
        // For example, 3 left on an available variant gives variant_stock_left formatted with 3,
        // while 0 left or an unavailable variant gives the sold-out text.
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
    private static List<AbstractResponse> nodes(AbstractResponse object, String field) {
        // A new list is always returned, empty when the connection is absent, so callers loop
        // without null checks.
        List<AbstractResponse> nodes = new ArrayList<>();
        AbstractResponse connection = (AbstractResponse) object.get(field);
        if (connection != null) {
            // Nodes keep the order of the edges.
            for (AbstractResponse edge : (List<AbstractResponse>) connection.get("edges")) {
                nodes.add((AbstractResponse) edge.get("node"));
            }
        }
        return nodes;
    }

    /** A shop page as stored: its HTML body, or the plain summary of it when summary is set. */
    public static app.model.Page toPage(Storefront.Page node, boolean summary) {
        app.model.Page page = new app.model.Page();
        page.setId(node.getId().id);
        page.setHandle((String) node.get("handle"));
        page.setTitle((String) node.get("title"));
        // Either the summary or the full body ends up in the description field.
        page.setDescription((String) node.get(summary ? "bodySummary" : "body"));
        return page;
    }

    /**
     * The checkout's applied gift cards as stored rows (id, last characters, balance). The codes
     * that were sent are not stored: the checkout shows only the last characters.
     */
    public static ArrayList<GiftCard> toGiftCards(List<AppliedGiftCard> applied, ArrayList codes) {
        // One GiftCard is made per applied card, in order, and balance and currency are set only
        // when balanceV2 came back.
        ArrayList<GiftCard> cards = new ArrayList<>();
        for (AppliedGiftCard card : applied) {
            GiftCard giftCard = new GiftCard();
            giftCard.setId(card.getId().id);
            giftCard.setLastCharacters((String) card.get("lastCharacters"));
            MoneyV2 balance = (MoneyV2) card.get("balanceV2");
            if (balance != null) {
                giftCard.setBalance(AppUtils.parseDouble(balance.getAmount()));
                giftCard.setCurrencyCode(balance.getCurrencyCode().toString());
            }
            cards.add(giftCard);
        }
        return cards;
    }
}
