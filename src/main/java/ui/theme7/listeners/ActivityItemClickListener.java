/*
 * Forwards list item clicks to Theme7MainActivity.selectItem with the clicked row's adapter
 * position; the clicked view and the row id are not used.
 */
package ui.theme7.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme7.activity.Theme7MainActivity;

public final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme7MainActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.selectItem(position);
    }

    public ActivityItemClickListener(Theme7MainActivity activity) {
        this.activity = activity;
    }
}
