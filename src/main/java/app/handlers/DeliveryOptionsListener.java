/*
 * Volley response listener. For kind 0 it parses the deliveryOptions array of a JSON response into
 * a list with Gson and passes it on. For any other kind it forwards the JSON object itself as a
 * success.
 */
package app.handlers;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class DeliveryOptionsListener
implements Response.Listener {
    public final int kind;
    public final ResultCallback callback;

    @Override
    public final void onResponse(Object response) {
        switch (this.kind) {
            case 0: {
                JSONObject object = (JSONObject) response;
                try {
                    // A response without the key is reported with the whole object and counts as a
                    // failure; a parsing error takes the catch path and also fails.
                    if (object.has("deliveryOptions")) {
                        // Gson type of the delivery option list
                        Type type = new DeliveryOptionListType().type;
                        this.callback.deliver(true, (List) new Gson().fromJson(object.get("deliveryOptions").toString(), type));
                    } else {
                        ErrorReporter.report("", object, "Shopify", "getDeliveryOptions", null);
                        this.callback.deliver(false);
                    }
                }
                catch (Exception exception) {
                    ErrorReporter.report("", exception, "Shopify", "getDeliveryOptions", null);
                    this.callback.deliver(false);
                }
                return;
            }
            default: {
                // No check is made on the content; every response of this kind counts as success.
                this.callback.deliver(true, (JSONObject) response);
                Log.i("suc", "s");
                return;
            }
        }
    }

    public DeliveryOptionsListener(ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
