/*
 * Unlocks only on a RESULT_OK reply to its own request code; a cancelled or any other reply leaves
 * the lock screen open for another try.
 */
package com.lanmelix.notification.lockscreen.activity;

import android.content.Intent;

/**
 * Lock screen that unlocks on a matching fingerprint, asked for by Change_Finger_passcode_Activity.
 */
public class LockHasPasscode_finger extends BaseLockActivity {
    /**
     * Tags the request so onActivityResult() can tell this reply apart from others.
     */
    private static final int REQUEST_FINGER = 1;

    public void showPasscodeScreen() {
        startActivityForResult(new Intent(this, Change_Finger_passcode_Activity.class), REQUEST_FINGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FINGER && resultCode == RESULT_OK) {
            unlock();
        }
    }
}
