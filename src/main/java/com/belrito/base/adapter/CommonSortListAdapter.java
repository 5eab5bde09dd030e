/*
 * Renders sort options as padded text rows built in code and keeps track of the chosen one.
 * onBindViewHolder compares each option's title with selected, so two options with the same title
 * both show as chosen. A tap replaces selected, redraws every row so the old highlight clears, and
 * then tells the listener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Objects;

import common.SortOptionListener;
import models.SortOption;

/** The rows of the sort sheet; the chosen option is in the theme colour. */
public class CommonSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final String from;
    public SortOption selected;
    public final ArrayList<SortOption> options;
    public final SortOptionListener listener;

    public CommonSortListAdapter(Context context, String from, SortOption selected, ArrayList<SortOption> options, SortOptionListener listener) {
        this.context = context;
        this.from = from;
        this.selected = selected;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        this.options = options == null ? new ArrayList<>() : options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BelritoTextView row = new BelritoTextView(context);
        int padding = AppUtils.dpToPx(context, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
        // needs no extra fields.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortOption option = options.get(position);
        BelritoTextView row = (BelritoTextView) holder.itemView;
        row.setText(option.title);
        // Matches by title rather than by identity, so a selected option built elsewhere still
        // highlights its row. A null selection leaves every row black in the light font.
        boolean chosen = selected != null && Objects.equals(selected.title, option.title);
        row.applyFont(context, AppUtils.getFont(context, (chosen ? FontStyle.MEDIUM : FontStyle.LIGHT).toString()));
        row.setTextColor(chosen ? AppUtils.getThemeColor() : Color.BLACK);
        row.setOnClickListener((View view) -> {
            selected = option;
            notifyDataSetChanged();
            listener.onSortSelected(option);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
