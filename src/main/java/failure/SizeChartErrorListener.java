package failure;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import response.SizeChartResponseListener;

/** A failed sizing service call leaves the size chart link hidden. */
public class SizeChartErrorListener implements Response.ErrorListener {
    public final SizeChartResponseListener listener;

    public SizeChartErrorListener(SizeChartResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.listener.onError();
    }
}
