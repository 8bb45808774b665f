/*
 * Shows the drawer entries as a RecyclerView list of icon and title, painting the row at
 * selectedPosition with the accent background and white text. The list is held as given, so later
 * changes to it show only after the caller notifies the adapter.
 */
package com.quavanor.ui.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.R;
import com.quavanor.model.LeftDrawerItem;

import java.util.List;

/**
 * The drawer's entries; the selected one is shown highlighted.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    private final Context context;
    private final List<LeftDrawerItem> items;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public NavigationDrawerAdapter(Context context, List<LeftDrawerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index, without notifying; rows already bound keep their colors until
        // bound again.
        selectedPosition = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navigation_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeftDrawerItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getIconRes());
        boolean selected = position == selectedPosition;
        // Both colors are set on every bind because holders are reused, and a once-selected row
        // would otherwise stay painted; 0 is a fully transparent color.
        holder.itemView.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.colorAccent) : 0);
        holder.title.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.black));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imageViewIcon);
            title = view.findViewById(R.id.textViewTitle);
        }
    }
}
