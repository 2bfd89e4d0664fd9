/*
 * Robolectric tests of the cart tab in MainActivity, run against the shop server that AppTest
 * starts. Each test signs in, adds goods through their details pages, opens the cart tab and then
 * drives the rows of its RecyclerView: the check boxes, the quantity stepper and the delete
 * button. The totals helper reads all four totals as one string, so a single assertion compares
 * vouchers, shopping water, cash and integral together. Quantity changes and deletes go to the
 * server, so every click waits in settle for the call and its posted result.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.zalvitor.yiwu.activity.ConfirmOrderActivity;
import com.zalvitor.yiwu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CartTest extends AppTest {

    @Test
    public void checkedLinesMakeTheTotalsByPriceTypeAndSettle() {
        MainActivity main = start(MainActivity.class);
        signIn();
        // 代金券 300, 积分+现金 200+99.5 (two), 积分 150, 现金 129.0, 购物水 260
        for (int goods = 1; goods <= 5; goods++) {
            // Goods 2 is added with quantity 2, so its line counts twice in the totals.
            addToCart(goods, goods == 2 ? 2 : 1);
        }
        click(main.findViewById(R.id.rb_shopping));
        View cart = cart(main);
        assertEquals(5, lines(cart));

        // When no line is checked, settlement only shows a toast and starts no activity.
        click(cart.findViewById(R.id.bt_settlement));
        assertEquals("您还没有选择宝贝哦", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        for (int i = 0; i < 5; i++) {
            click(row(cart, i).findViewById(R.id.cb_checked));
        }
        // Worked totals: vouchers 300 come from goods 1, shopping water 260 from goods 5, cash is
        // 99.5×2 + 129.0 = 328.0, and integral is 200×2 + 150 = 550.
        assertEquals("300 260 328.0 550", totals(cart));
        // Unchecking row 0 removes only its 300 of vouchers; the other three totals stay as they
        // were.
        click(row(cart, 0).findViewById(R.id.cb_checked));
        assertEquals("0 260 328.0 550", totals(cart));

        click(cart.findViewById(R.id.bt_settlement));
        assertEquals(ConfirmOrderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepperSetsTheQuantityOnTheServerAndDeleteAsksFirst() {
        MainActivity main = start(MainActivity.class);
        signIn();
        addToCart(3, 1);    // 积分 150, 库存 2
        addToCart(4, 1);
        click(main.findViewById(R.id.rb_shopping));
        View cart = cart(main);
        click(row(cart, 0).findViewById(R.id.cb_checked));
        SnappingStepper stepper = row(cart, 0).findViewById(R.id.stepper);
        // Child 2 of the stepper steps the quantity up, here from 1 to 2, so the checked line's
        // integral becomes 2×150 = 300.
        click(stepper.getChildAt(2));
        assertEquals("0 0 0.0 300", totals(cart));
        // above the stock: the server refuses, the old value comes back
        click(stepper.getChildAt(2));
        assertEquals("数量更新失败了！", toast());
        // After the refused update, both the stepper and the totals fall back to quantity 2.
        assertEquals(2, stepper.getValue());
        assertEquals("0 0 0.0 300", totals(cart));

        // what the server holds now
        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_shopping));
        cart = cart(main);
        assertEquals(2, ((SnappingStepper) row(cart, 0).findViewById(R.id.stepper)).getValue());

        // The reloaded row is checked again before the delete, so the test can see whether the row
        // that takes its place keeps the check.
        click(row(cart, 0).findViewById(R.id.cb_checked));
        click(row(cart, 0).findViewById(R.id.ib_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));   // 取消
        // Cancelling the dialog leaves both lines in the cart.
        assertEquals(2, lines(cart));
        click(row(cart, 0).findViewById(R.id.ib_delete));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));   // 确定
        assertEquals("删除成功", toast());
        assertEquals(1, lines(cart));
        // the line left takes the deleted line's row, but not its check
        assertFalse(((CheckBox) row(cart, 0).findViewById(R.id.cb_checked)).isChecked());
        // The only line left is unchecked, so every total drops to zero.
        assertEquals("0 0 0.0 0", totals(cart));
    }

    @Test
    public void aLineThatTakesTheRowOfADeletedOneShowsNoSumOfIt() {
        MainActivity main = start(MainActivity.class);
        signIn();
        addToCart(2, 1);    // 积分+现金 200+99.5
        addToCart(1, 1);    // 代金券 300
        click(main.findViewById(R.id.rb_shopping));
        View cart = cart(main);
        // Row 0 holds goods 2, which shows the cash part of its mixed price, 99.5.
        assertTrue(texts(row(cart, 0)).contains(": 99.5"));
        click(row(cart, 0).findViewById(R.id.ib_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, lines(cart));
        // After the delete, goods 1 moves into row 0 and must not show the deleted line's cash
        // figure.
        assertFalse(texts(row(cart, 0)).contains(": 99.5"));
    }

    /**
     * Counts the cart lines as the adapter's item count.
     */
    private int lines(View cart) {
        return ((RecyclerView) cart.findViewById(R.id.rv_shop_cart_list)).getAdapter().getItemCount();
    }

    /**
     * Uses AppTest's row, which scrolls to the position and settles first so that the view holder
     * exists.
     */
    private View row(View cart, int position) {
        return row((RecyclerView) cart.findViewById(R.id.rv_shop_cart_list), position);
    }

    /** Vouchers, shopping water, cash, integral. */
    private String totals(View cart) {
        // The order of the ids fixes the order of the numbers in the returned string.
        int[] ids = {R.id.tv_vouchers_nuimber, R.id.tv_buy_water_coupon_number, R.id.tv_cash_number, R.id.tv_integral_number};
        StringBuilder totals = new StringBuilder();
        for (int id : ids) {
            // A space goes only between values, so four totals read as "300 260 328.0 550".
            totals.append(totals.length() == 0 ? "" : " ").append(((TextView) cart.findViewById(id)).getText());
        }
        return totals.toString();
    }
}
