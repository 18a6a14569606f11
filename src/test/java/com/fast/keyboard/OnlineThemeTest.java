/*
 * Robolectric tests of ThemeHostActivity against the server started by Phone.server, covering
 * categories, the slider, the theme grid, the ThemePreviewFragment sheet, applying a theme and
 * Volley's retry policy. Volley answers are posted to the paused main looper. The tests therefore
 * wait with Phone.idleUntil for a condition or with Phone.idleFor for a fixed time. Applying a
 * theme writes the theme path, font colour and key opacity to the shared preferences and tells the
 * keyboard through MyApplication's relay.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.fast.keyboard.fbAdapter.FBNativeAdAdapter;
import com.fast.keyboard.onlinethames.fragments.ThemePreviewFragment;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.MySingleTon;
import com.smarteist.autoimageslider.SliderView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineThemeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class before any activity, so the app's URL fields already point at
        // the server when requests are built.
        Phone.server();
    }

    /**
     * Skips cells with no tvItem, such as position 4 in the first grid, so that the list holds
     * only theme names: 6 items give 5 names.
     */
    private static List<String> shownThemes(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView name = Phone.cell(grid, i).findViewById(R.id.tvItem);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private ThemeHostActivity openOnlineThemes() throws Exception {
        return openOnlineThemes(Robolectric.buildActivity(ThemeHostActivity.class).setup());
    }

    private ThemeHostActivity openOnlineThemes(ActivityController<ThemeHostActivity> screen) throws Exception {
        RecyclerView grid = screen.get().findViewById(R.id._themes_recyclerView);
        // A grid adapter is taken as the sign that the first answers have been handled; idleUntil
        // returns false after about five seconds, and the test then fails.
        assertTrue(Phone.idleUntil(() -> grid.getAdapter() != null));
        return screen.get();
    }

    private static DialogFragment openPreview(ThemeHostActivity host) throws Exception {
        Phone.cell(host.findViewById(R.id._themes_recyclerView), 0).performClick();
        // The sheet is found by its tag theme_preview; the extra idle lets pending posts, such as
        // the image load, run before the sheet is used.
        assertTrue(Phone.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("theme_preview") != null));
        Phone.idleFor(100);
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("theme_preview");
    }

    @Test
    public void showsCategoriesSlidesAndFirstCategoryThroughTheAdAdapter() throws Exception {
        ThemeHostActivity host = openOnlineThemes();
        RecyclerView categories = host.findViewById(R.id.catReyclerview);
        // The server returns three categories, and the first one, Nature, fills the grid at start.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("Nature", ((TextView) Phone.cell(categories, 0)).getText().toString());
        SliderView slider = host.findViewById(R.id.imageSlider);
        assertEquals(1, slider.getChildCount());
        RecyclerView grid = host.findViewById(R.id._themes_recyclerView);
        assertTrue(grid.getAdapter() instanceof FBNativeAdAdapter);
        // There are six adapter items for five themes, because the ad adapter adds one cell at
        // position 4.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Forest", "Lake", "Meadow", "Mountain", "River"), shownThemes(grid));
        assertNull(Phone.cell(grid, 4).findViewById(R.id.tvItem));
        // Thumbnails load asynchronously, so the test waits until cell 0 has a drawable.
        assertTrue(Phone.idleUntil(() -> ((ImageView) Phone.cell(grid, 0).findViewById(R.id.imgItem)).getDrawable() != null));
    }

    @Test
    public void categoryAndSlideTapsLoadTheirThemes() throws Exception {
        ThemeHostActivity host = openOnlineThemes();
        RecyclerView categories = host.findViewById(R.id.catReyclerview);
        RecyclerView grid = host.findViewById(R.id._themes_recyclerView);
        TextView empty = host.findViewById(R.id.tvEmpty);

        // Category 2 has no themes, so the empty text shows and the grid hides; category 1 brings
        // the grid back with two themes.
        Phone.cell(categories, 2).performClick();
        assertTrue(Phone.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, grid.getVisibility());

        Phone.cell(categories, 1).performClick();
        assertTrue(Phone.idleUntil(() -> grid.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(Arrays.asList("Hearts", "Roses"), shownThemes(grid));

        Phone.cell(categories, 2).performClick();
        assertTrue(Phone.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        SliderView slider = host.findViewById(R.id.imageSlider);
        // A slide tap also loads a category, and which one depends on the slider's current page.
        // The expected list is therefore chosen from getCurrentPagePosition: page 0 gives Hearts
        // and Roses, and any other page gives the first category's five themes.
        slider.getChildAt(0).performClick();
        assertTrue(Phone.idleUntil(() -> grid.getVisibility() == View.VISIBLE));
        assertEquals(slider.getCurrentPagePosition() == 0 ? Arrays.asList("Hearts", "Roses")
                : Arrays.asList("Forest", "Lake", "Meadow", "Mountain", "River"), shownThemes(grid));
    }

    @Test
    public void themeTapPreviewsTheFetchedImageAndApplyStoresTheChoice() throws Exception {
        ThemeHostActivity host = openOnlineThemes();
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        DialogFragment sheet = openPreview(host);
        // Opening the preview saves the fetched background in the app's files directory as
        // themes/forest.png.
        File background = new File(host.getFilesDir(), "themes/forest.png");
        assertTrue(background.isFile());
        View view = sheet.getView();
        assertNotNull(((ImageView) view.findViewById(R.id.ivKeyboardBg)).getDrawable());

        TextView key = (TextView) ((ViewGroup) view.findViewById(R.id.linFirstRowKeyboard)).getChildAt(0);
        assertEquals(Color.WHITE, key.getCurrentTextColor());
        ((ColorSeekBar) view.findViewById(R.id.color_seek_bar)).setProgress(50);
        // Moving the colour bar to 50 recolours the preview keys at once; the new colour is kept
        // for comparison after Apply.
        int colour = key.getCurrentTextColor();
        assertNotEquals(Color.WHITE, colour);
        ((SeekBar) view.findViewById(R.id.seekbarOpacity)).setProgress(40);
        // Opacity progress 40 gives a key background alpha of 215, and changing the opacity leaves
        // the text colour as it was.
        assertEquals(215, ((GradientDrawable) key.getBackground()).getAlpha());
        assertEquals(colour, key.getCurrentTextColor());

        view.findViewById(R.id.btnApply).performClick();
        Phone.idleFor(100);
        // Apply stores the same colour and alpha under fontColor and keyOpacity and the file path
        // under SELECTED_THEME, sends one theme event and closes the sheet.
        assertEquals(colour, Phone.prefs().getInt("fontColor", 0));
        assertEquals(215, Phone.prefs().getInt("keyOpacity", 0));
        assertEquals(background.getPath(), Phone.prefs().getString(Constants.SELECTED_THEME, null));
        assertEquals(Arrays.asList("theme"), keyboard.events);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("theme_preview"));
    }

    @Test
    public void previewSheetAppliesAfterRotation() throws Exception {
        ActivityController<ThemeHostActivity> screen = Robolectric.buildActivity(ThemeHostActivity.class).setup();
        openPreview(openOnlineThemes(screen));
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        // recreate rebuilds the activity and restores the sheet. Apply on the restored sheet must
        // still know the theme file and reach the listener attached to MyApplication before the
        // rotation.
        screen.recreate();
        Phone.idleFor(100);
        DialogFragment sheet = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("theme_preview");
        sheet.getView().findViewById(R.id.btnApply).performClick();
        Phone.idleFor(100);
        assertEquals(new File(screen.get().getFilesDir(), "themes/forest.png").getPath(),
                Phone.prefs().getString(Constants.SELECTED_THEME, null));
        assertEquals(Arrays.asList("theme"), keyboard.events);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("theme_preview"));
    }

    @Test
    public void previewSheetOpenedWithAUriAppliesThatUri() throws Exception {
        ThemeHostActivity host = Robolectric.setupActivity(ThemeHostActivity.class);
        // The callback is empty because this test checks only the stored value.
        ThemePreviewFragment sheet = ThemePreviewFragment.newInstance(host, () -> { });
        Bundle arguments = new Bundle();
        // With a uri argument, the sheet stores that string unchanged as SELECTED_THEME.
        arguments.putString("uri", "content://media/external/images/media/7");
        sheet.setArguments(arguments);
        sheet.show(host.getSupportFragmentManager(), "uri_preview");
        Phone.idleFor(100);
        sheet.getView().findViewById(R.id.btnApply).performClick();
        assertEquals("content://media/external/images/media/7", Phone.prefs().getString(Constants.SELECTED_THEME, null));
    }

    @Test
    public void timedOutRequestsFailInsteadOfRetrying() throws Exception {
        List<Request<?>> queued = new ArrayList<>();
        RequestQueue queue = MySingleTon.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // Records only queued requests whose URL contains /select_; three of them are expected
        // while the screen opens.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("/select_")) {
                queued.add(request);
            }
        };
        queue.addRequestEventListener(listener);
        openOnlineThemes();
        queue.removeRequestEventListener(listener);
        assertEquals(3, queued.size());
        for (Request<?> request : queued) {
            try {
                // Volley's retry throws the error back when no attempt is left. If the call
                // returns normally, the request would be sent again, so the test fails.
                request.getRetryPolicy().retry(new TimeoutError());
                fail(request.getUrl() + " would be sent again");
            } catch (TimeoutError expected) {
            }
        }
    }
}
