// Stand-in for the Matomo SDK's TrackHelper (org.matomo.sdk.extra, not served here): holds the
// base parameters that requests start from.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;

public class TrackHelper {
    public final TrackMe mBaseTrackMe;

    public TrackHelper(TrackMe base) {
        this.mBaseTrackMe = base == null ? new TrackMe() : base;
    }
}
