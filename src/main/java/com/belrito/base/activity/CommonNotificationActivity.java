/*
 * Keeps a growing list of notifications. loadPage asks NotificationEndpointsApi for one page, and
 * NotificationListCallback hands the answer to showPage. showPage appends it and uses the page
 * index and page count to decide whether More stays visible. notifications and rows grow together,
 * one row per notification.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import java.util.ArrayList;
import java.util.List;

import app.handlers.NotificationListCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationDto;

/**
 * The notifications sent to the customer (the side menu's NOTIFICATION entry), newest first, a
 * page at a time from the backend (NotificationListCallback); "More" loads the next page.
 */
public class CommonNotificationActivity extends BelritoBaseActivity {
    public final List<NotificationDto> notifications = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The index of the page More will request: 0 until a page arrives, then one past the last page
     * shown.
     */
    private int nextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.notificationList)).setAdapter(adapter);
        findViewById(R.id.notificationMoreBtn).setOnClickListener(v -> loadPage(nextPage));
        loadPage(0);
    }

    /**
     * Each call builds a new API object with the application's current auth token; an ApiException
     * on the call is only printed, leaving the list and buttons unchanged.
     */
    private void loadPage(int page) {
        BelritoApplication app = BelritoApplication.instance;
        NotificationEndpointsApi api = new NotificationEndpointsApi(app.apiClient);
        api.apiClient.setAccessToken(app.authToken);
        try {
            api.getNotificationsAsync(page, new NotificationListCallback(this::showPage, page));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /** data: the page's notifications, its index and the number of pages. */
    @SuppressWarnings("unchecked")
    private void showPage(boolean success, Object... data) {
        // A failed page changes nothing, so More still asks for the same page.
        if (!success) {
            return;
        }
        List<NotificationDto> page = (List<NotificationDto>) data[0];
        for (NotificationDto notification : page) {
            notifications.add(notification);
            rows.add(notification.getTitle() + "\n" + notification.getMessage());
        }
        adapter.notifyDataSetChanged();
        nextPage = (Integer) data[1] + 1;
        // The empty notice shows only while no notification from any page has arrived.
        findViewById(R.id.notificationEmpty).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        // For example, page 0 of 3 sets nextPage to 1 and keeps More visible; page 2 sets it to 3
        // and hides More.
        findViewById(R.id.notificationMoreBtn).setVisibility(nextPage < (Integer) data[2] ? View.VISIBLE : View.GONE);
    }
}
