/*
 * Shows three product list pages (大易物, 中易物, 小易物) in a swipeable pager with a tab strip, opening on
 * the page the caller chose. startLoadMore puts the page index into the intent, onCreate reads it
 * back with 0 as the default, and initViewPager builds the pages before selecting that index.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStripExtends;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.ProductListAdapter;
import com.zalvitor.yiwu.holder.ProductListBigOne;
import com.zalvitor.yiwu.holder.ProductListMiddle;
import com.zalvitor.yiwu.holder.ProductListSmall;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载更多页面: 大易物, 中易物, 小易物三个商品列表
 */
public class LoadMore extends Activity implements View.OnClickListener {

    private Button mBtBack;
    private PagerSlidingTabStripExtends mTabs;
    private ViewPager mVp;

    //index: 打开时显示的页面
    public static void startLoadMore(Context context, int index) {
        // Index 0 is 大易物, 1 is 中易物 and 2 is 小易物, matching the order in which initViewPager adds
        // the pages.
        Intent intent = new Intent(context, LoadMore.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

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
        setContentView(R.layout.activity_load_more);
        mBtBack = (Button) findViewById(R.id.bt_back);
        mTabs = (PagerSlidingTabStripExtends) findViewById(R.id.tabs_load_more);
        mVp = (ViewPager) findViewById(R.id.vp_load_more);
        mBtBack.setOnClickListener(this);
        // A missing extra gives 0, the first page; ViewPager.setCurrentItem clamps values outside
        // 0 to 2 to the nearest page.
        initViewPager(getIntent().getIntExtra("index", 0));
    }

    private void initViewPager(int index) {
        List<Object> views = new ArrayList<>();
        views.add(new ProductListBigOne(this));
        views.add(new ProductListMiddle(this));
        views.add(new ProductListSmall(this));
        // Titles are looked up by page position, so the string array and the holder list must keep
        // the same length and order.
        mVp.setAdapter(new ProductListAdapter(views, new String[]{"大易物", "中易物", "小易物"}));
        // The tab strip reads page count and titles from the pager's adapter, so it is attached
        // only after setAdapter.
        mTabs.setViewPager(mVp);
        // Selected after the strip is attached, so the strip follows the initial page.
        mVp.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtBack) {
            finish();
        }
    }
}
