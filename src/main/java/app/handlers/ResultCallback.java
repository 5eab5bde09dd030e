/*
 * Callback contract taking a success flag and a variable list of optional, possibly null, result
 * values.
 */
package app.handlers;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void deliver(boolean success, @Nullable Object... data);
}
