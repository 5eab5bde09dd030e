package response;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import org.json.JSONObject;

import sizechart.SizeChart;

/**
 * The sizing service's answer for a product: a chart found there ("url" or "sizeChartUrl") is
 * shown through the product page's size chart link; otherwise the link stays hidden.
 */
public class SizeChartResponseListener {
    public final Theme7ProductDetailActivity activity;
    public final ViewGroup layout;
    public final SizeChart sizeChart;

    public SizeChartResponseListener(Theme7ProductDetailActivity activity, ViewGroup layout, SizeChart sizeChart) {
        this.activity = activity;
        this.layout = layout;
        this.sizeChart = sizeChart;
    }

    public void onResponse(String response) {
        String url = null;
        try {
            JSONObject answer = new JSONObject(response);
            url = answer.optString("url", answer.optString("sizeChartUrl", null));
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(url)) {
            onError();
            return;
        }
        this.sizeChart.setUrl(url);
        this.activity.setupSizeChart(this.layout, this.sizeChart);
    }

    public void onError() {
        this.layout.setVisibility(View.GONE);
        this.layout.setOnClickListener(null);
    }
}
