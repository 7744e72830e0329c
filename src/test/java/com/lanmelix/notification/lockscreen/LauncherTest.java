/*
 * Robolectric tests that drive MainActivity and the fingerprint screens it starts, with
 * FingerprintManager replaced by its Robolectric shadow. They check which lock activity the lock
 * button opens for the stored preferences and that set and disable replies are written back to
 * those preferences. They also check how failed or impossible scans end, what the privacy policy
 * dialog's buttons do and what the background gallery shows. setUp() gives each test a fresh
 * MainActivity and fresh shadow state.
 */
package com.lanmelix.notification.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.lanmelix.notification.lockscreen.activity.Change_Finger_passcode_Activity;
import com.lanmelix.notification.lockscreen.activity.Disable_Finger_Pass;
import com.lanmelix.notification.lockscreen.activity.LockHasPasscode;
import com.lanmelix.notification.lockscreen.activity.LockHasPasscode_finger;
import com.lanmelix.notification.lockscreen.activity.LockNoPasscode;
import com.lanmelix.notification.lockscreen.activity.MainActivity;
import com.lanmelix.notification.lockscreen.lib.fingerprint.AuthErrorCodes;
import com.lanmelix.notification.lockscreen.lib.fingerprint.FingerPrintAuthCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private MainActivity main;
    private SharedPreferences prefs;
    private ShadowFingerprintManager finger;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(MainActivity.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The shadow lets the tests choose the hardware and enrolled state and fire authentication
        // outcomes by hand.
        finger = Shadow.extract(main.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        // By default there is a detected sensor with one enrolled fingerprint; tests that need
        // neither override these values.
        finger.setDefaultFingerprints(1);
    }

    private String openedBy(int button) {
        main.findViewById(button).performClick();
        // Reads and consumes the next started intent, so each call sees only the activity its own
        // click started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensTheLockScreenForTheStoredPasscode() {
        assertEquals(LockNoPasscode.class.getName(), openedBy(R.id.btn_lock));
        // Preferences carry over between the three clicks, so the order matters: the "finger" type
        // added last overrides the passcode set before it.
        prefs.edit().putString("passcode", "1234").commit();
        assertEquals(LockHasPasscode.class.getName(), openedBy(R.id.btn_lock));
        prefs.edit().putString("passcode_type", "finger").commit();
        assertEquals(LockHasPasscode_finger.class.getName(), openedBy(R.id.btn_lock));
    }

    /** Starts the screen behind the button, matches a finger and hands the result back. */
    private void matchFingerOn(int button, Class<? extends Activity> screen) {
        main.findViewById(button).performClick();
        // The screen is rebuilt from the intent MainActivity asked with, so receiveResult() below
        // matches MainActivity's pending request.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(screen, asked).setup().get();
        // Fires the success callback of the scan that the new screen started.
        finger.authenticationSucceeds();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Delivers the screen's result into MainActivity.onActivityResult(), where the preferences
        // are written.
        shadowOf(main).receiveResult(asked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    @Test
    public void settingThenDisablingTheFingerprintStoresEachResult() {
        matchFingerOn(R.id.btn_set_finger, Change_Finger_passcode_Activity.class);
        // These values come from Change_Finger_passcode_Activity's reply, read under "result" and
        // "passcode_type".
        assertEquals("123456", prefs.getString("passcode", null));
        assertEquals("finger", prefs.getString("passcode_type", null));

        matchFingerOn(R.id.btn_disable_finger, Disable_Finger_Pass.class);
        // The disable reply is read under "type", and its "0" and "-1" make the lock button fall
        // back to LockNoPasscode.
        assertEquals("0", prefs.getString("passcode", null));
        assertEquals("-1", prefs.getString("passcode_type", null));
        assertEquals(LockNoPasscode.class.getName(), openedBy(R.id.btn_lock));
    }

    @Test
    public void unrecognisedFingerOrErrorClosesTheScreenCancelledWithAToast() {
        Change_Finger_passcode_Activity set = Robolectric.setupActivity(Change_Finger_passcode_Activity.class);
        // An unmatched finger reaches the screen as CANNOT_RECOGNIZE_ERROR; the toast shows the
        // screen's own text, not the helper's message.
        finger.authenticationFails();
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(set).getResultCode());
        assertEquals("Cannot recognize your finger print. Please try again.", ShadowToast.getTextOfLatestToast());

        // The two other codes are raised by calling onAuthFailed() directly. For them the screen
        // shows the message it was given, which the code number in the text confirms.
        for (int code : new int[]{AuthErrorCodes.NON_RECOVERABLE_ERROR, AuthErrorCodes.RECOVERABLE_ERROR}) {
            FingerPrintAuthCallback screen = Robolectric.setupActivity(Disable_Finger_Pass.class);
            screen.onAuthFailed(code, "sensor says " + code);
            assertTrue(((Activity) screen).isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf((Activity) screen).getResultCode());
            assertEquals("sensor says " + code, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void noHardwareOrNoEnrolledFingerLeavesTheScreenOpen() {
        // First zero enrolled fingerprints, then no hardware as well; unlike a failed scan,
        // neither case finishes the screen.
        finger.setDefaultFingerprints(0);
        assertFalse(Robolectric.setupActivity(Change_Finger_passcode_Activity.class).isFinishing());
        finger.setIsHardwareDetected(false);
        assertFalse(Robolectric.setupActivity(Disable_Finger_Pass.class).isFinishing());
    }

    @Test
    public void policyDialogShowsItsTextVisitOpensTheUrlAndContinueCloses() {
        main.findViewById(R.id.btn_policy).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.privacy_policy_title), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.privacy_policy_text), shadowOf(dialog).getMessage().toString());

        // The negative button opens the policy URL. Idling the main looper lets the dialog's click
        // handling run before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent visit = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(main.getString(R.string.privacy_policy_url), visit.getDataString());

        main.findViewById(R.id.btn_policy).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryShowsOneImageCellPerBackground() {
        Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
        SpinnerAdapter adapter = gallery.getAdapter();
        // One cell for each BackEntity added in MainActivity.onCreate().
        assertEquals(3, adapter.getCount());
        View cell = adapter.getView(0, null, gallery);
        assertTrue(((ImageView) cell).getDrawable() != null);
        // Checks the layout width, in pixels, that the gallery adapter gives each cell.
        assertEquals(200, cell.getLayoutParams().width);
    }
}
