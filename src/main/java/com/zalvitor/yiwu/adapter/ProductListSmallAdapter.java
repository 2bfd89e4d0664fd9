/*
 * Fills a RecyclerView with YiWuSmallBean records, one product_list_small_adapter row per record.
 * Each row shows a title, a point value and a Glide-loaded image. Tapping a row opens
 * BigProductDetails with the record's id. The caller's list is held directly and read by position
 * when binding. setRecords and addRecords leave the RecyclerView unnotified, so the caller must
 * trigger the refresh.
 */
package com.zalvitor.yiwu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.bean.YiWuSmallBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class ProductListSmallAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<YiWuSmallBean.RecordsBean> mRecords;
    private Context mContext;

    public List<YiWuSmallBean.RecordsBean> getRecords() {
        return mRecords;
    }

    public ProductListSmallAdapter(List<YiWuSmallBean.RecordsBean> records, Context context) {
        mRecords = records;
        mContext = context;
    }

    public void setRecords(List<YiWuSmallBean.RecordsBean> records) {
        mRecords = records;
    }

    public void addRecords(List<YiWuSmallBean.RecordsBean> records) {
        // Mutates the held list, so that list must be non-null and must accept additions.
        mRecords.addAll(records);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_small_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The listener is rebound each time because a recycled holder may now show another record.
        // The id is read when the click happens.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigProductDetails.startProductDetails(mContext,
                        mRecords.get(position).getId());
            }
        });
        myViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list and for an empty list alike.
        if (mRecords == null || mRecords.size() == 0) {
            return 0;
        }
        return mRecords.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvQuan;
        ImageView mIv;
        TextView mTvTitle;
        TextView mTvPoint;

        MyViewHolder(View view) {
            super(view);
            mIv = view.findViewById(R.id.iv);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvPoint = view.findViewById(R.id.tv_point);
        }

        public void setData(int position) {
            YiWuSmallBean.RecordsBean recordsBean = mRecords.get(position);
            mTvTitle.setText(recordsBean.getTitle());
            // Concatenation hands setText text rather than a bare number.
            mTvPoint.setText("" + recordsBean.getValue().getPoint());
            // The host is joined with the record's relative path. After the replace below, a path
            // such as \img\a.jpg ends with /img/a.jpg.
            String url = "http://www.mall.example" + recordsBean.getArticle().getImgUrl();
            // image paths may come with backslashes
            url = url.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(url).into(mIv);
        }
    }
}
