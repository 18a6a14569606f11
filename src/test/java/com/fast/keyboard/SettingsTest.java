/*
 * Tests SettingsActivity with Robolectric: switches and seek bars start from stored preferences,
 * every change is written back and reported to an attached keyboard as one "settings" event, a
 * header row folds the sound and vibration section open and shut, and help opens InfoActivity.
 * Each test builds its own activity with setupActivity, so only preferences written beforehand
 * shape its start state.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.fast.keyboard.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void storedValuesAreRestored() {
        // Sound volume is stored as a fraction and shown on a 0 to 100 bar, so 0.3f is expected as
        // progress 30; the vibration amount is stored as the bar value itself.
        Phone.prefs().edit().putBoolean(Constants.SUGGESTIONS_KEY, false).putBoolean(Constants.SOUND_KEY, true)
                .putFloat(Constants.SOUND_AMOUNT_KEY, 0.3f).putInt(Constants.VIBRATION_AMOUNT_KEY, 40).commit();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(((Switch) activity.findViewById(R.id.switch_show_suggestions)).isChecked());
        // Key preview and vibration are left unstored, so these checks see their defaults: preview
        // on, vibration off.
        assertTrue(((Switch) activity.findViewById(R.id.switch_keypreview)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_sound)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_vibration)).isChecked());
        // Each seek bar row is shown only while its switch is on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sound_seekbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_vibration_seekbar).getVisibility());
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.sound_seekbar)).getProgress());
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.vibration_seekbar)).getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_policy).getVisibility());
    }

    @Test
    public void everyChangeIsStoredAndToldToTheKeyboard() {
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        View section = activity.findViewById(R.id.idLayoutsoundvibration);
        // A click on the header opens the section and turns the arrow to 90 degrees; the second
        // click below reverses both.
        activity.findViewById(R.id.layout_sound_vibration).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals(90f, activity.findViewById(R.id.idsoundText).getRotation(), 0f);

        ((Switch) activity.findViewById(R.id.switch_show_suggestions)).setChecked(false);
        ((Switch) activity.findViewById(R.id.switch_keypreview)).setChecked(false);
        ((Switch) activity.findViewById(R.id.switch_sound)).setChecked(true);
        ((Switch) activity.findViewById(R.id.switch_vibration)).setChecked(true);
        // Each setChecked above moves its switch away from its default, so each fires its listener
        // and the value is stored at once.
        assertFalse(Phone.prefs().getBoolean(Constants.SUGGESTIONS_KEY, true));
        assertFalse(Phone.prefs().getBoolean(Constants.KEY_PREVIEW, true));
        assertTrue(Phone.prefs().getBoolean(Constants.SOUND_KEY, false));
        assertTrue(Phone.prefs().getBoolean(Constants.VIBRATION_KEY, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_sound_seekbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_vibration_seekbar).getVisibility());
        ((Switch) activity.findViewById(R.id.switch_sound)).setChecked(false);
        assertFalse(Phone.prefs().getBoolean(Constants.SOUND_KEY, true));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_sound_seekbar).getVisibility());
        // The four changes above plus sound off give five "settings" events; setting a switch to
        // its current state fires no listener and would add none.
        assertEquals(Collections.nCopies(5, "settings"), keyboard.events);

        SeekBar sound = activity.findViewById(R.id.sound_seekbar);
        sound.setProgress(45);
        // The value is stored when tracking stops, so the test calls the listener's
        // onStopTrackingTouch through the shadow; progress 45 becomes 0.45f.
        shadowOf(sound).getOnSeekBarChangeListener().onStopTrackingTouch(sound);
        assertEquals(0.45f, Phone.prefs().getFloat(Constants.SOUND_AMOUNT_KEY, 0f), 1e-6);
        SeekBar vibration = activity.findViewById(R.id.vibration_seekbar);
        vibration.setProgress(60);
        shadowOf(vibration).getOnSeekBarChangeListener().onStopTrackingTouch(vibration);
        assertEquals(60, Phone.prefs().getInt(Constants.VIBRATION_AMOUNT_KEY, 0));
        // Releasing the vibration bar also vibrates once for the chosen 60 milliseconds.
        assertEquals(60, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The two seek bar releases add one event each: 5 + 2 = 7.
        assertEquals(7, keyboard.events.size());

        activity.findViewById(R.id.layout_sound_vibration).performClick();
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(0f, activity.findViewById(R.id.idsoundText).getRotation(), 0f);
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOpensInfoWithItsText() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.layout_help).performClick();
        // Help starts InfoActivity through an explicit component.
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch the started intent, so the info screen is set up separately.
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        assertTrue(((TextView) info.findViewById(R.id.tvInfo)).getText().toString().contains("Select Keyboard"));
        info.findViewById(R.id.back_btn).performClick();
        assertTrue(info.isFinishing());
    }
}
