/*
 * Shopping cart screen built on BaseInitializeFragment. loadNetData shows the base class's
 * placeholder view, and RefreshView fetches the cart list. progressData either treats the reply as
 * a status object, showing its message and opening login when success is false, or parses it as
 * the cart. The cart is copied into ShoppingCartManager's shared goodsInfos before the content
 * view is built and added. The content view reads totals from the manager, lists the goods through
 * an adapter that holds this fragment, and handles checkout, notice and empty-cart clicks.
 */
package com.zalvitor.yiwu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.Announcement;
import com.zalvitor.yiwu.activity.ConfirmOrderActivity;
import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.adapter.ShoppingFragmentShopCartListAdapter;
import com.zalvitor.yiwu.base.BaseInitializeFragment;
import com.zalvitor.yiwu.bean.ShoppingCartListBean;
import com.zalvitor.yiwu.holder.MessageEmpty;
import com.zalvitor.yiwu.holder.ShoppingCartManager;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingFragment extends BaseInitializeFragment implements View.OnClickListener {

    private TextView mTvTitle;
    private Button mBtNotice;
    private RecyclerView mRvShopCartList;
    private CheckBox mCbQuanXuan;
    private TextView mTvDelete;
    private TextView mTvVouchers;
    private TextView mTvVouchersNuimber;
    private TextView mTvBuyWaterCoupon;
    private TextView mTvBuyWaterCouponNumber;
    private TextView mTvCash;
    private TextView mTvCashNumber;
    private TextView mTvIntegral;
    private TextView mTvIntegralNumber;
    private Button mBtSettlement;
    private ShoppingFragmentShopCartListAdapter mAdapter;
    private ShoppingCartListBean mShoppingCartListBean;
    private TextView mTvEmpty;

    @Override
    public View initSuccessView() {
        // Inherited flag, set once the content view has been built.
        hasLoadData = true;
        // getView() only supplies layout parameters; attachToRoot is false, so the caller attaches
        // the view with addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shopping_content, (ViewGroup) getView(), false);
        mTvTitle = (TextView) ButterKnife.findById(view, R.id.tv_title);
        mBtNotice = (Button) ButterKnife.findById(view, R.id.bt_notice);
        mRvShopCartList = (RecyclerView) ButterKnife.findById(view, R.id.rv_shop_cart_list);
        mCbQuanXuan = (CheckBox) ButterKnife.findById(view, R.id.cb_quan_xuan);
        mTvDelete = (TextView) ButterKnife.findById(view, R.id.tv_delete);
        mTvVouchers = (TextView) ButterKnife.findById(view, R.id.tv_vouchers);
        mTvVouchersNuimber = (TextView) ButterKnife.findById(view, R.id.tv_vouchers_nuimber);
        mTvBuyWaterCoupon = (TextView) ButterKnife.findById(view, R.id.tv_buy_water_coupon);
        mTvBuyWaterCouponNumber = (TextView) ButterKnife.findById(view, R.id.tv_buy_water_coupon_number);
        mTvCash = (TextView) ButterKnife.findById(view, R.id.tv_cash);
        mTvCashNumber = (TextView) ButterKnife.findById(view, R.id.tv_cash_number);
        mTvIntegral = (TextView) ButterKnife.findById(view, R.id.tv_integral);
        mTvIntegralNumber = (TextView) ButterKnife.findById(view, R.id.tv_integral_number);
        mBtSettlement = (Button) ButterKnife.findById(view, R.id.bt_settlement);
        mTvEmpty = (TextView) ButterKnife.findById(view, R.id.tv_empty);
        // Uses the shared cart list, which progressData fills before calling here. When it is
        // empty the list is hidden and the clickable empty text stays visible.
        int size = ShoppingCartManager.getInstance().goodsInfos.size();
        if (size == 0) {
            mRvShopCartList.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRvShopCartList.setVisibility(View.VISIBLE);
        }
        initView();
        return view;
    }

    private void initView() {
        // Totals, listeners and the list all need the views found in initSuccessView, so this runs
        // after them.
        refreshTotalSum();
        initClick();
        initRecycleView();
    }

    /**
     * Public so it can be called again after the cart changes. vouchers, shoppingWater and
     * integral must be Integer and money must be Float, or the cast throws; a missing key shows
     * the text null.
     */
    public void refreshTotalSum() {
        // keys read here: vouchers, shoppingWater, money, integral
        HashMap<String, Object> money = ShoppingCartManager.getInstance().getMoney();
        mTvVouchersNuimber.setText((Integer) money.get("vouchers") + "");
        mTvBuyWaterCouponNumber.setText((Integer) money.get("shoppingWater") + "");
        mTvCashNumber.setText((Float) money.get("money") + "");
        mTvIntegralNumber.setText((Integer) money.get("integral") + "");
    }

    private void initClick() {
        mBtSettlement.setOnClickListener(this);
        mBtNotice.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
    }

    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvShopCartList.setLayoutManager(lm);
        mRvShopCartList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.GRAY));
        // The adapter receives the fragment itself as well as the activity.
        mAdapter = new ShoppingFragmentShopCartListAdapter(this,getActivity());
        mRvShopCartList.setAdapter(mAdapter);

    }

    /**
     * Redraws every row from the data the adapter already holds, without fetching.
     */
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void loadNetData(int change) {
        // The change argument is not read here; only the placeholder is shown until RefreshView
        // loads the cart.
        View view = onAddView();
        addView(view);
    }

    @Override
    public void RefreshView(String cookie) {
        // Every refresh fetches the whole cart again instead of applying a difference.
        getShoppCartListFromNet();
    }

    @Override
    public void onClick(View view) {
        if (view == mBtSettlement) {
            //去结算
            Integer totalNum = ShoppingCartManager.getInstance().getTotalNum();
            // Checkout opens only when the manager counts at least one chosen item; otherwise a
            // toast asks the user to pick something.
            if (totalNum==0){
                Toast.makeText(getContext(), "您还没有选择宝贝哦", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (view == mBtNotice) {
            //公告
            Announcement.startAnnouncement(getActivity());
        } else if (view == mTvEmpty) {
            //空购物车
            EventBus.getDefault().post(new MessageEmpty(null));
        }
    }

    public void getShoppCartListFromNet() {
        final String url = "http://www.shop.example/api_d/cart/list";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast, so whatever view is showing stays
                        // in place.
                        Toast.makeText(UIUtils.getContext(), "网络错误,请重新添加!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressData(response);
                    }


                });

    }

    private void progressData(String response) {
        // Any reply containing the text success anywhere is read as a status object; only replies
        // without it are parsed as the cart. A status with success true does nothing further.
        if (response.contains("success")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                if (!success) {
                    String message = jsonObject.getString("message");
                    Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
                    // A failed status is shown as a toast and then sends the user to the login
                    // screen.
                    LoginActivity.startLoginActivity(getActivity());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Gson gson = new Gson();
            mShoppingCartListBean = gson.fromJson(response, ShoppingCartListBean.class);
            // Clearing and refilling keeps the manager's list instance and replaces its contents
            // rather than merging with them.
            ShoppingCartManager.getInstance().goodsInfos.clear();
            ShoppingCartManager.getInstance().goodsInfos.addAll(mShoppingCartListBean.getRecords());

            // Builds a new content view from the refreshed list and hands it to the base class.
            View view = initSuccessView();
            addView(view);
        }
    }
}
