package com.fast.keyboard.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.R;

/**
 * One grid cell (picture and name) shared by the grid adapters; clear() turns it into an empty
 * slot.
 */
public class GridViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;

    public GridViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
        image = itemView.findViewById(R.id.imgItem);
        name = itemView.findViewById(R.id.tvItem);
    }

    public void clear() {
        image.setImageDrawable(null);
        name.setText("");
        itemView.setOnClickListener(null);
    }
}
