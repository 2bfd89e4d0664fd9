/*
 * Lists category titles for one channel and drills down a single level on taps. The rows start as
 * the top-level titles of the bean passed in. The first tap requests that category's
 * sub-categories and its goods list together, and later taps request only the chosen
 * sub-category's goods list. Replies, or on failure the copy cached under the same URL, are parsed
 * in processData by the type of a tag object. Goods lists are posted on the default EventBus, and
 * a sub-category reply replaces the row titles.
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
import com.zalvitor.yiwu.bean.YiWuDaoHangSmallBean;
import com.zalvitor.yiwu.bean.YiWuSmallBean;
import com.zalvitor.yiwu.bean.YiWuSmallFragmentSecondDaoHang;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class YiWuSmallFragmentRvCommodityListAdapter extends RecyclerView.Adapter {

    /**
     * Only titles are kept, yet taps read ids from a bean at the same position, so this list's
     * order has to follow that bean's records.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Is 0 before the first row tap and 1 after it. With the null check in onClick, it picks
     * whether a position refers to the top-level or the sub-category records.
     */
    int item = 0;

    private YiWuSmallBean mYiWuSmallBean;

    private YiWuSmallFragmentSecondDaoHang mYiWuSmallFragmentSecondDaoHang;

    private YiWuDaoHangSmallBean mYiWuDaoHangSmallBean;


    public YiWuSmallFragmentRvCommodityListAdapter(YiWuDaoHangSmallBean yiWuDaoHangSmallBean) {

        mYiWuDaoHangSmallBean = yiWuDaoHangSmallBean;

        for (int i = 0; i < mYiWuDaoHangSmallBean.getRecords().size(); i++) {


            mList.add(mYiWuDaoHangSmallBean.getRecords().get(i).getTitle());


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
                // Used only as a type tag for processData, which parses a new bean of the same
                // class; this object stays empty.
                YiWuSmallBean yiWuSmallBean = new YiWuSmallBean();

                // Until the second level is parsed, the rows still show the top level.
                if (item == 0 || mYiWuSmallFragmentSecondDaoHang == null) {

                    YiWuSmallFragmentSecondDaoHang yiWuSmallFragmentSecondDaoHang = new YiWuSmallFragmentSecondDaoHang();

                    //获得二级导航的地址和进入商品列表的地址
                    int category_id = mYiWuDaoHangSmallBean.getRecords().get(position).getId();

                    String YIWU_DAOHANG_SMALL_SECOND = "http://www.shop.example/api_d/category/list?channel_id=3&category=" + category_id;

                    // The two requests run in parallel and can complete in any order. The goods
                    // list is posted when it lands, and the rows change only when the sub-category
                    // reply is parsed.
                    loadNetData(YIWU_DAOHANG_SMALL_SECOND, yiWuSmallFragmentSecondDaoHang);


                    //商品列表的地址
                    String YIWU_PRODUCTLIST_SMALL_SECOND = "http://www.shop.example/api_d/goods/list?is_first=0&channel_id=3&category=" + category_id;
                    loadNetData(YIWU_PRODUCTLIST_SMALL_SECOND, yiWuSmallBean);


                    // Set right after sending, before any reply arrives. So the condition above
                    // also checks whether the sub-category bean has been parsed yet.
                    item = 1;


                } else if (item == 1) {
                    //获得二级导航中所选分类的id
                    int category_id = mYiWuSmallFragmentSecondDaoHang.getRecords().get(position).getId();

                    //商品列表的地址
                    String YIWU_PRODUCTLIST_SMALL_SECOND = "http://www.shop.example/api_d/goods/list?is_first=0&channel_id=3&category=" + category_id;
                    loadNetData(YIWU_PRODUCTLIST_SMALL_SECOND, yiWuSmallBean);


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
     * Sends a GET for url. On failure it shows a toast and parses the text cached under the same
     * url if there is any. On success it parses first and then stores the body as that url's cache
     * entry, so a failed save does not undo the update.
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
     * The class of object picks what json is parsed into. A goods list is stored and posted to
     * EventBus subscribers. Only a sub-category reply rebuilds the row titles, so goods-list
     * replies never touch the rows.
     */
    public void processData(String json, Object object) {
        Gson gson = new Gson();
        if (object instanceof YiWuSmallBean) {


            mYiWuSmallBean = gson.fromJson(json, YiWuSmallBean.class);

            EventBus.getDefault().post(mYiWuSmallBean);


        } else if (object instanceof YiWuSmallFragmentSecondDaoHang) {
            mYiWuSmallFragmentSecondDaoHang = gson.fromJson(json, YiWuSmallFragmentSecondDaoHang.class);

            if (mYiWuSmallFragmentSecondDaoHang != null) {
                mList.clear();
                for (int i = 0; i < mYiWuSmallFragmentSecondDaoHang.getRecords().size(); i++) {

                    mList.add(mYiWuSmallFragmentSecondDaoHang.getRecords().get(i).getTitle());
                    // Runs once per added title. An empty sub-category list clears the rows
                    // without a notify call.
                    notifyDataSetChanged();


                }


            }

        }


    }


}
