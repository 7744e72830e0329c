/*
 * Shows the lock screen's notification list by inflating the fragment layout and binding its
 * ListView to the shared NotificationListAdapter. Passing getActivity() also points the adapter at
 * the hosting Activity, which the adapter then uses to inflate rows and to leave the lock screen
 * when a notification is opened.
 */
package com.lanmelix.notification.lockscreen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanmelix.notification.lockscreen.R;
import com.lanmelix.notification.lockscreen.adapter.NotificationListAdapter;

public class FragmentLock extends Fragment {


    public static FragmentLock newInstance() {
        return new FragmentLock();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock, container, false);
        ListView view = (ListView) v.findViewById(R.id.lv_noti);
        view.setAdapter(NotificationListAdapter.getInstance(getActivity()));
        Log.d("tttt", "fragment");
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
