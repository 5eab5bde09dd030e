// Stand-in for the skeleton loader library's RecyclerView screen (com.ethanhua:skeleton, not served
// here): swaps a RecyclerView between placeholder rows and its real adapter.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final RecyclerView.Adapter placeholderAdapter;

    RecyclerViewSkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter actualAdapter, RecyclerView.Adapter placeholderAdapter) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        this.placeholderAdapter = placeholderAdapter;
    }

    public void show() {
        recyclerView.setAdapter(placeholderAdapter);
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        public final RecyclerView recyclerView;
        /** The real adapter, put back when the skeleton hides. */
        public RecyclerView.Adapter adapter;
        /** Layout of one placeholder row. */
        public int layoutRes;
        public int itemCount = 10;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** Shows the placeholder rows at once and returns the screen that hides them. */
        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(recyclerView, adapter, new SkeletonAdapter(layoutRes, itemCount));
            screen.show();
            return screen;
        }
    }
}
