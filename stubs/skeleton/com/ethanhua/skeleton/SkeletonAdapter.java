// Stand-in for the skeleton loader library's placeholder adapter (com.ethanhua:skeleton, not served
// here): the given number of placeholder rows, each of the given layout.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutRes;
    private final int count;

    SkeletonAdapter(int layoutRes, int count) {
        this.layoutRes = layoutRes;
        this.count = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
