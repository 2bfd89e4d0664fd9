/*
 * Runs the delivery address flows through the app's screens. One test registers a new user,
 * settles the cart without an address, walks the new-address form through each empty-field check
 * and sees the address on the order and in the list. One buys a product now with a new address,
 * and the cart's earlier line stays. One edits the signed-in user's address, first with the server
 * unreachable, picks it from the list, and checks the modify screen gets ids 0, 1 and 2 on three
 * paths, filled each time.
 */
package com.zalvitor.yiwu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.AddressListActivity;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.activity.ConfirmOrderActivity;
import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.activity.ModifyActivity;
import com.zalvitor.yiwu.activity.NewActivity;
import com.zalvitor.yiwu.activity.UserRegistrationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AddressTest extends AppTest {

    /**
     * The six form fields in the order the form checks them; the checks and values arrays and
     * fields() all follow this order.
     */
    private static final int[] FIELDS = {R.id.et_shoujianren, R.id.et_phone_num, R.id.et_telephone_num,
            R.id.tv_city, R.id.et_shipping_address, R.id.et_postal_code};

    @Test
    public void withoutAddressTheOrderAsksForOneAndANewOneShowsOnTheOrderPage() throws Exception {
        MainActivity main = start(MainActivity.class);
        register("lisi", "13900009999");
        addToCart(4, 1);
        ConfirmOrderActivity order = settleCart(main);
        // With no address the block shows only a prompt and an empty second text.
        assertEquals(asList("请添加收货地址", ""), texts(order.findViewById(R.id.rl_address)));
        submit(order);
        // Submitting without an address is refused with a toast rather than an order.
        assertEquals("请选择收货地址!", toast());

        click(order.findViewById(R.id.rl_address));
        NewActivity form = next(order);
        String[] checks = {"请输入收件人", "请输入手机号码", "请输入电话号码", "请选择省市", "请输入收货地址", "请输入邮政编码"};
        String[] values = {"李四", "13900009999", "0571-88880000", null, "西湖区文三路20号", "310000"};
        // Each save stops at the first empty field, so filling field i only after its toast moves
        // the check on to field i+1; the sixth pass leaves every field filled.
        for (int i = 0; i < FIELDS.length; i++) {
            click(form.findViewById(R.id.bt_save));
            assertEquals(checks[i], toast());
            // A null value marks the city field, which is set through the picker, not by typing.
            if (values[i] == null) {
                click(form.findViewById(R.id.tv_city));
                // Picks entry 1 and then entry 0; the assertion below shows the result as 浙江省 杭州市.
                pickCity(1, 0);
            } else {
                ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
            }
        }
        assertEquals("浙江省 杭州市", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        click(form.findViewById(R.id.bt_save));
        assertEquals("保存成功", toast());
        // A successful save closes the form.
        assertTrue(form.isFinishing());
        // the order page reloads with the new address
        assertEquals(asList("修改", "李四", "13900009999", "西湖区文三路20号"),
                texts(order.findViewById(R.id.rl_address)));
        click(order.findViewById(R.id.rl_address));
        Activity list = next(order);
        // The list row joins province, city and street line with no spaces, unlike the form's city
        // field.
        assertEquals(asList("李四", "13900009999", "浙江省杭州市西湖区文三路20号"), texts(address(list, 0)));
    }

    @Test
    public void aNewUserBuysNowWithANewAddressAndTheCartStays() throws Exception {
        register("wangwu", "13700007777");
        addToCart(1, 1);
        // Buy now starts from the detail page for id 4, leaving the cart line added above in
        // place.
        BigProductDetails details = start(BigProductDetails.class, new Intent().putExtra("id", 4));
        click(details.findViewById(R.id.bt_buy_now));
        ConfirmOrderActivity order = next(details);
        click(order.findViewById(R.id.rl_address));
        NewActivity form = next(order);
        // The city entry is left blank and set by the picker after the loop, the reverse of the
        // first test's order.
        String[] values = {"王五", "13700007777", "0571-88881111", "", "西湖区文三路30号", "310000"};
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        click(form.findViewById(R.id.tv_city));
        pickCity(1, 0);
        click(form.findViewById(R.id.bt_save));
        assertEquals("保存成功", toast());
        // The order's first row is the bought-now product, not the cart line.
        assertEquals("精选落地电风扇", texts(order.findViewById(R.id.rv)).get(0));
        assertEquals(asList("修改", "王五", "13700007777", "西湖区文三路30号"),
                texts(order.findViewById(R.id.rl_address)));
        submit(order);
        assertEquals("下单成功", toast());

        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_shopping));
        // Exactly one cart line remains after the buy-now order.
        assertEquals(1, ((RecyclerView) cart(main).findViewById(R.id.rv_shop_cart_list)).getAdapter().getItemCount());
    }

    @Test
    public void modifyIsPrefilledOnEachPathAndAPickFromTheListShowsOnTheOrder() throws Exception {
        MainActivity main = start(MainActivity.class);
        signIn();
        addToCart(1, 1);
        ConfirmOrderActivity order = settleCart(main);
        click(order.findViewById(R.id.bt_modify));
        ModifyActivity modify = next(order);
        // Opened from a cart order, modify receives id 0.
        assertEquals(0, modify.getIntent().getIntExtra("id", -1));
        List<String> zhang = asList("张三", "13800138000", "0519-88886666", "江苏省 常州市", "天宁区延陵西路88号", "213000");
        // The form arrives filled with the stored address, city text included.
        assertEquals(zhang, fields(modify));
        ((TextView) modify.findViewById(R.id.et_shoujianren)).setText("张小三");
        // Saved so it can be put back below; setProperty rejects null, so the restore needs the
        // property to be set before this test runs.
        String server = System.getProperty("yiwu.server");
        // MyApplication's interceptor reads this property on each request, so the next save goes
        // to port 1 on the local host, fails with the network toast and leaves the screen open.
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        click(modify.findViewById(R.id.bt_save));
        assertEquals("网络故障,请联网重试!", toast());
        assertFalse(modify.isFinishing());
        System.setProperty("yiwu.server", server);
        // Same save with the server restored now succeeds and closes the screen.
        click(modify.findViewById(R.id.bt_save));
        assertEquals("保存成功", toast());
        assertTrue(modify.isFinishing());

        click(order.findViewById(R.id.rl_address));
        AddressListActivity list = next(order);
        View row = address(list, 0);
        assertEquals(asList("张小三", "13800138000", "江苏省常州市天宁区延陵西路88号"), texts(row));
        // Clicking a list row picks that address and closes the list.
        click(row);
        assertTrue(list.isFinishing());
        assertEquals(asList("修改", "张小三", "13800138000", "天宁区延陵西路88号"),
                texts(order.findViewById(R.id.rl_address)));
        click(order.findViewById(R.id.bt_modify));
        modify = next(order);
        // After a pick from the list, modify receives id 1.
        assertEquals(1, modify.getIntent().getIntExtra("id", -1));
        assertEquals("张小三", fields(modify).get(0));

        BigProductDetails details = start(BigProductDetails.class, new Intent().putExtra("id", 4));
        click(details.findViewById(R.id.bt_buy_now));
        order = next(details);
        click(order.findViewById(R.id.bt_modify));
        modify = next(order);
        // From buy now it receives id 2, and the name edited earlier carries over.
        assertEquals(2, modify.getIntent().getIntExtra("id", -1));
        // asList gives a fixed-size list, but set works in place, so only the first expected entry
        // changes.
        zhang.set(0, "张小三");
        assertEquals(zhang, fields(modify));
    }

    /** Registers a new user, who has no address, through the login screen. */
    private void register(String name, String mobile) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.bt_register));
        UserRegistrationActivity form = next(login);
        int[] ids = {R.id.et_invite_code, R.id.et_username, R.id.et_password, R.id.et_confirm_password,
                R.id.et_address, R.id.et_phone_number};
        // Password and confirmation match, so the later toast depends only on the city pick and
        // the code.
        String[] values = {"8888", name, "654321", "654321", "西湖区", mobile};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        click(form.findViewById(R.id.et_city));
        pickCity(1, 0);
        // The code is requested first, so the test's server holds one for this mobile number to
        // read back.
        click(form.findViewById(R.id.bt_validation));
        ((TextView) form.findViewById(R.id.et_verification_code)).setText(server.verificationCode(mobile));
        click(form.findViewById(R.id.bt_login));
        assertEquals("注册成功", toast());
    }

    private View address(Activity list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the position must be on
        // screen or this fails on a null holder.
        return ((RecyclerView) list.findViewById(R.id.rv_address_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the six FIELDS in order, the shape the expected zhang list is compared against.
     */
    private List<String> fields(Activity form) {
        List<String> texts = new ArrayList<>();
        for (int id : FIELDS) {
            texts.add(((TextView) form.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
