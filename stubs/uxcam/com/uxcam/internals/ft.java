// Stand-in for a UXCam SDK internal task (shrunk name ft; UXCam is not served here).
package com.uxcam.internals;

public class ft implements Runnable {
    @Override
    public void run() {
    }
}
