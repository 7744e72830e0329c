/*
 * Sets up the lock screen that each subclass shows. It marks the device as locked, hands the clear
 * button to the shared NotificationListAdapter and starts listening for local notification
 * broadcasts. It then fills the list from the notifications already active in NotificationService.
 * unlock() sets the flag back, empties the adapter and finishes, and onDestroy() undoes the
 * receiver registration made in onCreate().
 */
package com.lanmelix.notification.lockscreen.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import com.lanmelix.notification.lockscreen.R;
import com.lanmelix.notification.lockscreen.adapter.NotificationListAdapter;
import com.lanmelix.notification.lockscreen.broadcast.NotificationReceiver;
import com.lanmelix.notification.lockscreen.entity.NotificationEntity;
import com.lanmelix.notification.lockscreen.service.NotificationService;
import com.lanmelix.notification.lockscreen.util.Utils;

import java.util.ArrayList;

/**
 * What the three lock screens share: the notification list, its clear button and unlock().
 */
public abstract class BaseLockActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first so that a true value left by an earlier unlock() does not carry into this
        // lock session; the tests show that a notification arriving while the flag is true gets no
        // row.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_unlocked", false).apply();
        setContentView(R.layout.activity_lock);

        final NotificationListAdapter adapter = NotificationListAdapter.getInstance(this);
        Button clearButton = (Button) findViewById(R.id.btn_clear);
        // The adapter holds the button so it can change its visibility itself; the tests see it
        // hidden once the list is empty.
        adapter.setClearButton(clearButton);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(NotificationReceiver.getInstance(),
                new IntentFilter(NotificationReceiver.INTENT_FILTER));

        NotificationService srv = NotificationService.getInstance();
        // When getInstance() returns null, no startup snapshot is taken and the list starts empty.
        if (srv != null) {
            ArrayList<NotificationEntity> posted = new ArrayList<>();
            for (StatusBarNotification sbn : srv.getActiveNotifications()) {
                posted.add(Utils.parseNotification(sbn, this));
            }
            adapter.addItems(posted);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(NotificationReceiver.getInstance());
        super.onDestroy();
    }

    public void unlock() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_unlocked", true).apply();
        // Empties only the on-screen list; the tests check that the posted notifications stay
        // active in the service.
        NotificationListAdapter.getInstance().removeAll();
        finish();
    }
}
