/*
 * Checks search from the home bar and from the three yiwu pages against the test server. A blank
 * keyword is refused, and result rows show the price views of their own goods' price type, even
 * after scrolling. More results load at the end of the list, and a failed page load is asked for
 * again.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.activity.SearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    /** Searches from the home screen's right search button. */
    private SearchActivity search(MainActivity main, String keyword) throws Exception {
        View home = top(main.fragments.get(0));
        ((EditText) home.findViewById(R.id.et_input)).setText(keyword);
        click(home.findViewById(R.id.ib_right_search));
        return next(main);
    }

    @Test
    public void homeSearchShowsResultsAndPagesToTotal() throws Exception {
        MainActivity main = start(MainActivity.class);
        ((EditText) top(main.fragments.get(0)).findViewById(R.id.et_input)).setText("  ");
        click(top(main.fragments.get(0)).findViewById(R.id.ib_left_search));
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView rv = search(main, "精选").findViewById(R.id.rv);
        // The first page brings ten goods, and the adapter holds one extra row beyond them.
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        // price views by price type: 9, 12, 26
        assertEquals(Arrays.asList("精选智能电饭煲", "300"), texts(row(rv, 0)));
        assertEquals(Arrays.asList("精选空气炸锅", "积分: ", "200", "现金: ", "99.5"), texts(row(rv, 1)));
        assertEquals(Arrays.asList("精选落地电风扇", "现金: ", "129.0"), texts(row(rv, 2)));
        // Scrolling past the end loads the next page, which adds the two remaining goods for 12 +
        // 1.
        rv.scrollBy(0, 10000);
        settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
        assertEquals("精选二手小说合集", texts(row(rv, 10)).get(0));
        assertEquals("精选婴儿推车", texts(row(rv, 11)).get(0));
    }

    @Test
    public void scrolledRowsShowTheirOwnPriceViews() throws Exception {
        RecyclerView rv = search(start(MainActivity.class), "精选").findViewById(R.id.rv);
        assertEquals(Arrays.asList("精选乳胶床垫", "900"), texts(row(rv, 3)));
        assertEquals(Arrays.asList("精选纯棉男士衬衫", "80"), texts(row(rv, 4)));
        assertEquals(Arrays.asList("精选女士羊毛围巾", "积分: ", "120"), texts(row(rv, 5)));
        assertEquals(Arrays.asList("精选西湖龙井茶", "积分: ", "100", "现金: ", "88.0"), texts(row(rv, 7)));
        // Row 0 is checked last, after rows of other price types were bound, so views left over
        // from those rows would show here.
        assertEquals(Arrays.asList("精选智能电饭煲", "300"), texts(row(rv, 0)));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        RecyclerView rv = search(start(MainActivity.class), "精选").findViewById(R.id.rv);
        String url = System.getProperty("yiwu.server");
        // Points requests at an address the test expects to fail, so the next-page load reports an
        // error and the count stays at 10 + 1.
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        rv.scrollBy(0, 10000);
        settle();
        assertEquals("获取数据失败", toast());
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        System.setProperty("yiwu.server", url);
        // Scrolling up and back down reaches the end again, which must ask for the failed page
        // anew.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 10000);
        settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void yiWuPagesSearchToo() throws Exception {
        MainActivity main = start(MainActivity.class);
        for (int button : new int[] {R.id.bt_big_yiwu, R.id.bt_mid_yiwu, R.id.bt_small_yiwu}) {
            click(top(main.fragments.get(0)).findViewById(button));
            View page = top(main.fragments.get(1).getChildFragmentManager().findFragmentById(R.id.yiwu_manager_container));
            // Clears the toasts shown so far, so a toast from an earlier round cannot satisfy this
            // round's empty-keyword check.
            ShadowToast.reset();
            click(page.findViewById(R.id.ib_right_search));
            assertEquals("请输入搜索内容", toast());
            ((EditText) page.findViewById(R.id.et_input)).setText("龙井");
            click(page.findViewById(R.id.ib_right_search));
            RecyclerView rv = ((SearchActivity) next(main)).findViewById(R.id.rv);
            assertEquals(Arrays.asList("精选西湖龙井茶", "积分: ", "100", "现金: ", "88.0"), texts(row(rv, 0)));
        }
    }
}
