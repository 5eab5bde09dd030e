/*
 * A RecyclerView adapter that shows products as cards. onCreateViewHolder inflates each card and
 * resizes its image frames, and every ItemListHolder sets layout, fonts, colours and
 * setting-driven visibility once. onBindViewHolder then fills in the title, vendor, image, price
 * range, sold-out badge and favourite state for each position. The adapter and its holders share
 * the mutable items list and listSource, and holders reach them through the inner-class link. A
 * favourite toggle writes through ProductRepository, then refreshItem puts the stored copy back in
 * the list. A tap opens product detail when the product is stored locally, or fetches it behind a
 * loading dialog.
 */
package com.belrito.theme7.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.SessionManager;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import app.handlers.AppStartManager;
import app.checkout.ProductRepository;
import app.menu.ItemClickListener;
import app.menu.ProductFetchCallback;
import app.callback.TextViewUtil;

import theme.ColorIds;
import theme.DrawableIds;
import theme.LayoutIds;
import theme.ViewIds;

import io.realm.Realm;

import java.util.ArrayList;

import common.ColorResIds;
import common.StringIds;
import ui.theme7.listeners.FontHelper;
import common.ItemViewIds;


import cart.AddToCartClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import model.Product;
import com.shopify.graphql.support.ID;

public class Theme7ItemListAdapter extends BaseListAdapter {
    /**
     * Read from settings in the constructor. Holders read it only when they are created, so a
     * later change affects only new holders.
     */
    public boolean showVendor = false;
    public Context context;
    public ArrayList<Product> items;
    /**
     * Runs as a field initializer, before the constructor body, so the setting is read once per
     * adapter. onBindViewHolder treats a null value as off.
     */
    public Boolean showSoldOut = ProductRepository.getSettings(Realm.getDefaultInstance()).isSoldOutLabelEnabled();
    public String listSource;

    /**
     * The adapter keeps the caller's list itself, not a copy, so removals made in toggleFavorite
     * also change the caller's list.
     */
    public Theme7ItemListAdapter(Context context, ArrayList<Product> items, String listSource) {
        this.context = context;
        this.items = items;
        this.listSource = listSource;
        showVendor = ProductRepository.getSettings(Realm.getDefaultInstance()).isVendorVisible();
    }

    // Reloads the stored product with the given id into its list position.
    public void refreshItem(String id, boolean refresh) {
        if (items != null && items.size() > 0) {
            int index = -1;
            // Matches by id string and stops at the first hit. If nothing matches, index stays -1
            // and neither the list nor the cache is touched.
            for (Product item : items) {
                if (item.getId().equals(id)) {
                    index = items.indexOf(item);
                    break;
                }
            }
            if (index >= 0) {
                items.set(index, ProductRepository.findProductById(Realm.getDefaultInstance(), id));
                // toggleFavorite passes false because it animates the heart itself, and a rebind
                // of the row would replace that state.
                if (refresh)
                    notifyItemChanged(index);
                // Cleared only after a successful replacement, so the category fragment's static
                // cache no longer holds the previous product state.
                Theme7CategoryFragment.cachedProducts = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemListHolder itemHolder = (ItemListHolder) holder;
        itemHolder.titleView.setText(items.get(position).getTitle());
        itemHolder.item = items.get(position);
        itemHolder.favoriteView.setAnimation("favorite.json");

        // A null or empty vendor clears the text, so a recycled holder never keeps the previous
        // product's vendor.
        if (!TextUtils.isEmpty(items.get(position).getVendor())) {
            itemHolder.vendorView.setText(items.get(position).getVendor());
        } else {
            itemHolder.vendorView.setText("");
        }

        // Remote images show the placeholder while loading and on error, and the SOURCE disk
        // strategy caches the original download. With no URL, the placeholder is loaded directly
        // so a recycled image view is reset.
        if (itemHolder.item.getImageUrl() != null) {
            DrawableTypeRequest<String> request;

            request = Glide.with(context).load(itemHolder.item.getImageUrl());
            request.placeholder(DrawableIds.no_product_icon);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.error(DrawableIds.no_product_icon);
            request.into(itemHolder.imageView);
        } else {
            Glide.with(context).load(DrawableIds.no_product_icon).into(itemHolder.imageView);
        }
        itemHolder.priceView.setText(AppUtils.formatPrice(itemHolder.item.getMinPrice(), itemHolder.item.getMaxPrice(), null, null, true, false));
        // The price view is hidden only when both min and max prices are empty. If either one is
        // present, the formatted text stays visible.
        if (TextUtils.isEmpty(itemHolder.item.getMinPrice()) && TextUtils.isEmpty(itemHolder.item.getMaxPrice())) {
            itemHolder.priceView.setVisibility(View.GONE);
        } else {
            itemHolder.priceView.setVisibility(View.VISIBLE);
        }
        // The badge shows only for an unavailable product when the sold-out setting is true.
        // INVISIBLE, unlike GONE, keeps the badge's space, so the card layout does not shift
        // between rows.
        if (!itemHolder.item.isAvailable() && showSoldOut != null && showSoldOut) {
            itemHolder.stockView.setVisibility(View.VISIBLE);
            itemHolder.stockView.setBackgroundColor(context.getResources().getColor(ColorResIds.color_39));
            itemHolder.stockView.setTextColor(Color.WHITE);
            TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(), StringIds.product_list_text_sold_out, itemHolder.stockView);
        } else {
            itemHolder.stockView.setVisibility(View.INVISIBLE);
        }
        itemHolder.favoriteView.setFavorite(itemHolder.item.isFavorite());
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_product_theme7, parent, false);
        BaseListFragment.resizeImageView(view.findViewById(ViewIds.item_img));
        BaseListFragment.resizeImageView(view.findViewById(ViewIds.imageFrame));
        return new ItemListHolder(view);
    }

    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int ITEM_TYPE = 0;
        public BelritoTextView priceView;
        public BelritoTextView stockView;
        public ImageView imageView;
        public BelritoTextView vendorView;
        public Product item;
        public BelritoTextView addToCartView;
        public ShopneyFavoriteView favoriteView;
        public BelritoTextView titleView;
        /**
         * Gives code that holds only the holder access to the enclosing adapter.
         */
        public final Theme7ItemListAdapter adapter = Theme7ItemListAdapter.this;

        public ItemListHolder(@NonNull View itemView) {
            super(itemView);
            String layoutType = ProductRepository.getImageDisplayMode();


            // The quick-add button's left margin depends on the image mode: 157dp for SQUARE and
            // 116dp otherwise, converted to pixels for the device density.
            if ("SQUARE".equals(layoutType)) {
                ((ConstraintLayout.LayoutParams) itemView.findViewById(ViewIds.quickAddToCartTv).getLayoutParams()).leftMargin = AppUtils.dpToPx(itemView.getContext(), 157);
            } else {

                ((ConstraintLayout.LayoutParams) itemView.findViewById(ViewIds.quickAddToCartTv).getLayoutParams()).leftMargin = AppUtils.dpToPx(itemView.getContext(), 116);
            }
            favoriteView = itemView.findViewById(ViewIds.favoriteLv);
            titleView = itemView.findViewById(ViewIds.itemTitleTv);

            vendorView = itemView.findViewById(ViewIds.vendorTv);

            imageView = itemView.findViewById(ItemViewIds.item_img);
            // The mode is cached in a static field shared by all holders, so the repository is
            // queried only while it is unset. FILL and SQUARE crop the image to fill its frame,
            // and any other mode fits the whole image.
            if (BaseListFragment.imageDisplayMode == null) {
                BaseListFragment.imageDisplayMode = ProductRepository.getImageDisplayMode();
            }
            boolean isFillOption = BaseListFragment.imageDisplayMode.equals("FILL");
            boolean isSquareFillLayout = BaseListFragment.imageDisplayMode.equals("SQUARE");
            if (isFillOption || isSquareFillLayout) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            itemView.findViewById(ItemViewIds.layout);
            LinearLayout bottomLy = (LinearLayout) itemView.findViewById(ItemViewIds.buttomLy);

            // This second lookup overwrites the titleView found above, so the holder keeps the
            // view from ItemViewIds.
            titleView = itemView.findViewById(ItemViewIds.itemTitleTv);

            priceView = itemView.findViewById(ItemViewIds.priceTv);

            stockView = itemView.findViewById(ItemViewIds.stockTv);

            addToCartView = itemView.findViewById(ViewIds.quickAddToCartTv);
            // Visibility is decided once when the holder is created. A settings change shows up
            // only in newly created holders.
            if (ProductRepository.getSettings(Realm.getDefaultInstance()).isQuickAddToCartEnabled()) {
                addToCartView.setVisibility(View.VISIBLE);
            } else {
                addToCartView.setVisibility(View.GONE);
            }
            addToCartView.setTextColor(AppUtils.getThemeColor());
            // Outlines the button's background with a stroke of width 1 in the theme colour, then
            // sets the button background colour.
            AppUtils.setDrawableStrokeColor(context, addToCartView.getBackground(), AppUtils.getThemeColor(), 1);
            AppUtils.setBackgroundColor(addToCartView, AppUtils.getButtonBackgroundColor());

            FontHelper.applyFont(FontStyle.MEDIUM, context, addToCartView, context);

            addToCartView.setOnClickListener(new AddToCartClickListener(this));

            if (showVendor) {
                vendorView.setVisibility(View.VISIBLE);
            } else {
                vendorView.setVisibility(View.GONE);
            }

            // Sets the sold-out badge padding to 12dp horizontally and 4dp vertically, converted
            // to pixels.
            int stockPadding = AppUtils.dpToPx(context, 12);
            int stockPaddingV = AppUtils.dpToPx(context, 4);
            stockView.setPadding(stockPadding, stockPaddingV, stockPadding, stockPaddingV);

            FontHelper.applyFont(FontStyle.MEDIUM, context, titleView, context);

            FontHelper.applyFont(FontStyle.LIGHT, context, priceView, context);
            priceView.setTextColor(context.getResources().getColor(ColorIds.color_69));

            vendorView.applyFont(context, AppUtils.getFont(context, FontStyle.DEFAULT.toString()));
            // A tap on the card goes to onClick below. A tap on the heart goes to
            // ItemClickListener, which is given this holder.
            itemView.setOnClickListener(this);
            favoriteView.setOnClickListener(new ItemClickListener(this));
        }

        /**
         * Flips the flag on the repository's stored copy, not on the passed product, and reports
         * the passed product to SessionManager. It then flips the heart's activated state and
         * animates it. refreshItem with false swaps the stored copy into the list without
         * rebinding.
         */
        public void toggleFavorite(Product product) {
            Product storedProduct = ProductRepository.findProductById(Realm.getDefaultInstance(), product.getId());
            ProductRepository.setFavorite(Realm.getDefaultInstance(), storedProduct, !storedProduct.isFavorite());
            SessionManager.getInstance().updateFavorite(product);
            favoriteView.setActivated(!favoriteView.isActivated());
            favoriteView.playToggleAnimation();
            refreshItem(storedProduct.getId(), false);
            // An un-hearted product leaves the favourites list at once.
            int index = items.indexOf(storedProduct);
            // For example, in a FAVORITES list of three items, un-hearting the item at index 1
            // removes it and notifyItemRemoved(1) animates it out, leaving two. In other lists the
            // row stays.
            if ("FAVORITES".equals(listSource) && !storedProduct.isFavorite() && index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        @Override
        public void onClick(View view) {
            // The local lookup by the bound item's id decides the path. Only a stored product
            // opens the detail screen directly.
            Product product = ProductRepository.findProductById(Realm.getDefaultInstance(), item.getId());
            if (product != null) {
                AnalyticsTracker.getInstance().trackProductClick(listSource, item);

                Intent intent = new Intent(context, AppUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", item.getId());
                // The detail screen always receives position 0 from this list.
                intent.putExtra("position", 0);
                context.startActivity(intent);
            } else {
                // Product is not stored locally; fetch it while a dialog is shown.
                AlertDialog alertDialog = AppUtils.createLoadingDialog(context);
                alertDialog.show();
                // The callback receives this holder, the open dialog and 0, so it can close the
                // dialog once the query finishes.
                AppStartManager.queryProductById(new ID(item.getId()), new ProductFetchCallback(this, alertDialog, 0));
            }
        }


    }
}
