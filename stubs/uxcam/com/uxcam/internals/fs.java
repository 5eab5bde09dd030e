// Stand-in for a UXCam SDK internal (shrunk name fs; UXCam is not served here): hands a pending
// task to run.
package com.uxcam.internals;

public class fs {
    public static void a(fs owner, ft task) {
        if (task != null) {
            task.run();
        }
    }
}
