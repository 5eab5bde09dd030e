/*
 * Tracks a product page's variant choice: selectedOptions maps each variant type name to its
 * chosen value, and both select and the built selector update it. updateSelection then finds the
 * first variant whose options all match. It fills whichever optional views the caller assigned
 * (price, compare-at price, info line, vendor, add-to-cart) and posts events. Views left null are
 * skipped, so they should be set before createSelector, whose closing updateSelection shows the
 * starting state.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Objects;

import app.checkout.ProductRepository;
import events.MediaSelectEvent;
import events.VariantDeselectEvent;
import io.realm.Realm;
import events.VariantSelectEvent;
import model.Product;
import model.ProductVariant;
import model.VariantOption;
import model.VariantType;

/**
 * The variant choice of a product page: one chosen value per variant type. Once every type has a
 * value, the matching variant is announced (VariantSelectEvent) and its stock line shown; until
 * then VariantDeselectEvent.
 */
public class CommonVariant {
    public final Context context;
    public final Product product;
    public BelritoTextView addToCartButton;
    public BelritoTextView priceText;
    public BelritoTextView compareAtPriceText;
    public BelritoTextView quantityText;
    public ImageView quantityImage;
    public BelritoTextView vendorText;
    /**
     * A boxed flag; only Boolean.TRUE shows the info line, so null counts as false.
     */
    public Boolean hasInfo = false;
    public ViewGroup quantityLayout;
    public String selectorType;
    /** Chosen value per variant type name. */
    public final HashMap<String, String> selectedOptions = new HashMap<>();
    /**
     * The variant matched by the last updateSelection, or null while the choice is incomplete or
     * matches no variant.
     */
    public ProductVariant selectedVariant;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
        // A product with one variant has it chosen from the start.
        if (product.getVariants() != null && product.getVariants().size() == 1 && product.getVariants().get(0).getSelectedOptions() != null) {
            for (VariantOption option : product.getVariants().get(0).getSelectedOptions()) {
                selectedOptions.put(option.getName(), option.getValue());
            }
        }
    }

    /**
     * Replaces any earlier value for the type, then re-matches at once.
     */
    public void select(String typeName, String value) {
        selectedOptions.put(typeName, value);
        updateSelection();
    }

    public void updateSelection() {
        ProductVariant match = null;
        // The first match wins; getVariants() must be non-null here, unlike in the constructor,
        // which checks for null.
        for (ProductVariant variant : product.getVariants()) {
            if (matches(variant)) {
                match = variant;
                break;
            }
        }
        selectedVariant = match;
        // The vendor is written on every call, matched or not, but only when the product has one
        // and the stored settings allow it.
        if (vendorText != null && !TextUtils.isEmpty(product.getVendor())
                && ProductRepository.getSettings(Realm.getDefaultInstance()).isVendorVisible()) {
            vendorText.setText(product.getVendor());
        }
        // With no match, the info line hides and VariantDeselectEvent is posted; price, compare-at
        // price and the button keep their last values.
        if (match == null) {
            if (quantityLayout != null) {
                quantityLayout.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new VariantDeselectEvent());
            return;
        }
        if (quantityLayout != null) {
            // The info line shows only when hasInfo is TRUE and the variant has info text.
            quantityLayout.setVisibility(Boolean.TRUE.equals(hasInfo) && !TextUtils.isEmpty(match.getInfoText()) ? View.VISIBLE : View.GONE);
        }
        if (quantityText != null) {
            quantityText.setText(match.getInfoText());
        }
        if (addToCartButton != null) {
            // An unavailable variant disables the button.
            addToCartButton.setEnabled(match.isAvailable());
        }
        if (priceText != null && match.getPrice() != null) {
            priceText.setText(match.getFormattedPrice());
        }
        if (compareAtPriceText != null) {
            // Any compare-at price above zero counts as a reduction; 0 or null hides the line.
            boolean reduced = match.getCompareAtPrice() != null && match.getCompareAtPrice() > 0;
            compareAtPriceText.setText(reduced ? match.getFormattedCompareAtPrice() : "");
            // Strike-through is OR'ed into the existing paint flags, so other flags stay and
            // repeated calls change nothing.
            compareAtPriceText.setPaintFlags(compareAtPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            compareAtPriceText.setVisibility(reduced ? View.VISIBLE : View.GONE);
        }
        if (!TextUtils.isEmpty(match.getImageUrl())) {
            // The variant's image is announced before the selection event.
            EventBus.getDefault().post(new MediaSelectEvent(match.getImageUrl()));
        }
        EventBus.getDefault().post(new VariantSelectEvent(match));
    }

    private boolean matches(ProductVariant variant) {
        // Fails early until every type has a value; for example, with types Size and Color and
        // only Size chosen, 1 < 2 rejects every variant.
        if (variant.getSelectedOptions() == null || selectedOptions.size() < product.getVariantTypes().size()) {
            return false;
        }
        for (VariantOption option : variant.getSelectedOptions()) {
            // Each option of the variant must equal the chosen value for its name; a missing
            // choice reads as null and matches only a null option value.
            if (!Objects.equals(option.getValue(), selectedOptions.get(option.getName()))) {
                return false;
            }
        }
        return true;
    }

    /** The plain selector: one row of values per variant type. */
    public void createSelector(FrameLayout layout) {
        // Inside a vertical container added to layout, builds a name label and a horizontal row of
        // tappable values for each type.
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rows);
        for (VariantType type : product.getVariantTypes()) {
            BelritoTextView name = new BelritoTextView(context);
            name.setText(type.getName());
            rows.addView(name);
            LinearLayout values = new LinearLayout(context);
            values.setOrientation(LinearLayout.HORIZONTAL);
            rows.addView(values);
            for (String value : type.getValues()) {
                BelritoTextView option = new BelritoTextView(context);
                // Converts 10 dp to pixels for the screen's density.
                int padding = AppUtils.dpToPx(context, 10);
                option.setPadding(padding, padding, padding, padding);
                option.setText(value);
                // A tap records the value and recolors only its own row: the tapped view gets the
                // theme color and its siblings turn black, while other types' rows keep their
                // colors.
                option.setOnClickListener(view -> {
                    select(type.getName(), value);
                    for (int i = 0; i < values.getChildCount(); i++) {
                        ((BelritoTextView) values.getChildAt(i)).setTextColor(values.getChildAt(i) == view ? AppUtils.getThemeColor() : Color.BLACK);
                    }
                });
                values.addView(option);
            }
        }
        // Runs once after building so that preset choices, such as a single-variant product's, are
        // shown and announced.
        updateSelection();
    }
}
