// Stand-in for the install tracker SDK's download tracker (shrunk name zd.c_2; the SDK is not
// served here): sends one install event through the tracker.
package zd;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class c_2 {
    public final d_2 tracker;
    /** Lock for the once-per-version check. */
    public final Object b = new Object();
    public final android.content.SharedPreferences d;
    /** Version name to report; null means the version code. */
    public String f;
    public final PackageInfo g;

    public c_2(d_2 tracker) {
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

    /** Sends the install event built from base, with the extra's value when it has one. */
    public void a(xd.c_2 base, a_2 extra) {
        String version = f == null ? Integer.toString(g.versionCode) : f;
        xd.c_2 event = new xd.c_2(base);
        String download = "http://" + g.packageName + ":" + version + "/";
        String extraValue = extra == null ? null : extra.a();
        if (extraValue != null) {
            download += extraValue;
        }
        event.set("download", download);
        event.set("url", download);
        tracker.dispatch(event);
    }

    /** Extra information added to the install event. */
    public abstract static class a_2 {
        public abstract String a();

        /** No extra information. */
        public static class a_3 extends a_2 {
            @Override
            public String a() {
                return null;
            }
        }
    }
}
