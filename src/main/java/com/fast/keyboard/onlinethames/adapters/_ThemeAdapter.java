/*
 * Shows online themes in a grid and, on a tap, turns a theme's background into a local file before
 * any preview opens. Cell pictures and the slider's images both go through loadImage, which queues
 * a Volley ImageRequest on the shared MySingleTon queue. A tap queues a second request whose
 * parsing step writes the raw bytes under themes/ in the files dir; only after a successful write
 * does the main thread get the relative path and open ThemePreviewFragment with it.
 */
package com.fast.keyboard.onlinethames.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;
import com.fast.keyboard.adapter.GridAdapter;
import com.fast.keyboard.adapter.GridViewHolder;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.onlinethames.fragments.ThemePreviewFragment;
import com.fast.keyboard.utils.MySingleTon;
import com.fast.keyboard.utils.WebServiceClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Online theme grid. A tap downloads the theme's background into the files dir and opens the
 * preview sheet on it; applying there tells the keyboard.
 */
public class _ThemeAdapter extends GridAdapter<Object> {
    private final Activity activity;
    private final FragmentManager fragmentManager;

    public _ThemeAdapter(Activity activity, ArrayList<Object> list, int type, FragmentManager fragmentManager) {
        super(list);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    static void loadImage(ImageView image, String url) {
        // Width and height limits of 0 keep the bitmap at full size; RGB_565 uses two bytes per
        // pixel and drops alpha. With no error listener, a failed load leaves the image unchanged.
        MySingleTon.getInstance(image.getContext()).addToRequestQue(new ImageRequest(url, image::setImageBitmap,
                0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        // Every list entry must be a Theme, or this cast throws ClassCastException.
        Theme theme = (Theme) list.get(position);
        loadImage(holder.image, WebServiceClass.photoBackgroundBaseURL + theme.getImgPath());
        holder.name.setText(theme.getThemeName());
        holder.itemView.setOnClickListener(view -> downloadBackground(theme.getBackground()));
    }

    private void downloadBackground(String background) {
        String path = "themes/" + background;
        MySingleTon.getInstance(activity).addToRequestQue(new Request<String>(Request.Method.GET,
                WebServiceClass.photoBackgroundBaseURL + background,
                error -> Toast.makeText(activity, "Could not load the theme", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on a Volley worker thread, so the file write keeps off the main thread.
                File file = new File(activity.getFilesDir(), path);
                // Creates the themes folder on first use, because opening a stream into a missing
                // folder throws.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.data);
                } catch (IOException e) {
                    // A write failure becomes a Volley error, which reaches the Toast listener
                    // instead of the preview.
                    return Response.error(new VolleyError(e));
                }
                // The result is the path relative to the files dir, such as themes/ plus the
                // background name, not the absolute file path.
                return Response.success(path, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String savedPath) {
                showPreview(savedPath);
            }
        });
    }

    private void showPreview(String path) {
        ThemePreviewFragment sheet = new ThemePreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        sheet.setArguments(arguments);
        sheet.show(fragmentManager, "theme_preview");
    }
}
