/*
 * Signs a member in. It checks that username and password are non-empty, posts them to the login
 * endpoint, and on a true success flag in the JSON reply broadcasts the stored cookie on EventBus
 * and closes. The layout and title come through addContent and initContent, hooks of
 * LoginBaseActivity, which also provides the mTvReturn view. The activity stays registered on the
 * default EventBus from onCreate to onDestroy, so an IsFinish event, such as one after
 * registration, closes it.
 */
package com.zalvitor.yiwu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.base.LoginBaseActivity;
import com.zalvitor.yiwu.conf.Constact;
import com.zalvitor.yiwu.holder.IsFinish;
import com.zalvitor.yiwu.holder.MessageEvent;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员登录页面
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {
    private EditText mEtUsername;
    private EditText mEtPassword;
    private Button mBtLogin;
    private Button mBtRegister;

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public View addContent(LayoutInflater inflater, FrameLayout content) {
        // With attachToRoot true the layout is added straight into content, and inflate returns
        // content itself, not the inflated root.
        View view = inflater.inflate(R.layout.activity_login, content, true);
        setTitle("会员登录");
        return view;
    }

    @Override
    public void initContent(View view) {
        mEtUsername = ButterKnife.findById(view, R.id.et_username);
        mEtPassword = ButterKnife.findById(view, R.id.et_password);
        mBtLogin = ButterKnife.findById(view, R.id.bt_login);
        mBtRegister = ButterKnife.findById(view, R.id.bt_register);
        // mTvReturn is inherited from LoginBaseActivity; clicking it closes the screen in onClick.
        mTvReturn.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mBtRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mTvReturn) {
            finish();
        } else if (view == mBtLogin) {
            login();
        } else if (view == mBtRegister) {
            //注册
            UserRegistrationActivity.startUserRegistrationActivity(this);
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Both inputs are trimmed, so text made only of spaces counts as empty and is rejected.
        String userName = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // The username is checked first; when both are empty, only the username prompt shows.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(UIUtils.getContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(UIUtils.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // Credentials are sent as form parameters of a POST request.
            OkHttpUtils.post()
                    .url(Constact.LOGIN)
                    .addParams("userName", userName)
                    .addParams("password", password)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UIUtils.getContext(), "网络故障,请联网重试!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            processData(response);
                        }
                    });
        }
    }

    private void processData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean and getString throw JSONException when a key is absent or of the wrong
            // type; that, like a non-JSON body, ends in the catch with no toast.
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            // The server's message is shown for both success and failure.
            Toast.makeText(UIUtils.getContext(), message + "", Toast.LENGTH_SHORT).show();
            if (success) {
                // 登录后的cookie交给购物车
                String cookie = new PersistentCookieStore(this).getCookies().get(0).toString();
                // MainActivity subscribes to MessageEvent and passes this cookie to the cart
                // fragment's refresh.
                EventBus.getDefault().post(new MessageEvent(cookie));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //注册成功后关闭登录页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsFinish(IsFinish isFinish) {
        // ThreadMode.MAIN delivers this on the main thread, so finish can be called directly.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the bus so a later IsFinish event does not reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
