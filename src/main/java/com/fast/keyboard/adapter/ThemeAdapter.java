package com.fast.keyboard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * Theme grid. A null item is an empty slot; a pick stores the theme's background, tells the
 * keyboard and then the screen's click listener.
 */
public class ThemeAdapter extends GridAdapter<Theme> {
    private final Context context;

    public ThemeAdapter(Context context, ArrayList<Theme> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        Theme theme = list.get(position);
        holder.clear();
        if (theme == null) {
            return;
        }
        // Built-in previews are drawables; stored online themes name a picture file.
        int preview = context.getResources().getIdentifier(theme.getImgPath(), "drawable", context.getPackageName());
        if (preview != 0) {
            holder.image.setImageResource(preview);
        } else {
            holder.image.setImageBitmap(BitmapFactory.decodeFile(theme.getImgPath()));
        }
        holder.name.setText(theme.getThemeName());
        holder.itemView.setOnClickListener(view -> {
            PreferenceUtils.getInstance(context).setValue(Constants.SELECTED_THEME, theme.getBackground());
            MyApplication app = (MyApplication) context.getApplicationContext();
            app.onUpdateTheme();
            app.invokeThemeClickListener(position);
        });
    }
}
