/*
 * Edits an existing shipping address. onCreate reads an integer "id" extra that picks where the
 * form is pre-filled from, all via the ShoppingCartManager singleton: 0 is the manager's user
 * address, 1 is a stored list record and 2 is the buy-now bean's address. Tapping the
 * province-city label opens a CityPicker that is built once and then reused. Save checks every
 * field, splits the label back into province and city, and posts the form with the address id from
 * the same source. A response with success true shows the server message and closes the screen.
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
import com.zalvitor.yiwu.bean.AddressListBean;
import com.zalvitor.yiwu.bean.BuyNowBean;
import com.zalvitor.yiwu.bean.SureOrderBean;
import com.zalvitor.yiwu.holder.ShoppingCartManager;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the same layout as NewActivity. The differences are the title, the pre-fill step and the
 * address id sent on save.
 */
public class ModifyActivity extends Activity implements View.OnClickListener {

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
     * Created on the first tap of the city label and then kept, so the picker and its listener are
     * built once per activity instance.
     */
    CityPicker cityPicker;
    /**
     * Set by the picker callback but overwritten in save() from the label text, so the label is
     * what is actually sent.
     */
    private String mProvince;
    private String mCity;

    /**
     * Only the one of these three that matches mId is filled. save() reads the address id back
     * from that same source.
     */
    private SureOrderBean.DeUserAddressBean mDeUserAddress;
    private AddressListBean.RecordsBean mRecordsBean;
    /**
     * Selects the pre-fill source. It is 0 when the extra is absent, which is the case for
     * startModifyActivity because that method adds no extras.
     */
    private int mId;
    private BuyNowBean mBuyNowBean;

    /**
     * Adds no "id" extra, so a screen opened this way pre-fills from the manager's user address
     * (mId 0).
     */
    public static void startModifyActivity(Context context) {
        Intent intent = new Intent(context, ModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 修改状态栏为透明   延伸到整个activity
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 布局延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is set before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 自带statusBar 设置颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_new);
        // Binding needs the inflated layout, so it comes after setContentView. Every bound field
        // used below is null before this call.
        ButterKnife.bind(this);
        mId = getIntent().getIntExtra("id", 0);

        mTvTityle.setText("修改收货地址");
        // Runs before initClick, so the form is filled before Save can be tapped.
        initData();

        initView();

        initClick();
    }

    private void initData() {
        // Each branch fills the form the same way. The area value goes into the postal-code box,
        // and the label gets province and city joined by one space so save() can split them again.
        // An id other than 0, 1 or 2 leaves the form as the layout defines it.
        if (mId == 0) {
            mDeUserAddress = ShoppingCartManager.getInstance().getDeUserAddress();
            mEtShoujianren.setText(mDeUserAddress.getOrderUserName());
            mEtPhoneNum.setText(mDeUserAddress.getOrderUserMobile());
            mEtTelephoneNum.setText(mDeUserAddress.getOrderUserTelphone());
            mTvCity.setText(mDeUserAddress.getProvinceName() + " " + mDeUserAddress.getCityName());
            mEtShippingAddress.setText(mDeUserAddress.getOrderUserAddress());
            // Appending "" turns the area value into text, whatever type it has.
            mEtPostalCode.setText(mDeUserAddress.getArea() + "");
        } else if (mId == 1) {
            mRecordsBean = ShoppingCartManager.getInstance().getRecordsBean();
            mEtShoujianren.setText(mRecordsBean.getOrderUserName());
            mEtPhoneNum.setText(mRecordsBean.getOrderUserMobile());
            mEtTelephoneNum.setText(mRecordsBean.getOrderUserTelphone());
            mTvCity.setText(mRecordsBean.getProvinceName() + " " + mRecordsBean.getCityName());
            mEtShippingAddress.setText(mRecordsBean.getOrderUserAddress());
            mEtPostalCode.setText(mRecordsBean.getArea() + "");

        } else if (mId == 2) {
            mBuyNowBean = ShoppingCartManager.getInstance().getBuyNowBean();

            mEtShoujianren.setText(mBuyNowBean.getDeUserAddress().getOrderUserName());
            mEtPhoneNum.setText(mBuyNowBean.getDeUserAddress().getOrderUserMobile());
            mEtTelephoneNum.setText(mBuyNowBean.getDeUserAddress().getOrderUserTelphone());
            mTvCity.setText(mBuyNowBean.getDeUserAddress().getProvinceName() + " " + mBuyNowBean.getDeUserAddress().getCityName());
            mEtShippingAddress.setText(mBuyNowBean.getDeUserAddress().getOrderUserAddress());
            mEtPostalCode.setText(mBuyNowBean.getDeUserAddress().getArea() + "");
        }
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
            // Because onlyShowProvinceAndCity is set, the selection holds the province at index 0
            // and the city at index 1. Joining them with a single space keeps the label in the
            // shape save() splits.
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    mProvince = citySelected[0];
                    mCity = citySelected[1];
                    mTvCity.setText(mProvince + " " + mCity);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(ModifyActivity.this, "已取消", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Shown on every tap, whether the picker was just built or is being reused.
        cityPicker.show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so taps from any other view are
        // ignored.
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
     * Checks the six fields in a fixed order and stops at the first empty one, showing a toast for
     * it. The request is sent only when all six have text after trimming.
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
        // The label has the form "province city", so for "A B" the split gives ["A", "B"] and
        // index 1 is the city. Labels written by the picker and by initData both have this shape.
        String[] split = aboutShengShi.split(" ");
        mProvince = split[0];
        mCity = split[1];
        String url = "https://www.shop.example/app/api/user/address";
        String addressId = "";
        // Looks the id up again from the source initData used, so the update targets the address
        // that was shown.
        if (mId == 0) {
            addressId = ShoppingCartManager.getInstance().getDeUserAddress().getAddressId() + "";
        } else if (mId == 1) {
            addressId = mRecordsBean.getAddressId() + "";
        } else if (mId == 2) {
            addressId = mBuyNowBean.getDeUserAddress().getAddressId() + "";
        }
        // Sends the same form fields as NewActivity plus addressId, which identifies the address
        // being changed.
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
                .addParams("addressId", addressId)//地址id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast, so the form keeps its input for
                        // another try.
                        Toast.makeText(UIUtils.getContext(), "网络故障,请联网重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressData(response);
                    }


                });
    }

    /**
     * Closes the screen only when success is true; a false success leaves the form open with no
     * message. A missing or non-boolean "success", or a missing "message", raises JSONException,
     * which is reported with the network-error toast.
     */
    private void progressData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Toast.makeText(UIUtils.getContext(), message + "", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(UIUtils.getContext(), "网络故障,请联网重试!", Toast.LENGTH_SHORT).show();
        }
    }

}
