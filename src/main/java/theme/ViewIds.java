/*
 * Copies fifty-nine R.id ids into static int constants, one per view id, each named exactly as its
 * R.id field. The class is never instantiated, so its fields are read statically. res.ViewIds,
 * theme7res.ViewIds and themeres.ViewIds share the simple name, so code using two of them must
 * qualify one.
 */
package theme;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * addToCartAnimation, addToCartRootLy and addtoCart differ in letter case; resource ids are
     * case-sensitive, so each constant must be picked by its exact spelling.
     */
    public static final int addToCartAnimation = R.id.addToCartAnimation;
    public static final int addToCartRootLy = R.id.addToCartRootLy;
    public static final int addtoCart = R.id.addtoCart;
    public static final int amount = R.id.amount;
    public static final int backBtn = R.id.backBtn;
    public static final int comment_number = R.id.comment_number;
    public static final int customizeIv = R.id.customizeIv;
    public static final int customizeLy = R.id.customizeLy;
    public static final int customizeTv = R.id.customizeTv;
    public static final int detail_scroll = R.id.detail_scroll;
    public static final int favoriteLv = R.id.favoriteLv;
    public static final int feedbackLbl = R.id.feedbackLbl;
    public static final int feedbackLy = R.id.feedbackLy;
    public static final int imageFrame = R.id.imageFrame;
    public static final int image_pager = R.id.image_pager;
    public static final int instalment_image = R.id.instalment_image;
    public static final int instalment_layout = R.id.instalment_layout;
    public static final int instalment_title = R.id.instalment_title;
    /**
     * Renaming a constant here leaves its R.id field unchanged; the right side must keep the
     * resource's own name or the class will not compile.
     */
    public static final int itemTitleTv = R.id.itemTitleTv;
    public static final int item_img = R.id.item_img;
    public static final int minus = R.id.minus;
    public static final int noRecommendedView = R.id.noRecommendedView;
    public static final int no_variant_stock_layout = R.id.no_variant_stock_layout;
    public static final int plus = R.id.plus;
    public static final int price = R.id.price;
    public static final int priceLayout = R.id.priceLayout;
    public static final int product_info_tabs = R.id.product_info_tabs;
    public static final int product_name = R.id.product_name;
    public static final int quantityDivider = R.id.quantityDivider;
    public static final int quantityRoot = R.id.quantityRoot;
    public static final int quantity_tv = R.id.quantity_tv;
    public static final int quickAddToCartTv = R.id.quickAddToCartTv;
    /**
     * rating and topRatingbar are separate ids, as are ratingBarLinearLayoutRB and
     * topRatingBarLinearLayoutRB, and comment_number and top_comment_number; each of a pair needs
     * its own lookup.
     */
    public static final int rating = R.id.rating;
    public static final int ratingBarLinearLayoutRB = R.id.ratingBarLinearLayoutRB;
    public static final int recentlyViewedLy = R.id.recentlyViewedLy;
    public static final int recentlyViewedRecycler = R.id.recentlyViewedRecycler;
    public static final int recentlyViewedRecyclerTitle = R.id.recentlyViewedRecyclerTitle;
    public static final int recommendedLy = R.id.recommendedLy;
    public static final int recommendedProductsRecyclerTitle = R.id.recommendedProductsRecyclerTitle;
    public static final int relatedProductsRecycler = R.id.relatedProductsRecycler;
    public static final int salePrice = R.id.salePrice;
    public static final int shareLbl = R.id.shareLbl;
    public static final int shareLy = R.id.shareLy;
    public static final int sizeChartIv = R.id.sizeChartIv;
    public static final int sizeChartLy = R.id.sizeChartLy;
    public static final int sizeChartTv = R.id.sizeChartTv;
    public static final int summaryLy = R.id.summaryLy;
    public static final int titles = R.id.titles;
    public static final int toolbarAlphaView = R.id.toolbarAlphaView;
    public static final int topRatingBarLinearLayoutRB = R.id.topRatingBarLinearLayoutRB;
    public static final int topRatingbar = R.id.topRatingbar;
    public static final int top_comment_number = R.id.top_comment_number;
    /**
     * variantQuantityIv and variantQuantityTv use camel case, while variant_bg, variant_layout and
     * variant_quantity_layout use underscores; R.id is a single namespace, so lookups must use the
     * spelling as written.
     */
    public static final int variantQuantityIv = R.id.variantQuantityIv;
    public static final int variantQuantityTv = R.id.variantQuantityTv;
    public static final int variant_bg = R.id.variant_bg;
    public static final int variant_layout = R.id.variant_layout;
    public static final int variant_quantity_layout = R.id.variant_quantity_layout;
    public static final int vendorTv = R.id.vendorTv;
    /**
     * The fields do not depend on one another, so their order carries no meaning and new ids can
     * go anywhere.
     */
    public static final int video_player = R.id.video_player;
}
