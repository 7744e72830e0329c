/*
 * Receives the local broadcast that NotificationService sends for each posted notification and
 * passes its entity to the shared list adapter. This happens only while the lock feature is on and
 * the device is not unlocked. Both flags are read from default shared preferences: "activate_lock"
 * defaults to true and "is_unlocked" defaults to false. The static adapter field is not read here.
 */
package com.lanmelix.notification.lockscreen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanmelix.notification.lockscreen.adapter.NotificationListAdapter;
import com.lanmelix.notification.lockscreen.entity.NotificationEntity;
import com.lanmelix.notification.lockscreen.service.NotificationService;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * The action NotificationService sets on its broadcast intents.
     */
    public static String INTENT_FILTER = "receive_notification";
    public static NotificationReceiver instance = null;
    public static NotificationListAdapter adapter = null;

    public static NotificationReceiver getInstance() {
        if (instance == null) {
            instance = new NotificationReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationEntity ne = (NotificationEntity) intent.getSerializableExtra(NotificationService.KEY_NOTI);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Log.d("tttt", "in receiver: " + ne.toString());
        if (prefs.getBoolean("activate_lock", true)) {
            Log.d("tttt", "under lock");
            if (!prefs.getBoolean("is_unlocked", false)) {
                // The no-argument getInstance reuses whatever Activity was last given to the
                // adapter.
                NotificationListAdapter.getInstance().addItem(ne);
                Log.d("tttt", "receiver + hehe " + ne.toString());
            }
        }
    }

}
