/*
 * Shows a two-column product grid loaded over HTTP, with a locally cached copy used when loading
 * fails. The constructor fires the request and then inflates the layout and its adapter. The
 * asynchronous callback passes the body to processData, which parses it with Gson and replaces the
 * adapter's records. Bodies that parse are stored under their URL for later fallback. A failed
 * request or an unparseable body both go through onError, which shows a toast and reloads the
 * cached copy. The built layout is exposed through the public view field.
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
import com.zalvitor.yiwu.adapter.ProductListBigOneAdapter;
import com.zalvitor.yiwu.bean.YiWuBigBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ProductListBigOne {
    private Context context;
    public View view;
    private int count = 2;
    private ProductListBigOneAdapter mAdapter;
    private YiWuBigBean mYiWuBigBean;
    private List<YiWuBigBean.RecordsBean> records;
    RecyclerView mRvVp;

    /**
     * loadNetData runs before initView creates mAdapter, so this relies on the response arriving
     * only after construction completes.
     */
    public ProductListBigOne(Context context) {
        this.context = context;
        // This is the same address as in ProductListBig, so both classes read and write one cache
        // entry.
        String LOAD_MORE_BIG = "http://www.goods-api.example/api_d/goods/list?is_first=0&channel_id=1&category=0";
        loadNetData(LOAD_MORE_BIG);
        view = initView();

    }

    private View initView() {
        // No parent is given, so layout attachment is left to whoever takes the view field.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_one_pager_one, null);
        mRvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        //1.设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 2);
        // Two columns scrolling vertically; for example, 5 records fill rows of 2, 2 and 1.
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvVp.setLayoutManager(gm);
        //设置分割线
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));

        mAdapter = new ProductListBigOneAdapter(records, context);
        // Rows start from the records field, and processData later supplies the parsed list
        // through setRecords.
        mRvVp.setAdapter(mAdapter);
        return view;
    }

    /**
     * url is both the address fetched and the key under which the body is cached and later looked
     * up.
     */
    public void loadNetData(String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Prefixing "" turns a null exception message into the text "null", so
                        // Log.d always receives a string.
                        Log.d("ContentValues", "" + e.getMessage());
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                        //从本地读取缓存内容
                        try {
                            // Loads the body stored by an earlier onResponse for this exact URL;
                            // null or empty means nothing is redrawn.
                            String json = CacheUtils.readCache(context, url);
                            if (!TextUtils.isEmpty(json)) {
                                processData(json);
                            }
                        } catch (Exception e1) {
                            // A cached copy that fails to read or parse also lands here, since
                            // JsonSyntaxException is an Exception, and leaves the list unchanged.
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("ContentValues", response);
                        // This runs before the cache write. A body Gson rejects falls back to the
                        // cache like a failed request, and is not saved.
                        try {
                            processData(response);
                        } catch (JsonSyntaxException e) {
                            // onError never reads its Call argument, so null is accepted there.
                            // For example, an HTML error page from the server makes Gson throw,
                            // the toast appears, and the last good body for this URL is shown
                            // instead.
                            onError(null, e, id);
                            return;
                        }

                        //缓存内容
                        try {
                            CacheUtils.saveCache(context, url, response);
                        } catch (Exception e) {
                            // A failed cache write is only printed; the grid already holds the new
                            // records.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void processData(String json) {
        Gson gson = new Gson();

        // An empty or literal null body gives null here, and the null check leaves the adapter
        // untouched.
        mYiWuBigBean = gson.fromJson(json, YiWuBigBean.class);
        if (mYiWuBigBean != null) {
            mAdapter.setRecords(mYiWuBigBean.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }

}
