/*
 * Plain message dialog: onCreate drops the title bar, inflates dialog_message, sets its text and
 * lets the button close it.
 */
package com.fast.keyboard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.fast.keyboard.R;

/**
 * Tells the user that the keyboard is enabled and selected.
 */
public class CustomDialogClass extends Dialog {

    public CustomDialogClass(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tvDialogMessage)).setText("Your keyboard is ready to use.");
        findViewById(R.id.btnDialog).setOnClickListener(view -> dismiss());
    }
}
