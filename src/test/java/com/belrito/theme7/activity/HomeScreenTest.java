/*
 * Runs the start against a local backend server and checks that Theme7MainActivity's side menu
 * lists the stored top-level menu titles, exactly and in the store's order. The server is started
 * and stopped around the test. The test points the service URLs and the API client at the server
 * before the start.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrito.BelritoApplication;

import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import models.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen that the start opens, with the side menu from the menus the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theHomeScreenShowsTheStoredMenusInItsSideMenu() throws Exception {
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppStartTest.enterBehindTheCheck(host);
        // The home intent is taken as soon as the start returns, with no wait.
        Intent home = shadowOf(host).getNextStartedActivity();

        Theme7MainActivity screen = Robolectric.buildActivity(Theme7MainActivity.class, home).setup().get();

        List<String> expected = new ArrayList<>();
        // Only items with a null or empty parentId count as top-level rows of the side menu.
        for (MenuItem item : Realm.getDefaultInstance().where(MenuItem.class).findAll()) {
            if (item.getParentId() == null || item.getParentId().isEmpty()) {
                expected.add(item.getTitle());
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < screen.menuList.getAdapter().getCount(); i++) {
            TextView title = screen.menuList.getAdapter().getView(i, null, screen.menuList)
                    .findViewById(com.belrito.base.R.id.menu_item_tv);
            shown.add(title.getText().toString());
        }
        // Checking for Home first separates an empty store from a wrong menu: with nothing stored,
        // both lists would be empty and equal.
        assertTrue("no menu stored", expected.contains("Home"));
        assertEquals(expected, shown);
    }
}
