/*
 * Feeds the auto image slider. Each slide is an ImageView built in code that fills the slider and
 * is cropped to its centre, with the picture fetched over Volley through the online grid's
 * loadImage helper. Each Theme here carries the slide picture name in background and the category
 * in type, and a tap reports that type to the listener.
 */
package com.fast.keyboard.onlinethames.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fast.keyboard.model.Theme;
import com.fast.keyboard.onlinethames.listners.ThemeCategoryClickListener;
import com.fast.keyboard.utils.WebServiceClass;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * Slides of the online-theme banner; a tap asks for the slide's category.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private final Context context;
    private final ArrayList<Theme> list;
    private final ThemeCategoryClickListener listener;

    public SliderAdapterExample(Context context, ArrayList<Theme> list, ThemeCategoryClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT on both sides makes every slide cover the whole slider view.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new SliderAdapterVH(image);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        Theme slide = list.get(position);
        // The URL is the slider base URL plus the slide's background name; the bitmap arrives
        // asynchronously, and a failed request changes nothing.
        _ThemeAdapter.loadImage((ImageView) viewHolder.itemView, WebServiceClass.photoSliderBaseURL + slide.getBackground());
        viewHolder.itemView.setOnClickListener(view -> listener.onCategoryClick(slide.getType()));
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        SliderAdapterVH(View itemView) {
            super(itemView);
        }
    }
}
