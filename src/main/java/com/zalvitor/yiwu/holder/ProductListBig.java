/*
 * Builds a two-column product grid and fills it from a list fetched over HTTP. When the request
 * fails, it falls back to a copy cached locally under the same URL. The constructor starts the
 * request and then inflates the view. The response later reaches processData, which parses it with
 * Gson and hands the records to the adapter made in initView. A body that is shown is then written
 * to the cache under its URL, and callers take the finished layout from the public view field.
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
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.ProductListBigAdapter;
import com.zalvitor.yiwu.bean.YiWuBigBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ProductListBig {
    private Context context;
    public View view;
    private ProductListBigAdapter mAdapter;
    private YiWuBigBean mYiWuBigBean;
    private List<YiWuBigBean.RecordsBean> records;

    RecyclerView mRvVp;

    /**
     * The request starts before initView runs, yet processData needs mAdapter, so this order
     * relies on the callback arriving after the constructor has finished.
     */
    public ProductListBig(Context context) {
        this.context = context;
        String LOAD_MORE_BIG = "http://www.goods-api.example/api_d/goods/list?is_first=0&channel_id=1&category=0";
        loadNetData(LOAD_MORE_BIG);
        view = initView();

    }

    private View initView() {
        // Inflated with no parent, so the caller attaches it through the public view field.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_one_pager, null);
        mRvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        //1.设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 2);
        // With the span of 2 set above, 7 records lay out as rows of 2, 2, 2 and 1.
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvVp.setLayoutManager(gm);
        //设置分割线
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));

        //2.设置适配器
        mAdapter = new ProductListBigAdapter(records, context);
        // The adapter starts from the records field, and its rows come from processData's
        // setRecords once a response or cached copy is parsed.
        mRvVp.setAdapter(mAdapter);
        return view;
    }

    /**
     * The same url string serves as the request address and as the cache key for both saving and
     * reading.
     */
    public void loadNetData(String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("ContentValues", e.getMessage());
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                        //从本地读取缓存内容
                        try {
                            // Reads the body saved under this URL by an earlier successful
                            // onResponse; a null or empty entry leaves the list as it was.
                            String json = CacheUtils.readCache(context, url);
                            if (!TextUtils.isEmpty(json)) {
                                processData(json);
                            }
                        } catch (Exception e1) {
                            // Errors while reading or parsing the cached copy are only printed, so
                            // the list keeps what it showed before.
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("ContentValues", response);
                        // The cache write below runs only if processData returns normally, so a
                        // body Gson rejects is not saved.
                        processData(response);

                        //缓存内容
                        try {
                            CacheUtils.saveCache(context, url, response);
                        } catch (Exception e) {
                            // A failed write is only printed; the list already shows the fresh
                            // data.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void processData(String json) {
        Gson gson = new Gson();

        // Gson yields null for an empty body, which the check below turns into no change;
        // malformed JSON throws JsonSyntaxException to the caller.
        mYiWuBigBean = gson.fromJson(json, YiWuBigBean.class);
        if (mYiWuBigBean != null) {
            mAdapter.setRecords(mYiWuBigBean.getRecords());
            mAdapter.notifyDataSetChanged();
        }
    }

}
