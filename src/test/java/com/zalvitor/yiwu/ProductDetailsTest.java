/*
 * Checks the product details page against the test server. It covers the fields of a big goods
 * opened from the home hot list, and the price views for each price type. It also covers the
 * contact fields that small goods show in place of stock and evaluations, and the fallback to an
 * earlier copy or an error view when a request fails.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProductDetailsTest extends AppTest {

    @Test
    public void homeHotRowOpensItsDetails() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(row(main.findViewById(R.id.rv_yiwu_hot), 0));
        BigProductDetails details = next(main);

        // fl is the error view, and it must stay hidden when the load succeeds.
        assertEquals(View.GONE, details.findViewById(R.id.fl).getVisibility());
        assertEquals("精选智能电饭煲", text(details, R.id.tv_title));
        assertEquals("4升大容量,24小时预约", text(details, R.id.tv_describe));
        assertEquals("大易物", text(details, R.id.tv_yiwu));
        assertEquals("库存50件", text(details, R.id.tv_inventory));
        assertEquals("厨房电器", text(details, R.id.tv_species));
        // 9 代金券: the coupon icon and the points
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_quan).getVisibility());
        assertEquals(Arrays.asList("300", ""), price(details));
        // The description reaches the WebView as HTML data. The assertion message prints the whole
        // page when the expected fragment is missing.
        String html = shadowOf((WebView) details.findViewById(R.id.wb_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>智能电饭煲,<strong>4升</strong>内胆,一键煮饭。</p>"));
        RecyclerView evaluations = details.findViewById(R.id.rv);
        assertEquals(2, evaluations.getAdapter().getItemCount());
        assertEquals(Arrays.asList("王五", "煮饭很香,预约好用。"), texts(row(evaluations, 0)));
        assertEquals(Arrays.asList("赵六", "发货快,包装完好。"), texts(row(evaluations, 1)));
    }

    @Test
    public void priceViewsFollowThePriceType() {
        // 12 积分+现金, 13 积分, 26 现金, 28 购物水 (9 above)
        BigProductDetails details = details(2);
        assertEquals(View.GONE, details.findViewById(R.id.iv_quan).getVisibility());
        // The integral-plus-cash type fills all three texts: the label, the points and the cash
        // part.
        assertEquals(Arrays.asList("积分+现金: ", "200", " :99.5"), price(details));
        details = details(3);
        assertEquals(View.GONE, details.findViewById(R.id.iv_quan).getVisibility());
        assertEquals(Arrays.asList("积分: ", "150", ""), price(details));
        details = details(4);
        assertEquals(View.GONE, details.findViewById(R.id.iv_quan).getVisibility());
        assertEquals(Arrays.asList("现金: ", "129.0", ""), price(details));
        details = details(5);
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_quan).getVisibility());
        // Shopping water shows the same coupon icon as vouchers and only the amount, with an empty
        // second text.
        assertEquals(Arrays.asList("260", ""), price(details));
    }

    @Test
    public void smallYiWuRowShowsTheContactFields() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_yiwu));
        click(row(main.findViewById(R.id.rv_product_list), 0));
        BigProductDetails details = next(main);

        assertEquals("精选闲置手机壳", text(details, R.id.tv_title));
        assertEquals("小易物", text(details, R.id.tv_yiwu));
        // Small goods use the brand, article-number and buy-number views as pairs of contact
        // labels and values.
        assertEquals("联系会员:", text(details, R.id.tv_brand));
        assertEquals("李四", text(details, R.id.tv_trademark));
        assertEquals("联系电话:", text(details, R.id.tv_article_number));
        assertEquals("13900001111", text(details, R.id.tv_phone_num));
        assertEquals("联系地址:", text(details, R.id.tv_buy_num));
        assertEquals(" 江苏省常州市天宁区红梅路12号", text(details, R.id.tv_address));
        // Stock, quantity, evaluations and description are all hidden for small goods.
        for (int id : new int[]{R.id.ll, R.id.rb_baby_evaluation, R.id.tv_describe, R.id.stepper, R.id.tv_inventory}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
    }

    @Test
    public void failedRequestShowsTheCachedCopyElseTheErrorView() {
        // Opening goods 1 while the server answers leaves a copy that the failed request below
        // falls back to.
        details(1);
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        BigProductDetails details = details(1);
        assertEquals(View.GONE, details.findViewById(R.id.fl).getVisibility());
        assertEquals("精选智能电饭煲", text(details, R.id.tv_title));

        // Goods 6 was never opened, so there is no copy: the error view shows and the title stays
        // empty.
        details = details(6);
        assertEquals(View.VISIBLE, details.findViewById(R.id.fl).getVisibility());
        assertTrue(texts(details.findViewById(R.id.fl)).contains("加载失败,请检查网络"));
        assertEquals("", text(details, R.id.tv_title));
    }

    /** Opens the details as the product rows do (BigProductDetails.startProductDetails). */
    private BigProductDetails details(int id) {
        return start(BigProductDetails.class, new Intent().putExtra("id", id));
    }

    /** The visible texts of the price line. */
    private List<String> price(Activity details) {
        // The price views share the parent of iv_vouchers, so that parent's texts make up the
        // price line.
        return texts((View) details.findViewById(R.id.iv_vouchers).getParent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
