// Stand-in for Bugsnag's Event, as the app's error callbacks use it.
package com.bugsnag.android;

import java.util.ArrayList;
import java.util.List;

public class Event {
    /** The event's data. */
    public final EventInternal impl;
    /** Names of values that a callback tried to set to null. */
    public final List<String> nullValues = new ArrayList<>();

    public Event(Throwable error) {
        impl = new EventInternal(error);
    }

    /** Notes that a null value was refused for the named property. */
    public void logNull(String property) {
        nullValues.add(property);
    }
}
