// Stand-in for the Facebook SDK's OpenGraphJSONUtility (removed from the SDK versions
// served here): the callback that turns a shared photo into its JSON form.
package com.facebook.share.internal;

import com.facebook.share.model.SharePhoto;

import org.json.JSONObject;

public final class OpenGraphJSONUtility {
    private OpenGraphJSONUtility() {
    }

    public interface PhotoJSONProcessor {
        JSONObject toJSONObject(SharePhoto photo);
    }
}
