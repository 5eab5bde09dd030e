package filter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import models.SortOption;

/**
 * Reads the sort options that the filter service sends with its results:
 * {"sort": [{"title": ..., "key": ..., "reverse": ...}, ...]}. Missing parts give no options.
 */
public final class FilterParser {
    private FilterParser() {
    }

    public static ArrayList<SortOption> parseSortOptions(JSONObject sortParams) {
        ArrayList<SortOption> options = new ArrayList<>();
        JSONArray list = sortParams == null ? null : sortParams.optJSONArray("sort");
        if (list == null) {
            return options;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SortOption option = new SortOption();
            option.title = item.optString("title", item.optString("key"));
            option.sortKey = item.optString("key");
            option.reverse = item.optBoolean("reverse", false);
            options.add(option);
        }
        return options;
    }
}
