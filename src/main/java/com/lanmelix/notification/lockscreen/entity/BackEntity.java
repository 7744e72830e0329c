package com.lanmelix.notification.lockscreen.entity;

/**
 * A lock screen background, held as its drawable resource id.
 */
public class BackEntity {
    private int resources;

    public BackEntity(int resources) {
        this.resources = resources;
    }

    public int getResources() {
        return resources;
    }
}
