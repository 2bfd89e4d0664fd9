/*
 * Shows product rows with a title, points, a sell price and an image, and opens BigProductDetails
 * with the record id on tap. The list can be swapped with setRecords. Binding installs the click
 * handler, then the holder's setData fills the title, point and price texts. setData also loads
 * the image from an address made of a fixed host and the record's path.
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
import com.zalvitor.yiwu.bean.HomeMiddleYiWuBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class HomeFragmentRvVpListTwoAdapter extends RecyclerView.Adapter {
    private List<HomeMiddleYiWuBean.RecordsBean> records;
    private Context mContext;

    public HomeFragmentRvVpListTwoAdapter(List<HomeMiddleYiWuBean.RecordsBean> records, Context context) {
        this.records = records;
        mContext = context;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; the caller must request a
     * redraw afterwards.
     */
    public void setRecords(List<HomeMiddleYiWuBean.RecordsBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_rvvp_lst_two, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder realHolder = (MyViewHolder) holder;

        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is taken from the current list at tap time, using the position fixed at
                // bind.
                BigProductDetails.startProductDetails(mContext,records.get(position).getId());
            }
        });
        realHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Returns zero whenever the list is null or has no entries.
        return records != null && records.size() != 0 ? records.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mIv;
        TextView mTvTitle;
        TextView mTvPoint;
        ImageView mIvQuan;
        TextView mTvPrice;
        TextView mTvMoney;

        MyViewHolder(View view) {
            super(view);
            mIv = view.findViewById(R.id.iv);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvPoint = view.findViewById(R.id.tv_point);
            // Only the image, title, point and price views are looked up, so setData writes to
            // these four alone.
            mTvPrice = view.findViewById(R.id.tv_price);

        }

        public void setData(int position) {
                HomeMiddleYiWuBean.RecordsBean recordsBean = records.get(position);
            mTvTitle.setText(recordsBean.getTitle());
            // Adding an empty string produces text; an int passed directly to setText would be
            // resolved as a resource id.
            mTvPoint.setText(recordsBean.getValue().getPoint() + "");
            mTvPrice.setText(recordsBean.getValue().getSellPrice() + "");

            String imageUrl = recordsBean.getArticle().getImgUrl();
            String baseUrl = "http://www.mall.example";
            // Host and path are concatenated as they are, so the path must begin with a slash or
            // backslash. The replace below then turns \img\p.jpg into /img/p.jpg.
            imageUrl = baseUrl + imageUrl;
            // turn backslashes in the image path into URL slashes
            imageUrl = imageUrl.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(imageUrl).into(mIv);
        }
    }
}
