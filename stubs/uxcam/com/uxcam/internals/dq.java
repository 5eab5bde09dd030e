// Stand-in for a UXCam SDK internal (shrunk name dq; UXCam is not served here): holds the
// screenshot callback type.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class dq {
    private dq() {
    }

    /** Receives a screenshot taken for the session recording. */
    public interface aa_2 {
        void a(Bitmap screenshot);
    }
}
