/*
 * Builds a shared screen frame with a return view, a title view and a content area. onCreate drops
 * the window title and inflates the base layout. It then has the subclass put its own layout into
 * the content frame through addContent and passes the view that call returned to initContent.
 * setTitle also writes into the title view, which is only found in onCreate, so it works only
 * after onCreate.
 */
package com.zalvitor.yiwu.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvitor.yiwu.R;

/**
 * 登录/注册页面基类: 标题栏(返回, 标题) + 内容区, 内容由子类添加
 */
public abstract class LoginBaseActivity extends Activity {
    protected TextView mTvReturn;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_base);
        mTvReturn = (TextView) findViewById(R.id.tv_return);
        mTvTitle = (TextView) findViewById(R.id.tv_base_title);
        FrameLayout content = (FrameLayout) findViewById(R.id.fl_content);
        // addContent runs before initContent, so the subclass's views exist in the frame by the
        // time it binds them.
        View view = addContent(getLayoutInflater(), content);
        initContent(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTvTitle.setText(title);
    }

    /**
     * 把内容布局加到content中, 返回内容View
     */
    public abstract View addContent(LayoutInflater inflater, FrameLayout content);

    public abstract void initContent(View view);
}
