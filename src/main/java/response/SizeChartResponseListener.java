package response;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import app.sizing.SizeChart;

/**
 * The sizing service's answer for a product: a chart (a non-empty page) shows the size chart link,
 * which opens the chart's URL; an empty answer or a failed call leaves the link hidden.
 */
public class SizeChartResponseListener implements com.android.volley.Response.Listener<String> {
    public final Theme7ProductDetailActivity activity;
    public final ViewGroup layout;
    public final SizeChart sizeChart;

    public SizeChartResponseListener(Theme7ProductDetailActivity activity, ViewGroup layout, SizeChart sizeChart) {
        this.activity = activity;
        this.layout = layout;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onResponse(String response) {
        if (response == null || TextUtils.isEmpty(response.trim())) {
            onError();
            return;
        }
        this.activity.setupSizeChart(this.layout, this.sizeChart);
    }

    public void onError() {
        this.layout.setVisibility(View.GONE);
        this.layout.setOnClickListener(null);
    }
}
