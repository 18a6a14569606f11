/*
 * Robolectric tests for the font and key-size screens. Picking a font or size must write the
 * shared preference and tell the keyboard through MyApplication's listener relay. When the
 * keyboard is enabled but is not the default, the pick must also show CustomEnableDialogClass. The
 * tests also check the font grid's labels and spans, the size list for two screen widths, and the
 * show/hide and back buttons.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontsAndSizeTest {

    /**
     * Collects the tvItem text of every adapter position; Phone.cell lays the list out on a tall
     * area each time so that every position has a bound view.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) Phone.cell(grid, i).findViewById(R.id.tvItem)).getText().toString());
        }
        return names;
    }

    /**
     * The empty labels sit at positions 4 and 9, the cells asserted below to span two columns;
     * position 10 spans one.
     */
    private static final List<String> FONT_GRID = Arrays.asList("Default", "Font 1", "Font 2", "Font 3", "",
            "Font 4", "Font 5", "Font 6", "Font 7", "", "Font 8");

    @Test
    public void fontPickStoresPathTellsKeyboardAndAsksToEnable() {
        Phone.keyboard(true, false);
        // attach puts this recorder on MyApplication, so keyboard.events holds only calls made
        // from here on.
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        FontsSelectionActivity activity = Robolectric.setupActivity(FontsSelectionActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rvFonts);
        assertEquals(FONT_GRID, names(grid));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(4));
        assertEquals(2, spans.getSpanSize(9));
        assertEquals(1, spans.getSpanSize(10));

        // Position 2 is "Font 2", and its pick is saved as the font file name chameron.ttf under
        // font_path.
        Phone.cell(grid, 2).performClick();
        assertEquals("chameron.ttf", Phone.prefs().getString("font_path", null));
        assertEquals(Arrays.asList("fonts"), keyboard.events);
        // The dialog appears because the keyboard is enabled while another keyboard is the
        // default.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomEnableDialogClass);

        activity.findViewById(R.id.btnDefaultFont).performClick();
        // After the default-font button, font_path reads as absent and the keyboard gets a second
        // fonts call.
        assertNull(Phone.prefs().getString("font_path", null));
        assertEquals(Arrays.asList("fonts", "fonts"), keyboard.events);
        assertEquals(activity.getString(R.string.default_font_applied), ShadowToast.getTextOfLatestToast());
        assertEquals(FONT_GRID, names(grid));

        ImageView showHide = activity.findViewById(R.id.showHideKeyboard);
        showHide.performClick();
        // getCreatedFromResId shows which drawable resource the icon now holds; each click toggles
        // between ic_hide and ic_show.
        assertEquals(R.drawable.ic_hide, shadowOf(showHide.getDrawable()).getCreatedFromResId());
        showHide.performClick();
        assertEquals(R.drawable.ic_show, shadowOf(showHide.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.back_btn_settings).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smallScreenOffersFourSizes() {
        // Qualifiers must be set before the activity is built, because the size list depends on
        // the screen: a 480dp-wide screen gets four entries and a 720dp one gets five.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
        KeyboardKeySizeActivity activity = Robolectric.setupActivity(KeyboardKeySizeActivity.class);
        RecyclerView sizes = activity.findViewById(R.id.keyboard_size_recycler);
        assertEquals(Arrays.asList("Default", "Small", "Medium", "Large"), names(sizes));
    }

    @Test
    public void sizePickStoresSizeAndResizesKeyboard() {
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp-mdpi");
        Phone.keyboard(true, true);
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        KeyboardKeySizeActivity activity = Robolectric.setupActivity(KeyboardKeySizeActivity.class);
        RecyclerView sizes = activity.findViewById(R.id.keyboard_size_recycler);
        assertEquals(Arrays.asList("Default", "Small", "Medium", "Large", "Largest"), names(sizes));
        Phone.cell(sizes, 4).performClick();
        // Position 4, Largest, is stored as 5, one more than its position; position 1 below stores
        // 2.
        assertEquals(5, Phone.prefs().getInt(Constants.KEYBOARD_SIZE_KEY, 0));
        assertEquals(Arrays.asList("size 5 true"), keyboard.events);
        // No dialog is shown, because this keyboard is already the default.
        assertNull(ShadowDialog.getLatestDialog());

        // Moving the default away in the middle of the test makes the next pick show the enable
        // dialog.
        Phone.keyboard(true, false);
        Phone.cell(sizes, 1).performClick();
        assertEquals(2, Phone.prefs().getInt(Constants.KEYBOARD_SIZE_KEY, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomEnableDialogClass);
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
