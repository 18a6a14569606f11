/*
 * Interleaves ad slots into another adapter's list by index arithmetic. With interval n, every
 * (n+1)-th position is an ad, and any other position maps back to the wrapped adapter by
 * subtracting the ads before it. The wrapped adapter still creates and binds its own holders,
 * while ad slots are bare FrameLayouts that a NativeAd fills. Build instances with
 * Builder.with(...).adItemInterval(n).build(); n must be positive, because getItemCount divides by
 * it.
 */
package com.fast.keyboard.fbAdapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Shows the wrapped adapter's items with a Facebook native ad slot after every adItemInterval
 * items. A slot stays empty until its ad loads.
 */
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE keeps ad slots apart from the wrapped adapter's own view types, unless
     * that adapter uses the same value.
     */
    private static final int TYPE_AD = Integer.MIN_VALUE;
    private final String placementId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int interval;

    @SuppressWarnings("unchecked")
    private FBNativeAdAdapter(Builder builder) {
        placementId = builder.placementId;
        adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) builder.adapter;
        interval = builder.interval;
    }

    private boolean isAd(int position) {
        // With interval 3 the ad positions are 3, 7, 11 and so on.
        return (position + 1) % (interval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // Example: 7 items with interval 3 give 7 + 2 = 9 rows, with ads at 3 and 7; 6 items give
        // 8 rows, ending on an ad.
        return count + count / interval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(position - (position + 1) / (interval + 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // Anonymous subclass because RecyclerView.ViewHolder is abstract; its FrameLayout is
            // the slot the ad view goes into.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isAd(position)) {
            // Position 8 with interval 3 maps to 8 - 9/4 = 6, the last of 7 wrapped items.
            adapter.onBindViewHolder(holder, position - (position + 1) / (interval + 1));
            return;
        }
        FrameLayout slot = (FrameLayout) holder.itemView;
        // A recycled slot may still hold an earlier ad, so it is emptied before a new NativeAd
        // loads for this bind.
        slot.removeAllViews();
        NativeAd nativeAd = new NativeAd(slot.getContext(), placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rendering happens in this callback, after the bind has already returned.
                slot.addView(NativeAdView.render(slot.getContext(), nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static class Builder {
        private final String placementId;
        private final RecyclerView.Adapter<?> adapter;
        private int interval;

        private Builder(String placementId, RecyclerView.Adapter<?> adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter<?> adapter) {
            return new Builder(placementId, adapter);
        }

        public Builder adItemInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(this);
        }
    }
}
