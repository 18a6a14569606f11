/*
 * Checks under Robolectric that the app starts with MyApplication. It also checks that
 * MainActivity, on a phone where this keyboard is neither enabled nor the default, opens on the
 * enable step: the enable button and its hand are visible and the select hand is invisible. Each
 * step view's name, text, visibility and enabled state is printed.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: MyApplication from the manifest, the launcher activity on a phone whose
 * default keyboard is another one, and the first screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so the app's URL fields already point at the server before
        // any activity runs.
        Phone.server();
    }

    @Test
    public void launcherShowsTheEnableStep() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The phone state is set before setupActivity so it is already in place when the activity
        // runs through create and resume.
        Phone.keyboard(false, false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button enable = activity.findViewById(R.id.btn_enable);
        Button select = activity.findViewById(R.id.btn_select);
        System.out.println("First screen: " + activity.getClass().getSimpleName());
        for (int id : new int[]{R.id.btn_enable, R.id.imgHandEnable, R.id.btn_select, R.id.imgHandSelect}) {
            View view = activity.findViewById(id);
            String text = view instanceof Button ? "\"" + ((Button) view).getText() + "\" " : "";
            System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": " + text
                    + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                    + (view.isEnabled() ? "" : ", disabled"));
        }
        assertEquals("Enable Keyboard", enable.getText().toString());
        assertEquals(View.VISIBLE, enable.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgHandEnable).getVisibility());
        // The select hand is INVISIBLE, not GONE, so it keeps its layout space while hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgHandSelect).getVisibility());
        assertEquals(View.VISIBLE, select.getVisibility());
    }
}
