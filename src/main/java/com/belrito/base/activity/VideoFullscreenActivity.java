package com.belrito.base.activity;

/** A product video full screen ("media", "media_position" extras). */
public class VideoFullscreenActivity extends BelritoBaseActivity {
}
