/*
 * Adapts a ResultCallback to five receivers, with kind fixed by the constructor and two Object
 * fields, target and extra, whose types depend on kind. The two activity kinds post a
 * FilterResultRunnable through runOnUiThread, kinds 3 and 4 post a ResultRunnable through a
 * Handler on the main Looper, and kind 2 calls its DataCallback directly on the calling thread.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import app.checkout.FilterListener;
import app.checkout.ProductLoadCallback;
import app.config.ResultHolder;
import app.handlers.DataCallback;
import app.handlers.ResultCallback;
import app.ui.ResultRunnable;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.HashMap;

public final class FilterCallback implements ResultCallback {
    public final Object target;
    /**
     * Second value paired with target; per kind it is a FilterListener, ProductLoadCallback,
     * ResultHolder, DataCallback or FilterListener again.
     */
    public final Object extra;
    public final int kind;

    @Override
    public final void deliver(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) this.target;
                FilterListener filterListener = (FilterListener) this.extra;
                commonFiltersActivity.runOnUiThread(new FilterResultRunnable(commonFiltersActivity, success, results, filterListener));
                return;
            case 1:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                ProductLoadCallback productLoadCallback = (ProductLoadCallback) this.extra;
                integrationSearchFilterActivity.runOnUiThread(new FilterResultRunnable(integrationSearchFilterActivity, success, results, productLoadCallback));
                return;
            case 2:
                DataCallback dataCallback = (DataCallback) this.target;
                ResultHolder resultHolder = (ResultHolder) this.extra;
                // On success the payload comes from resultHolder rather than from results, which
                // this branch ignores; on failure deliver gets only false.
                if (success) {
                    dataCallback.deliver(true,resultHolder.getResult());
                    return;
                }
                dataCallback.deliver(false);
                return;
            case 3:
                String text = (String) this.target;
                DataCallback textCallback = (DataCallback) this.extra;
                // A Handler bound to the main Looper puts the work on the UI thread, as no
                // activity is held here to call runOnUiThread on.
                new Handler(Looper.getMainLooper()).post(new ResultRunnable(success, text, textCallback));
                return;
            default:
                // Kind 4 holds the filters map and its listener and posts the same way as kind 3.
                HashMap filters = (HashMap) this.target;
                FilterListener mapListener = (FilterListener) this.extra;
                new Handler(Looper.getMainLooper()).post(new ResultRunnable(success, filters, mapListener));
                return;
        }
    }

    public FilterCallback(CommonFiltersActivity commonFiltersActivity, FilterListener filterListener) {
        this.kind = 0;
        this.target = commonFiltersActivity;
        this.extra = filterListener;
    }

    public FilterCallback(IntegrationSearchFilterActivity integrationSearchFilterActivity, ProductLoadCallback productLoadCallback) {
        this.kind = 1;
        this.target = integrationSearchFilterActivity;
        this.extra = productLoadCallback;
    }

    public FilterCallback(DataCallback dataCallback, ResultHolder resultHolder) {
        this.kind = 2;
        this.target = dataCallback;
        this.extra = resultHolder;
    }

    public FilterCallback(String text, DataCallback dataCallback) {
        this.kind = 3;
        this.target = text;
        this.extra = dataCallback;
    }

    public FilterCallback(HashMap filters, FilterListener filterListener) {
        this.kind = 4;
        this.target = filters;
        this.extra = filterListener;
    }
}
