/*
 * Global layout listener that builds the product image pager the first time the detail screen is
 * laid out. It sizes the pager: square to the screen width, or filling the height left after the
 * toolbar, the add-to-cart bar, a 16 dp margin, the summary, the status bar and any display
 * cutout. It then attaches the media adapter and a page listener that pauses off-screen videos,
 * and it styles the page indicator. The activity's isExpanded flag keeps the work to one run, and
 * the listener unregisters from the summary layout's observer at the end.
 */
package ui.theme7.listeners;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import baseres.BaseDimenIds;

import app.checkout.ProductRepository;

import themeres.ColorIds;

public class ProductLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme7ProductDetailActivity activity;

    public ProductLayoutListener(Theme7ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        boolean hasVideo;
        try {
            // isExpanded is set before any other work, so every later layout pass returns here.
            // This includes passes after one that ended in the catch.
            if (this.activity.isExpanded) {
                return;
            }
            this.activity.isExpanded = true;
            hasVideo = false;
            // One media item of type "Video" is enough to set hasVideo. getMediaList must return
            // non-null here, or the pass ends in the catch.
            for (Media media : this.activity.product.getMediaList())
            {
                if ("Video".equals(media.getMediaType()))
                {
                    hasVideo = true;
                    break;
                }
            }
            ViewGroup.LayoutParams layoutParams = this.activity.imagePager.getLayoutParams();

            if ("SQUARE".equals(ProductRepository.getImageDisplayMode())) {
                layoutParams.height = AppUtils.getScreenWidth(this.activity.getContext());
            } else {
                // Fill the screen below the toolbar, the summary and the add-to-cart bar
                int screenHeight = AppUtils.getScreenHeight(this.activity);
                int cutoutHeight = 0;
                // The status bar height is looked up by name from the platform dimen resources; an
                // id of 0 means it is absent, and 0 px is used.
                int statusBarId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = statusBarId > 0 ? this.activity.getResources().getDimensionPixelSize(statusBarId) : 0;
                // DisplayCutout exists only from API 28; on older devices cutoutHeight stays 0.
                if (Build.VERSION.SDK_INT >= 28) {
                    DisplayCutout displayCutout = this.activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        cutoutHeight = displayCutout.getSafeInsetTop() + displayCutout.getSafeInsetBottom();
                    }
                }
                // Example: screen 2000, add-to-cart 150, 16 dp = 48, toolbar 168, summary 400,
                // cutout 0, status bar 72 gives 2000-150-48-168-400-0-72 = 1162 px. The summary
                // height is only known after layout, which is why this runs in onGlobalLayout.
                int pagerHeight = (int)(screenHeight - this.activity.getResources().getDimension(BaseDimenIds.base_add_to_cart_height) - AppUtils.dpToPx(this.activity, 16) - this.activity.getResources().getDimension(BaseDimenIds.base_toolbar_height) - this.activity.summaryLayout.getHeight() - cutoutHeight - statusBarHeight);
                layoutParams.height = pagerHeight;
            }
            // Media are prepared before the adapter is built from the product.
            this.activity.product.prepareMedia();
            this.activity.imageAdapter = new ProductDetailImagePagerAdapter(this.activity, this.activity.product);
            this.activity.imagePager.setAdapter(this.activity.imageAdapter);
            if (hasVideo) {
                this.activity.imagePager.setOffscreenPageLimit(1);
            }
            this.activity.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position)
                {
                    // Any page change shows the indicator again when there are two or more media
                    // items; a null list leaves it as it was.
                    if (ProductLayoutListener.this.activity.product.getMediaList() != null && ProductLayoutListener.this.activity.product.getMediaList().size() >= 2)
                    {
                        ProductLayoutListener.this.activity.pageIndicator.setVisibility(View.VISIBLE);
                    }

                    // players is read by page position through get(position), so it needs an entry for
                    // every page. Entries may be null.
                    if (!ProductLayoutListener.this.activity.imageAdapter.players.isEmpty())
                    {
                        for (ExoPlayer exoPlayer : ProductLayoutListener.this.activity.imageAdapter.players)
                        {
                           releasePlayer(exoPlayer, position);
                        }
                        // A ready player on the selected page hides the indicator.
                        if (ProductLayoutListener.this.activity.imageAdapter.players.get(position) != null && ProductLayoutListener.this.activity.imageAdapter.players.get(position).getPlaybackState() == Player.STATE_READY) {
                            ProductLayoutListener.this.activity.pageIndicator.setVisibility(View.GONE);
                        }
                    }
                }

                // Rewinds and pauses every player except the one on the selected page
                private void releasePlayer(ExoPlayer exoPlayer, int position)
                {
                    // Null entries and the selected page's own player are left untouched.
                    if (exoPlayer != null && exoPlayer != ProductLayoutListener.this.activity.imageAdapter.players.get(position))
                    {
                        exoPlayer.seekTo(0L);
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
            });
            // setupImagePager runs only after the adapter and the page listener are attached.
            this.activity.setupImagePager(this.activity.product, this.activity.imagePager);
            this.activity.pageIndicator.setViewPager(this.activity.imagePager);
            this.activity.pageIndicator.setFillColor(AppUtils.getThemeColor());
            this.activity.pageIndicator.setPageColor(this.activity.getResources().getColor(ColorIds.base_indicator));
            this.activity.pageIndicator.setStrokeWidth(0.0f);
            // With fewer than two media items the indicator starts hidden; a null media list
            // leaves it visible.
            if (this.activity.product.getMediaList() != null && this.activity.product.getMediaList().size() < 2) {
                this.activity.pageIndicator.setVisibility(View.GONE);
            }
            // Unregistering stops further callbacks, and the isExpanded guard covers any pass that
            // fires before this line is reached.
            this.activity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
        catch (Exception e) {
            // Any exception ends the pass with no rethrow, leaving isExpanded true and the
            // listener still registered.
            return;
        }
    }

}
