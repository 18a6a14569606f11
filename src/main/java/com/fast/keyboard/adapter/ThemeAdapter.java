package com.fast.keyboard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * Theme grid. A null item is an empty slot; a pick stores the theme's background, tells the
 * keyboard and then the screen's click listener.
 */
public class ThemeAdapter extends RecyclerView.Adapter<GridViewHolder> {
    private final Context context;
    private final ArrayList<Theme> list;

    public ThemeAdapter(Context context, ArrayList<Theme> list) {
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

    @Override
    public int getItemCount() {
        return list.size();
    }
}
