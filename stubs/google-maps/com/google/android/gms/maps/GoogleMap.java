// Stand-in for Google Maps' GoogleMap (play-services-maps, not served here): only the snapshot
// callback type that the app implements.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

public final class GoogleMap {
    private GoogleMap() {
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
