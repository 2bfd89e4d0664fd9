/*
 * Hosts the home, exchange and cart fragments in a pager whose pages are switched only by the
 * bottom radio group, and keeps the cart page refreshed. Checking a radio button selects page 0, 1
 * or 2 without animation, and choosing the cart also asks it to reload. The activity listens on
 * the default EventBus for MessageEvent and MessageEmpty and passes each event's cookie to the
 * cart fragment. That fragment must stay at index 2, because every refresh path casts that entry
 * to ShoppingFragment.
 */
package com.zalvitor.yiwu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.fragment.HomeFragment;
import com.zalvitor.yiwu.fragment.ShoppingFragment;
import com.zalvitor.yiwu.fragment.YiWuFragment;
import com.zalvitor.yiwu.holder.MessageEmpty;
import com.zalvitor.yiwu.holder.MessageEvent;
import com.zalvitor.yiwu.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面: 首页, 易物, 购物车三个页面, 由底部的按钮切换
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    public NoScrollViewPager mVp;
    public List<Fragment> fragments;
    //首页按钮
    public RadioButton mRbHome;
    //易物按钮
    public RadioButton mRbYiwu;
    public int count = 0;
    private RadioGroup mRgMain;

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
        setContentView(R.layout.activity_main);
        mVp = (NoScrollViewPager) findViewById(R.id.vp_main);
        mRgMain = (RadioGroup) findViewById(R.id.rg_main);
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbYiwu = (RadioButton) findViewById(R.id.rb_yiwu);
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViewPager();
        mRgMain.setOnCheckedChangeListener(this);
    }

    private void initViewPager() {
        // The instances are created once here; FragmentPagerAdapter calls getItem only for a
        // position that has no fragment yet.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new YiWuFragment());
        fragments.add(new ShoppingFragment());
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // 三个页面都保留
        mVp.setOffscreenPageLimit(2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each page change passes false to skip the scroll animation.
        if (checkedId == R.id.rb_home) {
            mVp.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_yiwu) {
            mVp.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_shopping) {
            // Switching to the cart reloads it with a null cookie, while the event handlers below
            // pass the cookie their event carries.
            mVp.setCurrentItem(2, false);
            //刷新购物车
            ((ShoppingFragment) fragments.get(2)).RefreshView(null);
        }
    }

    //登录或注册之后刷新购物车
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        ((ShoppingFragment) fragments.get(2)).RefreshView(event.cookie);
    }

    //下单之后或点击空购物车时刷新购物车
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEmpty(MessageEmpty event) {
        ((ShoppingFragment) fragments.get(2)).RefreshView(event.cookie);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
