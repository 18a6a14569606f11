package com.fast.keyboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.utils.HomeIcon;

import java.util.ArrayList;

/**
 * Home grid: each icon opens its screen.
 */
public class HomeAdapter extends RecyclerView.Adapter<GridViewHolder> {
    private final Context context;
    private final ArrayList<HomeIcon> list;

    public HomeAdapter(Context context, ArrayList<HomeIcon> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        HomeIcon icon = list.get(position);
        holder.image.setImageResource(icon.getIcon());
        holder.name.setText(icon.getName());
        // The adapter holds the application context, so the screen starts in a new task.
        holder.itemView.setOnClickListener(view -> context.startActivity(
                new Intent(context, icon.getScreen()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
