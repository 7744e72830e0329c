/*
 * Holds the notifications shown on the lock screen as a swipeable list, with one shared adapter
 * reached through getInstance. Entries arrive through addItem or addItems, and addItem replaces
 * any entry with the same id. Rows are inflated by generateView and filled by fillValues, which
 * tags each swipe layout with its position; the click and swipe listeners read that tag to find
 * the entity. Swiping a row open dismisses it through clear(int), which cancels the system
 * notification when NotificationService is running. The static Activity is used to inflate rows,
 * launch apps and leave the lock screen.
 */
package com.lanmelix.notification.lockscreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.lanmelix.notification.lockscreen.R;
import com.lanmelix.notification.lockscreen.activity.LockHasPasscode;
import com.lanmelix.notification.lockscreen.activity.LockHasPasscode_finger;
import com.lanmelix.notification.lockscreen.activity.LockNoPasscode;
import com.lanmelix.notification.lockscreen.entity.NotificationEntity;
import com.lanmelix.notification.lockscreen.service.NotificationService;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseSwipeAdapter {
    /**
     * Set only by getInstance; calling the constructor directly makes a separate adapter that is
     * not stored here.
     */
    public static NotificationListAdapter instance = null;
    ArrayList<NotificationEntity> list = new ArrayList<>();
    /**
     * Static, so each constructor or getInstance call repoints every instance at the newest
     * Activity; the no-argument getInstance reuses it.
     */
    static Activity context;
    /**
     * Optional; it is made visible when addItem runs with an Activity set and hidden when the list
     * is emptied.
     */
    Button clearButton;

    public NotificationListAdapter(Activity c) {
        context = c;
    }

    /**
     * Makes the first instance, and points the existing adapter at the given Activity.
     */
    public static NotificationListAdapter getInstance(Activity context) {
        if (instance == null) {
            instance = new NotificationListAdapter(context);
        }
        NotificationListAdapter.context = context;

        return instance;
    }

    public Button getClearButton() {
        return clearButton;
    }

    public void setClearButton(Button clearButton) {
        this.clearButton = clearButton;
    }

    /**
     * If no Activity has been given yet, this creates the instance with a null Activity, and
     * addItem then skips its refresh.
     */
    public static NotificationListAdapter getInstance() {

        return getInstance(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are found by the position tag set in fillValues rather
        // than by id.
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The swipe library looks up this id in each row to find the SwipeLayout it controls.
        return R.id.swipeLayout;
    }

    @Override
    public void openItem(int position) {
        super.openItem(position);
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.notification_list_item, viewGroup, false);
        SwipeLayout sl = (SwipeLayout) v.findViewById(R.id.swipeLayout);
        sl.setOnClickListener(new View.OnClickListener() {
            // Each row's listener keeps its own flag, so taps on different rows do not count as a
            // double tap.
            public boolean isClicked = false;

            @Override
            public void onClick(View view) {
                Log.d("tttt", "clicked");

                // A second tap within one second opens the notification's app
                if(isClicked) {
                    PackageManager pg = context.getPackageManager();
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity, and the tap then does nothing.
                    Intent intent = pg.getLaunchIntentForPackage(getItem((Integer) view.getTag()).getPkg());
                    if (intent != null) {
                        context.startActivity(intent);

                        // Once the app is started, the lock screen is left: a screen without a
                        // passcode unlocks at once, and one with a passcode or fingerprint shows
                        // its passcode screen.
                        if (context instanceof  LockNoPasscode) {
                            ((LockNoPasscode)context).unlock();
                        }

                        else if (context instanceof  LockHasPasscode) {
                            ((LockHasPasscode)context).showPasscodeScreen();
                        }

                        else if (context instanceof  LockHasPasscode_finger) {
                            ((LockHasPasscode_finger)context).showPasscodeScreen();
                        }
                    }
                } else {
                    // The Handler is created on the thread handling the click and resets the flag
                    // after 1000 ms, which closes the double-tap window.
                    isClicked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                }

            }
        });
        sl.close();
        sl.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // A fully opened row counts as a dismissal: it is closed again and its entry is
                // removed by position.
                layout.close();
                if (list.size() > 0) {
                    clear((Integer) layout.getTag());
                    // GONE here also frees the button's space, whereas clear() uses INVISIBLE,
                    // which keeps it.
                    if (list.size() == 0 && clearButton != null) {
                        clearButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        return v;
    }

    @Override
    public void fillValues(int i, View view) {
        NotificationEntity ne = getItem(i);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_ic);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

        if (ne.getIcon() != null) {
            iv.setImageBitmap(ne.getIcon());
        }

        tv_title.setText(ne.getTitle());
        tv_text.setText(ne.getText());
        tv_time.setText(ne.getDatetime());

        SwipeLayout sl = (SwipeLayout) view.findViewById(R.id.swipeLayout);
        // Rows are reused, so each one is reset to closed and tagged with its position when filled.
        sl.close(true);
        sl.setTag(i);
    }

    public void addItem(NotificationEntity ne) {
        updateOrAddItem(ne);
        // Without an Activity the entry is still stored, and it appears the next time the list is
        // refreshed.
        if (context != null) {
            this.notifyDataSetChanged();
            if (this.clearButton != null)
                this.clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first entry with a matching id is removed, and the new one goes to the end: with
     * ids [3, 5], adding id 3 gives [5, 3].
     */
    private void updateOrAddItem(NotificationEntity ne) {
        int id = ne.getId();
        for (int i = 0; i < list.size(); i++) {
            NotificationEntity existing = list.get(i);
            if (existing.getId() == id) {
                list.remove(i);
                break;
            }
        }
        list.add(ne);
    }

    /**
     * i must be a valid position, or list.get throws before anything is cancelled.
     */
    public void clear(int i) {
        NotificationEntity ne = list.get(i);
        NotificationService srv = NotificationService.getInstance();
        if (srv != null) {
            // Before API 21 a notification is cancelled by package, tag and id; from API 21
            // onward, by its key. When the service is not running, the entry is still removed from
            // the list.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                srv.cancelNotification(ne.getPkg(), ne.getTag(), ne.getId());
            else
                srv.cancelNotification(ne.getKey());
        }
        list.remove(i);
        this.notifyDataSetChanged();
    }

    public void clear() {
        NotificationService srv = NotificationService.getInstance();
        if (srv != null) {
            // cancelAllNotifications clears every clearable notification, including any not shown
            // in this list.
            srv.cancelAllNotifications();
        }
        list.clear();
        this.notifyDataSetChanged();
        if (this.clearButton != null)
            this.clearButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Empties the list without cancelling system notifications or changing the clear button.
     */
    public void removeAll() {
        list.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Removes ids already shown from items itself, so the caller's list changes. Duplicates inside
     * items are kept.
     */
    public void addItems(ArrayList<NotificationEntity> items) {
        // With id 2 already listed and items holding ids [1, 2, 3]: i=0 keeps 1; i=1 matches, is
        // removed and i steps back to 0; the next pass reads id 3 at index 1 and keeps it. [1, 3]
        // is appended, and existing entries keep their places.
        for (int i = 0; i < items.size(); i++) {
            NotificationEntity item = items.get(i);
            for (NotificationEntity ne : this.list) {
                if (item.getId() == ne.getId()) {
                    items.remove(i);
                    i--;
                    break;
                }
            }
        }

        this.list.addAll(items);
        this.notifyDataSetChanged();
    }

}
