/*
 * Integer codes that mark fingerprint authentication failures as recoverable, non-recoverable or
 * unrecognised.
 */
package com.lanmelix.notification.lockscreen.lib.fingerprint;

/**
 * Fingerprint Errors
 */

public class AuthErrorCodes {

    public static final int RECOVERABLE_ERROR = 843;
    public static final int NON_RECOVERABLE_ERROR = 566;
    public static final int CANNOT_RECOGNIZE_ERROR = 456;

}
