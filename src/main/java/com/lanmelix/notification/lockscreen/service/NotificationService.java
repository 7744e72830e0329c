/*
 * Listens for posted system notifications, turns each into a NotificationEntity and sends it as a
 * local broadcast under NotificationReceiver.INTENT_FILTER. The running service is kept in a
 * static field when it is created, so the list adapter can cancel notifications through
 * getInstance. Until the system creates the service, getInstance returns null. Removed
 * notifications are not forwarded.
 */
package com.lanmelix.notification.lockscreen.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lanmelix.notification.lockscreen.broadcast.NotificationReceiver;
import com.lanmelix.notification.lockscreen.entity.NotificationEntity;
import com.lanmelix.notification.lockscreen.util.Utils;

public class NotificationService extends NotificationListenerService {

    public static String KEY_NOTI = "noti";

    /**
     * Set in onCreate and never cleared here.
     */
    static NotificationService instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("tttt", "service created");
        instance = this;
    }

    public static NotificationService getInstance(){
        return instance;
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        Log.d("tttt", "noti received");
        NotificationEntity noti = Utils.parseNotification(sbn, getBaseContext());
        Intent i = new Intent();
        i.setAction(NotificationReceiver.INTENT_FILTER);
        // The entity goes in as a Serializable extra, which NotificationReceiver reads back under
        // KEY_NOTI.
        i.putExtra(KEY_NOTI, noti);
        Log.d("tttt", noti.getTitle() + " " + noti.getText());
        // Only notifications with a non-empty title or text are broadcast; one whose title and
        // text are both "" is dropped.
        if (!noti.getText().equals("") || !noti.getTitle().equals(""))
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
