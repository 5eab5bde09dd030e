package app.status;

import android.view.View;

import app.R;
import app.checkout.AlertDialogBuilder;
import app.events.SearchSuggestionEvent;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On the UI thread: with a loyalty fragment, ends its loading and shows the programme (an alert on
 * failure); otherwise posts the search suggestions found in the service's answer (results[0], a JSON object).
 */
public final class StatusRunnable implements Runnable {
    public final LoyaltyLionFragment fragment;
    public final boolean success;
    public final Object[] results;

    public StatusRunnable(LoyaltyLionFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
        this.results = null;
    }

    public StatusRunnable(boolean success, Object[] results) {
        this.fragment = null;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        if (fragment != null) {
            if (fragment.progressView != null) {
                fragment.progressView.setVisibility(View.GONE);
            }
            if (success) {
                fragment.showProgramme();
            } else if (fragment.getActivity() != null) {
                new AlertDialogBuilder(fragment.getActivity())
                        .showMessage(fragment.getString(R.string.ann_error_has_occured), null, null, true);
            }
            return;
        }
        SearchSuggestionEvent event = new SearchSuggestionEvent();
        if (success && results != null && results.length > 0 && results[0] instanceof JSONObject) {
            event.suggestions = suggestions((JSONObject) results[0]);
        }
        EventBus.getDefault().post(event);
    }

    /** Site search answers with "suggested" and "alternatives" ({text}); the filter app with a "suggestions" list. */
    private static List<String> suggestions(JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONObject suggested = json.optJSONObject("suggested");
        if (suggested != null && suggested.has("text")) {
            list.add(suggested.optString("text"));
        }
        JSONArray alternatives = json.optJSONArray("alternatives");
        for (int i = 0; alternatives != null && i < alternatives.length(); i++) {
            String text = alternatives.optJSONObject(i).optString("text");
            if (!list.contains(text)) { // the suggested text may stand among the alternatives too
                list.add(text);
            }
        }
        JSONArray plain = json.optJSONArray("suggestions");
        for (int i = 0; plain != null && i < plain.length(); i++) {
            list.add(plain.optString(i));
        }
        return list;
    }
}
