package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.RunnableDispatcher;

import com.belrito.base.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import app.checkout.ProductRepository;
import app.handlers.AppStartManager;
import io.realm.Realm;
import model.Product;
import model.ProductVariant;

/**
 * The product customiser for a chosen variant ("productId", "chooseVariant" extras, numeric ids).
 * The backend first enables the product for the customiser; a product it refuses, or the back
 * button, leaves the screen (the RunnableDispatcher back handler). The customiser itself is the outside service's:
 * this screen shows the product and the variant being customised.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    public String productId;
    public String variantId;
    public Product product;
    public ProductVariant variant;
    public boolean enabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product);
        productId = bundle.getString("productId");
        variantId = bundle.getString("chooseVariant");
        findViewById(R.id.customizeBackBtn).setOnClickListener(view -> new RunnableDispatcher(this).run());
        product = ProductRepository.findProductById(Realm.getDefaultInstance(), "gid://shopify/Product/" + productId);
        if (product == null) {
            finish();
            return;
        }
        for (ProductVariant candidate : product.getVariants()) {
            if (String.valueOf(variantId).equals(AppUtils.getNumericIdFromString(candidate.getId()))) {
                variant = candidate;
            }
        }
        ((BelritoTextView) findViewById(R.id.customizeProductTv)).setText(product.getTitle());
        ((BelritoTextView) findViewById(R.id.customizeVariantTv)).setText(variant != null ? variant.getTitle() : "");
        ImageView image = findViewById(R.id.customizeProductIv);
        String imageUrl = variant != null && variant.getImageUrl() != null ? variant.getImageUrl() : product.getImageUrl();
        if (imageUrl != null) {
            Glide.with(this).load(imageUrl).into(image);
        }
        findViewById(R.id.customizeProductTv).setVisibility(View.INVISIBLE);
        AppStartManager.enableProductById(productId, success -> runOnUiThread(success ? this::showCustomiser : new RunnableDispatcher(this)));
    }

    private void showCustomiser() {
        enabled = true;
        findViewById(R.id.customizeProductTv).setVisibility(View.VISIBLE);
    }
}
