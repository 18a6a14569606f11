package com.fast.keyboard.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.model.Fonts;
import com.fast.keyboard.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * Font grid. A null item is an empty slot; a pick stores the font's path under font_path, tells
 * the keyboard and then the screen's click listener.
 */
public class FontsSelectionAdapter extends RecyclerView.Adapter<GridViewHolder> {
    private final Activity activity;
    private final ArrayList<Fonts> list;

    public FontsSelectionAdapter(Activity activity, ArrayList<Fonts> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        Fonts font = list.get(position);
        holder.clear();
        if (font == null) {
            return;
        }
        holder.image.setImageResource(font.getPreview());
        holder.name.setText(font.getName());
        holder.itemView.setOnClickListener(view -> {
            PreferenceUtils.getInstance(activity).setValue("font_path", font.getPath());
            MyApplication app = (MyApplication) activity.getApplicationContext();
            app.onUpdateKeyboardFonts();
            app.invokeThemeClickListener(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
