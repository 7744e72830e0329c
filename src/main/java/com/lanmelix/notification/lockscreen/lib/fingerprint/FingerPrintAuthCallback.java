/*
 * Callback through which fingerprint authentication reports its outcome: no hardware, no enrolled
 * fingerprints, an Android version below Marshmallow, success with its crypto object, or failure.
 */
package com.lanmelix.notification.lockscreen.lib.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Fingerprint Authentication Callback
 */

public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);
}
