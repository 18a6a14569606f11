/*
 * Tests the theme pickers with Robolectric: ThemeActivity and StaticThemeFragment inside
 * ThemeHostActivity show the same grid with empty full-width slots. Picking a cell stores its
 * theme and sends one "theme" event to the attached keyboard. Whether the enable dialog then
 * appears depends on the state given to Phone.keyboard. Themes stored in Realm are appended by
 * offlineThemeArray, and the host's show/hide icon swaps on each click.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.model.Theme;
import com.fast.keyboard.model.online_theme_preview;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.CustomEnableDialogClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Ten positions, with 4 and 9 empty: those span two columns and have no name, and the rest
     * span one. Position 0 holds Theme 1 and position 8 holds Theme 8, so the slot at 4 takes up a
     * place of its own.
     */
    private static void assertGridWithEmptySlots(RecyclerView grid) {
        assertEquals(10, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 10; i++) {
            boolean empty = i == 4 || i == 9;
            assertEquals(empty ? 2 : 1, spans.getSpanSize(i));
            TextView name = Phone.cell(grid, i).findViewById(R.id.tvItem);
            assertEquals(empty, name.getText().length() == 0);
        }
        assertEquals("Theme 1", ((TextView) Phone.cell(grid, 0).findViewById(R.id.tvItem)).getText().toString());
        assertEquals("Theme 8", ((TextView) Phone.cell(grid, 8).findViewById(R.id.tvItem)).getText().toString());
    }

    @Test
    public void pickStoresThemeTellsKeyboardAndAsksToEnable() {
        // This state differs from the fragment test's (true, true), and with it a pick must open
        // the enable dialog.
        Phone.keyboard(true, false);
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rvTheme);
        assertGridWithEmptySlots(grid);
        Phone.cell(grid, 5).performClick();
        // Position 5 comes after the empty slot at 4, so it stores theme_5.
        assertEquals("theme_5", Phone.prefs().getString(Constants.SELECTED_THEME, null));
        assertEquals(Arrays.asList("theme"), keyboard.events);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomEnableDialogClass);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.idBackBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedOnlineThemesAreAppended() throws Exception {
        assertTrue(Phone.idleUntil(() -> {
            try {
                // Until a default Realm configuration is set, getDefaultInstance throws
                // IllegalStateException, which is read here as not ready.
                return Realm.getDefaultInstance() != null;
            } catch (IllegalStateException notYetConfigured) {
                return false;
            }
        }));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            try {
                // Transaction.execute declares no checked exceptions, so a JSONException from the
                // literal is rethrown as AssertionError.
                r.createOrUpdateObjectFromJson(online_theme_preview.class, new JSONObject(
                        "{\"id\":41,\"theme_name\":\"Lake\",\"theme_preview\":\"lake.png\",\"background\":\"lake_bg.png\"}"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        int before = activity.arrayList.size();
        // Must return the activity's themes plus one entry per stored row, appended last, with
        // theme_name, theme_preview, background and id copied across.
        ArrayList<Theme> themes = activity.offlineThemeArray(realm.where(online_theme_preview.class).findAll());
        Theme last = themes.get(themes.size() - 1);
        assertEquals(before + realm.where(online_theme_preview.class).count(), themes.size());
        assertEquals("Lake", last.getThemeName());
        assertEquals("lake.png", last.getImgPath());
        assertEquals("lake_bg.png", last.getBackground());
        assertEquals(41, last.getId());
    }

    @Test
    public void fragmentInItsHostPicksWithoutDialogOnceSelected() {
        Phone.keyboard(true, true);
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        ThemeHostActivity host = Robolectric.setupActivity(ThemeHostActivity.class);
        host.findViewById(R.id.btnStaticThemes).performClick();
        // Runs the pending fragment transaction so the fragment and its grid exist before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StaticThemeFragment);
        RecyclerView grid = host.findViewById(R.id.rvTheme);
        assertGridWithEmptySlots(grid);
        Phone.cell(grid, 0).performClick();
        assertEquals("theme_1", Phone.prefs().getString(Constants.SELECTED_THEME, null));
        assertEquals(Arrays.asList("theme"), keyboard.events);
        // With the (true, true) state, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        ImageView showHide = host.findViewById(R.id.showHideKeyboard);
        // Each click swaps the icon: hide after the first click, show after the second.
        showHide.performClick();
        assertEquals(R.drawable.ic_hide, shadowOf(showHide.getDrawable()).getCreatedFromResId());
        showHide.performClick();
        assertEquals(R.drawable.ic_show, shadowOf(showHide.getDrawable()).getCreatedFromResId());
    }
}
