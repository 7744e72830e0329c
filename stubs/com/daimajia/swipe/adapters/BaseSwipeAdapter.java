/*
 * Stand-in for the com.daimajia.swipe library (AndroidSwipeLayout), which no registry here serves:
 * only the members that this project calls.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes a row once with generateView and fills it with fillValues each time it is shown.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final Map<SwipeLayout, Integer> mPositions = new HashMap<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        fillValues(position, v);
        mPositions.put((SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position)), position);
        return v;
    }

    public void openItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> entry : mPositions.entrySet()) {
            if (entry.getValue() == position) {
                entry.getKey().open();
            }
        }
    }
}
