/*
 * Builds one page per media item of a product for a ViewPager. It uses a video player page when
 * the media type is exactly "Video" and an image page otherwise. players stays index-aligned with
 * mediaList: instantiateItem stores a page's player at its position, and destroyItem releases it
 * and puts null back. That lets pausePlayers reach only the players whose pages still exist. Video
 * events go out on the default EventBus.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.VideoHideEvent;
import events.VideoOpenEvent;
import model.Product;
import theme.ViewIds;

/**
 * The pages of a product's media: an image each, or a video player page. players holds one entry
 * per page, null for images. A video's page opens the full screen player with its URL and position;
 * an image's page opens the photo view.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final List<Media> mediaList;
    public final List<ExoPlayer> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, Product product) {
        this.activity = activity;
        // A product without media gives an empty pager rather than a null list.
        this.mediaList = product.getMediaList() == null ? new ArrayList<>() : product.getMediaList();
        // Fills players with nulls so set and get by position work before any page exists; for
        // example, three media give three null slots.
        for (int i = 0; i < mediaList.size(); i++) {
            players.add(null);
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        RelativeLayout page = new RelativeLayout(activity);
        if ("Video".equals(media.getMediaType())) {
            PlayerView playerView = new PlayerView(activity);
            // Every video page's player view gets the same id from ViewIds.
            playerView.setId(ViewIds.video_player);
            ExoPlayer player = new ExoPlayer.Builder(activity).build();
            player.setMediaItem(MediaItem.fromUri(Uri.parse(media.getUrl())));
            player.prepare();
            playerView.setPlayer(player);
            players.set(position, player);
            // A playing video hides the page dots; a tap plays it full screen from where it is.
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        // Only the start of playback posts an event; pausing or ending posts
                        // nothing.
                        EventBus.getDefault().post(new VideoHideEvent());
                    }
                }
            });
            // The event carries the media URL and the position in milliseconds, read at the moment
            // of the tap rather than when the page was built.
            playerView.setOnClickListener(view -> EventBus.getDefault().post(new VideoOpenEvent(media.getUrl(), player.getCurrentPosition())));
            page.addView(playerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(activity).load(media.getUrl()).into(image);
            // A tap shows the picture full screen; the page's onActivityResult (request 1) takes
            // the pager back to it.
            image.setOnClickListener(view -> activity.startActivityForResult(new Intent(activity, Theme2ShowPhotoActivity.class)
                    .putExtra("imageUrl", media.getUrl()).putExtra("position", position).putExtra("from", "productDetail"), 1));
            page.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Image slots hold null and are skipped. A video page that is destroyed and later rebuilt
        // gets a new player, which has no seek, so it starts from the beginning.
        ExoPlayer player = players.get(position);
        if (player != null) {
            player.release();
            players.set(position, null);
        }
        container.removeView((View) object);
    }

    /**
     * Only stops playback: the players stay prepared and are not released, and null image slots
     * are skipped.
     */
    public void pausePlayers() {
        for (ExoPlayer player : players) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }
}
