// Stand-in for the product tracking service's event sender: events are written to the log.
package delegate;

import android.util.Log;

import java.util.Map;

public class TrackingDelegate {
    public void track(String page, Map<String, ?> values) {
        Log.d("TrackingDelegate", page + " " + values);
    }
}
