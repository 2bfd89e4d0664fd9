/*
 * Checks adding a product to the cart from the detail page opened by the first row of the hot
 * list. Signed in, one click on the stepper's third child and then on add to cart gives a success
 * toast and starts no other screen. The cart tab's first line then shows the product title with
 * quantity 2. Signed out, the same button gives a login prompt and starts LoginActivity.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.activity.MainActivity;

import org.junit.Test;

public class AddToCartTest extends AppTest {

    @Test
    public void signedInAddsTheStepperQuantityToTheCart() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        BigProductDetails details = openHotRow(main);
        ViewGroup stepper = details.findViewById(R.id.stepper);
        // The cart assertion below expects quantity 2 in the stepper's child 1 after this single
        // click on child 2.
        click(stepper.getChildAt(2));
        click(details.findViewById(R.id.bt_add_to_cart));

        assertEquals("已加入购物车", toast());
        // No started activity shows the signed-in path stays on the detail page instead of going
        // to login.
        assertNull(shadowOf(details).getNextStartedActivity());
        click(main.findViewById(R.id.rb_shopping));
        View line = row(main.findViewById(R.id.rv_shop_cart_list), 0);
        assertEquals("精选智能电饭煲", ((TextView) line.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) ((ViewGroup) line.findViewById(R.id.stepper)).getChildAt(1)).getText().toString());
    }

    @Test
    public void signedOutOpensLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        BigProductDetails details = openHotRow(main);
        click(details.findViewById(R.id.bt_add_to_cart));

        assertEquals("未登录,请先登录!", toast());
        // The signed-out path must both show the toast and leave for LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    private BigProductDetails openHotRow(MainActivity main) throws Exception {
        click(row(main.findViewById(R.id.rv_yiwu_hot), 0));
        return next(main);
    }

}
