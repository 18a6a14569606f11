/*
 * Robolectric tests of MainActivity's enable-then-select flow and of the home grid. Each test
 * first fixes the phone's input-method state with Phone.keyboard. It then drives buttons, the
 * input-method-changed broadcast, and pause and resume, and checks toasts, dialogs, the started
 * intent and whether the screen finishes. Phone.Picker replaces InputMethodManager's picker so
 * that each call is counted instead of shown.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.utils.CustomDialogClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Picker.class)
public class OnboardingTest {

    @Before
    public void resetPicker() {
        // shown is a static counter, so it is zeroed before each test to count only that test's
        // picker calls.
        Phone.Picker.shown = 0;
    }

    /**
     * Takes the next intent recorded on the application's shadow; the home grid test reads its
     * launches through this.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void enableStepOpensInputMethodSettings() {
        Phone.keyboard(false, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_enable).performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void selectBeforeEnableAsksToEnableFirst() {
        Phone.keyboard(false, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals("Please enable keyboard first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Phone.Picker.shown);
    }

    @Test
    public void enabledKeyboardMovesToTheSelectStep() {
        Phone.keyboard(true, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Once the keyboard is enabled, the enable button is disabled and the hand moves to the
        // select step.
        assertFalse(activity.findViewById(R.id.btn_enable).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgHandSelect).getVisibility());
        activity.findViewById(R.id.btn_select).performClick();
        assertEquals(1, Phone.Picker.shown);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedKeyboardGoesStraightHome() {
        Phone.keyboard(true, true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // When this keyboard is already the default, MainActivity skips both steps, starts
        // HomeActivity and finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchingToThisKeyboardShowsDoneThenOpensHome() {
        Phone.keyboard(true, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The state changes after the activity is up, so only the ACTION_INPUT_METHOD_CHANGED
        // broadcast can report it; idle() delivers that broadcast on the main looper.
        Phone.keyboard(true, true);
        activity.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Done", ((Button) activity.findViewById(R.id.btn_enable)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_select).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Home does not open at once: the done dialog stays up until the looper clock is advanced
        // by 2000 ms.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningFromSettingsHandlesTheSwitchOnce() {
        Phone.keyboard(true, false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and resuming imitates a return from settings. Together with the broadcast, the
        // switch could be seen twice, and the checks below require exactly one dialog and one
        // HomeActivity start.
        screen.pause().resume();
        Phone.keyboard(true, true);
        screen.get().sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // A null next intent shows that no second HomeActivity start was queued.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void keyboardDisabledInSettingsBringsBackTheEnableStep() {
        Phone.keyboard(true, false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Button enable = screen.get().findViewById(R.id.btn_enable);
        assertFalse(enable.isEnabled());
        // Disabling the keyboard while the screen is paused imitates turning it off in settings.
        // Resume must then bring back the enabled button at full alpha and disable select.
        screen.pause();
        Phone.keyboard(false, false);
        screen.resume();
        assertTrue(enable.isEnabled());
        assertEquals(1f, enable.getAlpha(), 0f);
        assertFalse(screen.get().findViewById(R.id.btn_select).isEnabled());
        enable.performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(screen.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void homeIconsOpenTheirScreens() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView grid = home.findViewById(R.id.home_recycler);
        // The grid is measured and laid out at 720 by 1280 so that all five view holders exist
        // before the clicks.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        assertEquals(5, grid.getAdapter().getItemCount());
        Class<?>[] screens = {ThemeActivity.class, ThemeHostActivity.class, FontsSelectionActivity.class,
                KeyboardKeySizeActivity.class, SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The change-keyboard icon calls showInputMethodPicker, which Phone.Picker counts.
        home.findViewById(R.id.imgKeyboardChange).performClick();
        assertEquals(1, Phone.Picker.shown);
    }
}
