/*
 * Stand-in for the com.daimajia.swipe library (AndroidSwipeLayout), which no registry here serves:
 * only the members that this project calls.
 */
package com.daimajia.swipe;

/**
 * Told when a SwipeLayout is swiped open.
 */
public class SimpleSwipeListener {

    public void onOpen(SwipeLayout layout) {
    }
}
