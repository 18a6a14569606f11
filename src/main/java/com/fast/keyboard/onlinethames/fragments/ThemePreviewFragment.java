/*
 * Shows a bottom sheet that previews a keyboard theme image behind four rows of sample keys, and
 * lets the user tune the key text color and the key background opacity before applying.
 * onViewCreated loads the image from the "path" or "uri" argument, starts native ads, then paints
 * the keys with white text on a black background at the current opacity. The two seek bars repaint
 * the keys through setTextColor and setRadius, which share the color and opacity fields. Pressing
 * Apply stores those fields and the chosen image in preferences, then hands control to the
 * BottomSheetClick callback.
 */
package com.fast.keyboard.onlinethames.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.fast.keyboard.MyApplication;
import com.fast.keyboard.R;
import com.fast.keyboard.facebook.AudienceNetworkInitializeHelper;
import com.fast.keyboard.onlinethames.GlobalClass;
import com.fast.keyboard.onlinethames.listners.BottomSheetClick;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

public class ThemePreviewFragment extends BottomSheetDialogFragment {

    ColorSeekBar colorSeekBar;
    private ImageView ivKeyboardBg;
    Button btnApply;
    /**
     * Placeholder only: onViewCreated replaces it with Color.WHITE before any key is painted, and
     * the color seek bar overwrites it after that. The value saved on Apply is whichever was set
     * last.
     */
    int color =16;
    /**
     * Alpha applied to every key background, on the GradientDrawable 0–255 scale. It starts at
     * 100, so the first paint is partly transparent. After that it is only set through setRadius.
     */
    int opacity=100;
    private FrameLayout adContainerView;
    /**
     * The four containers of sample keys. Only their ImageView and TextView children are restyled.
     * Any other child type is skipped by the paint loops.
     */
    private LinearLayout linFirstRowKeyboard, linTwoRowKeyboard, linThreeRowKeyboard,linFourRowKeyboard;
    TemplateView template;

    SeekBar seekbarOpacity;
    AdsClass adsClass;

    /**
     * Comes from the constructor when newInstance is used, and is reassigned in onCreateView to
     * the inflated view's context. Every later use therefore sees the view's context.
     */
    Context context;
    BottomSheetClick sheetClick;
    /**
     * Used by newInstance to install the caller's callback in place of the default one from the
     * no-arg constructor.
     */
    ThemePreviewFragment(Context context, BottomSheetClick sheetClick) {
        this.context = context;
        this.sheetClick = sheetClick;
    }
    /**
     * Apply closes the sheet and tells the keyboard. The online theme grid opens the sheet this
     * way, and the system uses it when it recreates the sheet.
     */
    public ThemePreviewFragment() {
        // context is read only when the lambda runs, after Apply is pressed. By then onCreateView
        // has assigned it.
        this.sheetClick = () -> {
            dismiss();
            ((MyApplication) context.getApplicationContext()).onUpdateTheme();
        };
    }
    String theme;
    /**
     * Set by setKeyboardBackground to the full file path, or by setKeyboardUriBackground to the
     * uri. It is saved as the selected theme when Apply is pressed.
     */
    String selectedTheme;

    /**
     * No arguments bundle is set here. onViewCreated reads "path" or "uri" from getArguments(), so
     * the caller must attach a bundle with one of these keys before showing the sheet.
     */
    public static ThemePreviewFragment newInstance(Context context, BottomSheetClick sheetClick) {
        return new ThemePreviewFragment(context, sheetClick);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_preview, container, false);
        adsClass = AdsClass.getInstance();
        seekbarOpacity = view.findViewById(R.id.seekbarOpacity);
        colorSeekBar = view.findViewById(R.id.color_seek_bar);
        adContainerView = view.findViewById(R.id.banner_container);
        ivKeyboardBg = view.findViewById(R.id.ivKeyboardBg);
        template = view.findViewById(R.id.my_template);
        linFirstRowKeyboard = view.findViewById(R.id.linFirstRowKeyboard);
        linTwoRowKeyboard = view.findViewById(R.id.linTwoRowKeyboard);
        linThreeRowKeyboard = view.findViewById(R.id.linThreeRowKeyboard);
        linFourRowKeyboard = view.findViewById(R.id.linFourRowKeyboard);
        btnApply = view.findViewById(R.id.btnApply);
        // Replaces any context given to the constructor. The ad loaders, the image loaders and the
        // Apply handler all use this value.
        context=view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // "path" takes priority. "uri" is read only when "path" is missing. If neither key is
        // present, the null value reaches Uri.parse inside setKeyboardUriBackground's try block,
        // and the resulting exception is caught and logged there.
        theme = getArguments().getString("path");
        if (theme != null) {
            setKeyboardBackground(theme);
        } else {
            theme = getArguments().getString("uri");
            Toast.makeText(context, "theme"+theme, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onViewCreated: "+theme );
            setKeyboardUriBackground(theme);
        }
        // The two ad flags are checked separately, so both ads may load. The AdMob ad goes into
        // the template view and the Facebook ad into the banner container.
        if (Constants.getAdIds(context).isAdmob_status()){
            loadNativeAdmob();
        }

        if (Constants.getAdIds(context).isFacebook_status()){

            loadNativeadBannerFacebook();
        }





        // The first paint sets white text and then backgrounds at the starting opacity of 100. It
        // has to run after the row containers are found in onCreateView.
        color = Color.WHITE;
        setTextColor(color);
        setRadius(opacity);

        seekbarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverts the slider. Progress 0 gives alpha 255, a solid black key, and progress
                // 55 gives alpha 200. Higher progress makes the keys more see-through.
                opacity = 255 - progress;
                setRadius(opacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The lambda parameter shadows the field, so this.color is needed to store it. The stored
        // value is what Apply later saves as "fontColor".
        colorSeekBar.setOnColorChangeListener(color -> {
            this.color = color;
            setTextColor(color);
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onViewCreated, so btnApply is already assigned here.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are written before sheetClick.OnClick. Whatever the callback
                // triggers, such as the default onUpdateTheme, then reads the new color, opacity
                // and theme.
                adsClass.showInterstitial(context);
                GlobalClass gc=new GlobalClass(context);
                gc.setPreferencesInt(context, "fontColor",color);
                gc.setPreferencesInt(context, "keyOpacity",opacity);
                // selectedTheme was set by whichever background loader ran, even when its image
                // failed to decode.
                PreferenceUtils.getInstance(getContext()).setValue(Constants.SELECTED_THEME,selectedTheme);

                sheetClick.OnClick();
            }
        });
    }

    /**
     * Rebuilds every key background from scratch with the current opacity field and then recolors
     * the text. A color change therefore keeps the chosen alpha. ImageView keys get the background
     * but no text color.
     */
    void setTextColor(int color) {
        for (int i = 0; i < linFirstRowKeyboard.getChildCount(); i++) {
            View nextChild = linFirstRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                // Both gradient stops are black, so the gradient is a flat black fill. Its alpha
                // comes from the opacity field.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                // Bounds are inset 5 pixels on each side of the child's current layout rectangle.
                // Before the first layout pass all four of those coordinates are 0.
                gd.setBounds(nextChild.getLeft() + 5, nextChild.getTop() + 5, nextChild.getRight() - 5, nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                // Only the first row sets a 10-pixel corner radius. Keys in rows two to four are
                // drawn with square corners by both paint methods.
                gd.setCornerRadius(10);
                nextChild.setBackground(gd);
                if (nextChild instanceof TextView)
                    ((TextView) nextChild).setTextColor(color);
            }
        }

        for (int i = 0; i < linTwoRowKeyboard.getChildCount(); i++) {
            View nextChild = linTwoRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5, nextChild.getTop() + 5, nextChild.getRight() - 5, nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                nextChild.setBackground(gd);
                if (nextChild instanceof TextView)
                    ((TextView) nextChild).setTextColor(color);
            }
        }

        for (int i = 0; i < linThreeRowKeyboard.getChildCount(); i++) {
            View nextChild = linThreeRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{getResources().getColor(R.color.black),getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5,nextChild.getTop() + 5,nextChild.getRight() - 5,nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                nextChild.setBackground(gd);
                if (nextChild instanceof TextView)
                    ((TextView) nextChild).setTextColor(color);
            }
        }


        for (int i = 0; i < linFourRowKeyboard.getChildCount(); i++) {
            View nextChild = linFourRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{getResources().getColor(R.color.black),getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5,nextChild.getTop() + 5,nextChild.getRight() - 5,nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                nextChild.setBackground(gd);
                if (nextChild instanceof TextView)
                    ((TextView) nextChild).setTextColor(color);
            }
        }



    }

    /**
     * Stores the new alpha first, so later setTextColor calls reuse it. It then rebuilds the same
     * black backgrounds without touching text color. A repaint here keeps the color chosen
     * earlier.
     */
    void setRadius(int opacity) {
        this.opacity = opacity;
        for (int i = 0; i < linFirstRowKeyboard.getChildCount(); i++) {
            View nextChild = linFirstRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5, nextChild.getTop() + 5, nextChild.getRight() - 5, nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                gd.setCornerRadius(10);
                nextChild.setBackground(gd);
            }
        }


        for (int i = 0; i < linTwoRowKeyboard.getChildCount(); i++) {
            View nextChild = linTwoRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.black), getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5, nextChild.getTop() + 5, nextChild.getRight() - 5, nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                nextChild.setBackground(gd);
            }
        }

        for (int i = 0; i < linThreeRowKeyboard.getChildCount(); i++) {
            View nextChild = linThreeRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{getResources().getColor(R.color.black),getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5,nextChild.getTop() + 5,nextChild.getRight() - 5,nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                nextChild.setBackground(gd);
            }
        }

        for (int i = 0; i < linFourRowKeyboard.getChildCount(); i++) {
            View nextChild = linFourRowKeyboard.getChildAt(i);
            if (nextChild instanceof ImageView ||nextChild instanceof TextView){
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{getResources().getColor(R.color.black),getResources().getColor(R.color.black)});
                gd.setBounds(nextChild.getLeft() + 5,nextChild.getTop() + 5,nextChild.getRight() - 5,nextChild.getBottom() - 5);
                gd.setAlpha(opacity);
                nextChild.setBackground(gd);
            }
        }
    }


    /*set Keyboard Background */
    public void setKeyboardBackground(String location) {

            // Resolves the argument against the app's private files directory. For example,
            // "themes/a.png" becomes <filesDir>/themes/a.png. That absolute path is both loaded
            // and saved as the selected theme.
            selectedTheme = getContext().getFilesDir().getPath() + "/" + location;

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(selectedTheme)));
                BitmapDrawable drawable = null;
                if (bitmap!=null) {
                     drawable = new BitmapDrawable(getResources(), bitmap);
                }
                // The drawable serves only as a non-null check on the bitmap. The bitmap itself is
                // what gets shown.
                if (drawable != null) {
                    ivKeyboardBg.setImageBitmap(bitmap);

                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "setKeyboardBackground: "+e.getMessage() );
                Toast.makeText(context, "exception"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }


    }

    public void setKeyboardUriBackground(String uri) {
        // Stored before loading, so Apply saves this uri even if the image below fails to decode.
        selectedTheme = uri;

        try {
            // Resolves the uri through the content resolver. Any failure, including a null or
            // unreadable uri, is caught and only logged, with no toast.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uri));
            BitmapDrawable drawable =  null;

            if (bitmap!=   null) {
                drawable=   new BitmapDrawable(getResources(), bitmap);
            }
            if (drawable!=null) {
                ivKeyboardBg.setImageDrawable(drawable);
            }
            else {
                // Reached only when the decoded bitmap was null, so this sets a null bitmap on the
                // image view.
                ivKeyboardBg.setImageBitmap(bitmap);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "setKeyboardUriBackground: "+e.getMessage() );
        }
    }

    private void loadNativeadBannerFacebook() {
        // Initialization runs on every call, just before the ad object is created with the
        // Facebook native banner id from Constants.
        AudienceNetworkInitializeHelper.initialize(context);

        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, Constants.getAdIds(context).getFb_native_banner_id());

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
                View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                // Clears any earlier ad view so that the container holds one rendered banner at a
                // time.
                if (adContainerView.getChildCount() > 0) {
                    adContainerView.removeAllViews();
                }
                // The rendered banner is 100 dp high, per the HEIGHT_100 type passed to render.
                adContainerView.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Load a new ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
    private void loadNativeAdmob() {
        AdLoader.Builder builder = new AdLoader.Builder(context, Constants.getAdIds(context).getNative_id());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();


                // The template is made visible only once an ad has loaded. It renders with the
                // default NativeTemplateStyle.
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }
        });
        AdLoader adLoader = builder.build();
        // A plain request with no extra targeting. The listener above is the only handler, so a
        // failed load leaves the template unchanged.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Scales the whole source bitmap to the requested size. For example, a 200×100 bitmap asked
     * for 100×100 gets scale factors 0.5 and 1.0. The false flag turns off bilinear filtering when
     * the new bitmap is drawn.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }
}
