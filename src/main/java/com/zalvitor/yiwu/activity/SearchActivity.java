/*
 * Runs a keyword search against the server, then shows SearchFragment with the results. The
 * keyword comes from the intent extra "shangpin". The parsed reply is kept in the public
 * mSearchBean, and the fragment is added only after that field is set. If the request fails, only
 * a toast appears and no fragment is added.
 */
package com.zalvitor.yiwu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.SearchBean;
import com.zalvitor.yiwu.fragment.SearchFragment;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 搜索结果页面: 按关键字搜索商品, 结果由SearchFragment展示
 */
public class SearchActivity extends FragmentActivity implements View.OnClickListener {

    //搜索的关键字
    public String mShangpin;
    /**
     * Null until the search response has been parsed.
     */
    public SearchBean mSearchBean;
    private Button mBtBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 布局位于状态栏下方
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mBtBack = (Button) findViewById(R.id.bt_back);
        mBtBack.setOnClickListener(this);
        // Null if the extra is absent, in which case the URL below ends in the text "null".
        mShangpin = getIntent().getStringExtra("shangpin");
        loadSearchData();
    }

    //搜索商品
    private void loadSearchData() {
        // The keyword is appended to the query string unchanged.
        String url = "http://www.shop.example/api_d/goods/search?keyword=" + mShangpin;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // A reply that is not valid JSON makes fromJson throw here, before any
                        // fragment is shown.
                        mSearchBean = gson.fromJson(response, SearchBean.class);
                        // SearchFragment读取mSearchBean和mShangpin
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_search_container, new SearchFragment())
                                .commit();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtBack) {
            finish();
        }
    }
}
