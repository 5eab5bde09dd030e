// Stand-in for Bugsnag's Event (shrunk name d_2), as the app's error callbacks use it.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    /** The event's data. */
    public final EventData a;
    /** Names of values that a callback tried to set to null. */
    public final List<String> nullValues = new ArrayList<>();

    public d_2(Throwable error) {
        a = new EventData(error);
    }

    /** Notes that a null value was refused for the named property. */
    public void a(String property) {
        nullValues.add(property);
    }
}
