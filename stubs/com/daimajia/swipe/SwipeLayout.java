/*
 * Stand-in for the com.daimajia.swipe library (AndroidSwipeLayout), which no registry here serves:
 * only the members that this project calls.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A row whose last child (the surface) follows a horizontal drag; let go past half the width, it
 * opens and tells its listeners. A tap still reaches its OnClickListener.
 */
public class SwipeLayout extends FrameLayout {
    private final ArrayList<SimpleSwipeListener> mListeners = new ArrayList<>();
    private float mDownX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        }
        float dx = event.getX() - mDownX;
        if (action == MotionEvent.ACTION_MOVE) {
            getSurface().setTranslationX(dx);
        } else if (action == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 2f) {
            // A swipe is no tap: the click is cancelled before the row opens.
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(event);
            open();
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            close();
        }
        super.onTouchEvent(event);
        return true;
    }

    public void open() {
        getSurface().setTranslationX(getWidth());
        for (SimpleSwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onOpen(this);
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        getSurface().setTranslationX(0);
    }

    private View getSurface() {
        return getChildAt(getChildCount() - 1);
    }
}
