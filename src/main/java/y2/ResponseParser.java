/*
 * Parses the upload's JSON answer with Gson into a BatchResponse holding nextRequestWaitMillis.
 */
package y2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

/** Reads the upload's JSON answer; a missing wait is 0. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static Object parse(Reader reader) {
        JsonElement root = JsonParser.parseReader(reader);
        // A root that isn't an object, such as an array, is read as an empty object, so the wait
        // falls back to 0.
        JsonObject object = root.isJsonObject() ? root.getAsJsonObject() : new JsonObject();
        JsonElement wait = object.get("nextRequestWaitMillis");
        return new BatchResponse(wait != null && !wait.isJsonNull() ? wait.getAsLong() : 0L);
    }
}
