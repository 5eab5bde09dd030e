/*
 * Builds the product-review form. onCreate reads the product id from the intent, which is null
 * when the "productId" extra is absent, and looks up every field, label, underline and the rating
 * bar once, keeping them in public fields. Each text field gets its own ReviewFocusListener paired
 * with its label and an underline. The send button's clicks go to a ClickDispatcher holding this
 * activity.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belrito.base.R;
import com.belrito.base.view.BelritoTextView;

import app.callback.ReviewFocusListener;
import app.dispatch.ClickDispatcher;
import io.swagger.client.model.CreateProductReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The review form of a product ("productId"): name, e-mail, title, text and stars. A focused field
 * is highlighted; sending validates the form and posts the review.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    /** Read by the merged listeners with the screen; it carries no state. */
    public static int D;

    public View focusAnchor;
    public EditText nameEditText;
    public EditText emailEditText;
    public EditText titleEditText;
    public EditText bodyEditText;
    public BelritoTextView nameLabel;
    public BelritoTextView emailLabel;
    public BelritoTextView titleLabel;
    public BelritoTextView bodyLabel;
    public FrameLayout nameUnderline;
    public FrameLayout emailUnderline;
    public FrameLayout titleUnderline;
    public MaterialRatingBar ratingBar;
    public String productId;
    public CreateProductReviewRequest reviewRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        focusAnchor = findViewById(R.id.reviewFocusAnchor);
        nameEditText = findViewById(R.id.reviewNameEt);
        emailEditText = findViewById(R.id.reviewEmailEt);
        titleEditText = findViewById(R.id.reviewTitleEt);
        bodyEditText = findViewById(R.id.reviewBodyEt);
        nameLabel = findViewById(R.id.reviewNameLbl);
        emailLabel = findViewById(R.id.reviewEmailLbl);
        titleLabel = findViewById(R.id.reviewTitleLbl);
        bodyLabel = findViewById(R.id.reviewBodyLbl);
        nameUnderline = findViewById(R.id.reviewNameLine);
        emailUnderline = findViewById(R.id.reviewEmailLine);
        titleUnderline = findViewById(R.id.reviewTitleLine);
        // All views are found before the listeners below are built, since each listener is handed
        // the label and underline objects looked up here.
        ratingBar = findViewById(R.id.reviewRating);
        nameEditText.setOnFocusChangeListener(new ReviewFocusListener(this, nameLabel, nameUnderline));
        emailEditText.setOnFocusChangeListener(new ReviewFocusListener(this, emailLabel, emailUnderline));
        titleEditText.setOnFocusChangeListener(new ReviewFocusListener(this, titleLabel, titleUnderline));
        // No underline view is looked up for the body field; its listener gets the field's own
        // background drawable in the underline's place.
        bodyEditText.setOnFocusChangeListener(new ReviewFocusListener(this, bodyLabel, bodyEditText.getBackground()));
        // The dispatcher receives the whole activity rather than single views.
        findViewById(R.id.reviewSendBtn).setOnClickListener(new ClickDispatcher(this));
    }
}
