/*
 * The constructor fixes which of two listeners is held, and run branches on that listener's type.
 * The filters path passes success and the raw results on untouched. The search path unpacks the
 * results by position: a failure or a null array gives all nulls, and a short array gives nulls
 * for the missing tail.
 */
package app.callback;

import app.checkout.FilterListener;
import app.checkout.ProductLoadCallback;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.List;

/**
 * Hands a filter or search result, unchanged, to its listener on the screen's UI thread: the
 * filters screen's FilterListener, or the search screen's ProductLoadCallback (products, last
 * cursor, count, has-next-page; all null on failure).
 */
public final class FilterResultRunnable implements Runnable {
    /**
     * Kept with the result, but run never reads it.
     */
    public final Object activity;
    public final boolean success;
    public final Object[] results;
    public final Object listener;

    public FilterResultRunnable(CommonFiltersActivity activity, boolean success, Object[] results, FilterListener listener) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.listener = listener;
    }

    public FilterResultRunnable(IntegrationSearchFilterActivity activity, boolean success, Object[] results, ProductLoadCallback listener) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener instanceof FilterListener) {
            ((FilterListener) listener).onFiltersLoaded(success, results);
            return;
        }
        ProductLoadCallback callback = (ProductLoadCallback) listener;
        if (!success || results == null) {
            callback.onProductsLoaded(null, null, null, null);
            return;
        }
        // The casts assume the order products, cursor, count, has-next-page. For example, a
        // two-element array gives a null count and a null has-next-page.
        callback.onProductsLoaded((List) at(0), (String) at(1), (Integer) at(2), (Boolean) at(3));
    }

    /**
     * The bounds check lets senders pass fewer than four values without an index error.
     */
    private Object at(int index) {
        return index < results.length ? results[index] : null;
    }
}
