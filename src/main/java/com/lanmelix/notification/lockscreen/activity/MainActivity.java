/*
 * Wires the launcher's four buttons and fills its gallery with three backgrounds. The lock button
 * picks which lock activity to start from two preferences. The two fingerprint buttons start
 * screens for a result, and onActivityResult() writes that result back into the same preferences,
 * so a set or disable changes what the next lock click opens.
 */
package com.lanmelix.notification.lockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Gallery;

import com.lanmelix.notification.lockscreen.R;
import com.lanmelix.notification.lockscreen.adapter.AdapterGalery;
import com.lanmelix.notification.lockscreen.entity.BackEntity;

import java.util.ArrayList;

/**
 * The launcher: opens the lock screen for the stored passcode, sets or disables the fingerprint
 * passcode, shows the privacy policy and the backgrounds.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * These codes tell onActivityResult() which screen replied, and that decides the extra the
     * type is read from.
     */
    private static final int REQUEST_SET_FINGER = 1;
    private static final int REQUEST_DISABLE_FINGER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_lock).setOnClickListener(this);
        findViewById(R.id.btn_set_finger).setOnClickListener(this);
        findViewById(R.id.btn_disable_finger).setOnClickListener(this);
        findViewById(R.id.btn_policy).setOnClickListener(this);

        ArrayList<BackEntity> backgrounds = new ArrayList<>();
        backgrounds.add(new BackEntity(R.drawable.back_1));
        backgrounds.add(new BackEntity(R.drawable.back_2));
        // Three entries, so the gallery shows three cells, as the launcher test checks.
        backgrounds.add(new BackEntity(R.drawable.back_3));
        ((Gallery) findViewById(R.id.gallery)).setAdapter(
                new AdapterGalery(this, android.R.layout.simple_gallery_item, backgrounds));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lock:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                Class<?> lock = LockNoPasscode.class;
                // A "finger" type wins over any stored passcode. Otherwise "0", which is also the
                // default when nothing is stored, means no passcode. With passcode "1234" and type
                // "" this opens LockHasPasscode; after disabling, passcode "0" and type "-1" open
                // LockNoPasscode.
                if (prefs.getString("passcode_type", "").equals("finger")) {
                    lock = LockHasPasscode_finger.class;
                } else if (!prefs.getString("passcode", "0").equals("0")) {
                    lock = LockHasPasscode.class;
                }
                startActivity(new Intent(this, lock));
                break;
            case R.id.btn_set_finger:
                startActivityForResult(new Intent(this, Change_Finger_passcode_Activity.class), REQUEST_SET_FINGER);
                break;
            case R.id.btn_disable_finger:
                startActivityForResult(new Intent(this, Disable_Finger_Pass.class), REQUEST_DISABLE_FINGER);
                break;
            case R.id.btn_policy:
                MyPolicy.showPolicy(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled replies leave both preferences untouched. A successful reply overwrites both
        // keys in one apply(), so passcode and type change together.
        if (resultCode == RESULT_OK) {
            // Disable_Finger_Pass returns the type under "type", the set screen under "passcode_type".
            String typeKey = requestCode == REQUEST_SET_FINGER ? "passcode_type" : "type";
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("passcode", data.getStringExtra("result"))
                    .putString("passcode_type", data.getStringExtra(typeKey))
                    .apply();
        }
    }
}
