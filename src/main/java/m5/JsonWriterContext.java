package m5;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/** Writes objects as JSON to a writer, indented with the given string when asked to. */
public final class JsonWriterContext {
    public final Writer writer;
    private final JsonWriter json;

    public JsonWriterContext(Writer writer, String indentStr, String newLine, String colonSpace, boolean shouldIndent) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        if (shouldIndent && indentStr != null) {
            this.json.setIndent(indentStr);
        }
    }

    /** Writes the object's fields; with serializeNulls, null fields are written too. */
    public JsonWriterContext encode(Object object, boolean serializeNulls) throws IOException {
        this.json.setSerializeNulls(serializeNulls);
        new Gson().toJson(object, object.getClass(), this.json);
        return this;
    }

    public void finish() throws IOException {
        this.json.flush();
    }
}
