/*
 * Each cell is a bare TextView built in code, so no layout file is used. Binding sets the
 * category's name and a tap listener that reports the category's type string to the listener given
 * at construction. The list is kept as passed, so changes to it show only after the adapter is
 * notified.
 */
package com.fast.keyboard.onlinethames.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.onlinethames.listners.ThemeCategoryClickListener;
import com.fast.keyboard.onlinethames.models.CategoryOnline;

import java.util.ArrayList;

/**
 * Horizontal strip of category names; a tap asks for that category's themes.
 */
public class CategoryOnlineThemeAdapter extends RecyclerView.Adapter<CategoryOnlineThemeAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<CategoryOnline> list;
    private final ThemeCategoryClickListener listener;

    public CategoryOnlineThemeAdapter(Context context, ArrayList<CategoryOnline> list, ThemeCategoryClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        // setPadding takes pixels, so the gap looks smaller on denser screens.
        name.setPadding(32, 16, 32, 16);
        return new ViewHolder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryOnline category = list.get(position);
        ((TextView) holder.itemView).setText(category.getName());
        holder.itemView.setOnClickListener(view -> listener.onCategoryClick(category.getType()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empty subclass, needed because RecyclerView.ViewHolder is abstract.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
