/*
 * Shows one channel's goods as rows with a title and a Glide-loaded picture, and starts the
 * product details screen with the tapped record's id. The rows come from the records list held by
 * the bean given to the constructor. setRecords replaces that list's contents and redraws, while
 * addRecords appends to it without any redraw.
 */
package com.zalvitor.yiwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.bean.YiWuMiddleBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class YiWuMiddleFragmentRvProductListAdapter extends RecyclerView.Adapter {


    private Context mContext;

    private List<YiWuMiddleBean.RecordsBean> mRecords;

    private YiWuMiddleBean mYiWuMiddleBean;

    /**
     * Clear comes before addAll, so the rows end up holding only the given records.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setRecords(List<YiWuMiddleBean.RecordsBean> records) {
        mRecords.clear();
        mRecords.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * No notify call here, so appended records stay hidden until the adapter is told to redraw by
     * other code.
     */
    public void addRecords(List<YiWuMiddleBean.RecordsBean> records) {
        mRecords.addAll(records);
    }

    public YiWuMiddleFragmentRvProductListAdapter(YiWuMiddleBean yiWuMiddleBean, Context context) {
        mYiWuMiddleBean = yiWuMiddleBean;
        mContext = context;
        // Later changes go to this same list object. A null here makes getItemCount report zero
        // rows.
        mRecords = mYiWuMiddleBean.getRecords();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yiwu_fragment_big_rv_product_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // position is the one from this bind, and the id is read from mRecords at the moment of
        // the tap.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //传入id到商品详情页
                BigProductDetails.startProductDetails(mContext, mRecords.get(position).getId());


            }
        });

        myViewHolder.setData(position);

    }

    @Override
    public int getItemCount() {
        if (mRecords == null || mRecords.size() == 0) {
            return 0;
        }
        return mRecords.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTv;

        MyViewHolder(View view) {
            super(view);
            mIv = view.findViewById(R.id.iv);
            mTv = view.findViewById(R.id.tv);

        }

        public void setData(final int position) {

            mTv.setText(mRecords.get(position).getTitle());

            // The record gives only a path, which is joined to the host. Any backslash is then
            // replaced, so a path of \img\a.jpg becomes the host followed by /img/a.jpg.
            String ImgUrl = "http://www.shop.example" + mRecords.get(position).getArticle().getImgUrl();
            ImgUrl = ImgUrl.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(ImgUrl).into(mIv);
        }
    }

}
