package com.lanmelix.notification.lockscreen.activity;

/**
 * Lock screen with no passcode: a double tap on a notification unlocks it.
 */
public class LockNoPasscode extends BaseLockActivity {
}
