// Stand-in for the image slider's SliderView: shows one adapter slide at a time and auto-cycles.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    static final long CYCLE_DELAY_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) showPage((position + 1) % count);
            handler.postDelayed(this, CYCLE_DELAY_MS);
        }
    };
    private SliderViewAdapter<?> adapter;
    private int position;
    private boolean autoCycle;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        autoCycle = true;
        handler.postDelayed(cycle, CYCLE_DELAY_MS);
    }

    /**
     * Ignored here; the library animates its page indicator, which this stub does not draw.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * Ignored; the library applies this transform when pages change, while here pages swap without
     * animation.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        showPage(0);
        if (autoCycle) startAutoCycle();
    }

    public int getCurrentPagePosition() {
        return position;
    }

    private void showPage(int page) {
        removeAllViews();
        position = page;
        if (adapter == null || adapter.getCount() <= 0) return;
        addView(bind(adapter, this, page));
    }

    private static <VH extends SliderViewAdapter.ViewHolder> View bind(SliderViewAdapter<VH> a, ViewGroup parent, int page) {
        VH holder = a.onCreateViewHolder(parent);
        a.onBindViewHolder(holder, page);
        View v = holder.itemView;
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }
}
