package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.astuetz.PagerSlidingTabStripExtends (not served): the served
 * com.astuetz.PagerSlidingTabStrip with the constructor that layouts inflate and nothing else.
 */
public class PagerSlidingTabStripExtends extends PagerSlidingTabStrip {
    public PagerSlidingTabStripExtends(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
