/*
 * Checks the home's showcase list after a full start against a BackendServer. setUp starts the
 * server and points service URLs and the API client at it; the test enters the app so the start
 * stores the served showcases, then attaches CommonShowcaseFragment to a bare activity. The list's
 * children, read as TextViews, must be six showcase titles in the given order, and clicking the
 * second must open its collection by categoryId.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;

import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home's showcase screen after the start stored the showcases the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseHomeTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theHomeShowsTheActiveShowcasesInOrderAndAnItemOpensItsCollection() throws Exception {
        // The start stores the showcases the fragment reads; a throwaway host activity is enough
        // for it.
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonShowcaseFragment showcases = new CommonShowcaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, showcases).commitNow();

        List<String> shown = new ArrayList<>();
        // Each child of showcaseList is cast to TextView, so every row is expected to be one.
        for (int i = 0; i < showcases.showcaseList.getChildCount(); i++) {
            shown.add(((TextView) showcases.showcaseList.getChildAt(i)).getText().toString());
        }
        // Six titles in the order the list shows them, compared as one list so order counts.
        assertEquals(Arrays.asList("New in", "Shoes", "Best sellers", "Flash sale", "Sale", "10% off"), shown);

        // Index 1 is Shoes; its collection id must come back as the categoryId extra.
        showcases.showcaseList.getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("gid://shopify/Collection/2001", opened.getStringExtra("categoryId"));
    }
}
