/*
 * Lists the stored showcases and their items as plain text rows, and offers a barcode scan.
 * onCreate registers the scan launcher before any view exists, since activity-result launchers
 * have to be registered before the fragment starts; the result goes to a CallbackDispatcher bound
 * to this fragment. onCreateView wires the scan button and then fills showcaseList through
 * showShowcases. That method drops inactive showcases, orders the rest by their parsed position,
 * and gives each item row a click target chosen by its type.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ScanResultHelper;

import java.util.ArrayList;
import java.util.List;

import callbacks.CallbackDispatcher;
import io.realm.Realm;
import models.Showcase;
import models.ShowcaseItem;

/** The home showcases; a barcode scan started here opens its search results. */
public class CommonShowcaseFragment extends Fragment {
    /** The corner style the opened search screen takes. */
    public static String cornerType = "TYPE1";
    public ScanResultHelper helper;
    /** Starts the barcode scanner (ScanActivity); its result opens the search for the code. */
    public ActivityResultLauncher<Intent> scanLauncher;
    public LinearLayout showcaseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper needs a context, so it is built in onCreate, where requireContext is valid.
        helper = new ScanResultHelper(requireContext());
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showcase, container, false);
        view.findViewById(R.id.showcaseScanBtn).setOnClickListener(v -> scanLauncher.launch(new Intent(requireContext(), ScanActivity.class)));
        showcaseList = view.findViewById(R.id.showcaseList);
        showShowcases();
        return view;
    }

    /** The stored active showcases in their position order: each title, then its items; a collection item opens its products, a product item the product. */
    public void showShowcases() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // rows.
        showcaseList.removeAllViews();
        // The Realm results are copied into an ArrayList so that removeIf and sort work on a plain
        // list.
        List<Showcase> showcases = new ArrayList<>(Realm.getDefaultInstance().where(Showcase.class).findAll());
        // Boolean.FALSE.equals drops a showcase only when active is false, and it cannot throw on
        // a null flag.
        showcases.removeIf(showcase -> Boolean.FALSE.equals(showcase.active));
        // Positions "2", "1.5" and "x" sort as 1.5, then 2, then "x" last, because unparsable
        // values map to Double.MAX_VALUE.
        showcases.sort((a, b) -> Double.compare(position(a), position(b)));
        for (Showcase showcase : showcases) {
            TextView title = new TextView(requireContext());
            title.setText(showcase.getTitle());
            title.setTextSize(18);
            showcaseList.addView(title);
            for (ShowcaseItem item : showcase.getItems()) {
                // Rows with no title or a disabled item are skipped, but the showcase's title is
                // still shown.
                if (item.getTitle() == null || !item.isEnabled()) {
                    continue;
                }
                TextView row = new TextView(requireContext());
                row.setText(item.getTitle());
                // Items of any type other than CATEGORY or PRODUCT still get a row, but it has no
                // click action.
                if ("CATEGORY".equals(item.getType())) {
                    row.setOnClickListener(v -> AppUtils.openMenuItem(requireContext(), cornerType, item.getTargetId(),
                            item.getTitle(), null, null, "SHOWCASE"));
                } else if ("PRODUCT".equals(item.getType())) {
                    row.setOnClickListener(v -> startActivity(new Intent(requireContext(), AppUtils.getActivityClass("productDetail", true))
                            .putExtra("productId", item.getTargetId())));
                }
                showcaseList.addView(row);
            }
        }
    }

    /**
     * A null position throws NullPointerException and a non-numeric one throws
     * NumberFormatException; both are RuntimeExceptions and fall to MAX_VALUE. Ties keep their
     * Realm order because List.sort is stable.
     */
    private static double position(Showcase showcase) {
        try {
            return Double.parseDouble(showcase.getPosition());
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }
}
