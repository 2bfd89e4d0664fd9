/*
 * Tests the LoadMore screen, a pager of three channel pages opened from the home fragment's more
 * buttons. The first test checks that each button opens the pager at its own index, then checks
 * each page's row count and first title. The second test fills the cache with a first start. It
 * then makes channel 3's list not JSON and expects the cached copy with a toast.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.LoadMore;
import com.zalvitor.yiwu.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LoadMoreTest extends AppTest {

    @Test
    public void moreButtonsOpenTheThreeListsAtTheirIndex() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = null;
        // Each pair is a button id and the pager index it must open; the auto zone and mid-items
        // buttons both open index 1.
        for (int[] c : new int[][] {{R.id.bt_mid_yiwu_hot_more, 0}, {R.id.bt_auto_zone_more, 1}, {R.id.bt_mid_yiwu_more, 1}}) {
            click(home(main).findViewById(c[0]));
            pager = ((LoadMore) next(main)).findViewById(R.id.vp_load_more);
            assertEquals(c[1], pager.getCurrentItem());
        }
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("大易物", pager.getAdapter().getPageTitle(0));
        assertEquals("中易物", pager.getAdapter().getPageTitle(1));
        assertEquals("小易物", pager.getAdapter().getPageTitle(2));
        // each page lists its channel's goods: count and first title
        List<String> pages = new ArrayList<>();
        // The order of the pager's child views need not follow the page order, so the strings are
        // sorted before they are compared.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv_vp);
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            pages.add(rv.getAdapter().getItemCount() + " " + ((TextView) row.findViewById(R.id.tv_title)).getText());
        }
        Collections.sort(pages);
        // String order puts "11 …" before "8 …" and "9 …", because the first characters are
        // compared.
        assertEquals(Arrays.asList("11 精选纯棉男士衬衫", "8 精选闲置手机壳", "9 精选智能电饭煲"), pages);
    }

    @Test
    public void aSmallListBodyThatIsNotJsonShowsTheCachedCopy() {
        start(LoadMore.class);
        server.notJson = "channel_id=3";
        // Index 2 opens the 小易物 page, whose channel 3 request now gets a body that is not JSON.
        ViewPager pager = start(LoadMore.class, new Intent().putExtra("index", 2)).findViewById(R.id.vp_load_more);
        assertEquals("获取数据失败", toast());
        RecyclerView rv = pager.getChildAt(0).findViewById(R.id.rv_vp);
        // The cached copy gives the same eight goods and first title that the first test saw for
        // this channel.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("精选闲置手机壳", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText());
    }
}
