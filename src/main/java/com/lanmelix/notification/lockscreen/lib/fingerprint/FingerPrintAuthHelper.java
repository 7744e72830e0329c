/*
 * Checks in turn that the platform is at least API 23, that fingerprint hardware exists and that a
 * fingerprint is enrolled. The first check that fails is reported through its own callback method,
 * and only when all three pass does it start FingerprintManager.authenticate(). The system's four
 * outcomes become onAuthSuccess() or onAuthFailed() with an AuthErrorCodes value. stopAuth()
 * cancels the CancellationSignal kept from startAuth().
 */
package com.lanmelix.notification.lockscreen.lib.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Runs one fingerprint scan at a time and reports its outcome to a FingerPrintAuthCallback.
 */
public class FingerPrintAuthHelper {
    private Context mContext;
    private FingerPrintAuthCallback mCallback;
    private CancellationSignal mCancellationSignal;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Each call makes a new helper bound to the given context and callback.
     */
    public static FingerPrintAuthHelper getHelper(Context context, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(context, callback);
    }

    public void startAuth() {
        // Returns before touching FingerprintManager, which the platform provides only from API
        // 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mCallback.onBelowMarshmallow();
            return;
        }
        FingerprintManager fm = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fm == null || !fm.isHardwareDetected()) {
            mCallback.onNoFingerPrintHardwareFound();
            return;
        }
        if (!fm.hasEnrolledFingerprints()) {
            mCallback.onNoFingerPrintRegistered();
            return;
        }
        mCancellationSignal = new CancellationSignal();
        // No crypto object and flags 0 make this a plain match check, so the result passed on
        // carries no crypto object.
        fm.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                mCallback.onAuthSuccess(result.getCryptoObject());
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger was read but did not match; it is reported with the helper's own
                // message.
                mCallback.onAuthFailed(AuthErrorCodes.CANNOT_RECOGNIZE_ERROR, "Cannot recognize the fingerprint.");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                mCallback.onAuthFailed(AuthErrorCodes.NON_RECOVERABLE_ERROR, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help messages, such as those for a partial read, are reported as recoverable
                // failures.
                mCallback.onAuthFailed(AuthErrorCodes.RECOVERABLE_ERROR, String.valueOf(helpString));
            }
        }, null);
    }

    public void stopAuth() {
        // A second call, or one made before startAuth(), does nothing because the signal is
        // cleared after cancelling.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
