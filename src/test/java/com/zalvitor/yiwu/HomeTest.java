/*
 * Robolectric tests of MainActivity's home fragment as loaded from the shop server: the banner
 * with its dot indicator, the announcement marquee, the two-tab goods pager and three goods grids.
 * Some tests change the server's replies through server.notJson, or point "yiwu.server" at an
 * unreachable port. In those tests a first start with the server up leaves a cached copy, and the
 * second, failing start must show it. With no cache, the error view appears and its retry button
 * loads the page again. Banner and marquee timing is driven by idling the main looper for three
 * seconds.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class HomeTest extends AppTest {

    /** The row count and the first row's title of a list. */
    private String grid(View parent, int id) {
        RecyclerView rv = parent.findViewById(id);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The row count and the title are joined with a space, as in "6 精选智能电饭煲".
        return rv.getAdapter().getItemCount() + " " + ((TextView) row.findViewById(R.id.tv_title)).getText();
    }

    private int selectedDot(ViewGroup dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            // The Robolectric shadow keeps the resource a drawable was made from, so the selected
            // dot is found by its drawable. The method returns -1 when no dot is selected.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.indicator_selected) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void showsBannerMarqueePagerAndGrids() {
        View home = home(start(MainActivity.class));
        ViewPager banner = home.findViewById(R.id.viewpager);
        ViewGroup dots = home.findViewById(R.id.ll_point_group);
        assertEquals(3, dots.getChildCount());
        assertEquals(0, selectedDot(dots));
        int first = banner.getCurrentItem();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After three seconds the banner moves on one item, and the selected dot follows it from
        // index 0 to index 1.
        assertEquals(first + 1, banner.getCurrentItem());
        assertEquals(1, selectedDot(dots));

        ViewGroup marquee = home.findViewById(R.id.lv_important_announcement);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < marquee.getChildCount(); i++) {
            lines.add(((TextView) marquee.getChildAt(i)).getText().toString());
        }
        // The marquee holds one TextView per announcement, five in all, in the order the server
        // gives them.
        assertEquals(Arrays.asList("防范诈骗提醒", "夏季清凉特惠", "收货地址修改提醒", "系统维护通知", "六一儿童节活动"), lines);

        ViewPager pager = home.findViewById(R.id.vp_newscenter_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("大易物", pager.getAdapter().getPageTitle(0));
        assertEquals("中易物", pager.getAdapter().getPageTitle(1));
        assertEquals("6 精选智能电饭煲", grid(pager.getChildAt(0), R.id.rv_vp));
        assertEquals("6 精选纯棉男士衬衫", grid(pager.getChildAt(1), R.id.rv_vp));

        assertEquals("8 精选智能电饭煲", grid(home, R.id.rv_yiwu_hot));
        assertEquals("8 精选空气炸锅", grid(home, R.id.rv_auto_zone));
        assertEquals("8 家用无线吸尘器", grid(home, R.id.rv_mid_yiwu));
    }

    @Test
    public void withoutTheBigItemsThePagerHasTheMidItemTabOnly() {
        // With the big-items request turned into a body that is not JSON, the pager is built with
        // the 中易物 tab alone.
        server.notJson = "type=big";
        ViewPager pager = home(start(MainActivity.class)).findViewById(R.id.vp_newscenter_content);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("中易物", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void bannerStopsWithTheScreen() {
        ActivityController<MainActivity> controller = launch(MainActivity.class, new Intent());
        ViewPager banner = home(controller.get()).findViewById(R.id.viewpager);
        int item = banner.getCurrentItem();
        // Once the activity is destroyed, three seconds of looper time must not move the banner.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(item, banner.getCurrentItem());
    }

    @Test
    public void failedRequestsUseTheCachedCopy() {
        // This first start with the server up fills the cache that the second start falls back on.
        start(MainActivity.class);
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        View home = home(start(MainActivity.class));
        assertEquals("8 精选智能电饭煲", grid(home, R.id.rv_yiwu_hot));
        // The marquee is also rebuilt from the cache, with all five lines.
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.lv_important_announcement)).getChildCount());
    }

    @Test
    public void aMidItemsBodyThatIsNotJsonShowsTheCachedCopy() {
        start(MainActivity.class);
        // Only the mid-items request fails here: the app shows a toast, and page 1 still lists the
        // six cached goods.
        server.notJson = "type=middle";
        ViewPager pager = home(start(MainActivity.class)).findViewById(R.id.vp_newscenter_content);
        assertEquals("获取数据失败", toast());
        assertEquals("6 精选纯棉男士衬衫", grid(pager.getChildAt(1), R.id.rv_vp));
    }

    @Test
    public void withoutCacheShowsTheErrorViewWhoseRetryLoads() {
        String server = System.getProperty("yiwu.server");
        // The app is started only with the server unreachable, so there is no cached copy and the
        // error view is shown.
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        MainActivity main = start(MainActivity.class);
        View retry = main.findViewById(R.id.error_btn_retry);
        assertTrue(retry.isShown());
        // The address is restored before the retry, so the retry's request reaches the server and
        // the error view goes away.
        System.setProperty("yiwu.server", server);
        click(retry);
        assertFalse(retry.isShown());
        assertEquals("8 精选智能电饭煲", grid(home(main), R.id.rv_yiwu_hot));
    }
}
