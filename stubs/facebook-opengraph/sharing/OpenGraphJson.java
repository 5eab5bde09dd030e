// Stand-in for the Facebook SDK's Open Graph JSON helper types (removed from the SDK versions
// served here): the callback that turns a shared photo into its JSON form.
package sharing;

import com.facebook.share.model.SharePhoto;

import org.json.JSONObject;

public final class OpenGraphJson {
    private OpenGraphJson() {
    }

    public interface PhotoProcessor {
        JSONObject toJsonObject(SharePhoto photo);
    }
}
