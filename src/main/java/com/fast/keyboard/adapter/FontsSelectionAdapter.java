package com.fast.keyboard.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.model.Fonts;
import com.fast.keyboard.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * Font grid. A null item is an empty slot; a pick stores the font's path under font_path, tells
 * the keyboard and then the screen's click listener.
 */
public class FontsSelectionAdapter extends GridAdapter<Fonts> {
    private final Activity activity;

    public FontsSelectionAdapter(Activity activity, ArrayList<Fonts> list) {
        super(list);
        this.activity = activity;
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
}
