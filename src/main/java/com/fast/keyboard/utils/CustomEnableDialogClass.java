/*
 * Shows a title-less dialog from the dialog_message layout that asks the user to enable and select
 * the keyboard. Its button starts MainActivity and then dismisses the dialog.
 */
package com.fast.keyboard.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.fast.keyboard.MainActivity;
import com.fast.keyboard.R;

/**
 * Asks the user to enable and select the keyboard; its button opens the set-up screen.
 */
public class CustomEnableDialogClass extends Dialog {

    public CustomEnableDialogClass(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tvDialogMessage)).setText("Enable and select the keyboard to use your choice.");
        findViewById(R.id.btnDialog).setOnClickListener(view -> {
            // A Dialog's context need not be an Activity, and starting an activity from a
            // non-activity context without FLAG_ACTIVITY_NEW_TASK throws, so the flag is added.
            getContext().startActivity(new Intent(getContext(), MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
        });
    }
}
