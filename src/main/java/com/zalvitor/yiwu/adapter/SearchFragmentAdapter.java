/*
 * Fills a RecyclerView with the records of a SearchBean, one search_fragment_rv_adapter row per
 * record. Each row shows a title and an image, plus a group of price views that setData shows or
 * hides according to the record's price type. Tapping a row opens BigProductDetails with the
 * record's id. The constructor takes the record list from the bean, and addRecords appends to that
 * same list without notifying the RecyclerView.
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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.bean.SearchBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class SearchFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null: the constructor reads its records right away.
     */
    private SearchBean mSearchBean;
    private List<SearchBean.RecordsBean> mRecords;
    private Context mContext;


    public List<SearchBean.RecordsBean> getRecords() {
        return mRecords;
    }

    public void addRecords(List<SearchBean.RecordsBean> records) {
        // Appends into the bean's own list, so that list must be non-null. The caller has to
        // notify the adapter for the new rows to appear.
        mRecords.addAll(records);
    }

    public SearchFragmentAdapter(SearchBean searchBean, Context context) {
        mSearchBean = searchBean;
        mContext = context;
        // The adapter shares the bean's list rather than copying it, so additions change the bean
        // as well.
        mRecords = mSearchBean.getRecords();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_fragment_rv_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Set again on every bind because holders are reused. The id is read from the list when
        // the click happens.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BigProductDetails.startProductDetails(mContext,
                        mRecords.get(position).getId()
                );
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
        ImageView mIv;
        TextView mTv;
        @BindView(R.id.iv_xianjin)
        TextView mIvXianjin;
        @BindView(R.id.iv_cash)
        TextView mIvCash;
        @BindView(R.id.iv_jifen)
        TextView mIvJifen;
        @BindView(R.id.tv_point)
        TextView mTvPoint;
        @BindView(R.id.iv_quan)
        ImageView mIvQuan;
        @BindView(R.id.tv_quan)
        TextView mTvQuan;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv);
            mTv = itemView.findViewById(R.id.tv_title);
            // The six price views are found here directly. setData then toggles their visibility.
            mIvXianjin = itemView.findViewById(R.id.iv_xianjin);
            mIvCash = itemView.findViewById(R.id.iv_cash);
            mIvJifen = itemView.findViewById(R.id.iv_jifen);
            mTvPoint = itemView.findViewById(R.id.tv_point);
            mIvQuan = itemView.findViewById(R.id.iv_quan);
            mTvQuan = itemView.findViewById(R.id.tv_quan);

        }

        public void setData(int position) {
            SearchBean.RecordsBean recordsBean = mRecords.get(position);
            mTv.setText(recordsBean.getTitle());

            // the price type decides which of the price views stay visible
            int priceType = recordsBean.getValue().getPriceType();
            // a reused row first shows again the views that an earlier row's price type hid
            for (View view : new View[]{mIvJifen, mTvPoint, mIvXianjin, mIvCash, mIvQuan, mTvQuan}) {
                view.setVisibility(View.VISIBLE);
            }

            // Type 9 fills mTvQuan with the point value and hides the other four price views. Only
            // mIvQuan and mTvQuan stay visible.
            if (priceType == 9) {

                mTvQuan.setText("" + recordsBean.getValue().getPoint());
                mIvJifen.setVisibility(View.GONE);
                mTvPoint.setVisibility(View.GONE);
                mIvXianjin.setVisibility(View.GONE);
                mIvCash.setVisibility(View.GONE);

            } else if (priceType == 12) {

                // Type 12 shows point and sell price together, leaving four views visible and
                // hiding the two quan views.
                mTvPoint.setText("" + recordsBean.getValue().getPoint());
                mIvCash.setText("" + recordsBean.getValue().getSellPrice());
                mIvQuan.setVisibility(View.GONE);
                mTvQuan.setVisibility(View.GONE);

            } else if (priceType == 13) {

                // Type 13 shows the point value only, so mIvJifen and mTvPoint are the only price
                // views left visible.
                mTvPoint.setText("" + recordsBean.getValue().getPoint());
                mIvXianjin.setVisibility(View.GONE);
                mIvCash.setVisibility(View.GONE);
                mIvQuan.setVisibility(View.GONE);
                mTvQuan.setVisibility(View.GONE);

            } else if (priceType == 26) {

                // Type 26 shows the sell price only, leaving mIvXianjin and mIvCash as the visible
                // price views.
                mIvCash.setText("" + recordsBean.getValue().getSellPrice());
                mIvJifen.setVisibility(View.GONE);
                mTvPoint.setVisibility(View.GONE);
                mIvQuan.setVisibility(View.GONE);
                mTvQuan.setVisibility(View.GONE);

            } else if (priceType == 28) {

                // Type 28 is handled the same way as type 9. Any type not listed leaves all six
                // views visible, with whatever text they already hold.
                mTvQuan.setText("" + recordsBean.getValue().getPoint());
                mIvJifen.setVisibility(View.GONE);
                mTvPoint.setVisibility(View.GONE);
                mIvXianjin.setVisibility(View.GONE);
                mIvCash.setVisibility(View.GONE);

            }

            // The relative image path is appended to the fixed host. The replace below turns
            // \img\a.jpg into /img/a.jpg.
            String url = "http://www.mall.example" + recordsBean.getArticle().getImgUrl();

            // image paths may come with backslashes
            url = url.replace("\\", "/");
            // Glide loads through the context from UIUtils.getContext() rather than through the
            // row's view.
            Glide.with(UIUtils.getContext()).load(url).into(mIv);
        }
    }
}
