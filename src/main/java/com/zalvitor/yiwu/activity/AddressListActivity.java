/*
 * Shows the user's delivery addresses, fetched from the server, in a vertical list and hands the
 * tapped one back to the order flow. onCreate sets up the window and the back button, then
 * loadAddressList sends a GET request. Only when the response arrives does initRecycleView build
 * the list from the parsed mAddressListBean, so the RecyclerView has no adapter until then.
 * Tapping a row stores that record in the shopping-cart singleton, posts it on the default
 * EventBus and finishes the activity.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.AddressListBean;
import com.zalvitor.yiwu.holder.ShoppingCartManager;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址列表: 点击一个地址, 交给确认订单页面
 */
public class AddressListActivity extends Activity implements View.OnClickListener {

    private Button mBtBack;
    private RecyclerView mRvAddressList;
    /**
     * Null until onResponse parses the reply; initRecycleView dereferences it, so it may only run
     * after parsing.
     */
    private AddressListBean mAddressListBean;

    /**
     * Starts the screen with no extras, since the list always comes from the network rather than
     * the intent.
     */
    public static void startAddressListActivity(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because
        // requestWindowFeature throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 布局位于状态栏下方
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets the layout extend under the status bar, which the transparent status bar color set
        // below then shows through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        mBtBack = (Button) findViewById(R.id.bt_back);
        mRvAddressList = (RecyclerView) findViewById(R.id.rv_address_list);
        mBtBack.setOnClickListener(this);
        loadAddressList();
    }

    //获取收货地址列表
    private void loadAddressList() {
        String url = "http://www.shop.example/api_d/address/list";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast appears; the list keeps no adapter and the
                        // request is not retried.
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // Gson maps the whole body onto AddressListBean; a body that is not valid
                        // JSON makes fromJson throw inside this callback.
                        mAddressListBean = gson.fromJson(response, AddressListBean.class);
                        // Called from here so the adapter is built only from parsed data.
                        initRecycleView();
                    }
                });
    }

    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAddressList.setLayoutManager(lm);
        // Each addItemDecoration call adds another decoration, so running initRecycleView twice
        // would draw the dividers twice.
        mRvAddressList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.GRAY));
        // getRecords may be null; the adapter's getItemCount treats a null list as zero rows.
        mRvAddressList.setAdapter(new AddressListAdapter(mAddressListBean.getRecords()));
    }

    @Override
    public void onClick(View v) {
        if (v == mBtBack) {
            finish();
        }
    }

    /**
     * Binds each address record to a row and keeps the list reference it was given.
     */
    private class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyViewHolder> {
        private List<AddressListBean.RecordsBean> mRecords;

        AddressListAdapter(List<AddressListBean.RecordsBean> records) {
            mRecords = records;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Declared final so the click listener below captures the record for this position.
            final AddressListBean.RecordsBean record = mRecords.get(position);
            holder.mTvName.setText(record.getOrderUserName());
            holder.mTvMobile.setText(record.getOrderUserMobile());
            // The address line joins province, city and street with no separator, e.g. "A" + "B" +
            // "C" gives "ABC".
            holder.mTvAddress.setText(record.getProvinceName() + record.getCityName() + record.getOrderUserAddress());
            // A new listener is set on every bind, replacing the one on a recycled row, so a click
            // always refers to the record now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选中的地址交给确认订单页面
                    ShoppingCartManager.getInstance().setRecordsBean(record);
                    // The record object itself is the event, so subscribers must take RecordsBean
                    // as their event type; the singleton also keeps the record for readers not
                    // registered at this moment.
                    EventBus.getDefault().post(record);
                    // Resolves to the enclosing activity's finish, closing the list once an
                    // address is chosen.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return mRecords == null ? 0 : mRecords.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mTvName;
            TextView mTvMobile;
            TextView mTvAddress;

            MyViewHolder(View itemView) {
                super(itemView);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
                mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            }
        }
    }
}
