/*
 * Lets the user pick a keyboard key size from a two-column grid of four or five options, with ads
 * and a keyboard toggle on the same screen. onCreate loads one native ad: AdMob if enabled,
 * otherwise a Facebook native banner. It then registers an item-click callback on MyApplication
 * and builds the option list for KeyboardKeySizeAdapter. Taps reach this screen only through that
 * application-wide callback, which onDestroy clears again.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.fast.keyboard.adapter.KeyboardKeySizeAdapter;
import com.fast.keyboard.facebook.AudienceNetworkInitializeHelper;
import com.fast.keyboard.listener.OnItemRecyclerViewClick;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.ResizingIDAndImages;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class KeyboardKeySizeActivity extends AppCompatActivity {

    KeyboardKeySizeAdapter mAdapter;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    AdsClass adsClass;
    FrameLayout bannerContainer;
    /**
     * Starts at -1 so the first toggle raises it to 0 and takes the hide branch.
     */
    private int keyboardCount = -1;
    private ImageView showHideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_size);

        showHideImage = findViewById(R.id.showHideKeyboard);
        bannerContainer = findViewById(R.id.banner_container);
        adsClass = AdsClass.getInstance();
        // The networks are exclusive: the Facebook banner loads only when the AdMob status is
        // false.
        if (Constants.getAdIds(KeyboardKeySizeActivity.this).isAdmob_status()) {
            loadNativeAdmob();

        } else if (Constants.getAdIds(KeyboardKeySizeActivity.this).isFacebook_status()) {
            loadNativeBannerFacebook();
        }
        // The cast and registration are wrapped in a try block. Any exception is ignored, and the
        // screen then runs with no click callback.
        try {
            MyApplication globV = (MyApplication) getApplicationContext();
            globV.setOnItemRecyclerViewClick(new OnItemRecyclerViewClick() {
                @Override
                public void onItemClick(int position) {

                    // Unlike the fonts screen, the interstitial shows on every tap while the
                    // keyboard is not selected, together with the enable dialog. When the keyboard
                    // is selected, a tap triggers nothing here.
                    if ( !Constants.isKeyboardSelected(KeyboardKeySizeActivity.this)) {
                        adsClass.showInterstitial(KeyboardKeySizeActivity.this);
                        new CustomEnableDialogClass(KeyboardKeySizeActivity.this).show();
                    }
                }
            });
        }
        catch (Exception e){
        }
        mRecyclerView = findViewById(R.id.keyboard_size_recycler);
        ArrayList<ResizingIDAndImages> detailList = new ArrayList<>();
        // The ids run from 1 for default to 5 for largest, and each one goes to the adapter with
        // its label and icon.
        ResizingIDAndImages item1 = new ResizingIDAndImages(getString(R.string.size_default), 1, R.drawable.ic_default_size);
        detailList.add(item1);
        ResizingIDAndImages item2 = new ResizingIDAndImages(getString(R.string.size_small), 2, R.drawable.ic_small);
        detailList.add(item2);
        ResizingIDAndImages item3 = new ResizingIDAndImages(getString(R.string.size_medium), 3, R.drawable.ic_medium);
        detailList.add(item3);
        ResizingIDAndImages item4 = new ResizingIDAndImages(getString(R.string.size_large), 4, R.drawable.ic_large);
        detailList.add(item4);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Both pixel sizes must exceed 500. A 480x800 screen gets four options and a 1080x1920
        // screen gets five.
        if (width > 500 && height > 500) {
            ResizingIDAndImages largest = new ResizingIDAndImages(getString(R.string.size_largest), 5, R.drawable.ic_largest);
            detailList.add(largest);
        }
        mAdapter = new KeyboardKeySizeAdapter(this, detailList);
        // With two columns, five options fill two full rows and leave one item on the third.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.back_btn).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Alternates on each call: an even count sets the hide icon and toggles with
     * HIDE_IMPLICIT_ONLY, an odd count sets the show icon and toggles with SHOW_IMPLICIT. The icon
     * tracks the count, not whether the keyboard is really shown.
     */
    public void openHideKeyboard(View v) {
        keyboardCount++;
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                imeManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                imeManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }
    /**
     * Requests one native ad with the configured native id. The template stays hidden unless an ad
     * arrives, and it is shown with the default style.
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
     * Initializes the Audience Network helper first, then loads a native banner with the listener
     * passed in through the load config.
     */
    private void loadNativeBannerFacebook() {
        AudienceNetworkInitializeHelper.initialize(this);
        NativeBannerAd nativeAd = new NativeBannerAd(this, Constants.getAdIds(this).getFb_native_banner_id());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // Load errors are ignored, so the banner container stays as laid out.
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Render Native Ad
                View adView = NativeBannerAdView.render(KeyboardKeySizeActivity.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
                // Clearing earlier children means only the latest rendered banner stays in the
                // container.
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

    /**
     * Keeps the default back behaviour, which finishes this screen and leads to onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application would otherwise keep the click callback, and with it this screen.
        ((MyApplication) getApplicationContext()).setOnItemRecyclerViewClick(null);
    }
}
