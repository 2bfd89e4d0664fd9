/*
 * Checks that the main screen builds its three tab pages in this order, opens on the first one
 * with its data loaded, and moves the pager to each tab's page when that tab's button is tapped.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.fragment.HomeFragment;
import com.zalvitor.yiwu.fragment.ShoppingFragment;
import com.zalvitor.yiwu.fragment.YiWuFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithThreeTabsAndLoadsHome() {
        MainActivity activity = start(MainActivity.class);
        assertEquals(3, activity.fragments.size());
        assertTrue(activity.fragments.get(0) instanceof HomeFragment);
        assertTrue(activity.fragments.get(1) instanceof YiWuFragment);
        assertTrue(activity.fragments.get(2) instanceof ShoppingFragment);
        assertEquals(0, activity.mVp.getCurrentItem());
        assertTrue(((HomeFragment) activity.fragments.get(0)).hasLoadData);

        // a tab's button shows its page
        click(activity.findViewById(R.id.rb_yiwu));
        assertEquals(1, activity.mVp.getCurrentItem());
        click(activity.findViewById(R.id.rb_shopping));
        assertEquals(2, activity.mVp.getCurrentItem());
        click(activity.findViewById(R.id.rb_home));
        assertEquals(0, activity.mVp.getCurrentItem());
    }
}
