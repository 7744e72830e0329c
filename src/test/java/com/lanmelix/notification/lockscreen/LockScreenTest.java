/*
 * Robolectric tests that post StatusBarNotifications through a real NotificationService instance
 * and check what the lock activities show and do. They cover row content and replacement by id,
 * the cases that add no row, seeding from notifications already active, and unlock. They also
 * cover double tap to open the app, removal by swipe and by the clear button, and the passcode and
 * fingerprint locks. setUp() resets the shared adapter and broadcast manager and creates the
 * service. post() idles the main looper so delivery has finished before any check runs.
 */
package com.lanmelix.notification.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelix.notification.lockscreen.activity.BaseLockActivity;
import com.lanmelix.notification.lockscreen.activity.Change_Finger_passcode_Activity;
import com.lanmelix.notification.lockscreen.activity.LockHasPasscode;
import com.lanmelix.notification.lockscreen.activity.LockHasPasscode_finger;
import com.lanmelix.notification.lockscreen.activity.LockNoPasscode;
import com.lanmelix.notification.lockscreen.adapter.NotificationListAdapter;
import com.lanmelix.notification.lockscreen.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private static final String PKG = "com.other.app";
    private NotificationService service;

    @Before
    public void setUp() {
        // The adapter and LocalBroadcastManager are process-wide; each test is a new process.
        NotificationListAdapter.instance = null;
        // The broadcast manager keeps its registered receivers, so it is cleared by reflection
        // through its private field.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The service is created before any activity so that BaseLockActivity.onCreate() has an
        // instance to read active notifications from.
        service = Robolectric.setupService(NotificationService.class);
    }

    private void post(int id, String title, String text) {
        post(PKG, id, title, text);
    }

    private void post(String pkg, int id, String title, String text) {
        // A large icon is set so that the row's icon view has something to show.
        Notification n = new Notification.Builder(service, "channel").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build();
        // No tag and uid 0; the post time is now, and the row's time text is formatted from it.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        // Registered as active first so that getActiveNotifications() returns it, both for
        // activities created later and for the cancel checks.
        shadowOf(service).addActiveNotification(sbn);
        // Called directly, as the system would. Anything sent through LocalBroadcastManager waits
        // for the main looper, hence the idle that follows.
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(BaseLockActivity lock) {
        // Idles first so that queued broadcasts and list updates have run before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) lock.findViewById(R.id.lv_noti);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postedNotificationShowsAsRowAndRepeatedIdReplacesIt() {
        // The activity exists first, so both posts reach it through the receiver rather than the
        // startup snapshot.
        LockNoPasscode lock = Robolectric.setupActivity(LockNoPasscode.class);
        post(1, "Title", "Text");
        // Same id and package as the first post, so it replaces that row instead of adding one.
        post(1, "Title 2", "Text 2");

        ListView lv = list(lock);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getChildAt(0);
        assertEquals("Title 2", text(row, R.id.tv_title));
        assertEquals("Text 2", text(row, R.id.tv_text));
        // Only checks that some time text is shown, because its format depends on the locale and
        // clock setting.
        assertFalse(text(row, R.id.tv_time).isEmpty());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_ic)).getDrawable());
    }

    @Test
    public void emptyNotificationOrUnlockedDeviceOrLockOffAddsNoRow() {
        LockNoPasscode lock = Robolectric.setupActivity(LockNoPasscode.class);
        // Three posts, each skipped for a different reason: no title or text, the lock switched
        // off, and the device already unlocked.
        post(1, "", "");
        PreferenceManager.getDefaultSharedPreferences(lock).edit().putBoolean("activate_lock", false).commit();
        post(2, "Off", "lock off");
        // is_unlocked is set only after the activity exists, because BaseLockActivity.onCreate()
        // resets it to false.
        PreferenceManager.getDefaultSharedPreferences(lock).edit().putBoolean("activate_lock", true)
                .putBoolean("is_unlocked", true).commit();
        post(3, "Late", "after unlock");
        assertEquals(0, list(lock).getAdapter().getCount());
    }

    @Test
    public void lockScreenListsPostedNotificationsAndUnlockDropsThemWithoutCancelling() {
        // Posted before the lock opens, so the row can only come from the startup snapshot of
        // active notifications.
        post(1, "Before", "the lock");
        LockNoPasscode lock = Robolectric.setupActivity(LockNoPasscode.class);
        assertEquals("Before", text(list(lock).getChildAt(0), R.id.tv_title));

        lock.unlock();
        assertEquals(0, NotificationListAdapter.getInstance().getCount());
        assertTrue(lock.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(lock).getBoolean("is_unlocked", false));
        // unlock() empties the list but leaves the notification active in the service.
        assertEquals(1, service.getActiveNotifications().length);
    }

    @Test
    public void doubleTapOpensTheAppAndUnlocksWhileSingleTapDoesNothing() {
        ComponentName app = new ComponentName(PKG, PKG + ".Main");
        // Gives PKG a launcher activity that the double tap can start; "com.no.launcher" is left
        // without one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
        // A lock screen that was destroyed and recreated
        Robolectric.buildActivity(LockNoPasscode.class).setup().destroy();
        LockNoPasscode lock = Robolectric.setupActivity(LockNoPasscode.class);
        // Posted first, so PKG's notification, posted second, is the one at position 1 that the
        // clicks go to.
        post("com.no.launcher", 2, "None", "no app");
        post(1, "Title", "Text");

        // The row made for the first notification, reused for the second
        ListView lv = list(lock);
        // Passing the first row as convertView checks that a recycled row takes on the second
        // notification's click handling.
        View row = lv.getAdapter().getView(1, lv.getChildAt(0), lv);
        row.performClick();
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());

        // The second click completes the double tap: PKG's launcher activity starts and the lock
        // finishes.
        row.performClick();
        assertEquals(PKG, shadowOf(lock).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(lock.isFinishing());
    }

    private static void swipe(View row) {
        long t = SystemClock.uptimeMillis();
        // Down near the left edge, one move to 5 px from the right edge, then up there: a drag
        // across almost the whole row width, with every event at the same timestamp.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, row.getWidth() - 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, row.getWidth() - 5, 5, 0));
    }

    @Test
    public void swipingARowOpenRemovesItAndCancelsItsNotification() {
        LockNoPasscode lock = Robolectric.setupActivity(LockNoPasscode.class);
        post(1, "One", "1");
        post(2, "Two", "2");
        ListView lv = list(lock);

        // The row made for the first notification, reused for the second, then the first's row
        swipe(lv.getAdapter().getView(1, lv.getChildAt(0), lv));
        // Swiping position 1 through the recycled first row cancelled notification 2, leaving only
        // id 1 active.
        assertEquals(1, service.getActiveNotifications()[0].getId());
        // The button stays visible while a row remains.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.btn_clear).getVisibility());
        swipe(list(lock).getChildAt(0));

        assertEquals(0, NotificationListAdapter.getInstance().getCount());
        assertEquals(0, service.getActiveNotifications().length);
        // Once the list is empty the button is hidden as GONE.
        assertEquals(View.GONE, lock.findViewById(R.id.btn_clear).getVisibility());
    }

    @Test
    public void clearButtonCancelsAllAndHidesItself() {
        LockNoPasscode lock = Robolectric.setupActivity(LockNoPasscode.class);
        post(1, "One", "1");
        post(2, "Two", "2");

        // One click cancels both notifications in the service, not just their rows.
        lock.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, NotificationListAdapter.getInstance().getCount());
        assertEquals(0, service.getActiveNotifications().length);
        assertNotEquals(View.VISIBLE, lock.findViewById(R.id.btn_clear).getVisibility());
    }

    private static boolean enter(LockHasPasscode lock, String passcode) {
        // Each call opens a new dialog, and the latest one is the one that gets filled in.
        lock.showPasscodeScreen();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(passcode);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the click's handling, including any unlock(), has run before isFinishing()
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return lock.isFinishing();
    }

    @Test
    public void passcodeScreenUnlocksOnlyOnTheStoredPasscode() {
        // Stored through the application context, which shares the default preferences with the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("passcode", "1234").commit();
        LockHasPasscode lock = Robolectric.setupActivity(LockHasPasscode.class);

        // Each failed try leaves the same activity open for the next one.
        assertFalse(enter(lock, "1111"));
        assertEquals(lock.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertFalse(enter(lock, ""));
        assertTrue(enter(lock, "1234"));
    }

    @Test
    public void fingerprintLockUnlocksOnAMatchingFingerOnly() {
        FingerprintManager fm = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager finger = Shadow.extract(fm);
        finger.setIsHardwareDetected(true);
        // One enrolled fingerprint on a detected sensor, so the scan screen waits for a finger.
        finger.setDefaultFingerprints(1);
        LockHasPasscode_finger lock = Robolectric.setupActivity(LockHasPasscode_finger.class);

        // The failing case goes first, because a matching finger finishes the lock activity.
        for (boolean matches : new boolean[]{false, true}) {
            lock.showPasscodeScreen();
            Intent asked = shadowOf(lock).getNextStartedActivityForResult().intent;
            assertEquals(Change_Finger_passcode_Activity.class.getName(), asked.getComponent().getClassName());
            // Built from the lock's own request intent so that its result matches that request.
            Change_Finger_passcode_Activity scan = Robolectric.buildActivity(Change_Finger_passcode_Activity.class, asked).setup().get();
            if (matches) {
                finger.authenticationSucceeds();
            } else {
                finger.authenticationFails();
            }
            // Hands the scan screen's result back as the system would; only RESULT_OK after a
            // match unlocks.
            shadowOf(lock).receiveResult(asked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            assertEquals(matches, lock.isFinishing());
        }
    }
}
