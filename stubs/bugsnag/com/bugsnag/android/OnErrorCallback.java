// Stand-in for Bugsnag's OnErrorCallback: returns false to drop the event.
package com.bugsnag.android;

public interface OnErrorCallback {
    boolean onError(Event event);
}
