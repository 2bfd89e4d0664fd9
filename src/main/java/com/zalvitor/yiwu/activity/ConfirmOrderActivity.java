/*
 * Order confirmation screen with two data paths, chosen by the static flag isBuyNow. On the cart
 * path it posts the selected cart ids, parses the answer into SureOrderBean, and fills the totals,
 * the address and the list. On the buy-now path it reads a BuyNowBean already held by the
 * ShoppingCartManager singleton, and refetches it when a true Boolean event arrives. The shipping
 * address comes from the server answer or from an address event posted by other screens.
 * Submitting asks for confirmation, then posts the address id, message and token, and on success
 * posts MessageEmpty and finishes.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.SureOrderListAdapter;
import com.zalvitor.yiwu.adapter.SureOrderListTwoAdapter;
import com.zalvitor.yiwu.bean.AddressListBean;
import com.zalvitor.yiwu.bean.BuyNowBean;
import com.zalvitor.yiwu.bean.SureOrderBean;
import com.zalvitor.yiwu.holder.MessageEmpty;
import com.zalvitor.yiwu.holder.ShoppingCartManager;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */
public class ConfirmOrderActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.bt_modify)
    Button mBtModify;
    @BindView(R.id.bt_submit_orders)
    Button mBtSubmitOrders;
    @BindView(R.id.bt_back)
    Button mBtBack;
    @BindView(R.id.bt_notice)
    Button mBtNotice;
    @BindView(R.id.ib_address_more)
    ImageButton mIbAddressMore;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.et_message)
    EditText mEtMessage;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_vouchers_total)
    TextView mTvVouchersTotal;
    @BindView(R.id.tv_vouchers_total_number)
    TextView mTvVouchersTotalNumber;
    @BindView(R.id.tv_buy_water_coupon_combined)
    TextView mTvBuyWaterCouponCombined;
    @BindView(R.id.tv_buy_water_coupon_combined_number)
    TextView mTvBuyWaterCouponCombinedNumber;
    @BindView(R.id.tv_integral_combined)
    TextView mTvIntegralCombined;
    @BindView(R.id.tv_integral_combined_number)
    TextView mTvIntegralCombinedNumber;
    @BindView(R.id.tv_cash_amount)
    TextView mTvCashAmount;
    @BindView(R.id.tv_cash_amount_number)
    TextView mTvCashAmountNumber;
    /**
     * Null until an address comes from a server answer or an address event. Both submit methods
     * refuse to post while it is null.
     */
    private String acceptAddressId;
    /**
     * Stays null until the cart request answers. submitOrders checks for that case.
     */
    private SureOrderBean mSureOrderBean;
    private BuyNowBean mBuyNowBean;
    /**
     * Token taken from the cart answer and sent with the cart-path submission. The buy-now path
     * reads its token from mBuyNowBean instead.
     */
    private String token;
    /**
     * Rebuilt on every submission, as one id on the buy-now path and a comma-joined list on the
     * cart path.
     */
    private String goodsId;
    private SureOrderListAdapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Sent as the "id" extra to ModifyActivity. It is 0 until an address event sets it to 1, and a
     * buy-now modify forces it to 2.
     */
    private int mId;
    /**
     * Comma-joined cart record ids, rebuilt in submitOrders.
     */
    private String ids;
    /**
     * Static, so it is shared by every instance in the process. startConfirmOrderActivity sets it
     * to true and onDestroy sets it back to false when the page is finishing, so a page that is
     * only recreated keeps its path. It picks the buy-now path over the cart path in onCreate,
     * onClick, submission and the reload event.
     */
    private static  boolean isBuyNow ;

    /**
     * The flag is set after startActivity returns. The new page's onCreate runs later on the main
     * thread, so it still reads true.
     */
    public static void startConfirmOrderActivity(Context context) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
        isBuyNow = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These flags let the content draw under the status bar, which is then made transparent so
        // the layout shows through it.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_confirm_order);
        // Registered here and unregistered in onDestroy, so address and reload events reach only a
        // live page.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because it attaches listeners to the bound buttons.
        initClick();
        // The cart path fills the page asynchronously when the response arrives. The buy-now path
        // fills it at once from data stored earlier.
        if (!isBuyNow){
            loadDataNet();
        }else {
            // initViewTwo reads this bean straight away, so it must have been stored in the
            // singleton before this page was started.
            mBuyNowBean = ShoppingCartManager.getInstance().getBuyNowBean();
            initViewTwo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 联网请求数据
     */
    private void loadDataNet() {
        // Sends the selected cart ids. A failed request leaves the page unfilled, with no token and
        // no address, and says so.
        String url = "https://www.shop.example/api_d/cart/buy";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("ids", ShoppingCartManager.getInstance().getSelectedGoodsId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressData(response);
                    }
                });

    }

    /**
     * 立即购买: 联网重新请求数据, 与BigProductDetails的立即购买相同
     */
    private void loadBuyNowNet() {
        // Refetches the buy-now data for the first goods entry, using the quantity kept in the
        // singleton. A failed request changes nothing on screen.
        OkHttpUtils
                .post()
                .url("http://www.mall.example/api_d/cart/buy")
                .addParams("goodsId", mBuyNowBean.getShopCartDetail().get(0).getShopcart().getGoodsId() + "")
                .addParams("price", "1")
                .addParams("quantity", ShoppingCartManager.getInstance().getQuantity())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The fresh bean replaces the stored copy, so later reads, including the
                        // token used by submitOrdersTwo, see the refetched data.
                        mBuyNowBean = new Gson().fromJson(response, BuyNowBean.class);
                        ShoppingCartManager.getInstance().setBuyNowBean(mBuyNowBean);
                        initViewTwo();
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void progressData(String response) {
        // Parses the whole answer. The token kept here is what submitOrders later sends.
        Gson gson = new Gson();
        mSureOrderBean = gson.fromJson(response, SureOrderBean.class);
        token = mSureOrderBean.getToken();
        initView();
    }

    private void initClick() {
        mBtBack.setOnClickListener(this);
        mBtNotice.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
        mIbAddressMore.setOnClickListener(this);
        mBtModify.setOnClickListener(this);
        mBtSubmitOrders.setOnClickListener(this);
    }

    private void initViewTwo() {
        // Appending "" turns each value into a String. If a getter returns an int, setText(int)
        // would otherwise take it as a resource id.
        mTvIntegralCombinedNumber.setText(mBuyNowBean.getPoint() + "");
        mTvBuyWaterCouponCombinedNumber.setText(mBuyNowBean.getTotalQ4() + "");
        mTvVouchersTotalNumber.setText(mBuyNowBean.getTotal() + "");
        mTvCashAmountNumber.setText(mBuyNowBean.getCountTotal() + "");
        BuyNowBean.DeUserAddressBean deUserAddress = mBuyNowBean.getDeUserAddress();
        initRecycleViewTwo();
        // With no address in the answer, the name and address stay unfilled, acceptAddressId keeps
        // its previous value, and the more button stays visible.
        if (deUserAddress != null) {
            acceptAddressId = deUserAddress.getAddressId() + "";
            mTvName.setText(deUserAddress.getOrderUserName());
            mTvAddress.setText(deUserAddress.getOrderUserAddress());
            // These two visibilities are what onClick reads on the address row: with the more
            // button gone, a tap opens the address list instead of the new-address page.
            mBtModify.setVisibility(View.VISIBLE);
            mIbAddressMore.setVisibility(View.GONE);
            mTvPhoneNum.setText(deUserAddress.getOrderUserMobile());
            mTvPhoneNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the list for the buy-now path with a vertical layout, a 2-pixel gray divider and an
     * adapter over the whole buy-now bean.
     */
    private void initRecycleViewTwo() {
        //创建默认的线性LayoutManager
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        //设置布局管理器
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(lm);
        //设置分割线
        mRv.addItemDecoration(
                new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.GRAY));
        SureOrderListTwoAdapter sureOrderListTwoAdapter = new SureOrderListTwoAdapter(mBuyNowBean);
        mRv.setAdapter(sureOrderListTwoAdapter);
    }

    /**
     * 初始化内容
     */
    private void initView() {
        // Same filling as initViewTwo, but from the cart answer. This path also stores the default
        // address in the singleton.
        mTvIntegralCombinedNumber.setText(mSureOrderBean.getPoint() + "");
        mTvBuyWaterCouponCombinedNumber.setText(mSureOrderBean.getTotalQ4() + "");
        mTvVouchersTotalNumber.setText(mSureOrderBean.getTotal() + "");
        mTvCashAmountNumber.setText(mSureOrderBean.getCountTotal() + "");
        initRecycleView();
        SureOrderBean.DeUserAddressBean deUserAddress = mSureOrderBean.getDeUserAddress();
        if (deUserAddress != null) {
            // Only the cart path stores the address in the shared manager, where other code can
            // read it.
            ShoppingCartManager.getInstance().setDeUserAddress(deUserAddress);
            acceptAddressId = deUserAddress.getAddressId() + "";
            mTvName.setText(deUserAddress.getOrderUserName());
            mTvAddress.setText(deUserAddress.getOrderUserAddress());
            mBtModify.setVisibility(View.VISIBLE);
            mIbAddressMore.setVisibility(View.GONE);
            mTvPhoneNum.setText(deUserAddress.getOrderUserMobile());
            mTvPhoneNum.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so only the listeners attached
        // in initClick reach these branches.
        if (v == mBtBack) {
            //返回
            finish();

        } else if (v == mBtNotice) {
            //公告
            Announcement.startAnnouncement(this);

        } else if (v == mIbAddressMore) {
            //地址管理
            NewActivity.startNewActivity(this);

        } else if (v == mBtModify) {
            //修改地址
            Intent intent = new Intent(this, ModifyActivity.class);
            // Example: on the cart path after an address event mId is 1, on the cart path before
            // any event it is 0, and on the buy-now path it is always set to 2 here.
            if(!isBuyNow) {
                intent.putExtra("id", mId);
            }else {
                mId = 2;
                intent.putExtra("id", mId);
            }
            startActivity(intent);

        } else if (v == mRlAddress) {
            //跳转地址页面
            int visibility = mIbAddressMore.getVisibility();
            // Any visibility other than GONE or VISIBLE (that is, INVISIBLE) makes a tap on the
            // row do nothing.
            if (View.GONE == visibility) {
                AddressListActivity.startAddressListActivity(this);
            } else if (visibility == View.VISIBLE) {
                NewActivity.startNewActivity(this);
            }

        } else if (v == mBtSubmitOrders) {
            //提交订单
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The "确定" label sits on the negative button and is the one that submits. "取消" has a
            // null listener, so it only dismisses the dialog.
            builder.setTitle("提醒");
            builder.setMessage("确认支付吗?");
            builder.setPositiveButton("取消", null);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The same static flag that picked the loading path in onCreate picks the
                    // submission request here.
                    if (!isBuyNow){
                        submitOrders();
                    }else {
                        submitOrdersTwo();
                    }
                }

            });
            builder.show();
        }
    }

    /**
     * 提交订单
     */
    private void submitOrdersTwo() {
        // The buy-now order sends only the first entry's goods id, the buy-now bean's token and
        // the singleton's quantity. mBuyNowBean must therefore be non-null.
        String url = "https://www.shop.example/app/api/user/orders";
        List<BuyNowBean.ShopCartDetailBean> shopCartDetail = mBuyNowBean.getShopCartDetail();
        goodsId = shopCartDetail.get(0).getShopcart().getGoodsId()+"";
        // The address check comes after goodsId is computed, so a missing address still updates
        // that field.
        if (acceptAddressId == null) {
            Toast.makeText(UIUtils.getContext(), "请选择收货地址!", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("goodsId", goodsId)
                    .addParams("acceptAddressId", acceptAddressId)
                    .addParams("message", mEtMessage.getText().toString().trim())
                    .addParams("token", mBuyNowBean.getToken())
                    .addParams("quantity", ShoppingCartManager.getInstance().getQuantity())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Shows the exception's text on failure, and the page stays open.
                            Toast.makeText(UIUtils.getContext(), e + "", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            submitOrdersData(response);
                        }
                    });
        }
    }

    /**
     * 提交订单
     */
    private void submitOrders() {
        String url = "https://www.shop.example/app/api/user/orders";
        // Without the cart request's answer there is nothing to submit.
        if (mSureOrderBean == null) {
            Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        List<SureOrderBean.ShopCartDetailBean> shopCartDetail = mSureOrderBean.getShopCartDetail();
        // Both strings are reset before the loop, so repeated submissions do not add ids twice.
        // Example: entries with goods 5 and 8 and records 11 and 12 give "5,8," and "11,12,",
        // keeping the trailing comma.
        goodsId = "";
        ids = "";
        for (SureOrderBean.ShopCartDetailBean shopCartDetailBean : shopCartDetail) {
            goodsId += shopCartDetailBean.getShopcart().getGoodsId() + ",";
            ids += shopCartDetailBean.getShopcart().getId() +",";
        }

        // Without a chosen address no request is sent, only a prompt.
        if (acceptAddressId == null) {
            Toast.makeText(UIUtils.getContext(), "请选择收货地址!", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("ids", ids)
                    .addParams("acceptAddressId", acceptAddressId)
                    .addParams("message", mEtMessage.getText().toString().trim())
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UIUtils.getContext(), e + "", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            submitOrdersData(response);
                        }
                    });
        }
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void submitOrdersData(String response) {
        try {
            // Expects a boolean "success" and a string "message". A missing key or bad JSON lands
            // in the catch block, and the page stays open.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            // The server's message is shown whether or not the order succeeded.
            Toast.makeText(UIUtils.getContext(), message + "", Toast.LENGTH_SHORT).show();
            if (success) {
                // The event is posted before finish, so subscribers elsewhere are notified while
                // this page is still closing.
                EventBus.getDefault().post(new MessageEmpty(null));
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initRecycleView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        //设置布局管理器
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(lm);
        //设置分割线
        mRv.addItemDecoration(
                new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.GRAY));
        mAdapter = new SureOrderListAdapter(mSureOrderBean);
        mRv.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressListBean.RecordsBean recordsBean) {
        // An address chosen on another screen replaces the shown one and the id to submit. It also
        // sets mId to 1. A null event is ignored, and the buttons' visibility is left as it was.
        if (recordsBean != null) {
            mId = 1;
            acceptAddressId = recordsBean.getAddressId() + "";
            mTvName.setText(recordsBean.getOrderUserName());
            mTvAddress.setText(recordsBean.getOrderUserAddress());
            mTvPhoneNum.setText(recordsBean.getOrderUserMobile());
        }
    }

    /**
     * A false event matches neither branch and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean addressAdded) {
        // A true event refetches and rebuilds the views: the buy-now path asks again for the
        // bought goods, the cart path for the selected cart ids.
        if (addressAdded && isBuyNow) {
            loadBuyNowNet();
        } else if (addressAdded) {
            loadDataNet();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so a destroyed instance receives no
        // more events.
        EventBus.getDefault().unregister(this);
        if (isFinishing()) {
            isBuyNow = false;
        }
    }
}
