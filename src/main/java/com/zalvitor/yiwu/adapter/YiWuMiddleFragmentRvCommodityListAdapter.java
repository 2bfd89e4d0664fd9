/*
 * Lists category titles for one channel and drills down a single level on taps. The rows start as
 * the top-level titles from the bean passed in. The first tap on a row requests both that
 * category's sub-categories and its goods list. Later taps request only the goods list of the
 * chosen sub-category. Every reply, or on failure the copy cached under the same URL, goes through
 * processData. processData parses by the type of a tag object, posts goods lists on the default
 * EventBus, and swaps the rows to sub-category titles once those are known.
 */
package com.zalvitor.yiwu.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.YiWuDaoHangMiddleBean;
import com.zalvitor.yiwu.bean.YiWuMiddleBean;
import com.zalvitor.yiwu.bean.YiWuMiddleFragmentSecondDaoHang;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class YiWuMiddleFragmentRvCommodityListAdapter extends RecyclerView.Adapter {


    /**
     * Holds titles only, while taps read ids from a bean by the same position, so the order here
     * must match that bean's records.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Is 0 until the first row tap and 1 after it. Together with the null check in onClick, it
     * decides whether a tapped position indexes the top-level or the sub-category records.
     */
    int item = 0;

    private YiWuMiddleBean mYiWuMiddleBean;

    private YiWuMiddleFragmentSecondDaoHang mYiWuMiddleFragmentSecondDaoHang;

    private YiWuDaoHangMiddleBean mYiWuDaoHangMiddleBean;


    public YiWuMiddleFragmentRvCommodityListAdapter(YiWuDaoHangMiddleBean yiWuDaoHangMiddleBean) {

        mYiWuDaoHangMiddleBean = yiWuDaoHangMiddleBean;

        for (int i = 0; i < mYiWuDaoHangMiddleBean.getRecords().size(); i++) {


            mList.add(mYiWuDaoHangMiddleBean.getRecords().get(i).getTitle());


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
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serves only as a type tag: processData checks its class and parses a new bean,
                // and this instance is never filled.
                YiWuMiddleBean yiWuMiddleBean = new YiWuMiddleBean();

                // Until the second level is parsed, the rows still show the top level.
                if (item == 0 || mYiWuMiddleFragmentSecondDaoHang == null) {

                    YiWuMiddleFragmentSecondDaoHang yiWuMiddleFragmentSecondDaoHang = new YiWuMiddleFragmentSecondDaoHang();

                    //获得二级导航的地址和进入商品列表的地址
                    int category_id = mYiWuDaoHangMiddleBean.getRecords().get(position).getId();

                    String YIWU_DAOHANG_MIDDLE_SECOND = "http://www.shop.example/api_d/category/list?channel_id=2&category=" + category_id;

                    // Both requests run at once and may finish in either order. The goods list is
                    // posted whenever it arrives, and the rows switch over when the sub-category
                    // reply is parsed.
                    loadNetData(YIWU_DAOHANG_MIDDLE_SECOND, yiWuMiddleFragmentSecondDaoHang);


                    //商品列表的地址
                    String YIWU_PRODUCTLIST_MIDDLE_SECOND = "http://www.shop.example/api_d/goods/list?is_first=0&channel_id=2&category=" + category_id;
                    loadNetData(YIWU_PRODUCTLIST_MIDDLE_SECOND, yiWuMiddleBean);


                    // Set as soon as the requests are sent, before any reply. That is why the
                    // condition above also falls back to the top level while the sub-category bean
                    // is still null.
                    item = 1;


                } else if (item == 1) {
                    //获得二级导航中所选分类的id
                    int category_id = mYiWuMiddleFragmentSecondDaoHang.getRecords().get(position).getId();

                    //商品列表的地址
                    String YIWU_PRODUCTLIST_MIDDLE_SECOND = "http://www.shop.example/api_d/goods/list?is_first=0&channel_id=2&category=" + category_id;
                    loadNetData(YIWU_PRODUCTLIST_MIDDLE_SECOND, yiWuMiddleBean);


                }

            }
        });


        myViewHolder.setData(position);

    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return mList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTv;

        MyViewHolder(View view) {
            super(view);
            mTv = view.findViewById(R.id.tv);
        }

        public void setData(int position) {

            mTv.setText(mList.get(position));

        }
    }

    /**
     * Sends a GET for url. On failure it shows a toast and falls back to the text cached under the
     * same url. On success it parses first and only then saves the body as the new cache entry, so
     * a failed save still leaves the reply applied.
     */
    private void loadNetData(String url, final Object obj) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        try {
                            //读取缓存
                            String savedJson = CacheUtils.readCache(UIUtils.getContext(), url);
                            if (!TextUtils.isEmpty(savedJson)) {
                                processData(savedJson, obj);
                            }
                        } catch (Exception x) {
                            x.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processData(response, obj);


                        System.out.println("YiWuFragment" + response);

                        try {
                            //设置缓存
                            CacheUtils.saveCache(UIUtils.getContext(), url, response);
                        } catch (Exception x) {
                            x.printStackTrace();
                        }


                    }
                });
    }

    /**
     * The object argument chooses the target class. A parsed goods list is stored and posted to
     * EventBus subscribers, and a parsed sub-category list is stored for later taps.
     */
    public void processData(String json, Object object) {
        Gson gson = new Gson();
        if (object instanceof YiWuMiddleBean) {
            mYiWuMiddleBean = gson.fromJson(json, YiWuMiddleBean.class);

            EventBus.getDefault().post(mYiWuMiddleBean);

        } else if (object instanceof YiWuMiddleFragmentSecondDaoHang) {
            mYiWuMiddleFragmentSecondDaoHang = gson.fromJson(json, YiWuMiddleFragmentSecondDaoHang.class);
        }

        // This runs after either kind of reply. Once sub-categories are known, every later
        // goods-list reply also rebuilds the rows from the same sub-category bean.
        if (mYiWuMiddleFragmentSecondDaoHang != null) {
            mList.clear();
            for (int i = 0; i < mYiWuMiddleFragmentSecondDaoHang.getRecords().size(); i++) {

                mList.add(mYiWuMiddleFragmentSecondDaoHang.getRecords().get(i).getTitle());
                // Called once for each added title. With zero sub-categories the rows are cleared,
                // but no notify call is made.
                notifyDataSetChanged();


            }


        }


    }


}
