// Stand-in for the Matomo SDK's DownloadTracker (org.matomo.sdk.extra, not served here): sends
// one app download request through the tracker.
package org.matomo.sdk.extra;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class DownloadTracker {
    public final Tracker tracker;
    /** Lock for the once-per-version check. */
    public final Object b = new Object();
    public final SharedPreferences d;
    /** Version name to report; null means the version code. */
    public String f;
    public final PackageInfo g;

    public DownloadTracker(Tracker tracker) {
        this.tracker = tracker;
        this.d = tracker.preferences;
        PackageInfo info;
        try {
            info = tracker.context.getPackageManager().getPackageInfo(tracker.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = tracker.context.getPackageName();
        }
        this.g = info;
    }

    /** Sends the download request built from base, with the extra's identifier when it has one. */
    public void trackNewAppDownload(TrackMe base, Extra extra) {
        String version = f == null ? Integer.toString(g.versionCode) : f;
        TrackMe trackMe = new TrackMe(base);
        String download = "http://" + g.packageName + ":" + version + "/";
        String extraIdentifier = extra == null ? null : extra.buildExtraIdentifier();
        if (extraIdentifier != null) {
            download += extraIdentifier;
        }
        trackMe.set("download", download);
        trackMe.set("url", download);
        tracker.track(trackMe);
    }

    /** Extra information added to the download request. */
    public interface Extra {
        String buildExtraIdentifier();

        /** No extra information. */
        class None implements Extra {
            @Override
            public String buildExtraIdentifier() {
                return null;
            }
        }
    }
}
