/*
 * Asks for a numeric passcode in a dialog and calls BaseLockActivity.unlock() only when the entry
 * matches the one stored in the default preferences.
 */
package com.lanmelix.notification.lockscreen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.lanmelix.notification.lockscreen.R;

/**
 * Lock screen that unlocks only on the passcode stored under "passcode".
 */
public class LockHasPasscode extends BaseLockActivity {

    public void showPasscodeScreen() {
        final EditText input = new EditText(this);
        // Number keypad, with the digits masked as they are typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.enter_passcode)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String passcode = PreferenceManager.getDefaultSharedPreferences(LockHasPasscode.this)
                                .getString("passcode", "");
                        String entered = input.getText().toString();
                        // An empty entry is refused even when no passcode is stored, where the
                        // default "" would otherwise match. With "1234" stored, "1111" and "" both
                        // show the toast and "1234" unlocks.
                        if (!entered.equals("") && entered.equals(passcode)) {
                            unlock();
                        } else {
                            // A wrong entry leaves the screen locked; the dialog closes, so
                            // showPasscodeScreen() has to be called again for another try.
                            Toast.makeText(LockHasPasscode.this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
