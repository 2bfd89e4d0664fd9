/*
 * Loads a product list over HTTP into a two-column grid and, when loading fails, shows the copy
 * cached for the same URL. The constructor fires the request and then builds the view and adapter.
 * The asynchronous callback gives the body to processData, which parses a YiWuSmallBean with Gson
 * and replaces the adapter's records. Successfully parsed bodies are saved under their URL, and
 * onError handles both network failures and unparseable bodies by showing a toast and reloading
 * the cache. The layout is exposed through the public view field.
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
import com.zalvitor.yiwu.adapter.ProductListSmallAdapter;
import com.zalvitor.yiwu.bean.YiWuSmallBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ProductListSmall {
    private Context context;
    public View view;
    private int count = 2;
    private ProductListSmallAdapter mAdapter;
    private YiWuSmallBean mYiWuSmallBean;
    private List<YiWuSmallBean.RecordsBean> records;
    RecyclerView mRvVp;

    /**
     * loadNetData is called before initView creates mAdapter, so correct behaviour depends on the
     * callback running after construction.
     */
    public ProductListSmall(Context context) {
        this.context = context;
        // channel_id=3 separates this request and its cache entry from those of the Big (1) and
        // Middle (2) lists.
        String LOAD_MORE_SMALL = "http://www.goods-api.example/api_d/goods/list?is_first=0&channel_id=3&category=0";
        loadNetData(LOAD_MORE_SMALL);
        view = initView();

    }

    private View initView() {
        // Inflated without a root, so the returned view has no parent until a caller adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_one_pager_one, null);
        mRvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        //1.设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 2);
        // Two columns, vertical scroll; for example, 9 records give four full rows and one single
        // cell.
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvVp.setLayoutManager(gm);
        //设置分割线
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));

        mAdapter = new ProductListSmallAdapter(records, context);
        // The adapter starts from the records field, and processData later supplies data with
        // setRecords.
        mRvVp.setAdapter(mAdapter);
        return view;
    }

    /**
     * The same url string is sent, used as the cache key on save and used again on lookup.
     */
    public void loadNetData(String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String concatenation turns a null message into "null", so Log.d gets a
                        // string.
                        Log.d("ContentValues", "" + e.getMessage());
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                        //从本地读取缓存内容
                        try {
                            String json = CacheUtils.readCache(context, url);
                            // Null and empty both count as no cache, leaving the grid as it is.
                            if (!TextUtils.isEmpty(json)) {
                                processData(json);
                            }
                        } catch (Exception e1) {
                            // Catches read failures and a JsonSyntaxException from a damaged
                            // cached body alike; the grid is not changed.
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("ContentValues", response);
                        // processData runs before saveCache. A body Gson rejects goes to onError's
                        // cache fallback, so only parsed bodies reach the cache.
                        try {
                            processData(response);
                        } catch (JsonSyntaxException e) {
                            // The Call argument goes unused in onError, so null is accepted there.
                            // For example, a truncated JSON body throws here, the toast shows, and
                            // the last stored body for this URL is parsed instead.
                            onError(null, e, id);
                            return;
                        }

                        //缓存内容
                        try {
                            CacheUtils.saveCache(context, url, response);
                        } catch (Exception e) {
                            // A failed write is only printed; the older cache entry, if any,
                            // remains the fallback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void processData(String json) {
        Gson gson = new Gson();

        // Null results, from an empty body, skip the update so the grid keeps its previous
        // records.
        mYiWuSmallBean = gson.fromJson(json, YiWuSmallBean.class);
        if (mYiWuSmallBean != null) {
            mAdapter.setRecords(mYiWuSmallBean.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }

}
