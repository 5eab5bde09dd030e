// Stand-in for UXCam's screenshot store (shrunk name ga_2; UXCam is not served here): keeps the
// last screenshot handed over; nothing is uploaded.
package com.uxcam.internals;

import android.graphics.Bitmap;

public final class ga_2 {
    private static Bitmap lastScreenshot;

    private ga_2() {
    }

    public static synchronized void b(Bitmap screenshot) {
        lastScreenshot = screenshot;
    }

    public static synchronized Bitmap lastScreenshot() {
        return lastScreenshot;
    }
}
