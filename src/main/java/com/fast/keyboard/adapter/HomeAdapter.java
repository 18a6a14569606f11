package com.fast.keyboard.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fast.keyboard.utils.HomeIcon;

import java.util.ArrayList;

/**
 * Home grid: each icon opens its screen.
 */
public class HomeAdapter extends GridAdapter<HomeIcon> {
    private final Context context;

    public HomeAdapter(Context context, ArrayList<HomeIcon> list) {
        super(list);
        this.context = context;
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
}
