package com.fast.keyboard.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base of the grid adapters: each item of the list is shown in a GridViewHolder cell.
 */
public abstract class GridAdapter<T> extends RecyclerView.Adapter<GridViewHolder> {
    protected final ArrayList<T> list;

    protected GridAdapter(ArrayList<T> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
