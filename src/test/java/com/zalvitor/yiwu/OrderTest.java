/*
 * Checks order confirmation against the test server, reached by settling the cart or by buy-now.
 * The lines, the four totals and the address must match the server data. Submit must close the
 * page with a success toast, and neither a failed request nor recycled rows may mislead. line
 * picks an order row's view by position, and totals joins the four total texts into one string.
 */
package com.zalvitor.yiwu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.activity.ConfirmOrderActivity;
import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class OrderTest extends AppTest {

    @Test
    public void orderFromTheCartIsPlacedAndTheCartReloadsEmpty() throws Exception {
        MainActivity main = start(MainActivity.class);
        signIn();
        // Goods 1 is priced in vouchers and goods 2 in integral plus cash, as the line texts below
        // show, so the order mixes both price kinds.
        addToCart(1, 1);
        addToCart(2, 2);
        ConfirmOrderActivity order = settleCart(main);
        assertEquals(asList("精选智能电饭煲", "大易物", "厨房电器", "代金券: ", "300", "×1"), texts(line(order, 0)));
        assertEquals(asList("精选空气炸锅", "大易物", "厨房电器", "积分+现金: ", "200", ": 99.5", "×2"),
                texts(line(order, 1)));
        // 300 × 1 = 300 vouchers, no shopping water, 200 × 2 = 400 integral and 99.5 × 2 = 199.0
        // cash.
        assertEquals("300 0 400 199.0", totals(order));
        assertEquals(asList("修改", "张三", "13800138000", "天宁区延陵西路88号"),
                texts(order.findViewById(R.id.rl_address)));

        submit(order);
        assertEquals("下单成功", toast());
        assertTrue(order.isFinishing());
        // After the order, the cart tab must have reloaded from the server, now empty, with the
        // empty view shown.
        View cart = cart(main);
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.rv_shop_cart_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void buyNowOpensTheOrderOfThatProductAndPlacesIt() throws Exception {
        BigProductDetails details = start(BigProductDetails.class, new Intent().putExtra("id", 2));
        click(details.findViewById(R.id.bt_buy_now));
        assertEquals("未登录,请先登录!", toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // Child 2 of the stepper is its plus button, so the quantity goes from 1 to 2; the ×2 line
        // and the doubled totals below depend on this.
        click(((SnappingStepper) details.findViewById(R.id.stepper)).getChildAt(2));
        click(details.findViewById(R.id.bt_buy_now));
        ActivityController<ConfirmOrderActivity> buyNow = launch(ConfirmOrderActivity.class,
                shadowOf(details).getNextStartedActivity());
        // turning the phone recreates the page, which keeps to the bought product
        buyNow.recreate();
        settle();
        ConfirmOrderActivity order = buyNow.get();
        assertEquals(1, ((RecyclerView) order.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(asList("精选空气炸锅", "大易物", "厨房电器", "积分+现金: ", "200", ": 99.5", "×2"),
                texts(line(order, 0)));
        // Only the bought goods count: no vouchers, 2 × 200 = 400 integral and 2 × 99.5 = 199.0
        // cash.
        assertEquals("0 0 400 199.0", totals(order));
        submit(order);
        assertEquals("下单成功", toast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void cartSettlementAfterAClosedBuyNowShowsTheCartLines() throws Exception {
        MainActivity main = start(MainActivity.class);
        signIn();
        addToCart(1, 1);
        BigProductDetails details = start(BigProductDetails.class, new Intent().putExtra("id", 4));
        click(details.findViewById(R.id.bt_buy_now));
        ActivityController<ConfirmOrderActivity> buyNow = launch(ConfirmOrderActivity.class,
                shadowOf(details).getNextStartedActivity());
        assertEquals("精选落地电风扇", texts(line(buyNow.get(), 0)).get(0));
        // The buy-now page is closed with its back button and driven to destroyed, so any state it
        // left behind would show in the cart settlement that follows.
        click(buyNow.get().findViewById(R.id.bt_back));
        assertTrue(buyNow.get().isFinishing());
        buyNow.pause().stop().destroy();

        ConfirmOrderActivity order = settleCart(main);
        assertEquals("精选智能电饭煲", texts(line(order, 0)).get(0));
        // Only goods 1 counts, at 300 vouchers; goods 4 from the closed buy-now adds nothing.
        assertEquals("300 0 0 0.0", totals(order));
    }

    @Test
    public void submitWithoutTheCartAnswerSaysSo() throws Exception {
        MainActivity main = start(MainActivity.class);
        signIn();
        addToCart(1, 1);
        click(main.findViewById(R.id.rb_shopping));
        click(((RecyclerView) cart(main).findViewById(R.id.rv_shop_cart_list))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_checked));
        click(cart(main).findViewById(R.id.bt_settlement));
        // The address is switched after settlement is tapped, so the order page still opens, but
        // its later requests go to an address the test expects to fail. Submit must then report
        // the failure and keep the page open.
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        ConfirmOrderActivity order = next(main);
        submit(order);
        assertEquals("获取数据失败", toast());
        assertFalse(order.isFinishing());
    }

    @Test
    public void scrolledOrderLinesShowNoSumOfAnother() throws Exception {
        MainActivity main = start(MainActivity.class);
        signIn();
        for (int goods : new int[] {2, 8, 1, 6, 10, 17, 21, 27}) {  // 积分+现金 twice, then 代金券
            addToCart(goods, 1);
        }
        RecyclerView rv = settleCart(main).findViewById(R.id.rv);
        // the 代金券 lines take the rows of the 积分+现金 ones, but not their sums
        for (int i = 2; i < 8; i++) {
            // A voucher line has six texts ending in the quantity, so index 5 is ×1. A reused row
            // that kept an integral-plus-cash line's cash text would show that sum there instead.
            assertEquals("×1", texts(row(rv, i)).get(5));
        }
    }

    private View line(ConfirmOrderActivity order, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this only
        // works for rows on screen.
        return ((RecyclerView) order.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Vouchers, shopping water, integral, cash. */
    private String totals(ConfirmOrderActivity order) {
        return ((TextView) order.findViewById(R.id.tv_vouchers_total_number)).getText() + " "
                + ((TextView) order.findViewById(R.id.tv_buy_water_coupon_combined_number)).getText() + " "
                + ((TextView) order.findViewById(R.id.tv_integral_combined_number)).getText() + " "
                + ((TextView) order.findViewById(R.id.tv_cash_amount_number)).getText();
    }
}
