package app.handlers;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import helpers.DbHelper;

/**
 * Reads the Weglot project languages: the original language ("language_from") becomes the
 * default, and it leads the list of language codes, followed by each enabled translation
 * ("languages"[].language_to). The list goes to the callback; an unreadable answer fails it.
 */
public final class LanguageResponseListener implements Response.Listener<JSONObject> {
    public final ResultCallback callback;

    public LanguageResponseListener(ResultCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            ArrayList<String> codes = new ArrayList<>();
            String from = response.getString("language_from");
            codes.add(from);
            JSONArray languages = response.optJSONArray("languages");
            if (languages != null) {
                for (int i = 0; i < languages.length(); i++) {
                    JSONObject language = languages.getJSONObject(i);
                    if (language.optBoolean("enabled", true) && !codes.contains(language.getString("language_to"))) {
                        codes.add(language.getString("language_to"));
                    }
                }
            }
            DbHelper.setDefaultLanguage(from);
            callback.deliver(true, codes);
        } catch (Exception e) {
            ErrorReporter.report("", e, "Weglot", "languages", null);
            callback.deliver(false);
        }
    }
}
