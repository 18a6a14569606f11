/*
 * Home screen with a three-column grid of thumbnails and a button that opens the system input
 * method picker. Without the isFromKeyboard extra it loads one native ad: AdMob if enabled,
 * otherwise a Facebook native banner. When opened from the keyboard it calls AdsClass.loadAd
 * instead. Both native loaders fill their views from asynchronous callbacks after onCreate has
 * returned.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.fast.keyboard.adapter.HomeAdapter;
import com.fast.keyboard.facebook.AudienceNetworkInitializeHelper;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.HomeIcon;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private ArrayList<HomeIcon> list;
    ImageView imgKeyboardChange;
    FrameLayout bannerContainer;
    private FrameLayout adContainerView;
    /**
     * Boxed, but always set in onCreate from getBooleanExtra, which gives false when the extra is
     * absent.
     */
    Boolean isFromKeyboard;
    AdsClass adsClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_home);
        isFromKeyboard = getIntent().getBooleanExtra("isFromKeyboard",false);
        bannerContainer=findViewById(R.id.banner_container);
        adsClass=AdsClass.getInstance();
        // The two networks are exclusive here: Facebook loads only when the AdMob status is false.
        if (!isFromKeyboard) {
            if (Constants.getAdIds(HomeActivity.this).isAdmob_status()) {
                loadNativeAdmob();

            } else if (Constants.getAdIds(HomeActivity.this).isFacebook_status()) {
                loadNativeBannerFacebook();
            }
        }
        else {
            adsClass.loadAd(this);
        }
        imgKeyboardChange = findViewById(R.id.imgKeyboardChange);
        // Thumbnails come from Constants, and the grid shows them three to a row.
        list = Constants.GetThumbnailArray(HomeActivity.this);
        mRecyclerView = findViewById(R.id.home_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives the application context rather than this activity.
        mAdapter = new HomeAdapter(getApplicationContext(), list);
        mRecyclerView.setAdapter(mAdapter);
        imgKeyboardChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    // Lets the user switch the active keyboard through the system picker.
                    imeManager.showInputMethodPicker();
                }
            }
        });

    }

    /**
     * Requests one native ad with the configured native id. The template view is made visible only
     * when an ad arrives, so a failed load leaves it as laid out.
     */
    private void loadNativeAdmob() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constants.getAdIds(this).getNative_id());

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                TemplateView template = findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Initializes the Audience Network helper before creating the ad, then loads a native banner
     * with the listener passed in through the load config.
     */
    private void loadNativeBannerFacebook() {
        AudienceNetworkInitializeHelper.initialize(this);
        NativeBannerAd nativeAd = new NativeBannerAd(this, Constants.getAdIds(this).getFb_native_banner_id());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // Failures are ignored, so the banner container stays as laid out.
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Render Native Ad
                View adView = NativeBannerAdView.render(HomeActivity.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
                // Removing older children keeps only the newest rendered banner in the container.
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
                bannerContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

}
