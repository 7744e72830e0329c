/*
 * Shows the same fingerprint screen as the change flow and returns the outcome to the launching
 * activity. The helper is created in onCreate with this activity as its callback. It is started in
 * onResume and stopped in onPause, and it reports back through onAuthSuccess and onAuthFailed. A
 * match returns RESULT_OK with "result" set to "0" and "type" set to "-1". Each of the three
 * handled errors shows a toast and returns RESULT_CANCELED.
 */
package com.lanmelix.notification.lockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.lanmelix.notification.lockscreen.R;
import com.lanmelix.notification.lockscreen.lib.fingerprint.AuthErrorCodes;
import com.lanmelix.notification.lockscreen.lib.fingerprint.FingerPrintAuthCallback;
import com.lanmelix.notification.lockscreen.lib.fingerprint.FingerPrintAuthHelper;

public class Disable_Finger_Pass extends Activity implements FingerPrintAuthCallback {

    /**
     * Set in onCreate before the lifecycle methods that start and stop it can run.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lock_passcode_finger_set);

        // The first argument serves as the context and the second as the callback for auth events.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);

    }


    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    private void setpassword() {


    }


    @Override
    public void onNoFingerPrintRegistered() {


    }

    @Override
    public void onBelowMarshmallow() {


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so listening restarts after the screen returns; exceptions are
        // printed and ignored so the lifecycle continues.
        try {
            mFingerPrintAuthHelper.startAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stopAuth is called only at SDK level JELLY_BEAN or above, ending the listening that
        // onResume began.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                mFingerPrintAuthHelper.stopAuth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

        // The CryptoObject is ignored; the reply depends only on the match succeeding.
        Intent returnIntent = new Intent();

        returnIntent.putExtra("result", "0");
        returnIntent.putExtra("type", "-1");
        // Success sets "result" and "type" while failure sets "result" and
        // "passcode_type", so the caller must check the result code before picking a key.
        setResult(RESULT_OK, returnIntent);

        // Finishing delivers the RESULT_OK intent to the caller.
        finish();

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "123456");
        returnIntent.putExtra("passcode_type", "finger");
        // Set before the switch so any finishing branch already carries it.
        setResult(RESULT_CANCELED, returnIntent);

        // Only these three codes close the screen; other codes leave it open.
        switch (errorCode) {
            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(this, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();

                finish();
                break;
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:


                // Concatenating with "" yields "null" for a null message, so the toast is not
                // given a null.
                Toast.makeText(this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                finish();

                break;
            // A recoverable error also closes the screen here, just as a non-recoverable one does.
            case AuthErrorCodes.RECOVERABLE_ERROR:
                Toast.makeText(this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                finish();

                break;
        }
    }
}
