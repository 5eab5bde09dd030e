// Stand-in for the Matomo SDK's CustomVariables (org.matomo.sdk.extra, not served here).
// toString gives the JSON the tracker sends: {"1":["name","value"],...}.
package org.matomo.sdk.extra;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class CustomVariables {
    private final Map<Integer, String[]> variables = new TreeMap<>();

    /** Index 1 and up; a null name or value removes the variable at that index. */
    public CustomVariables put(int index, String name, String value) {
        if (index < 1) {
            return this;
        }
        if (name == null || value == null) {
            variables.remove(index);
        } else {
            variables.put(index, new String[]{name, value});
        }
        return this;
    }

    public int size() {
        return variables.size();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, String[]> entry : variables.entrySet()) {
                json.put(entry.getKey().toString(), new JSONArray().put(entry.getValue()[0]).put(entry.getValue()[1]));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
