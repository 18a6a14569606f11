// Stand-in for ColorSeekBar: a SeekBar whose position sweeps the hue and reports the colour.
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Unlike the library's ColorSeekBar, which is a custom View drawing its own gradient, this stub is
 * a SeekBar mapping progress to hue.
 */
public class ColorSeekBar extends SeekBar {
    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onColorChangeListener(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private int getColor() {
        return Color.HSVToColor(new float[]{360f * getProgress() / (getMax() + 1), 1f, 1f});
    }
}
