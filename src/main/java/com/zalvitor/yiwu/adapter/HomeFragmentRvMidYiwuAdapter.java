/*
 * Lists product records with title, points, sell price and an image, and sends a tapped row's id
 * to BigProductDetails. The record list is held by reference from the constructor and is not
 * replaced afterwards. Binding works in two steps: onBindViewHolder installs the click handler,
 * then the holder's setData reads the record at the same position. setData writes the texts, joins
 * the fixed host with the record's image path, and loads the result with Glide.
 */
package com.zalvitor.yiwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.bean.HomeMidYiWuBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class HomeFragmentRvMidYiwuAdapter extends RecyclerView.Adapter {
    private static final String TAG = "HomeFragmentRvMidYiwuAdapter";
    private List<HomeMidYiWuBean.RecordsBean> records;
    private Context mContext;

    public HomeFragmentRvMidYiwuAdapter(List<HomeMidYiWuBean.RecordsBean> records, Context context) {
        this.records = records;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_rv_mid_yiwu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder realHolder = (MyViewHolder) holder;

        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is fetched from the list at click time, at the index the row had when
                // it was bound.
                BigProductDetails.startProductDetails(mContext,records.get(position).getId());
            }
        });
        realHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report no rows.
        return records != null && records.size() != 0 ? records.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mIvJifen;

        ImageView mIv;

        TextView mIvXianjin;
        TextView mSellPrice;
        TextView mTvPoint;

        MyViewHolder(View view) {
            super(view);
            mIv = view.findViewById(R.id.iv);
            mTvTitle = view.findViewById(R.id.tv_title);
            mIvJifen = view.findViewById(R.id.iv_jifen);
            mTvPoint = view.findViewById(R.id.tv_point);
            mIvXianjin = view.findViewById(R.id.iv_xianjin);
            // The price text view is the one under the iv_cash id.
            mSellPrice = view.findViewById(R.id.iv_cash);

        }

        public void setData(int position) {
                HomeMidYiWuBean.RecordsBean recordsBean = records.get(position);
                mTvTitle.setText(recordsBean.getTitle());
                // The empty-string concatenation converts the value to text; a plain int given to
                // setText would be treated as a resource id.
                mTvPoint.setText(recordsBean.getValue().getPoint() + "");
                mSellPrice.setText(recordsBean.getValue().getSellPrice() + "");

                String imageUrl = recordsBean.getArticle().getImgUrl();
                String baseUrl = "http://www.mall.example";
                // The host and the path are joined directly, so the path needs a leading
                // separator. A backslash path such as \img\p.jpg becomes /img/p.jpg once the
                // replace below runs over the whole string.
                imageUrl = baseUrl + imageUrl;
                // turn backslashes in the image path into URL slashes
                imageUrl = imageUrl.replace("\\", "/");
                Log.d(TAG, imageUrl);
                // Glide is given the context from UIUtils, not mContext.
                Glide.with(UIUtils.getContext()).load(imageUrl).into(mIv);
        }
    }
}
