package app.handlers;

import android.util.Log;

/**
 * Appends an exception's message to a prepared log line and writes it at
 * debug level.
 */
public final class ErrorLogger {

    /**
     * Logs an exception message at debug level.
     *
     * @param e              the caught exception
     * @param messageBuilder message prefix; the exception message is appended to it
     * @param tag            log tag
     */
    public static void logError(Exception e, StringBuilder messageBuilder, String tag) {
        // Appends to the caller's builder, which is changed in place. A null message appends
        // "null".
        messageBuilder.append(e.getMessage());
        Log.d(tag, messageBuilder.toString());
    }
}
