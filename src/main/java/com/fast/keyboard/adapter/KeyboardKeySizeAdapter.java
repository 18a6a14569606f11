/*
 * Binds each size option to a grid cell. On a tap the chosen id is first written to preferences,
 * then the application forwards it to the keyboard with the clicked flag set, and last the
 * position goes to the screen's registered click listener.
 */
package com.fast.keyboard.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;
import com.fast.keyboard.utils.ResizingIDAndImages;

import java.util.ArrayList;

/**
 * Key size options; a pick stores the size id, tells the keyboard to resize and then the screen's
 * click listener.
 */
public class KeyboardKeySizeAdapter extends GridAdapter<ResizingIDAndImages> {
    private final Activity activity;

    public KeyboardKeySizeAdapter(Activity activity, ArrayList<ResizingIDAndImages> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        ResizingIDAndImages size = list.get(position);
        // Unlike the font and theme grids, items here may not be null, since there is no clear()
        // and no null check.
        holder.image.setImageResource(size.getDrawable());
        holder.name.setText(size.getName());
        holder.itemView.setOnClickListener(view -> {
            PreferenceUtils.getInstance(activity).setValue(Constants.KEYBOARD_SIZE_KEY, size.getId());
            MyApplication app = (MyApplication) activity.getApplicationContext();
            app.onUpdateKeyboardSize(size.getId(), true);
            app.invokeThemeClickListener(position);
        });
    }
}
