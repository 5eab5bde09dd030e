package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The store chooser of a multi-store app: lists the stores; the chosen one is stored as the
 * selected store and the screen closes with RESULT_OK, so the start goes on with it.
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {
    public static int m;
    /** The preference AppStartManager reads the selected store from. */
    public static final String PREF_SELECTED_STORE = "multiStoreSelectedStore";
    public final List<Map<String, String>> stores = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_store_list);
        ListView list = findViewById(R.id.storeList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            BelritoApplication.instance.preferences.edit().putString(PREF_SELECTED_STORE, stores.get(position).get("id")).apply();
            setResult(RESULT_OK);
            finish();
        });
        // the token the start's authenticate received
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.authToken);
        try {
            new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient).getStores(new ApiCallback<List<Map<String, String>>>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    runOnUiThread(() -> showStores(false, null));
                }

                @Override
                public void onSuccess(List<Map<String, String>> result, int statusCode, Map<String, List<String>> responseHeaders) {
                    runOnUiThread(() -> showStores(true, new Object[]{result}));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            showStores(false, null);
        }
    }

    /** Shows the delivered stores (results[0]: the stores' id/name maps); a failure leaves the list as it is. */
    public void showStores(boolean success, Object[] results) {
        if (!success || results == null || results.length == 0 || !(results[0] instanceof List)) {
            return;
        }
        stores.clear();
        stores.addAll((List<Map<String, String>>) results[0]);
        adapter.clear();
        for (Map<String, String> store : stores) {
            adapter.add(store.get("name"));
        }
    }
}
