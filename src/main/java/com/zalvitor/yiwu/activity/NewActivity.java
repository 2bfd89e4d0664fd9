/*
 * Creates a new shipping address from a form that starts empty. The user fills in the text fields
 * and picks province and city with a CityPicker built on first use. Save checks that every field
 * is non-empty and posts them without an address id. On a response with success true it shows the
 * server message, posts true on the default EventBus and closes.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares the activity_new layout with ModifyActivity but fills nothing in and leaves the title as
 * the layout defines it.
 */
public class NewActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.bt_back)
    Button mBtBack;
    @BindView(R.id.tv_tityle)
    TextView mTvTityle;
    @BindView(R.id.bt_notice)
    Button mBtNotice;
    @BindView(R.id.tv_shoujianren)
    TextView mTvShoujianren;
    @BindView(R.id.et_shoujianren)
    EditText mEtShoujianren;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.tv_telephone_num)
    TextView mTvTelephoneNum;
    @BindView(R.id.et_telephone_num)
    EditText mEtTelephoneNum;
    @BindView(R.id.tv_provinces_cities)
    TextView mTvProvincesCities;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_shipping_address)
    TextView mTvShippingAddress;
    @BindView(R.id.et_shipping_address)
    EditText mEtShippingAddress;
    @BindView(R.id.tv_postal_code)
    TextView mTvPostalCode;
    @BindView(R.id.et_postal_code)
    EditText mEtPostalCode;
    @BindView(R.id.bt_save)
    Button mBtSave;
    /**
     * Built on the first tap of the city label and reused afterwards.
     */
    CityPicker cityPicker;
    /**
     * Only the picker callback sets these, so they stay null until a city is chosen. save() sends
     * them as they are, without reading the label.
     */
    private String mProvince;
    private String mCity;

    /**
     * Starts the screen with no extras; this activity reads nothing from its intent.
     */
    public static void startNewActivity(Context context) {
        Intent intent = new Intent(context, NewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 修改状态栏为透明   延伸到整个activity
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 布局延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Needed for setStatusBarColor below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 自带statusBar 设置颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_new);
        // Follows setContentView so the bound views already exist.
        ButterKnife.bind(this);

        initView();

        // No pre-fill step, so the form opens with the layout's own contents.
        initClick();
    }

    private void initClick() {
        mBtBack.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mBtNotice.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    private void initView() {

    }

    //选择地址信息列表dialog
    private void showSelectHomeDialog() {
        if (cityPicker == null) {
            cityPicker = new CityPicker.Builder(this).textSize(20)
                    .title("地址选择")
                    .backgroundPop(0xa0000000)
                    .titleBackgroundColor("#C5C5C5")
                    .titleTextColor("#000000")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#FF0000")
                    .cancelTextColor("#FF0000")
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
            // Limited to province and city, so indices 0 and 1 hold them. The label is written as
            // "province city".
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    mProvince = citySelected[0];
                    mCity = citySelected[1];
                    mTvCity.setText(mProvince + " " + mCity);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(NewActivity.this, "已取消", Toast.LENGTH_LONG).show();
                }
            });
        }
        cityPicker.show();
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the bound views; any other view does nothing.
        if (v == mBtBack) {
            finish();
        } else if (v == mBtNotice) {
            Announcement.startAnnouncement(this);
        } else if (v == mTvCity) {
            showSelectHomeDialog();
        } else if (v == mBtSave) {
            save();
        }

    }

    /**
     * Checks shoujianren, phoneNum, telephoneNum, the city label, shippingAddress and postalCode
     * in that order. It stops at the first empty one with a single toast.
     */
    private void save() {
        String shoujianren = mEtShoujianren.getText().toString().trim();
        String phoneNum = mEtPhoneNum.getText().toString().trim();
        String telephoneNum = mEtTelephoneNum.getText().toString().trim();
        String aboutShengShi = mTvCity.getText().toString().trim();
        String shippingAddress = mEtShippingAddress.getText().toString().trim();
        String postalCode = mEtPostalCode.getText().toString().trim();

        if (TextUtils.isEmpty(shoujianren)) {
            Toast.makeText(UIUtils.getContext(), "请输入收件人", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(UIUtils.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(telephoneNum)) {
            Toast.makeText(UIUtils.getContext(), "请输入电话号码", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(aboutShengShi)) {
            Toast.makeText(UIUtils.getContext(), "请选择省市", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(shippingAddress)) {
            Toast.makeText(UIUtils.getContext(), "请输入收货地址", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(postalCode)) {
            Toast.makeText(UIUtils.getContext(), "请输入邮政编码", Toast.LENGTH_SHORT).show();
            return;
        }
        // No addressId is sent, and province and city come from the picker fields rather than from
        // the label text.
        String url = "https://www.shop.example/app/api/user/address";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("orderUserName", shoujianren)
                .addParams("orderUserTelphone", telephoneNum)
                .addParams("orderUserMobile", phoneNum)
                .addParams("provinceName", mProvince)
                .addParams("cityName", mCity)
                .addParams("orderUserAddress", shippingAddress)
                .addParams("area", postalCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the form keeps its input for another try.
                        Toast.makeText(UIUtils.getContext(), "网络故障,请联网重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressData(response);
                    }


                });
    }

    /**
     * Only a true success shows the message, posts the event and closes the screen. A false
     * success leaves the screen open, and a JSONException is only printed, with no toast.
     */
    private void progressData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Toast.makeText(UIUtils.getContext(), message + "", Toast.LENGTH_SHORT).show();
                // The Boolean true is the only payload, so any subscriber to Boolean events on the
                // default bus receives it.
                EventBus.getDefault().post(true);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
