/*
 * Supplies a Gallery with one image per BackEntity, drawing each entity's resource id as an image
 * stretched to fill a cell 200 pixels wide and as tall as the gallery. The list given to the
 * constructor is handed to the ArrayAdapter superclass and also kept here, and getCount and
 * getItem read it directly.
 */
package com.lanmelix.notification.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanmelix.notification.lockscreen.entity.BackEntity;

import java.util.ArrayList;

public class AdapterGalery extends ArrayAdapter<BackEntity> {
    private Context mContext;
    private ArrayList<BackEntity> myListBackground = new ArrayList<BackEntity>();

    public AdapterGalery(Context context, int textViewResourceId, ArrayList<BackEntity> ListBackground) {
        super(context, textViewResourceId, ListBackground);
        this.mContext = context;
        this.myListBackground = ListBackground;
    }

    @Override
    public int getCount() {
        return myListBackground.size();
    }

    @Override
    public BackEntity getItem(int position) {
        return myListBackground.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new ImageView is built on every call and convertView is not used, so each cell is
        // independent of earlier ones.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(getItem(position).getResourceId());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));

        return imageView;
    }

}
