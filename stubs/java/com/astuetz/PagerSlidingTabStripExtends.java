package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.astuetz.PagerSlidingTabStripExtends (not served): the served
 * com.astuetz.PagerSlidingTabStrip with its three constructors and nothing else.
 */
public class PagerSlidingTabStripExtends extends PagerSlidingTabStrip {
    public PagerSlidingTabStripExtends(Context context) {
        super(context);
    }

    public PagerSlidingTabStripExtends(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStripExtends(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
