// Stand-in for a UXCam SDK internal (shrunk name fn; UXCam is not served here): records the
// screen names it is given; nothing is sent.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

public class fn {
    public final List<String> names = new ArrayList<>();

    public static void d(fn owner, String name) {
        synchronized (owner.names) {
            owner.names.add(name);
        }
    }
}
