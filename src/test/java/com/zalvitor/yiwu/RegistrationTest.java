/*
 * Checks registration against the test server. Reached from the login page, a complete form with
 * the code the server issued signs the user in and closes both pages. An incomplete form is
 * refused one field at a time in a fixed order. The code button counts down 60 seconds on the main
 * looper, and a wrong code is refused. fill completes every field but the code, including the city
 * picker.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.activity.UserRegistrationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class RegistrationTest extends AppTest {
    /**
     * This number fills the form and is also used to look up the code the server issued for it.
     */
    private static final String MOBILE = "13911112222";

    @Test
    public void registersFromLoginThenSignsInAndClosesBoth() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_shopping));
        LoginActivity login = next(main);
        click(login.findViewById(R.id.bt_register));
        UserRegistrationActivity registration = next(login);
        fill(registration);
        Button code = registration.findViewById(R.id.bt_validation);
        // With the form complete, the code request succeeds and the button disables itself, with
        // the countdown starting at 60 in its label.
        click(code);
        assertEquals("验证码已发送", toast());
        assertFalse(code.isEnabled());
        assertEquals("60秒", code.getText().toString());

        set(registration, R.id.et_verification_code, server.verificationCode(MOBILE));
        click(registration.findViewById(R.id.bt_login));
        assertEquals("注册成功", toast());
        assertTrue(registration.isFinishing());
        // A successful registration also closes the login page, returning straight to main.
        assertTrue(login.isFinishing());
        // signed in: the cart reloads (empty) and asks for no login
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void formIsCheckedInOrder() {
        UserRegistrationActivity registration = start(UserRegistrationActivity.class);
        int[] fields = {R.id.et_invite_code, R.id.et_username, R.id.et_password, R.id.et_confirm_password};
        // toasts[i] is expected while fields[i] and every later field are still empty, and one
        // field is filled after each click.
        String[] toasts = {"请输入邀请码", "请输入用户名", "请输入密码", "请输入确认密码"};
        // abc124 differs from abc123 so that the mismatch check fires next.
        String[] values = {"8888", "lisi", "abc123", "abc124"};
        for (int i = 0; i < fields.length; i++) {
            click(registration.findViewById(R.id.bt_login));
            assertEquals(toasts[i], toast());
            set(registration, fields[i], values[i]);
        }
        click(registration.findViewById(R.id.bt_login));
        assertEquals("确认密码与密码不一致,请重新输入!", toast());
        // A mismatch clears the confirm field, so it has to be typed again.
        assertEquals("", ((EditText) registration.findViewById(R.id.et_confirm_password)).getText().toString());
        set(registration, R.id.et_confirm_password, "abc123");
        click(registration.findViewById(R.id.bt_login));
        assertEquals("请选择省市", toast());
        click(registration.findViewById(R.id.et_city));
        // Province 1 and city 0 of the picker give the city text checked below.
        pickCity(1, 0);
        assertEquals("浙江省 杭州市", ((TextView) registration.findViewById(R.id.et_city)).getText().toString());
        click(registration.findViewById(R.id.bt_login));
        assertEquals("请输入所在地址", toast());
        set(registration, R.id.et_address, "西湖区文三路1号");
        click(registration.findViewById(R.id.bt_login));
        assertEquals("请输入手机号码", toast());
        set(registration, R.id.et_phone_number, MOBILE);
        click(registration.findViewById(R.id.bt_login));
        assertEquals("请输入验证码", toast());
    }

    @Test
    public void codeButtonCountsDownAndAWrongCodeIsRefused() {
        UserRegistrationActivity registration = start(UserRegistrationActivity.class);
        Button code = registration.findViewById(R.id.bt_validation);
        click(code);
        // Asking for a code with an empty form sends nothing and leaves the button enabled.
        assertTrue(code.isEnabled());

        fill(registration);
        click(code);
        assertNotNull(server.verificationCode(MOBILE));
        // One second of main-looper time takes the label from 60 to 59. The next 59 seconds end
        // the countdown and restore the button's label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒", code.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        set(registration, R.id.et_verification_code, "x" + server.verificationCode(MOBILE));
        click(registration.findViewById(R.id.bt_login));
        assertFalse(registration.isFinishing());
    }

    /** Everything but the verification code. */
    private void fill(UserRegistrationActivity registration) {
        set(registration, R.id.et_invite_code, "8888");
        set(registration, R.id.et_username, "lisi");
        set(registration, R.id.et_password, "abc123");
        set(registration, R.id.et_confirm_password, "abc123");
        click(registration.findViewById(R.id.et_city));
        // Picks province 0 and city 3, so every field that formIsCheckedInOrder checks ends up
        // filled.
        pickCity(0, 3);
        set(registration, R.id.et_address, "天宁区延陵西路1号");
        set(registration, R.id.et_phone_number, MOBILE);
    }

    private static void set(UserRegistrationActivity registration, int id, String text) {
        ((EditText) registration.findViewById(id)).setText(text);
    }

}
