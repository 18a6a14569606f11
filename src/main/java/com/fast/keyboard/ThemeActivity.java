/*
 * Activity version of the theme grid. It preloads an interstitial, registers the theme-tap
 * callback on the application object, and builds a two-column grid in which every fifth entry is
 * null and spans both columns. Taps show the enable-keyboard dialog while this keyboard is not
 * selected, and one interstitial otherwise. The callback is cleared in onDestroy.
 */
package com.fast.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.ThemeAdapter;
import com.fast.keyboard.model.Theme;
import com.fast.keyboard.model.online_theme_preview;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.ExitCustomDialogClass;

import io.realm.RealmResults;

import java.util.ArrayList;

public class ThemeActivity extends AppCompatActivity {

    private static final int SELECTED_IMAGE = 1;
    AdsClass adsClass;
    InputMethodManager imm;
    ThemeAdapter mAdapter;
    MyApplication globV;
    ExitCustomDialogClass customDialogClass;
    GridLayoutManager mGridLayout;
    RecyclerView mRcyclerView;
    ArrayList<Theme> arrayList = new ArrayList<>();
    private int flag = 0;
    private boolean unTouch = true;
    /**
     * Starts at -1 so the first toggle lands on 0 and hides the keyboard.
     */
    private int keyboardCount = -1;
    private static final int IMAGE_PICK = 1;
    private ImageView showHideImage;
    /**
     * Becomes true on the first tap with the keyboard selected, which limits the interstitial to
     * one per activity instance.
     */
    boolean checkTheme = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);

        adsClass = AdsClass.getInstance();
        // Loaded up front so an ad can be ready when the first theme tap calls showInterstitial.
        adsClass.loadAd(this);
        showHideImage =
                findViewById(R.id.showHideKeyboard);
        try {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            globV = (MyApplication) getApplicationContext();
            // Runs for each theme cell tap. Exceptions from the dialog or ad are swallowed.
            globV.setOnItemRecyclerViewClick(position -> {
                try {
                    if (!Constants.isKeyboardSelected(ThemeActivity.this)) {
                        CustomEnableDialogClass enableDialogClass =
                                new CustomEnableDialogClass(ThemeActivity.this);
                        enableDialogClass.show();
                    } else {
                        if (!checkTheme) {
                            adsClass.showInterstitial(ThemeActivity.this);
                        }
                        checkTheme = true;
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Exception ignored) {
        }

        arrayList = Constants.GetThemeArray();

        findViewById(R.id.idBackBtn).setOnClickListener(view -> {
            onBackPressed();
        });

        setRecyclerView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setRecyclerView() {
        mRcyclerView = findViewById(R.id.rvTheme);
        mGridLayout = new GridLayoutManager(ThemeActivity.this, 2);
        mRcyclerView.setLayoutManager(mGridLayout);
        // Same insertion as the fragment: arrayList.size() grows as nulls go in, so 10 themes get
        // nulls at 4 and 9, for 12 entries in all.
        for (int i = 0; i <= arrayList.size(); i++) {
            if ((i + 1) % 5 == 0 && (i + 1) != 1) {
                arrayList.add(i, null);
            }
        }
        mAdapter = new ThemeAdapter(ThemeActivity.this, arrayList);
        mRcyclerView.setAdapter(mAdapter);
        mGridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns full width for each null slot (positions 4, 9, 14 and so on) and one
                // column for each theme.
                int s = position + 1;
                if (s % 5 == 0 && s != 1)
                    return mGridLayout.getSpanCount();
                return 1;
            }
        });
    }

    /**
     * Appends one Theme per Realm row to the same list the adapter was built from and returns that
     * list. Existing entries, nulls included, stay in place.
     */
    public ArrayList<Theme> offlineThemeArray(RealmResults<online_theme_preview> realmList) {
        for (online_theme_preview onlineThemePreview : realmList)
            arrayList.add(new Theme(onlineThemePreview.getTheme_preview(),
                    onlineThemePreview.getBackground(),
                    onlineThemePreview.getTheme_name(), onlineThemePreview.getId()));
        return arrayList;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The View parameter fits the signature a layout onClick attribute requires. Even counts hide
     * the keyboard and show the hide icon; odd counts show the keyboard and the show icon.
     */
    public void openHideKeyboard(View view) {
        keyboardCount++;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (keyboardCount % 2 == 0) {
                showHideImage.setImageResource(R.drawable.ic_hide);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                showHideImage.setImageResource(R.drawable.ic_show);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application would otherwise keep the click callback, and with it this screen.
        globV.setOnItemRecyclerViewClick(null);
    }
}
