/*
 * Fills a two-column product grid from a list fetched over HTTP, and falls back to a locally
 * cached copy when that fails. The constructor starts the request and then inflates the view. The
 * later callback passes the body to processData, which parses a YiWuMiddleBean with Gson and swaps
 * the records into the adapter built by initView. Only bodies that parse are cached, keyed by
 * their URL. A failed request or a parse error both lead to onError's toast and cache reload.
 * Callers read the layout from the public view field.
 */
package com.zalvitor.yiwu.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.ProductListMiddleAdapter;
import com.zalvitor.yiwu.bean.YiWuMiddleBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ProductListMiddle {
    private Context context;
    public View view;
    private int count = 2;
    private ProductListMiddleAdapter mAdapter;
    private YiWuMiddleBean mYiWuMiddleBean;
    RecyclerView mRvVp;

    /**
     * The request is sent before initView sets mAdapter, and processData depends on it, so the
     * callback must arrive after this constructor returns.
     */
    public ProductListMiddle(Context context) {
        this.context = context;
        // channel_id=2 in this address is the only difference from ProductListBig's URL, so this
        // class keeps its own cache entry.
        String LOAD_MORE_MIDDLE = "http://www.goods-api.example/api_d/goods/list?is_first=0&channel_id=2&category=0";
        loadNetData(LOAD_MORE_MIDDLE);
        view = initView();

    }

    private View initView() {
        // Inflated without a parent, so the caller attaches the public view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_one_pager_one, null);
        mRvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        //1.设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 2);
        // Span 2, vertical; for example, 3 records take rows of 2 and 1.
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvVp.setLayoutManager(gm);
        //设置分割线
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));

        // Created with a null list; nothing is shown until processData hands over parsed records.
        mAdapter = new ProductListMiddleAdapter(null, context);
        mRvVp.setAdapter(mAdapter);
        return view;
    }

    /**
     * The url doubles as the cache key, so saveCache and readCache must receive the identical
     * string.
     */
    public void loadNetData(String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The "" prefix makes a null message print as "null" rather than reach
                        // Log.d as null.
                        Log.d("ContentValues", "" + e.getMessage());
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                        //从本地读取缓存内容
                        try {
                            String json = CacheUtils.readCache(context, url);
                            // TextUtils.isEmpty covers both a null and an empty cache result, so a
                            // URL never cached simply leaves the grid empty.
                            if (!TextUtils.isEmpty(json)) {
                                processData(json);
                            }
                        } catch (Exception e1) {
                            // Reading errors and JsonSyntaxException from a corrupt cached copy
                            // both end here and only print a stack trace.
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("ContentValues", response);
                        // Parse first, then cache. An unparseable body goes to onError before
                        // saveCache and is never stored.
                        try {
                            processData(response);
                        } catch (JsonSyntaxException e) {
                            // onError ignores the Call, so passing null works; a body Gson rejects
                            // gets the same toast and cache reload as a dropped connection.
                            onError(null, e, id);
                            return;
                        }

                        //缓存内容
                        try {
                            CacheUtils.saveCache(context, url, response);
                        } catch (Exception e) {
                            // The write is best-effort; on failure the freshly parsed records stay
                            // on screen and the previous cache entry is left as the fallback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void processData(String json) {
        Gson gson = new Gson();

        // Gson returns null for empty input, in which case the block below is skipped and the old
        // records remain.
        mYiWuMiddleBean = gson.fromJson(json, YiWuMiddleBean.class);
        if (mYiWuMiddleBean != null) {
            mAdapter.setRecords(mYiWuMiddleBean.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }


}
