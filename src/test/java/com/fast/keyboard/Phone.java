package com.fast.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;

import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.WebServiceClass;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.keyboard.listener.OnUpdateKeyboardInfoListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import webservice.WebService;

/**
 * Test helpers: the stand-in server with the app's addresses pointed at it, the phone's input
 * method state, and waiting for Volley's answers on the paused main looper.
 */
public final class Phone {
    public static final String OUR_IME = "com.fast.keyboard/.SoftKeyboard";
    public static final String OTHER_IME = "com.android.inputmethod.latin/.LatinIME";
    private static WebService server;

    /** Starts the server once and points WebServiceClass and MyApplication.JSON_URL at it. */
    public static synchronized WebService server() throws Exception {
        if (server == null) {
            server = WebService.start();
            WebServiceClass.Baseurl = server.url("apps/typers/");
            WebServiceClass.BASE_URL = server.url("fast_keyboards/script/");
            WebServiceClass.photoBackgroundBaseURL = server.url("apps/typers/online_themes_bg/");
            WebServiceClass.photoSliderBaseURL = server.url("apps/typers/online_slider/");
            Field jsonUrl = MyApplication.class.getDeclaredField("JSON_URL");
            jsonUrl.setAccessible(true);
            jsonUrl.set(null, server.url("fast_keyboards/fast_chines_keyboard.html"));
        }
        return server;
    }

    /** The preferences that the app shares with the keyboard. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Sets whether this keyboard is enabled, and which keyboard is the default. */
    public static void keyboard(boolean enabled, boolean selected) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? OUR_IME : OTHER_IME);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(enabled ? Collections.singletonList(
                new InputMethodInfo("com.fast.keyboard", "com.fast.keyboard.SoftKeyboard", "Fast", null))
                : Collections.emptyList());
    }

    /** The keyboard's side of MyApplication's relay: records what it is told. */
    public static class Keyboard implements OnUpdateKeyboardInfoListener {
        public final List<String> events = new ArrayList<>();

        public static Keyboard attach() {
            Keyboard keyboard = new Keyboard();
            ((MyApplication) RuntimeEnvironment.getApplication()).setOnThemeUpdateListener(keyboard);
            return keyboard;
        }

        @Override
        public void onUpdateCandidateBackground() {
            events.add("theme");
        }

        @Override
        public void onUpdateSoundVibrationDictionarySettings() {
            events.add("settings");
        }

        @Override
        public void onUpdateFonts() {
            events.add("fonts");
        }

        @Override
        public void onChangeSize(int size, boolean isClicked) {
            events.add("size " + size + " " + isClicked);
        }
    }

    /** Lays the list out on a large area and returns the view of one position. */
    public static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Counts input-method pickers shown (add with @Config(shadows = Phone.Picker.class)). */
    @Implements(InputMethodManager.class)
    public static class Picker extends ShadowInputMethodManager {
        public static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /** Runs the main looper for about the given time, for answers that should change nothing. */
    public static void idleFor(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most about five seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
