/*
 * Checks sign-in end to end against the server at the yiwu.server system property. A cart line is
 * first put there over plain HTTP. The cart tab then demands a login, the form is checked field by
 * field, and a correct password closes the form and makes the cart show that line.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.activity.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void cartAsksForLoginThenShowsTheUsersCart() throws Exception {
        // The line exists before the app starts, so the cart can only get it from the server after
        // sign-in.
        putInCart(2);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_shopping));
        assertEquals("请先登录", toast());
        LoginActivity login = next(main);
        EditText userName = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);

        // Empty fields are reported one at a time, user name before password, and a wrong password
        // keeps the page open.
        click(login.findViewById(R.id.bt_login));
        assertEquals("请输入用户名", toast());
        userName.setText("zhangsan");
        click(login.findViewById(R.id.bt_login));
        assertEquals("请输入密码", toast());
        password.setText("654321");
        click(login.findViewById(R.id.bt_login));
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        password.setText("123456");
        click(login.findViewById(R.id.bt_login));
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());

        // the cart reloads with the user's line, and asks for no login again
        RecyclerView cart = main.findViewById(R.id.rv_shop_cart_list);
        assertEquals(1, cart.getAdapter().getItemCount());
        assertEquals("精选空气炸锅", ((TextView) cart.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());
        // Coming back to the cart tab must start no activity, which shows the sign-in is
        // remembered.
        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_shopping));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Puts a goods in zhangsan's cart on the server, in a session of its own. */
    private void putInCart(int goodsId) throws Exception {
        // Keeps the name=value part before the first semicolon and drops the cookie attributes, so
        // the value can be sent back as a Cookie header.
        String session = post("/api_d/user/login", "userName=zhangsan&password=123456", null)
                .getHeaderField("Set-Cookie").split(";")[0];
        assertEquals(200, post("/user/addShopCart", "goodsId=" + goodsId + "&quantity=1", session).getResponseCode());
    }

    private HttpURLConnection post(String path, String form, String cookie) throws Exception {
        // setDoOutput makes this a POST. The body is sent as given, so form values must need no
        // escaping. The response is read only when the caller asks for a header or the code.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("yiwu.server") + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }
}
