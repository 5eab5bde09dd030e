/*
 * Builds a horizontal bar of three equally wide text buttons that start with the same plain
 * background. A tap resets all three to that background, gives the tapped one its own colour,
 * records it as selectedOptionView and tells the listener. The sort list is only stored and
 * returned here, for the owner to set and read.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.checkout.QuickSortListener;
import baseres.Drawables;

/**
 * A bar of three quick sort buttons (orange, red, blue). A tap highlights the button and tells the
 * listener; the owner binds the buttons to its sort options.
 */
public class ShopneyQuickSortView extends LinearLayout {
    public TextView orangeOptionText;
    public TextView redOptionText;
    public TextView blueOptionText;
    public View orangeOptionView;
    public View redOptionView;
    public View blueOptionView;
    public View selectedOptionView;
    public List<View> optionViews;
    public QuickSortListener quickSortListener;
    private List sortList = new ArrayList();

    public ShopneyQuickSortView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        orangeOptionText = addOption(context);
        redOptionText = addOption(context);
        blueOptionText = addOption(context);
        // The option views are the text views themselves, so optionViews and the identity checks
        // in select compare the same objects.
        orangeOptionView = orangeOptionText;
        redOptionView = redOptionText;
        blueOptionView = blueOptionText;
        optionViews = Arrays.asList(orangeOptionView, redOptionView, blueOptionView);
    }

    private TextView addOption(Context context) {
        TextView option = new TextView(context);
        option.setId(View.generateViewId());
        option.setGravity(Gravity.CENTER);
        option.setBackground(ContextCompat.getDrawable(context, Drawables.rounded_quick_sort_bg1));
        option.setOnClickListener(this::select);
        // A width of 0 with weight 1 splits the bar's width equally among the three options.
        addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return option;
    }

    private void select(View option) {
        // Every option goes back to the plain background first, so at most one stays highlighted.
        for (View view : optionViews) {
            view.setBackground(ContextCompat.getDrawable(getContext(), Drawables.rounded_quick_sort_bg1));
        }
        // Orange and red get their own colours. Any other view gets blue, and since only the three
        // options have this click handler, that view is the blue one.
        int background = option == orangeOptionView ? Drawables.rounded_quick_sort_bg2_orange
                : option == redOptionView ? Drawables.rounded_quick_sort_bg2_red : Drawables.rounded_quick_sort_bg2_blue;
        option.setBackground(ContextCompat.getDrawable(getContext(), background));
        selectedOptionView = option;
        if (quickSortListener != null) {
            // The listener always gets true, even when the tapped option was already selected.
            quickSortListener.onQuickSortChanged(true);
        }
    }

    public void setSortList(List sortList) {
        this.sortList = sortList;
    }

    public List getSortList() {
        return sortList;
    }

    public void setQuickSortListener(QuickSortListener listener) {
        this.quickSortListener = listener;
    }
}
