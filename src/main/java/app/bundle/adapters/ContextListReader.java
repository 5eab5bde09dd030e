/*
 * Turns a cursor into a list of TransportContext, one per row in cursor order. Backend name,
 * priority and extras are read by column position 1, 2 and 3; column 0, the id, is never read.
 */
package app.bundle.adapters;

import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads transport contexts from rows of (_id, backend_name, priority, extras), extras being
 * Base64 text or null.
 */
public final class ContextListReader implements EventStore.Function {
    /**
     * Holds no state, so this one instance serves every call.
     */
    public static final ContextListReader INSTANCE = new ContextListReader();

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            // A null extras column stays null rather than becoming an empty array.
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    }
}
