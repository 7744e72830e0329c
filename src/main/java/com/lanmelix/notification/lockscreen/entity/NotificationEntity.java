package com.lanmelix.notification.lockscreen.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One notification as the lock screen shows it; title and text are "" when the notification has
 * none.
 */
public class NotificationEntity implements Serializable {
    private int id;
    private String pkg;
    private String tag;
    private String key;
    private String title;
    private String text;
    private String datetime;
    // Bitmap is not Serializable; the entity only travels by local broadcast, which keeps it.
    private transient Bitmap icon;

    public NotificationEntity(int id, String pkg, String tag, String key, String title, String text,
                              String datetime, Bitmap icon) {
        this.id = id;
        this.pkg = pkg;
        this.tag = tag;
        this.key = key;
        this.title = title;
        this.text = text;
        this.datetime = datetime;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDatetime() {
        return datetime;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
