/*
 * Shows a list of category titles and drills one level down when a row is tapped. It starts with
 * first-level titles. The first tap fetches that category's second-level list, which replaces the
 * titles, and also fetches its goods. Later taps on second-level rows fetch only goods.
 * loadNetData fetches a URL, caches the reply under that URL and parses the cached copy on network
 * errors. processData picks the target type by the class of the object passed in: goods beans go
 * out over EventBus, while second-level lists rebuild the titles. The item flag and
 * mYiWuBigFragmentSecondDaoHang together decide which record list a tapped position indexes.
 */
package com.zalvitor.yiwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.YiWuBigBean;
import com.zalvitor.yiwu.bean.YiWuBigFragmentSecondDaoHang;
import com.zalvitor.yiwu.bean.YiWuDaoHangBigBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class YiWuFragmentRvCommodityListAdapter extends RecyclerView.Adapter {
    private YiWuDaoHangBigBean mYiWuDaoHangBigBean;
    private List<String> mList = new ArrayList<>();
    private YiWuBigFragmentSecondDaoHang mYiWuBigFragmentSecondDaoHang;
    private YiWuBigBean mYiWuBigBean;
    /**
     * 0 while rows are first-level categories. Set to 1 once the first tap has sent its requests,
     * and never set back.
     */
    int item = 0;

    /**
     * Copies the record titles in order, so a row position equals an index into the first-level
     * records.
     */
    public YiWuFragmentRvCommodityListAdapter(YiWuDaoHangBigBean yiWuDaoHangBigBean, Context context) {
        this.mYiWuDaoHangBigBean = yiWuDaoHangBigBean;

        for (int i = 0; i < yiWuDaoHangBigBean.getRecords().size(); i++) {
            mList.add(yiWuDaoHangBigBean.getRecords().get(i).getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yiwu_fragment_rvcommoditylist, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The listener is set on every bind and captures this position, so a tap always refers to
        // the row's current index.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new empty bean serves only as a type marker for processData; the parsed result
                // comes back through EventBus, not into this object. The branch below stays
                // first-level until the second-level list has actually arrived.
                YiWuBigBean yiWuBigBean = new YiWuBigBean();
                //二级导航解析之前, 列表显示的还是一级导航
                if (item == 0 || mYiWuBigFragmentSecondDaoHang == null) {
                    // Position indexes the first-level records, which match mList until the
                    // second-level reply replaces it.
                    int category_id = mYiWuDaoHangBigBean.getRecords().get(position).getId();

                    final YiWuBigFragmentSecondDaoHang yiWuBigFragmentSecondDaoHang = new YiWuBigFragmentSecondDaoHang();

                    final String YIWU_DAOHANG_BIG_SECOND = "http://www.mall.example/api_d/category/list?channel_id=1&category=" + category_id;
                    // The two requests run at the same time, so the goods reply and the category
                    // reply can arrive in either order.
                    loadNetData(YIWU_DAOHANG_BIG_SECOND, yiWuBigFragmentSecondDaoHang);

                    String YIWU_PRODUCTLIST_BIG_SECOND = "http://www.mall.example/api_d/goods/list?is_first=0&channel_id=1&category=" + category_id;
                    loadNetData(YIWU_PRODUCTLIST_BIG_SECOND, yiWuBigBean);

                    // Flipped before any reply arrives. Until the second-level list is parsed, the
                    // null check above still sends taps down the first-level branch.
                    item = 1;
                } else if (item == 1) {
                    // mList was rebuilt from these same records in processData, so position
                    // indexes them.
                    int category_id = mYiWuBigFragmentSecondDaoHang.getRecords().get(position).getId();

                    String YIWU_PRODUCTLIST_BIG_SECOND = "http://www.mall.example/api_d/goods/list?is_first=0&channel_id=1&category=" + category_id;
                    // Only the goods are fetched here; the title list stays on the second level.
                    loadNetData(YIWU_PRODUCTLIST_BIG_SECOND, yiWuBigBean);
                }
            }
        });

        myViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the title list is empty, otherwise its size.
        return mList != null && mList.size() != 0 ? mList.size() : 0;
    }

    //加载网络数据
    private void loadNetData(final String url, final Object obj) {
        // Both callbacks come back through OkHttpUtils, and this adapter touches its list and
        // notifies only from them.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                        try {
                            // Uses the last saved reply for the same URL. With none, only the
                            // toast appears and nothing else changes.
                            String savedJson = CacheUtils.readCache(UIUtils.getContext(), url);
                            if (!TextUtils.isEmpty(savedJson)) {
                                //解析和处理json数据
                                processData(savedJson, obj);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("OkHttpUtils", response);

                        //解析和处理json数据
                        processData(response, obj);

                        System.out.println("YiWuFragment" + response);

                        try {
                            // Saved after parsing, so the cache holds the last successful reply
                            // for each URL.
                            CacheUtils.saveCache(UIUtils.getContext(), url, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //解析和处理json数据
    public void processData(String json, Object obj) {
        // obj is read only through instanceof, so any other type is ignored without parsing.
        Gson gson = new Gson();

        if (obj instanceof YiWuBigBean) {
            // The goods list is not shown here; it is posted on the default EventBus for whatever
            // subscriber displays goods.
            mYiWuBigBean = gson.fromJson(json, YiWuBigBean.class);

            // 通过 EventBus 发送消息
            EventBus.getDefault().post(mYiWuBigBean);
        } else if (obj instanceof YiWuBigFragmentSecondDaoHang) {
            mYiWuBigFragmentSecondDaoHang = gson.fromJson(json, YiWuBigFragmentSecondDaoHang.class);

            // Gson returns null for empty input, in which case the titles stay as they were.
            if (mYiWuBigFragmentSecondDaoHang != null) {
                // The titles are cleared and refilled, then the whole list is redrawn, so rows now
                // index the second-level records.
                mList.clear();

                for (int i = 0; i < mYiWuBigFragmentSecondDaoHang.getRecords().size(); i++) {
                    mList.add(mYiWuBigFragmentSecondDaoHang.getRecords().get(i).getTitle());
                }

                notifyDataSetChanged();
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        MyViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv);
        }

        public void setData(int position) {
            // Shows the title at this index from mList, which holds either first-level or
            // second-level titles depending on the latest processData.
            mTv.setText(mList.get(position));
        }
    }
}
