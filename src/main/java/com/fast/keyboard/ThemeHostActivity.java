/*
 * Swaps two fragments in one container. Each button replaces the container's content with a new
 * fragment, and the online grid is shown first.
 */
package com.fast.keyboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fast.keyboard.onlinethames.AnimatedThemeFragment;

/**
 * Shows the online themes, with a switch to the built-in theme grid and back.
 */
public class ThemeHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_host);
        findViewById(R.id.btnStaticThemes).setOnClickListener(view -> show(new StaticThemeFragment()));
        findViewById(R.id.btnOnlineThemes).setOnClickListener(view -> show(new AnimatedThemeFragment()));
        // On recreation the fragment manager restores the last shown fragment itself, so adding
        // one here would replace it and lose the user's last pick.
        if (savedInstanceState == null) {
            show(new AnimatedThemeFragment());
        }
    }

    private void show(Fragment fragment) {
        // commit() runs the transaction on a later pass of the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
