/*
 * Receives a success flag plus any number of optional, possibly null, result values.
 */
package app.handlers;

import androidx.annotation.Nullable;

public interface DataCallback {
    void deliver(boolean success, @Nullable Object... data);
}
