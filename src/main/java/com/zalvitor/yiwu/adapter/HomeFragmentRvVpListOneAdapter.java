/*
 * Shows a product list whose rows carry a title, a point count and an image, and opens
 * BigProductDetails with the tapped record's id. setRecords lets the owner swap in a new list.
 * Each bind installs the click handler and then fills the three bound views through the holder's
 * setData. setData builds an image address from a fixed host and the record's path and loads it
 * with Glide.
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
import com.zalvitor.yiwu.bean.HomeBigYiWuBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class HomeFragmentRvVpListOneAdapter extends RecyclerView.Adapter {
    private List<HomeBigYiWuBean.RecordsBean> records;
    private Context mContext;

    public HomeFragmentRvVpListOneAdapter(List<HomeBigYiWuBean.RecordsBean> records, Context context) {
        this.records = records;
        mContext = context;
    }

    /**
     * Only the reference is replaced; the RecyclerView is not notified, so the caller must trigger
     * a refresh for the new list to show.
     */
    public void setRecords(List<HomeBigYiWuBean.RecordsBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_rvvp_lst_one, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder realHolder = (MyViewHolder) holder;

        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whichever list the adapter holds at click time, at the bound position.
                BigProductDetails.startProductDetails(mContext,records.get(position).getId());
            }
        });
        realHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Gives zero rows for a null or empty list.
        return records != null && records.size() != 0 ? records.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTvTitle;
        TextView mTvPoint;
        ImageView mIvQuan;

        MyViewHolder(View view) {
            super(view);
            mIv = view.findViewById(R.id.iv);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvPoint = view.findViewById(R.id.tv_point);

        }

        public void setData(int position) {
                HomeBigYiWuBean.RecordsBean recordsBean = records.get(position);
            mTvTitle.setText(recordsBean.getTitle());
            // Concatenating an empty string makes the value text, avoiding setText's int overload,
            // which expects a resource id.
            mTvPoint.setText(recordsBean.getValue().getPoint() + "");

            String imageUrl = recordsBean.getArticle().getImgUrl();
            String baseUrl = "http://www.mall.example";
            // No separator is added, so the path must start with one. The replace below turns a
            // path like \img\p.jpg into /img/p.jpg.
            imageUrl = baseUrl + imageUrl;
            // turn backslashes in the image path into URL slashes
            imageUrl = imageUrl.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(imageUrl).into(mIv);
        }
    }
}
