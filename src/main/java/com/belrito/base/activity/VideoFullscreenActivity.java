package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A product video full screen ("media", "media_position" extras): it plays from the given position
 * and, on the way back, hands the position reached to the product page as "media_position".
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public PlayerView playerView;
    public ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new PlayerView(this);
        setContentView(playerView);
        player = new ExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(Uri.parse(String.valueOf(bundle.getSerializable("media")))));
        player.seekTo(bundle.getLong("media_position", 0L));
        player.prepare();
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("media_position", player.getCurrentPosition()));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
