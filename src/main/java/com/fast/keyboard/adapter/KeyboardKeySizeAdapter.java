package com.fast.keyboard.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.MyApplication;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;
import com.fast.keyboard.utils.ResizingIDAndImages;

import java.util.ArrayList;

/**
 * Key size options; a pick stores the size id, tells the keyboard to resize and then the screen's
 * click listener.
 */
public class KeyboardKeySizeAdapter extends RecyclerView.Adapter<GridViewHolder> {
    private final Activity activity;
    private final ArrayList<ResizingIDAndImages> list;

    public KeyboardKeySizeAdapter(Activity activity, ArrayList<ResizingIDAndImages> list) {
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
        ResizingIDAndImages size = list.get(position);
        holder.image.setImageResource(size.getDrawable());
        holder.name.setText(size.getName());
        holder.itemView.setOnClickListener(view -> {
            PreferenceUtils.getInstance(activity).setValue(Constants.KEYBOARD_SIZE_KEY, size.getId());
            MyApplication app = (MyApplication) activity.getApplicationContext();
            app.onUpdateKeyboardSize(size.getId(), true);
            app.invokeThemeClickListener(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
