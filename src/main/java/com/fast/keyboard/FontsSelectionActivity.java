/*
 * Shows a two-column grid of keyboard font choices and routes font taps through a click callback
 * held by the application object. onCreate registers that callback on MyApplication.
 * setRecyclerView then fills the list through loadFonts, inserts full-width spacer slots, and
 * attaches the adapter and span lookup. The callback, fontsDefaultClick and onDestroy all use
 * globV, so it must be set in onCreate before they run.
 */
package com.fast.keyboard;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.adapter.FontsSelectionAdapter;
import com.fast.keyboard.listener.OnItemRecyclerViewClick;
import com.fast.keyboard.model.Fonts;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;
import com.fast.keyboard.utils.PreferenceUtils;

import io.realm.Realm;

import java.util.ArrayList;

public class FontsSelectionActivity extends AppCompatActivity {

    private RecyclerView recyclerView = null;


    /**
     * Starts at -1 so the first call of openHideKeyboard raises it to 0 and takes the hide branch.
     */
    private int keyboardCount = -1;
    private ImageView showHideImage;
    ArrayList<Fonts> list;
    private MyApplication globV;
    /**
     * Set after the first item tap so the interstitial shows at most once for each instance of
     * this screen.
     */
    boolean isCheckFonts;
    public boolean checkFonts;


    private Realm realm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        AdsClass adClass=AdsClass.getInstance();
        setContentView(R.layout.activity_fonts);
        showHideImage = findViewById(R.id.showHideKeyboard);

        try {
            globV = (MyApplication) getApplicationContext();
            globV.setOnItemRecyclerViewClick(new OnItemRecyclerViewClick() {
                @Override
                public void onItemClick(int position) {
                    // Only the first tap on this screen shows the interstitial; later taps skip
                    // it.
                    if (!isCheckFonts) {
                            adClass.showInterstitial(FontsSelectionActivity.this);
                            isCheckFonts = true;
                    }

                    // Every tap, not only the first, opens the enable dialog while Constants
                    // reports that the keyboard is not selected.
                    if ( !Constants.isKeyboardSelected(FontsSelectionActivity.this)) {
                        new CustomEnableDialogClass(FontsSelectionActivity.this).show();
                    }
                }
            });
        } catch (Exception e) {
        }



        findViewById(R.id.back_btn_settings).setOnClickListener(view -> {
            onBackPressed();
        });
        recyclerView = findViewById(R.id.rvFonts);
        setRecyclerView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void setRecyclerView() {
        // Clearing first stops repeated calls, such as the one from fontsDefaultClick, from
        // appending the nine fonts again.
        list.clear();
        loadFonts();
        // every fifth slot is left empty (null) and spans the full row
        for (int i = 0; i <= list.size(); i++) {
            // list.size() grows as nulls go in, so the bound moves. With nine fonts, i=4 inserts
            // at index 4 (size 10) and i=9 inserts at index 9 (size 11). The loop ends at i=12,
            // leaving nulls at 4 and 9 and the last font at 10.
            if ((i+1) % 5 == 0 && i+1 != 1) {
                list.add(i, null);
            }
        }

        FontsSelectionAdapter adapter = new FontsSelectionAdapter(FontsSelectionActivity.this, list);
        GridLayoutManager mGridLayout = new GridLayoutManager(FontsSelectionActivity.this, 2);
        recyclerView.setLayoutManager(mGridLayout);
        recyclerView.setAdapter(adapter);
        mGridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Uses the same test as the insertion loop, so positions 4 and 9 take both columns
                // and all others take one; the two rules must stay in step.
                return (position+1) % 5 == 0 && position + 1 != 1 ? mGridLayout.getSpanCount() : 1;
            }
        });
    }

    /**
     * Appends to the list field and returns that same list; the first entry has an empty font file
     * name and the rest name .ttf assets.
     */
    public ArrayList<Fonts> loadFonts() {
        list.add(new Fonts("Default", R.drawable.ic_default_font, ""));
        list.add(new Fonts("Font 1", R.drawable.adlinnaka_preview, "adlinnaka.ttf"));
        list.add(new Fonts("Font 2", R.drawable.chameron_preview, "chameron.ttf"));
        list.add(new Fonts("Font 3", R.drawable.contserrat_preview, "contserrat.ttf"));
        list.add(new Fonts("Font 4", R.drawable.darkgosht_preview, "darkgosht.ttf"));
        list.add(new Fonts("Font 5", R.drawable.inkfree_preview, "inkfree.ttf"));

        list.add(new Fonts("Font 6", R.drawable.king_preview, "king.ttf"));
        list.add(new Fonts("Font 7", R.drawable.morpheus_preview, "morpheus.ttf"));
        list.add(new Fonts("Font 8", R.drawable.qallos_preview, "qallos.ttf"));


        return list;
    }


    /**
     * Clears the stored font_path, asks the application to refresh the keyboard font, confirms
     * with a toast, and rebuilds the grid with a new adapter.
     */
    public void fontsDefaultClick(View v) {
        PreferenceUtils.getInstance(this).setValue("font_path", null);
        globV.onUpdateKeyboardFonts();
        Toast.makeText(globV, getString(R.string.default_font_applied), Toast.LENGTH_SHORT).show();
        setRecyclerView();

    }

    /**
     * Alternates on each call: an even count sets the hide icon and toggles with
     * HIDE_IMPLICIT_ONLY, an odd count sets the show icon and toggles with SHOW_IMPLICIT. The icon
     * follows the count, not the keyboard's real visibility.
     */
    public void openHideKeyboard(View view) {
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

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application would otherwise keep the click callback, and with it this screen.
        globV.setOnItemRecyclerViewClick(null);
    }
}
