/*
 * A ScrollView that stops handling its own touch moves when a drag is at least as vertical as it
 * is horizontal.
 */
package com.zalvitor.yiwu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑动时，纵向偏移不小于横向偏移则不处理该触摸事件
 */

public class ScrollViewRv extends ScrollView {
    private int mDownX;
    private int mDownY;

    public ScrollViewRv( Context context ) {
        super(context);
    }

    public ScrollViewRv( Context context , AttributeSet attrs ) {
        super(context , attrs);
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev ) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = (int) ev.getY();
            mDownX = (int) ev.getX();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int moveY = (int) ev.getY();
            int moveX = (int) ev.getX();
            int offX = Math.abs(moveX - mDownX);
            int offY = Math.abs(moveY - mDownY);
            if (offY >= offX) {
                return false;
            }

        }
        return super.onTouchEvent(ev);
    }
}
