/*
 * Runs the member sign-up screen. The user fills a form, picks a province and city in a picker,
 * and asks for an SMS verification code by GET; the form is then sent by POST. The picker stores
 * province and city in fields that register() later sends. The isChecked flag lets only one code
 * request run at a time. After a successful sign-up, the activity reads the first stored cookie,
 * posts it and a finish signal on the default EventBus, and closes. The base class must call
 * addContent before initContent, because addContent creates the HTTP client and initContent wires
 * the views.
 */
package com.zalvitor.yiwu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.base.LoginBaseActivity;
import com.zalvitor.yiwu.bean.MessageAuthentication;
import com.zalvitor.yiwu.holder.IsFinish;
import com.zalvitor.yiwu.holder.MessageEvent;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.TimeCount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistrationActivity extends LoginBaseActivity implements View.OnClickListener {
    private EditText mEtInviteCode;
    private EditText mEtUsername;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;
    private TextView mTvCity;
    private EditText mEtAddress;
    private EditText mEtPhoneNumber;
    private Button mBtValidation;
    private EditText mEtVerificationCode;
    private Button mBtLogin;
    /**
     * Shared client taken from OkHttpUtils in addContent; sendVerificationCode uses it, so it is
     * null until addContent has run.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Holds the "entity" string from the latest verification-code reply; it is written on the
     * OkHttp callback thread.
     */
    private String mEntity;
    /**
     * Set only by the picker's onSelected; register() sends both as the province and city params.
     */
    private String mProvince;
    private String mCity;
    private MessageAuthentication mMessageAuthentication;
    private String mToken;
    /**
     * Gate for code requests: true allows one, onClick sets it false before sending, and either
     * network callback sets it true again.
     */
    private boolean isChecked = true;
    private String mCookie;

    /**
     * Public so that other objects holding this activity can reopen the verification-code gate.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Adds no "token" extra, so an activity started this way has a null mToken, and register()
     * then sends an empty token.
     */
    public static void startUserRegistrationActivity(Context context) {
        Intent intent = new Intent(context, UserRegistrationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View addContent(LayoutInflater inflater, FrameLayout content) {
        // With attachToRoot set to true, inflate returns the content root, so initContent looks up
        // the form views under that frame.
        View view = inflater.inflate(R.layout.activity_user_registration, content, true);
        setTitle("注册会员");

        mOkHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        return view;
    }
    CityPicker cityPicker;
    /**
     * Builds the picker on first use and reuses it, so a later show keeps the last selection and
     * the listener is set only once.
     */
    private void showSelectHomeDialog() {
        if (cityPicker == null) {
            // onlyShowProvinceAndCity(true) makes the callback pass just two values; the wheels
            // start at the preset province, city and district.
            cityPicker = new CityPicker.Builder(this)
                    .textSize(20)
                    .title("地址选择")
                    .backgroundPop(0xa0000000)
                    .titleBackgroundColor("#C5C5C5")
                    .titleTextColor("#000000")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#FF0000").cancelTextColor("#FF0000")
                    .province("江苏省")
                    .city("常州市")
                    .district("天宁区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(true)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    // Index 0 is the province and index 1 is the city; the label shows them joined
                    // by one space, such as "江苏省 常州市".
                    mProvince = citySelected[0];
                    mCity = citySelected[1];
                    mTvCity.setText(mProvince + " " + mCity);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(UserRegistrationActivity.this,"已取消",Toast.LENGTH_LONG).show();
                }

            });
        }
        cityPicker.show();
    }

    @Override
    public void initContent(View view) {
        mEtInviteCode = ButterKnife.findById(view, R.id.et_invite_code);
        mEtUsername = ButterKnife.findById(view, R.id.et_username);
        mEtPassword = ButterKnife.findById(view, R.id.et_password);
        mEtConfirmPassword = ButterKnife.findById(view, R.id.et_confirm_password);
        mTvCity = ButterKnife.findById(view, R.id.et_city);
        mEtAddress = ButterKnife.findById(view, R.id.et_address);
        mEtPhoneNumber = ButterKnife.findById(view, R.id.et_phone_number);
        mBtValidation = ButterKnife.findById(view, R.id.bt_validation);
        mEtVerificationCode = ButterKnife.findById(view, R.id.et_verification_code);
        mBtLogin = ButterKnife.findById(view, R.id.bt_login);

        // Optional token from the launching intent; it stays null when absent.
        mToken = getIntent().getStringExtra("token");
        initView();
    }

    private void initView() {
        mBtValidation.setOnClickListener(this);
        // mTvReturn comes from LoginBaseActivity; all four views share this activity as their
        // click listener.
        mTvReturn.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference, so each branch handles exactly one of the four views
        // wired in initView.
        if (view == mTvReturn) {
            finish();
        } else if (view == mTvCity) {
            showSelectHomeDialog();
        } else if (view == mBtLogin) {
            register();
        } else if (view == mBtValidation) {
            // A code request needs the gate open and a non-blank phone: "  " trims to empty and is
            // ignored, so the gate stays open.
            if (isChecked&&!TextUtils.isEmpty(mEtPhoneNumber.getText().toString().trim())){
                isChecked = false;
                sendVerificationCode();
                // Starts a 60-second countdown on the code button, ticking every second.
                new TimeCount(mBtValidation, 60 * 1000L, 1 * 1000L,UserRegistrationActivity.this).start();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String mEtPhoneNumberTrim = mEtPhoneNumber.getText().toString().trim();
        String mEtUsernametrim = mEtUsername.getText().toString().trim();

        // Phone is checked before user name; only when both are non-blank is a request built.
        if(TextUtils.isEmpty(mEtPhoneNumberTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtUsernametrim)){
            Toast.makeText(UIUtils.getContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
            mBtValidation.setFocusable(false);
        }else {
            // Each query value is URL-encoded, so a name such as "a b" is sent as "a+b".
            String url = "https://www.registration.example/app/api/verificationCode"
                    + "?userName=" + URLEncoder.encode(mEtUsernametrim)
                    + "&mobile=" +  URLEncoder.encode(mEtPhoneNumberTrim)
                    + "&askType=" +  URLEncoder.encode("6");

            Request request = new Request.Builder()
                    .url(url)//请求接口。如果需要传参拼接到接口后面。
                    .build();//构建请求
            try {
                // enqueue runs asynchronously, and both callbacks run on an OkHttp worker thread,
                // so UI work there must go through runOnUiThread.
                mOkHttpClient.newCall(request).enqueue(new Callback() {//开始请求
                    @Override
                    public void onFailure(Call call, IOException e) {
                        isChecked = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UIUtils.getContext(), "网络故障,请联网重试!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        isChecked = true;
                        // The body is read in full here and parsed on the worker thread;
                        // processData itself moves the toast to the UI thread.
                        processData(response.body().string());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理返回数据
     * @param response
     */
    public void processData(String response) {
        // Parses the verification-code reply. If any of the three keys is missing or of the wrong
        // type, a JSONException skips both the toast and the mEntity update.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The result is discarded: the call only makes parsing fail when "success" is absent
            // or not a boolean, so the message is shown even when success is false.
            jsonObject.getBoolean("success");
            final String message = jsonObject.getString("message");
            final String entity = jsonObject.getString("entity");

            // Posted to the UI thread because this method runs on the OkHttp callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), message + "", Toast.LENGTH_SHORT).show();
                }
            });
            mEntity = entity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Every field is trimmed first, so whitespace-only input counts as empty in the checks
        // below.
        String mEtInviteCodeTrim = mEtInviteCode.getText().toString().trim();
        String mEtUsernametrim = mEtUsername.getText().toString().trim();
        String mEtPasswordTrim = mEtPassword.getText().toString().trim();
        String mEtConfirmPasswordTrim = mEtConfirmPassword.getText().toString().trim();
        String mTvCityTrim = mTvCity.getText().toString().trim();
        String mEtAddressTrim = mEtAddress.getText().toString().trim();
        String mEtPhoneNumberTrim = mEtPhoneNumber.getText().toString().trim();
        String mEtVerificationCodeTrim = mEtVerificationCode.getText().toString().trim();

        // Checks run in form order and stop at the first failure with one toast. For example,
        // password "abc" with confirmation "abd" fails the match check, clears the confirmation
        // field, and sends nothing.
        if(TextUtils.isEmpty(mEtInviteCodeTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtUsernametrim)){
            Toast.makeText(UIUtils.getContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtPasswordTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtConfirmPasswordTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
        }else if(!mEtPasswordTrim.equals(mEtConfirmPasswordTrim)){
            Toast.makeText(UIUtils.getContext(), "确认密码与密码不一致,请重新输入!", Toast.LENGTH_SHORT).show();
            mEtConfirmPassword.getText().clear();
            mEtConfirmPassword.setFocusable(true);
        }else if(TextUtils.isEmpty(mTvCityTrim)){
            Toast.makeText(UIUtils.getContext(), "请选择省市", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtAddressTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入所在地址", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtPhoneNumberTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(mEtVerificationCodeTrim)){
            Toast.makeText(UIUtils.getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
        }else {
            // Posts the form through OkHttpUtils. The token defaults to "" when the intent carried
            // none, and the password is sent both as password and as repeat_password.
            String url = "https://www.registration.example/app/api/signin";//请求接口地址
            OkHttpUtils.post()
                    .url(url)
                    .addParams("token", mToken == null ? "" : mToken)
                    .addParams("askType", "6")

                    .addParams("inviteCode", mEtInviteCodeTrim)
                    .addParams("userName", mEtUsernametrim)
                    .addParams("password", mEtPasswordTrim)
                    .addParams("repeat_password", mEtConfirmPasswordTrim)
                    .addParams("province", mProvince)
                    .addParams("city", mCity)
                    .addParams("address", mEtAddressTrim)
                    .addParams("mobile", mEtPhoneNumberTrim)
                    .addParams("writeCode", mEtVerificationCodeTrim)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UIUtils.getContext(), "网络故障,请联网重试!", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            // Hands the raw body to progressData; network failures only show a
                            // toast.
                            progressData(response);
                        }
                    });
        }
    }

    /**
     * Acts only when "success" is true; a false result shows nothing, and malformed JSON is just
     * printed.
     */
    private void progressData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if(success){
                Toast.makeText(UIUtils.getContext(), message + "", Toast.LENGTH_SHORT).show();
                // Reads the cookies persisted for this context and takes the first one's string
                // form as the session cookie.
                PersistentCookieStore cookieStore = new PersistentCookieStore(this);
                mCookie = cookieStore.getCookies().get(0).toString();
                // The cookie event is posted before the IsFinish event, and finish() runs last,
                // after both events are on the bus.
                EventBus.getDefault().post(new MessageEvent(mCookie));
                EventBus.getDefault().post(new IsFinish(true));
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
