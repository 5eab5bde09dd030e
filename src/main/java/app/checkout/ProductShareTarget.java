/*
 * A Glide target that, once an image has loaded, opens a system share chooser with the product
 * title and the given text, sent as plain text.
 */
package app.checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrito.BelritoApplication;

import model.Product;
import app.res.Strings;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ProductShareTarget extends SimpleTarget {
    public final Product product;
    public final String text;
    public final Context context;

    public ProductShareTarget(Product product, String text, Context context){
        this.product =  product;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation transition) {

        Bitmap bitmap = (Bitmap) resource;
        bitmap.getHeight();
        bitmap.getWidth();

        int imageWidth = 512;
        // The height keeps the aspect ratio. A 1024 by 768 bitmap gives 512 / 1024 * 768 = 384,
        // and the cast truncates any fraction.
        int imageHeight = (int)(imageWidth /(double) bitmap.getWidth() * (double) bitmap.getHeight());
        bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // The shared text is the product title, a newline, then the text passed to the
        // constructor.
        share.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + text);

        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser title is read from the application instance's resources, not from the passed
        // context.
        context.startActivity(Intent.createChooser(share, BelritoApplication.instance.getResources().getString(Strings.preview_button_title_tap_to_share)));
    }
}
