/*
 * One Volley listener class serves several search and translation requests, and kind selects the
 * labels ErrorReporter receives. onResponse passes the JSON object to deliver(true, ...) for every
 * kind, while onErrorResponse reports the error and answers deliver(false). tag is usually the
 * context string handed to the reporter, but in the default error branch it becomes the operation
 * name.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Volley listener whose reporting depends on {@code kind}: SearchSpring, BoostSearch or Weglot requests.
 */
public final class ResponseHandler
        implements Response.Listener, Response.ErrorListener {

    public final ResultCallback callback;
    public final int kind;
    /**
     * Holds the reporting context for search kinds, or the operation name for the default error
     * branch.
     */
    public final String tag;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Kinds 1 and 5 share one label pair and kind 3 uses another. Every other kind, including
        // 0, 2 and 4, is reported with an empty context and tag as the operation name, and its
        // stack trace is printed.
        switch (this.kind) {
            case 1:
            case 5: {
                String tag = this.tag;
                ResultCallback resultCallback = this.callback;
                ErrorReporter.report(tag, error, "SearchSpring", "searchSpring", null);
                resultCallback.deliver(false);
                return;
            }
            case 3: {
                String tag = this.tag;
                ResultCallback resultCallback = this.callback;
                ErrorReporter.report(tag, error, "BoostSearch", "boostSearch", null);
                resultCallback.deliver(false);
                return;
            }
            default: {
                ResultCallback resultCallback = this.callback;
                ErrorReporter.report("", error, "Weglot", this.tag, null);
                resultCallback.deliver(false);
                error.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onResponse(Object object) {
        // The JSONObject cast in each case sits outside the try, so the catch sees only exceptions
        // thrown by the callback's own deliver call.
        ResultCallback resultCallback;
        String tag;
        switch (this.kind) {
            case 0: {
                resultCallback = this.callback;
                tag = this.tag;
                JSONObject jsonObject = (JSONObject) object;
                try {
                    resultCallback.deliver(true, jsonObject);
                    return;
                }
                catch (Exception e) {
                    ErrorReporter.report(tag, e, "SearchSpring", "searchSpring", null);
                    resultCallback.deliver(false);
                    return;
                }
            }
            // Kind 2 is the only success kind that reports with the same labels as error kind 3.
            // Kind 0 and every other kind use the labels of error kinds 1 and 5.
            case 2: {
                resultCallback = this.callback;
                tag = this.tag;
                JSONObject jsonObject = (JSONObject) object;
                try {
                    resultCallback.deliver(true, jsonObject);
                    return;
                }
                catch (Exception e) {
                    ErrorReporter.report(tag, e, "BoostSearch", "boostSearch", null);
                    resultCallback.deliver(false);
                    return;
                }
            }
            default: {
                resultCallback = this.callback;
                tag = this.tag;
                JSONObject jsonObject = (JSONObject) object;
                try {
                    resultCallback.deliver(true, jsonObject);
                    return;
                }
                catch (Exception e) {
                    ErrorReporter.report(tag, e, "SearchSpring", "searchSpring", null);
                    resultCallback.deliver(false);
                    return;
                }
            }
        }
    }

    /**
     * Both constructors take the same types in a different order, and every branch stores the same
     * two fields. The order only decides which argument is which. For example, (cb, "x", 2) and
     * ("x", cb, 2) build identical handlers.
     */
    public ResponseHandler(ResultCallback resultCallback, String tag, int kind) {
        this.kind = kind;
        if (kind != 2) {
            this.callback = resultCallback;
            this.tag = tag;
            return;
        }
        this.callback = resultCallback;
        this.tag = tag;
    }

    /**
     * The nested kind checks do not change the result: each path stores tag and resultCallback the
     * same way.
     */
    public ResponseHandler(String tag, ResultCallback resultCallback, int kind) {
        this.kind = kind;
        if (kind != 3) {
            if (kind != 5) {
                this.tag = tag;
                this.callback = resultCallback;
                return;
            }
            this.tag = tag;
            this.callback = resultCallback;
            return;
        }
        this.tag = tag;
        this.callback = resultCallback;
    }
}
