/*
 * Fills a RecyclerView with YiWuBigBean records, one product_big_list row per record. Each row
 * shows the record's title, its point value and an image loaded by Glide. Tapping a row opens
 * BigProductDetails with that record's id. The adapter holds the caller's list itself, not a copy,
 * and the holder reads that same list by position. So setRecords and addRecords change what later
 * binds show, but neither one tells the RecyclerView; the caller has to call a notify method
 * afterwards.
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
import com.zalvitor.yiwu.bean.YiWuBigBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class ProductListBigOneAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports no rows, so nothing is bound.
     */
    private List<YiWuBigBean.RecordsBean> mRecords;
    private Context mContext;

    public ProductListBigOneAdapter(List<YiWuBigBean.RecordsBean> records, Context context) {
        mRecords = records;
        mContext = context;
    }

    public List<YiWuBigBean.RecordsBean> getRecords() {
        return mRecords;
    }

    public void setRecords(List<YiWuBigBean.RecordsBean> records) {
        mRecords = records;
    }

    public void addRecords(List<YiWuBigBean.RecordsBean> records) {
        // Appends into the held list, so that list must be non-null and must accept additions.
        mRecords.addAll(records);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_big_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The listener is set again on every bind because holders are reused for other rows. The
        // id is read from the list when the click happens, using the position captured at bind
        // time.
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
        // A null list and an empty list both give zero rows.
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
            YiWuBigBean.RecordsBean recordsBean = mRecords.get(position);
            mTvTitle.setText(recordsBean.getTitle());
            // Concatenation turns the point value into text before it reaches setText, so setText
            // never receives a bare number.
            mTvPoint.setText("" + recordsBean.getValue().getPoint());
            // The record's relative image path is appended to the fixed host. A path such as
            // \img\a.jpg ends with /img/a.jpg after the replace below.
            String url = "http://www.mall.example" + recordsBean.getArticle().getImgUrl();
            // image paths may come with backslashes
            url = url.replace("\\", "/");
            // Glide uses the context from UIUtils.getContext(), not the row's view.
            Glide.with(UIUtils.getContext()).load(url).into(mIv);
        }
    }
}
