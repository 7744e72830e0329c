/*
 * Shows a fingerprint screen and hands the outcome back to the activity that launched it. The
 * helper is built once in onCreate with this activity as its callback, so results arrive through
 * onAuthSuccess and onAuthFailed. Authentication starts on every resume and stops on pause.
 * Success returns RESULT_OK; each of the three handled error codes shows a toast and returns
 * RESULT_CANCELED.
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

public class Change_Finger_passcode_Activity extends Activity implements FingerPrintAuthCallback {

    /**
     * Created in onCreate and then used by onResume and onPause, so it is set before either
     * lifecycle call uses it.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lock_passcode_finger_set);

        // This activity is passed twice: once as the context and once as the callback that
        // receives the auth events.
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

        // This runs on each resume, so coming back to the screen starts listening again; any
        // exception is printed and swallowed so the activity still resumes.
        try {
            mFingerPrintAuthHelper.startAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stopAuth runs only when the SDK level is at least JELLY_BEAN; it pairs with the
        // startAuth call in onResume so listening ends while the screen is paused.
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

        // cryptoObject is not read, so the same fixed extras go back whichever enrolled finger
        // matched.
        Intent returnIntent = new Intent();

        returnIntent.putExtra("result", "123456");
        returnIntent.putExtra("passcode_type", "finger");
        // The caller reads "result" and "passcode_type" from the extras.
        setResult(RESULT_OK, returnIntent);

        // The result set above is delivered when the activity finishes.
        finish();

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "123456");
        returnIntent.putExtra("passcode_type", "finger");
        // Set before the switch so whichever branch finishes already carries it.
        setResult(RESULT_CANCELED, returnIntent);

        // Only these three codes close the screen; any other code leaves it open.
        switch (errorCode) {
            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(this, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();

                finish();
                break;
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:


                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                Toast.makeText(this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                finish();

                break;
            case AuthErrorCodes.RECOVERABLE_ERROR:
                Toast.makeText(this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                finish();

                break;
        }
    }
}
