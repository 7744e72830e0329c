package com.lanmelix.notification.lockscreen.entity;

/**
 * A lock screen background, held as its drawable resource id.
 */
public class BackEntity {
    private int resourceId;

    public BackEntity(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
