/*
 * A Volley JSON object request whose getHeaders returns a one-entry map with content-type
 * application/json; every constructor argument goes unchanged to JsonObjectRequest.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import app.util.MapHelpers;

public class JsonContentTypeRequest
        extends JsonObjectRequest {

    public JsonContentTypeRequest(int method, String url, JSONObject jSONObject, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jSONObject, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return MapHelpers.of("content-type", "application/json");
    }
}
