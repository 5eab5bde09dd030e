package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/**
 * The app's filter button of a product list: opens the filter screen for the list's category;
 * the chosen filters come back to the list.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Theme7CategoryFragment fragment;

    public FilterClickListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getCurrentContext(), CommonFiltersActivity.class);
        intent.putExtra("categoryId", this.fragment.categoryId);
        intent.putExtra("from", this.fragment.from);
        intent.putStringArrayListExtra("filters", this.fragment.filters);
        this.fragment.startActivityForResult(intent, BaseListFragment.FILTER_REQUEST);
    }
}
