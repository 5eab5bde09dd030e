// Stand-in for a UXCam SDK internal (shrunk name gu; UXCam is not served here): collects names
// into a list.
package com.uxcam.internals;

import java.util.List;

public final class gu {
    private gu() {
    }

    @SuppressWarnings("unchecked")
    public static void a(List list, String name) {
        list.add(name);
    }

    /** Receives one name. */
    public interface ab_2 {
        void a(String name);
    }
}
