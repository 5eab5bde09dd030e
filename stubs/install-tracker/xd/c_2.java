// Stand-in for the install tracker SDK's event parameters (shrunk name xd.c_2; the SDK is not
// served here).
package xd;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {
    public final Map<String, String> values = new LinkedHashMap<>();

    public c_2() {
    }

    public c_2(c_2 base) {
        values.putAll(base.values);
    }

    public c_2 set(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }
}
