/*
 * Walks the user through turning on this app's keyboard: first enabling it in the system input
 * method settings, then choosing it as the default, before moving on to HomeActivity. checkEnable
 * reads the current default input method and the enabled list, then sets which of the two steps is
 * active. It runs from onCreate, again on each onResume until setup succeeds, and when the enable
 * settings screen returns with request code 100. While the activity is resumed, myReceiver listens
 * for input method changes; once this keyboard becomes the default it shows a dialog and leaves
 * for HomeActivity two seconds later. A native ad is also loaded into the screen.
 */
package com.fast.keyboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.fast.keyboard.facebook.AudienceNetworkInitializeHelper;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomDialogClass;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    Button mSelectBtn;
    Button mEnableBtn;
    FrameLayout bannerContainer;
    ImageView imgHandEnable;
    ImageView imgHandSelect;
    Handler handler;
    AdsClass adsClass;
    /**
     * Set only by myReceiver when this keyboard becomes the default. Once true, onResume stops
     * rerunning checkEnable, and the enable button listener from checkEnable goes straight to
     * HomeActivity.
     */
    private Boolean isSuccessfully = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Below Android O the screen is locked to plain portrait. From O on, sensor portrait also
        // allows the upside-down portrait orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.activity_main);
        bannerContainer = findViewById(R.id.banner_container);
        // adsClass is kept for myReceiver, which calls showInterstitial on it after starting
        // HomeActivity.
        adsClass = AdsClass.getInstance();
        adsClass.loadAd(MainActivity.this);

        // AdMob takes precedence. The Facebook native banner is requested only when the AdMob flag
        // is off and the Facebook flag is on, and with both flags off no native ad is loaded.
        if (Constants.getAdIds(this).isAdmob_status()) {
            loadNativeAdmob();
        } else if (Constants.getAdIds(this).isFacebook_status()) {
            loadNativeBannerFacebook();
        }

        mSelectBtn = findViewById(R.id.btn_select);
        mEnableBtn = findViewById(R.id.btn_enable);
        imgHandEnable = findViewById(R.id.imgHandEnable);
        imgHandSelect = findViewById(R.id.imgHandSelect);
        // This starting state highlights the enable step; checkEnable just below may switch to the
        // select step or leave for HomeActivity.
        imgHandSelect.setVisibility(View.INVISIBLE);
        imgHandEnable.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        imgHandEnable.startAnimation(animation);

        // This runs before handler is created and before the listeners below are set, so any
        // listeners checkEnable attaches here are overwritten by the ones below until onResume
        // calls checkEnable again.
        checkEnable();
        // myReceiver posts its delayed step through this handler. The receiver is registered only
        // in onResume, which follows onCreate, so handler is set by then.
        handler = new Handler();

        // Until isSuccessfully is set, this opens input method settings with request code 0, which
        // onActivityResult ignores; the recheck on return comes from onResume instead.
        mSelectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isSuccessfully) {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                } else {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // If this keyboard is not yet in the enabled list, input settings open with request code
        // 100 so onActivityResult rechecks; otherwise the system picker opens so the user can make
        // it the default.
        mEnableBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!isInputEnabled()) {
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 100);
                } else
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
            }
        });

    }

    /**
     * Requests one native ad with the native ID from Constants. On success the my_template view is
     * made visible and filled using the default template style; no failure callback is registered,
     * so on failure the template keeps its layout state.
     */
    private void loadNativeAdmob() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Constants.getAdIds(this).getNative_id())
                .forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            // OnUnifiedNativeAdLoadedListener implementation.
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().build();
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
     * Initializes Audience Network, then requests a native banner. Only onAdLoaded does work: it
     * renders the ad at the HEIGHT_100 type into bannerContainer; the other callbacks are empty.
     */
    @SuppressLint("WrongConstant")
    private void loadNativeBannerFacebook() {
        AudienceNetworkInitializeHelper.initialize(this);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, Constants.getAdIds(this).getFb_native_banner_id());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Banner Ad into Container
                View nativeBannerAdView = NativeBannerAdView.render(MainActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                // Removing any earlier banner keeps the container holding only the newest one.
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
                bannerContainer.addView(nativeBannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Registered in onResume and unregistered in onPause, so it reacts only while the activity is
     * resumed. It rereads the default input method from secure settings. When that ID contains
     * this package name, it switches the screen to the done state, shows a non-cancelable dialog
     * with a transparent window background, and schedules the move to HomeActivity.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    String lastInputMethodId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    if (lastInputMethodId.contains(getPackageName())) {
                        isSuccessfully = true;
                        imgHandSelect.clearAnimation();
                        imgHandSelect.setVisibility(View.INVISIBLE);
                        mEnableBtn.setVisibility(View.VISIBLE);
                        mEnableBtn.setText("Done");
                        mEnableBtn.setEnabled(true);
                        mSelectBtn.setVisibility(View.GONE);
                        final CustomDialogClass cdd = new CustomDialogClass(MainActivity.this);
                        cdd.setCancelable(false);
                        Objects.requireNonNull(cdd.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        cdd.show();

                        // After 2000 ms the dialog is dismissed, HomeActivity is started, the
                        // interstitial is shown if adsClass exists, and this activity finishes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cdd.hide();
                                cdd.cancel();
                                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                if (adsClass != null) {
                                    adsClass.showInterstitial(MainActivity.this);
                                }
                                finish();
                            }
                        }, 2000);
                    }
                }
            }
        }
    };

    //--------------checks keyboard is enabled---------------
    private void checkEnable() {
        // Three outcomes. If this keyboard is the default, go to HomeActivity. If it is enabled
        // but not the default, dim the enable step and activate the select step. If it is not
        // enabled (or no InputMethodManager is returned), activate the enable step and dim the
        // select step.
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String lastInputMethodId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The default input method setting holds an ID built from the package and service class,
        // so finding the package name in it means this keyboard is the current default.
        if (lastInputMethodId.contains(getPackageName())) {
            imgHandSelect.clearAnimation();
            imgHandSelect.setVisibility(View.INVISIBLE);
            mEnableBtn.setVisibility(View.VISIBLE);
            mEnableBtn.setText("Done");
            mEnableBtn.setEnabled(true);
            mSelectBtn.setVisibility(View.GONE);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            boolean isKeyboardInEnabledList = false;
            if (imeManager != null) {
                List<InputMethodInfo> methodInfoList = imeManager.getEnabledInputMethodList();
                String packageName = getPackageName();
                // Compares the package of each enabled input method exactly with this app's
                // package. One match is enough; the loop still runs to the end.
                for (InputMethodInfo methodInfo : methodInfoList) {
                    if (methodInfo.getPackageName().equals(packageName)) {
                        isKeyboardInEnabledList = true;
                    }
                }
                // When the keyboard is enabled but not the default, the enable button is dimmed to
                // 0.5 alpha and disabled, and the bouncing hand moves to the select button.
                if (isKeyboardInEnabledList) {
                    mEnableBtn.setVisibility(View.VISIBLE);
                    mEnableBtn.setAlpha(0.5f);
                    mEnableBtn.setEnabled(false);
                    imgHandEnable.clearAnimation();
                    imgHandEnable.setVisibility(View.INVISIBLE);
                    imgHandSelect.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                    imgHandSelect.startAnimation(animation);
                    mSelectBtn.setVisibility(View.VISIBLE);
                    mSelectBtn.setAlpha(1f);
                    mSelectBtn.setEnabled(true);
                }

            }
            if (!isKeyboardInEnabledList) {
                mEnableBtn.setVisibility(View.VISIBLE);
                mEnableBtn.setAlpha(1f);
                imgHandEnable.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
                imgHandEnable.startAnimation(animation);
                imgHandSelect.setVisibility(View.INVISIBLE);
                mEnableBtn.setEnabled(true);
                mSelectBtn.setVisibility(View.VISIBLE);
                mSelectBtn.setEnabled(false);
                mSelectBtn.setAlpha(0.5f);
            }

            // Replaces the onCreate listener. Before success it opens input settings with request
            // code 0, so the recheck on return comes from onResume rather than onActivityResult.
            mEnableBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (isSuccessfully) {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        try {
                            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Replaces the onCreate listener. The picker opens only when isInputEnabled finds this
            // keyboard in the enabled list; otherwise a toast asks the user to enable it first.
            mSelectBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (isInputEnabled()) {
                        imeManager.showInputMethodPicker();
                    } else {
                        Toast.makeText(MainActivity.this, "Please enable keyboard first", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Looks for this package name inside each enabled input method ID, unlike checkEnable's exact
     * package comparison. Returns true at the first match and false for an empty list.
     */
    public boolean isInputEnabled() {
        List<InputMethodInfo> enabledInputMethodInfo = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        for (int i = 0; i < enabledInputMethodInfo.size(); i++) {
            if (enabledInputMethodInfo.get(i).getId().contains(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    //----------depending on your request and response checking keyboard is enable or not----------
    protected void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // Only request code 100, from the enable button listener in onCreate, triggers an
        // immediate recheck; code 0 relies on onResume.
        if (request == 100) {
            checkEnable();
        }
    }

    /**
     * Each resume registers myReceiver again and, until setup has succeeded, reruns checkEnable so
     * changes made in the settings screens show on return. If the keyboard is already the default,
     * checkEnable goes straight to HomeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Attached on every resume and detached in onPause.
        registerReceiver(myReceiver, filter);
        if (!isSuccessfully) {
            checkEnable();
        }
    }

    /**
     * Pairs with the registration in onResume, so the receiver is registered at most once at a
     * time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as it normally is not here once onPause has run. Setting the field to null
        // skips the call on any later pass.
        try {
            try {
                if (myReceiver != null) {
                    unregisterReceiver(myReceiver);
                    myReceiver = null;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }
    }
}
