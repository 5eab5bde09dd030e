/*
 * Shows products as fixed-width cards built in code, each a vertical stack of a square image, a
 * title in the medium font and a formatted price. onCreateViewHolder keeps the three views in a
 * CardHolder, so onBindViewHolder fills them without looking them up. Binding also sets the click
 * that starts the product detail screen for that card's product id.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.Product;

/** A horizontal row of product cards (image, title, price); a tap opens the product. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.CardHolder> {
    public final Context context;
    /**
     * May be null; getItemCount then reports no cards.
     */
    public final ArrayList<? extends Product> products;

    public RecommendedProductsAdapter(Context context, ArrayList<? extends Product> products) {
        this.context = context;
        this.products = products;
    }

    public static final class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final BelritoTextView titleView;
        public final BelritoTextView priceView;

        CardHolder(LinearLayout card, ImageView imageView, BelritoTextView titleView, BelritoTextView priceView) {
            super(card);
            this.imageView = imageView;
            this.titleView = titleView;
            this.priceView = priceView;
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 140 dp converted to pixels sets both the card width and the image's width and height, so
        // the image is square and the cards line up evenly.
        int width = AppUtils.dpToPx(context, 140);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams(width, width));
        BelritoTextView title = new BelritoTextView(context);
        // Only the title gets a font from AppUtils; the price keeps the view's default.
        title.applyFont(context, AppUtils.getFont(context, FontStyle.MEDIUM.toString()));
        card.addView(title);
        BelritoTextView price = new BelritoTextView(context);
        card.addView(price);
        return new CardHolder(card, image, title, price);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        Product product = products.get(position);
        holder.titleView.setText(product.getTitle());
        holder.priceView.setText(product.getFormattedPrice());
        // Without an image URL no load is started for this card.
        if (product.getImageUrl() != null) {
            Glide.with(context).load(product.getImageUrl()).into(holder.imageView);
        }
        holder.itemView.setOnClickListener((View view) -> {
            // The detail screen's class is looked up by the key "productDetail" and is handed the
            // product id with position 0.
            Intent intent = new Intent(context, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getId());
            intent.putExtra("position", 0);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }
}
