/*
 * Settings screen for the keyboard. It reads stored flags and amounts through PreferenceUtils to
 * fill the switches and seek bars. It then writes each change back and calls the application's
 * onUpdateKeyboardSettings. Widgets are restored before any change listener is attached, so
 * filling them neither rewrites preferences nor triggers an update. The sound and vibration
 * sliders save only when a drag ends, and each plays a sample click or buzz at the new level. A
 * native ad is requested last and, once loaded, is added to a frame in the layout.
 */
package com.fast.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Container for the sound and vibration controls, collapsed or expanded by the section header
     * below.
     */
    LinearLayout mSoundVibrationLayout;
    LinearLayout privacy_policy;
    /**
     * Application object; every settings change calls its onUpdateKeyboardSettings. It is assigned
     * partway through onCreate, before any listener can fire.
     */
    MyApplication globV;
    Switch mSuggesstionSwitch;
    LinearLayout mSoundSeekbarLayout;
    LinearLayout mVibrationSeekbarLayout;
    TextView mSoundSeekValue;
    SeekBar mSoundSeekbar;
    SeekBar mVibrationSeekbar;
    TextView mVibrationSeekValue;
    // Boolean values for keyboard
    Switch mSoundSwitch;
    Switch mVibrationSwitch;
    Switch mKeyPreviewSwitch;
    /**
     * Arrow image beside the sound and vibration header, rotated to show whether the section is
     * open.
     */
    ImageView mSountText;

    ImageView imgPrivicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mSoundVibrationLayout = findViewById(R.id.idLayoutsoundvibration);
        mSountText = findViewById(R.id.idsoundText);

//*********************PRIVICY POLICY (HIDDEN)********//
        privacy_policy = findViewById(R.id.privacy_policy);
        // The row starts hidden, so the click handler below runs only if some code makes the row
        // visible again.
        privacy_policy.setVisibility(View.GONE);

        imgPrivicy = findViewById(R.id.imgPrivicy);

        privacy_policy.setOnClickListener(view -> {
            // Opens the policy page in whatever app handles a web link. If no such app exists, the
            // exception is swallowed and the tap does nothing.
            try {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://privacy-policy.example/policy.html"));
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(viewIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

        mSuggesstionSwitch = findViewById(R.id.switch_show_suggestions);
        boolean boolanValue = PreferenceUtils.getInstance(getApplicationContext())
                .getBoolanValue(Constants.SUGGESTIONS_KEY, true);
        // Default true: suggestions stay on until the user turns them off.
        mSuggesstionSwitch.setChecked(boolanValue);

        mSuggesstionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                PreferenceUtils.getInstance(this).setValue(Constants.SUGGESTIONS_KEY, true);
            else
                PreferenceUtils.getInstance(this).setValue(Constants.SUGGESTIONS_KEY, false);
            // Tells the application to reload settings so the running keyboard sees the new flag.
            globV.onUpdateKeyboardSettings();
        });

        findViewById(R.id.layout_help).setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), InfoActivity.class));
        });

        findViewById(R.id.layout_sound_vibration).setOnClickListener(view -> {
            // Toggles the section: when hidden it is shown with the arrow turned 90 degrees, and
            // when shown it is hidden with the arrow back at 0.
            if (mSoundVibrationLayout.getVisibility() == View.GONE) {
                mSoundVibrationLayout.setVisibility(View.VISIBLE);
                mSountText.setRotation(90);
            } else {
                mSoundVibrationLayout.setVisibility(View.GONE);
                mSountText.setRotation(0);
            }
        });

        try {
            // The cast sits inside a try. The listeners registered above read globV only when they
            // fire, which happens after onCreate has finished.
            globV = (MyApplication) getApplicationContext();
        } catch (Exception ignore) {
        }

        mSoundSeekbarLayout = findViewById(R.id.layout_sound_seekbar);
        mVibrationSeekbarLayout = findViewById(R.id.layout_vibration_seekbar);
        mSoundSwitch = findViewById(R.id.switch_sound);
        mVibrationSwitch = findViewById(R.id.switch_vibration);
        mSoundSeekbar = findViewById(R.id.sound_seekbar);
        mVibrationSeekbar = findViewById(R.id.vibration_seekbar);
        mKeyPreviewSwitch = findViewById(R.id.switch_keypreview);

        boolean keypreview = PreferenceUtils.getInstance(getApplicationContext())
                .getBoolanValue(Constants.KEY_PREVIEW, true);
        if (keypreview) {
            mKeyPreviewSwitch.setChecked(true);
        } else {
            mKeyPreviewSwitch.setChecked(false);
        }

        // Sound level is stored as a float and shown as progress times 100, so a stored 0.3f
        // becomes progress 30. With nothing stored, the default 5.0f gives 500, which SeekBar
        // clamps to its maximum if that is lower.
        float value = PreferenceUtils.getInstance(this)
                .getFloatValue(Constants.SOUND_AMOUNT_KEY,
                        5.0f) * 100;
        mSoundSeekbar.setProgress((int) value);
        // Vibration level is stored directly as the progress integer, with no scaling.
        int val = PreferenceUtils.getInstance(this)
                .getIntValue(Constants.VIBRATION_AMOUNT_KEY,
                        Constants.VIBRATION_AMOUNT_DEFAULT);

        mVibrationSeekbar.setProgress(val);

        mSoundSeekValue = findViewById(R.id.tv_sound_val);
        mVibrationSeekValue = findViewById(R.id.tv_vibration_val);

        // Sound and vibration default to off, and each seek bar row is shown only while its switch
        // is on.
        boolean vibration = PreferenceUtils.getInstance(getApplicationContext())
                .getBoolanValue(Constants.VIBRATION_KEY, false);
        if (vibration) {
            mVibrationSwitch.setChecked(true);
            mVibrationSeekbarLayout.setVisibility(View.VISIBLE);
        } else {
            mVibrationSwitch.setChecked(false);
            mVibrationSeekbarLayout.setVisibility(View.GONE);
        }
        boolean sound = PreferenceUtils.getInstance(getApplicationContext())
                .getBoolanValue(Constants.SOUND_KEY, false);
        if (sound) {
            mSoundSwitch.setChecked(true);
            mSoundSeekbarLayout.setVisibility(View.VISIBLE);
        } else {
            mSoundSwitch.setChecked(false);
            mSoundSeekbarLayout.setVisibility(View.GONE);
        }

        // One listener serves both bars and tells them apart by view id.
        mSoundSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mVibrationSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Listeners are attached only after the widgets are restored, so the setChecked calls
        // above do not write preferences or notify the application.
        mSoundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.SOUND_KEY, true);
                mSoundSeekbarLayout.setVisibility(View.VISIBLE);
            } else {
                PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.SOUND_KEY, false);
                mSoundSeekbarLayout.setVisibility(View.GONE);
            }
            globV.onUpdateKeyboardSettings();
        });

        mVibrationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.VIBRATION_KEY, true);
                mVibrationSeekbarLayout.setVisibility(View.VISIBLE);
            } else {
                PreferenceUtils.getInstance(getApplicationContext()).setValue(Constants.VIBRATION_KEY, false);
                mVibrationSeekbarLayout.setVisibility(View.GONE);
            }
            globV.onUpdateKeyboardSettings();
        });

        mKeyPreviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                PreferenceUtils.getInstance(this).setValue(Constants.KEY_PREVIEW, true);
            else
                PreferenceUtils.getInstance(this).setValue(Constants.KEY_PREVIEW, false);
            globV.onUpdateKeyboardSettings();
        });
        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

        // Called last; the ad loads asynchronously and only touches the ad frame when it arrives.
        loadNativeadsFacebook();

    }


    /**
     * Requests a Facebook native ad only when the stored ad ids contain a native id and Facebook
     * ads are enabled. Otherwise nothing is requested and the ad frame stays empty.
     */
    private void loadNativeadsFacebook() {

        if (Constants.getAdIds(SettingsActivity.this).getFb_native_id() != null && Constants.getAdIds(this).isFacebook_status()) {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(SettingsActivity.this, Constants.getAdIds(SettingsActivity.this).getFb_native_id());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("FBAudienceNetwork", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Failures are only logged: no retry is made and the frame stays empty.
                    Log.e("FBAudienceNetwork", "Native ad failed to load: " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("FBAudienceNetwork", "Native ad is loaded and ready to be displayed!");

                    // Renders the loaded ad with the SDK's own template and adds it to the ad
                    // frame at full width and 600 pixels tall.
                    View adView = NativeAdView.render(SettingsActivity.this, nativeAd);
                    FrameLayout nativeAdLayout = findViewById(R.id.framelayoutAds);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            600);
                    nativeAdLayout.addView(adView, layoutParams);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("FBAudienceNetwork", "Native ad clicked!");
                }


                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("FBAudienceNetwork", "Native ad impression logged!");
                }
            };

            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());


        }

    }

    /**
     * Saves only in onStopTrackingTouch, so a drag writes one value per gesture instead of one per
     * step.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            int id = seekBar.getId();
            switch (id) {
                case R.id.sound_seekbar:
                    AudioManager mAudioManager
                            = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Progress is scaled back to the stored float, so 45 becomes 0.45f. The same
                    // value is used as the click volume, so the user hears the new level.
                    float valFloat = (float) seekBar.getProgress() / 100;
                    PreferenceUtils
                            .getInstance(SettingsActivity.this)
                            .setValue(Constants.SOUND_AMOUNT_KEY, valFloat);
                    if (mAudioManager != null)
                        mAudioManager.playSoundEffect(
                                AudioManager.FX_KEY_CLICK,
                                valFloat);
                    globV.onUpdateKeyboardSettings();
                    break;
                case R.id.vibration_seekbar:
                    // The raw progress is saved as the vibration amount and used as the vibration
                    // length in milliseconds, so 40 buzzes for 40 ms.
                    int val = seekBar.getProgress();
                    PreferenceUtils
                            .getInstance(SettingsActivity.this)
                            .setValue(Constants.VIBRATION_AMOUNT_KEY, val);
                    Vibrator vibrator
                            = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(val);
                    globV.onUpdateKeyboardSettings();
                    break;
            }
        }
    };

    /**
     * Closes the screen directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
