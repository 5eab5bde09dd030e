// Stand-in for the Matomo SDK's DownloadTracker (org.matomo.sdk.extra, not served here): sends
// one app download request through the tracker.
package org.matomo.sdk.extra;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class DownloadTracker {
    private final Tracker mTracker;
    /** Lock for the once-per-version check. */
    public final Object mTrackOnceLock = new Object();
    public final SharedPreferences mPreferences;
    /** Version name to report; null means the version code. */
    public String mVersion;
    public final PackageInfo mPkgInfo;

    public DownloadTracker(Tracker tracker) {
        this.mTracker = tracker;
        this.mPreferences = tracker.preferences;
        PackageInfo info;
        try {
            info = tracker.context.getPackageManager().getPackageInfo(tracker.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = tracker.context.getPackageName();
        }
        this.mPkgInfo = info;
    }

    /** Sends the download request built from base, with the extra's identifier when it has one. */
    public void trackNewAppDownload(TrackMe base, Extra extra) {
        String version = mVersion == null ? Integer.toString(mPkgInfo.versionCode) : mVersion;
        TrackMe trackMe = new TrackMe(base);
        String download = "http://" + mPkgInfo.packageName + ":" + version + "/";
        String extraIdentifier = extra == null ? null : extra.buildExtraIdentifier();
        if (extraIdentifier != null) {
            download += extraIdentifier;
        }
        trackMe.set("download", download);
        trackMe.set("url", download);
        mTracker.track(trackMe);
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
