package app.bundle.adapters;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

/**
 * The event store of Google's data transport, as the merged helpers of this package use it: the
 * one-method callback they implement, the default payload encoding, and cursor handling.
 */
public final class EventStore {
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    private EventStore() {
    }

    /** One step run against a database, a cursor or an error. */
    public interface Function {
        Object apply(Object input);
    }

    /** Runs the reader on the cursor and closes the cursor afterwards, also when it throws. */
    public static Object withCursor(Cursor cursor, Function reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
