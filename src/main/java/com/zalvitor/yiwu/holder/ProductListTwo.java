/*
 * Fetches a product list over HTTP into a four-column grid, and falls back to a locally cached
 * copy when the fetch fails. The constructor starts the request, then inflates the view and
 * creates the adapter. The later callback hands the body to processData, which parses a
 * HomeMiddleYiWuBean with Gson and gives its records to the adapter. Bodies that parse are cached
 * under their URL. Network failures and unparseable bodies both run onError, which shows a toast
 * and tries the cached copy. The layout is read from the public view field.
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
import com.zalvitor.yiwu.adapter.HomeFragmentRvVpListTwoAdapter;
import com.zalvitor.yiwu.bean.HomeMiddleYiWuBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ProductListTwo {
    private Context context;
    public View view;
    private HomeFragmentRvVpListTwoAdapter mAdapter;
    private HomeMiddleYiWuBean mHomeMiddleYiWuBean;
    private static final String TAG = "ProductListTwo";

    RecyclerView mRvVp;

    /**
     * The request is issued before initView creates mAdapter, and processData uses it, so the
     * response must arrive after the constructor ends.
     */
    public ProductListTwo(Context context) {
        this.context = context;
        // Unlike the channel URLs used by the other lists, this one asks with is_first=1 and
        // type=middle, so it has its own cache entry.
        String HOME_PRODUCTLIST_MIDDLE = "http://www.goods-api.example/api_d/goods/list?is_first=1&type=middle";
        loadNetData(HOME_PRODUCTLIST_MIDDLE);
        view = initView();
    }

    private View initView() {
        // Inflated with a null parent, so the caller attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_one_pager, null);
        mRvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        //1.设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 4);
        // Span 4, vertical; for example, 6 records make one row of 4 and one of 2.
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvVp.setLayoutManager(gm);
        //设置分割线
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));

        //设置适配器
        mAdapter = new HomeFragmentRvVpListTwoAdapter(null, context);
        mRvVp.setAdapter(mAdapter);

        return view;
    }

    /**
     * The url is both the fetch address and the cache key read by onError and written by
     * onResponse.
     */
    public void loadNetData(String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Nothing is logged on this path; only the toast reports the failure.
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                        //从本地读取缓存内容
                        try {
                            String json = CacheUtils.readCache(context, url);
                            // A null or empty cache result skips parsing, so the grid stays as it
                            // was.
                            if (!TextUtils.isEmpty(json)) {
                                processData(json);
                            }
                        } catch (Exception e1) {
                            // Catches both read errors and JsonSyntaxException from a bad cached
                            // body; either way only a stack trace is printed.
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, response);
                        // Parsing happens before the cache write. A body that Gson cannot parse
                        // goes to onError's cache fallback and is not saved.
                        try {
                            processData(response);
                        } catch (JsonSyntaxException e) {
                            // onError does not use the Call, so null works here; the user sees the
                            // toast and the last cached body for this URL, if any, is shown.
                            onError(null, e, id);
                            return;
                        }

                        //缓存内容
                        try {
                            CacheUtils.saveCache(context, url, response);
                        } catch (Exception e) {
                            // A failed write is only printed, and the previous entry stays as the
                            // fallback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void processData(String json) {
        Gson gson = new Gson();
        // Gson gives null for an empty body; the check below then skips the update and keeps the
        // old rows.
        mHomeMiddleYiWuBean = gson.fromJson(json, HomeMiddleYiWuBean.class);
        if (mHomeMiddleYiWuBean != null) {
            mAdapter.setRecords(mHomeMiddleYiWuBean.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }


}
