// Stand-in for the install tracker SDK's tracker (shrunk package zd; the SDK is not served here):
// events are kept in memory, nothing is sent.
package zd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final Context context;
    public final SharedPreferences preferences;
    public final List<xd.c_2> dispatched = new ArrayList<>();

    public d_2(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("install_tracker", Context.MODE_PRIVATE);
    }

    public synchronized void dispatch(xd.c_2 event) {
        dispatched.add(event);
    }
}
