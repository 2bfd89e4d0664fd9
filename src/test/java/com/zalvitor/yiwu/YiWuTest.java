/*
 * Checks the yiwu tab's big, middle and small pages against the test server. The home buttons open
 * the matching page. Tapping a category swaps the list to its subcategories and narrows the goods,
 * and the back button returns to home. A failed subcategory load can be retried by tapping again.
 * The helpers find the page now shown in tab 1 and read a list's rows or its count.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.fragment.YiWuBigFragment;
import com.zalvitor.yiwu.fragment.YiWuMiddleFragment;
import com.zalvitor.yiwu.fragment.YiWuSmallFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class YiWuTest extends AppTest {

    /**
     * The tab-1 fragment holds the current page in its yiwu_manager_container, so this returns
     * whichever of the three is there now.
     */
    private Fragment page(MainActivity main) {
        return main.fragments.get(1).getChildFragmentManager().findFragmentById(R.id.yiwu_manager_container);
    }

    /** The first text of each row. */
    private List<String> rows(View page, int id) {
        RecyclerView rv = page.findViewById(id);
        List<String> texts = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so every row
        // of the list must be on screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(texts(rv.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return texts;
    }

    private int count(View page, int id) {
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    private void tapCategory(View page, int i) {
        click(((RecyclerView) page.findViewById(R.id.rv_commodity_list)).findViewHolderForAdapterPosition(i).itemView);
    }

    @Test
    public void smallPageListsCategoriesAndGoodsAndGoesBackHome() {
        MainActivity main = start(MainActivity.class);
        click(main.mRbYiwu);
        assertEquals(1, main.mVp.getCurrentItem());
        assertTrue(page(main) instanceof YiWuSmallFragment);
        View page = top(page(main));
        // Opening the tab directly shows the small page, with two categories and eight goods.
        assertEquals(Arrays.asList("数码闲置", "生活闲置"), rows(page, R.id.rv_commodity_list));
        assertEquals(8, count(page, R.id.rv_product_list));

        // Tapping a category replaces the category list with its subcategories and narrows the
        // goods to that category's four.
        tapCategory(page, 0);
        assertEquals(Arrays.asList("手机配件", "图书音像"), rows(page, R.id.rv_commodity_list));
        assertEquals(Arrays.asList("精选闲置手机壳", "九成新充电宝", "精选二手小说合集", "经典老唱片"), rows(page, R.id.rv_product_list));
        // Tapping a subcategory narrows the goods again, here to two.
        tapCategory(page, 1);
        assertEquals(Arrays.asList("精选二手小说合集", "经典老唱片"), rows(page, R.id.rv_product_list));

        click(page.findViewById(R.id.ib_left_back));
        assertEquals(0, main.mVp.getCurrentItem());
        assertTrue(main.mRbHome.isChecked());
    }

    @Test
    public void homeButtonsOpenTheirPage() {
        MainActivity main = start(MainActivity.class);
        // Each case holds the home button, the page class, the first category and the goods count,
        // then the first subcategory and the goods count after tapping category 0.
        Object[][] cases = {
                {R.id.bt_big_yiwu, YiWuBigFragment.class, "家用电器", 9, "厨房电器", 5},
                {R.id.bt_mid_yiwu, YiWuMiddleFragment.class, "服装鞋帽", 11, "男装", 4},
                {R.id.bt_small_yiwu, YiWuSmallFragment.class, "数码闲置", 8, "手机配件", 4}};
        for (Object[] c : cases) {
            click(top(main.fragments.get(0)).findViewById((Integer) c[0]));
            assertEquals(1, main.mVp.getCurrentItem());
            assertTrue(main.mRbYiwu.isChecked());
            assertEquals(c[1], page(main).getClass());
            View page = top(page(main));
            assertEquals(c[2], rows(page, R.id.rv_commodity_list).get(0));
            assertEquals(c[3], count(page, R.id.rv_product_list));
            tapCategory(page, 0);
            assertEquals(c[4], rows(page, R.id.rv_commodity_list).get(0));
            assertEquals(c[5], count(page, R.id.rv_product_list));
            // Back returns to the home tab, so the next case's button can be found on the home
            // page.
            click(page.findViewById(R.id.ib_left_back));
        }
    }

    @Test
    public void aTapAfterTheSubcategoriesFailedLoadsThemAgain() {
        MainActivity main = start(MainActivity.class);
        String url = System.getProperty("yiwu.server");
        Object[][] cases = {
                {R.id.bt_big_yiwu, "家用电器", "厨房电器"},
                {R.id.bt_mid_yiwu, "服装鞋帽", "男装"},
                {R.id.bt_small_yiwu, "数码闲置", "手机配件"}};
        for (Object[] c : cases) {
            click(top(main.fragments.get(0)).findViewById((Integer) c[0]));
            View page = top(page(main));
            // Only the subcategory request is made to fail, since the page itself was already
            // loaded from the real server.
            System.setProperty("yiwu.server", "http://127.0.0.1:1");
            tapCategory(page, 0);
            assertEquals("获取数据失败", toast());
            // After the failure the top-level categories stay in place, so tapping the same row
            // again retries.
            assertEquals(c[1], rows(page, R.id.rv_commodity_list).get(0));
            System.setProperty("yiwu.server", url);
            tapCategory(page, 0);
            assertEquals(c[2], rows(page, R.id.rv_commodity_list).get(0));
            click(page.findViewById(R.id.ib_left_back));
        }
    }
}
