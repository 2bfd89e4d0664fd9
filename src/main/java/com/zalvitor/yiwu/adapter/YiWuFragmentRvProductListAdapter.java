/*
 * Shows goods as rows, each with a title and a picture loaded through Glide, and opens the product
 * details screen with the record's id when a row is tapped. The constructor keeps the records list
 * returned by the bean it is given. setRecords and addRecords then change that same list object in
 * place, and only setRecords tells the view to redraw.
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
import com.zalvitor.yiwu.bean.YiWuBigBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class YiWuFragmentRvProductListAdapter extends RecyclerView.Adapter {


    private Context mContext;

    private List<YiWuBigBean.RecordsBean> mRecords;

    private YiWuBigBean mYiWuBigBean;

    /**
     * Clears first, then copies, so the rows show exactly the new records; the view is then told
     * to rebind every row.
     */
    public void setRecords(List<YiWuBigBean.RecordsBean> records) {
        mRecords.clear();
        mRecords.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Appends without calling notifyDataSetChanged, so the added rows show only after something
     * else makes the list redraw.
     */
    public void addRecords(List<YiWuBigBean.RecordsBean> records) {
        mRecords.addAll(records);
    }

    public YiWuFragmentRvProductListAdapter(YiWuBigBean yiWuBigBean, Context context) {
        mYiWuBigBean = yiWuBigBean;
        mContext = context;
        // getItemCount treats a null list here as zero rows.
        mRecords = mYiWuBigBean.getRecords();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yiwu_fragment_big_rv_product_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The listener keeps the position from this bind and looks up the record's id in mRecords
        // only when tapped.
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

            // The record holds only an image path, which is appended to the host. Backslashes are
            // then turned into slashes, so a path written as \img\a.jpg ends up as the host
            // followed by /img/a.jpg.
            String ImgUrl = "http://www.shop.example" + mRecords.get(position).getArticle().getImgUrl();
            ImgUrl = ImgUrl.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(ImgUrl).into(mIv);
        }
    }
}
