/*
 * Shows a paged list of announcements. On create it fetches the first page over HTTP, parses the
 * JSON with Gson into a NoticeBean and builds the RecyclerView with an adapter around that bean. A
 * successful response is also saved through CacheUtils under the request URL; on a network error
 * the cached text, if any, is parsed instead. When the list is scrolled to its end, onLoadMore
 * asks for the next page by number while the adapter holds fewer records than the reported total,
 * then appends the records and hides the footer.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.AnnouncementotNiceAdapter;
import com.zalvitor.yiwu.bean.NoticeBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.views.RefreshRecyclerView;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/*
*通知页面
*
* */
public class Announcement extends Activity implements View.OnClickListener, RefreshRecyclerView.OnLoadMoreListener {

    private static final String TAG = "Announcement";
    ImageButton mIbBack;
    TextView mTvTitle;
    RefreshRecyclerView mRvNotice;
    private AnnouncementotNiceAdapter mAnnouncementotNiceAdapter;
    private NoticeBean mNoticeBean;
    /**
     * Page number for the next load-more request. It starts at 2 because onCreate's request
     * carries no page number, so after one successful load-more it is 3.
     */
    private int count = 2;

    /**
     * Starts this activity from any Context with an explicit intent that carries no extras.
     */
    public static void startAnnouncement(Context context) {
        Intent intent = new Intent(context, Announcement.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView. The window flags that
        // follow let the layout run under a transparent status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 布局位于状态栏下方

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvNotice = (RefreshRecyclerView) findViewById(R.id.rv_notice);
        // Views are looked up before the request starts because both async callbacks reach
        // mRvNotice and mIbBack through initView.
        loadAnnouncementData();
    }

    //获取通告数据
    private void loadAnnouncementData() {
        String url = "http://www.mall.example/api_d/announcement/list?is_first=0";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, e.getMessage());
                        Toast.makeText(Announcement.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        // The cache is read with the same URL string used as the key when saving
                        // in onResponse. Only a non-empty cached string is parsed, and a read
                        // failure is just printed, so the list gets no adapter at all.
                        try {
                            //获取缓存数据
                            String cache = CacheUtils.readCache(UIUtils.getContext(), "http://www.mall.example/api_d/announcement/list?is_first=0");
                            if (!TextUtils.isEmpty(cache)) {
                                processNoticeData(cache);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The cache is written only after parsing and building the list have
                        // finished without throwing, so a response that fails to parse is not
                        // saved.
                        Log.d(TAG, response);
                        //解析数据
                        processNoticeData(response);
                        try {//保存缓存数据
                            CacheUtils.saveCache(UIUtils.getContext(), "http://www.mall.example/api_d/announcement/list?is_first=0", response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //解析数据
    private void processNoticeData(String response) {
        Gson gson = new Gson();
        // This bean is replaced by each page parsed in onLoadMore, so the end-of-list check always
        // reads the total from the most recent response.
        mNoticeBean = gson.fromJson(response, NoticeBean.class);
        initView();
    }

    //初始化控件
    private void initView() {
        mIbBack.setOnClickListener(this);
        initRecycleView();
    }

    //初始化recycleView
    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvNotice.setLayoutManager(lm);
        mRvNotice.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.GRAY));
        mAnnouncementotNiceAdapter = new AnnouncementotNiceAdapter(this, mNoticeBean);
        mRvNotice.setAdapter(mAnnouncementotNiceAdapter);
        // Registering this listener is what makes scrolling to the end call onLoadMore. Before any
        // data arrives there is no listener and no adapter.
        mRvNotice.setmOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only the back button finishes the activity.
        if (v == mIbBack) {
            this.finish();
        }
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
        List<NoticeBean.RecordsBean> records = mAnnouncementotNiceAdapter.getRecords();
        // Another page is fetched only while fewer records are shown than the total. For example,
        // with 20 of 35 loaded, page count is requested; with 35 of 35, the footer is just hidden.
        if (records.size() < mNoticeBean.getTotal()) {
            String url = "http://www.mall.example/api_d/announcement/list?is_first=0&pageNum=" + count;
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UIUtils.getContext(), "联网获取数据失败", Toast.LENGTH_SHORT).show();
                            // the next load asks for the failed page again
                            count--;
                            mRvNotice.hideFooterView();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            mNoticeBean = gson.fromJson(response, NoticeBean.class);
                            // New records are appended to the adapter's existing list rather than
                            // replacing it.
                            mAnnouncementotNiceAdapter.addRecords(mNoticeBean.getRecords());
                            mRvNotice.hideFooterView();
                        }
                    });
            // The increment runs as soon as the request is queued, before either callback runs, so
            // onError's decrement brings the page back to the one that failed.
            count++;
        } else {
            mRvNotice.hideFooterView();
        }
    }
}
