/*
 * Handles a tap on a size chart by opening its address with an ACTION_VIEW intent, preferring the
 * chart's page URL over its image URL.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.sizing.SizeChart;

/** Opens the size chart's page, or its image when it has no page. */
public class SizeChartClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SizeChart sizeChart;

    public SizeChartClickListener(Activity activity, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onClick(View view) {
        // An empty or null page URL falls back to the image URL; for example, page "" with an
        // image set opens the image.
        String url = TextUtils.isEmpty(this.sizeChart.getUrl()) ? this.sizeChart.getImageUrl() : this.sizeChart.getUrl();
        // With neither address set, the tap is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
