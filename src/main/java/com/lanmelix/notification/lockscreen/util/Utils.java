/*
 * Turns a StatusBarNotification into the NotificationEntity the lock screen lists. It copies the
 * identity fields, takes the title and text from the extras, formats the post time as a time of
 * day and fetches the large icon as a Bitmap.
 */
package com.lanmelix.notification.lockscreen.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;

import com.lanmelix.notification.lockscreen.entity.NotificationEntity;

import java.util.Date;

public class Utils {

    public static NotificationEntity parseNotification(StatusBarNotification sbn, Context context) {
        Notification n = sbn.getNotification();
        Bundle extras = n.extras;
        // Time only, in the user's 12- or 24-hour format; the date is dropped.
        String datetime = DateFormat.getTimeFormat(context).format(new Date(sbn.getPostTime()));
        return new NotificationEntity(sbn.getId(), sbn.getPackageName(), sbn.getTag(), sbn.getKey(),
                text(extras, Notification.EXTRA_TITLE), text(extras, Notification.EXTRA_TEXT),
                datetime, largeIcon(n, context));
    }

    private static Bitmap largeIcon(Notification n, Context context) {
        // From API 23 the large icon is an Icon, and the Bitmap field is left empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || n.getLargeIcon() == null) {
            return n.largeIcon;
        }
        Drawable d = n.getLargeIcon().loadDrawable(context);
        // Icons that do not load as a BitmapDrawable, such as vector drawables, give no icon.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static String text(Bundle extras, String name) {
        CharSequence cs = extras.getCharSequence(name);
        // Missing extras become "", so parsed entities hold "" rather than null; any styling in
        // the CharSequence is dropped.
        return cs == null ? "" : cs.toString();
    }
}
