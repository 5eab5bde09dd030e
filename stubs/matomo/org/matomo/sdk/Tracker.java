// Stand-in for the Matomo SDK's Tracker (org.matomo.sdk, not served here): the requests it is
// given are kept in memory, nothing is sent.
package org.matomo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    public final Context context;
    public final SharedPreferences preferences;
    public final List<TrackMe> tracked = new ArrayList<>();

    public Tracker(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("install_tracker", Context.MODE_PRIVATE);
    }

    public synchronized void track(TrackMe trackMe) {
        tracked.add(trackMe);
    }
}
