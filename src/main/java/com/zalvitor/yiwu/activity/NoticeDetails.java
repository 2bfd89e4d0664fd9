/*
 * Displays a notice's HTML body, passed in the launching intent, inside a WebView, with a back
 * button that closes the screen.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.zalvitor.yiwu.R;

/**
 * 公告详情页面: 公告内容是HTML, 用WebView展示
 */
public class NoticeDetails extends Activity implements View.OnClickListener {

    private Button mBtBack;
    private WebView mWvContent;

    /**
     * content is the raw HTML string; it travels in the intent extras, whose size is limited by
     * the binder transaction buffer.
     */
    public static void startNoticeDetails(Context context, String content) {
        Intent intent = new Intent(context, NoticeDetails.class);
        intent.putExtra("content", content);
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
        setContentView(R.layout.activity_notice_details);
        mBtBack = (Button) findViewById(R.id.bt_back);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        mBtBack.setOnClickListener(this);
        String content = getIntent().getStringExtra("content");
        // With a null base URL, relative links in the HTML resolve against about:blank; the data
        // is declared as UTF-8 HTML.
        mWvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtBack) {
            finish();
        }
    }
}
