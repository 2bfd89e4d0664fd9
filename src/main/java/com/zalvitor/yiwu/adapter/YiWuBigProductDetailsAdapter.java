/*
 * Lists a product's evaluations in a RecyclerView, one row per entry showing the user name and the
 * text, built from the list held by a ProductDetails object.
 */
package com.zalvitor.yiwu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.ProductDetails;

import java.util.List;

/**
 * 商品详情页的宝贝评价列表: 每条评价一行(用户名, 内容)
 */
public class YiWuBigProductDetailsAdapter extends RecyclerView.Adapter {
    private List<ProductDetails.EvaluationBean> mEvaluations;

    public YiWuBigProductDetailsAdapter(ProductDetails productDetails) {
        // Keeps the bean's list reference; a null list yields zero rows through getItemCount, but
        // productDetails itself must be non-null.
        mEvaluations = productDetails.getEvaluations();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_details_evaluation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductDetails.EvaluationBean evaluation = mEvaluations.get(position);
        // The cast always holds, because onCreateViewHolder creates only MyViewHolder.
        MyViewHolder realHolder = (MyViewHolder) holder;
        realHolder.mTvUserName.setText(evaluation.getUserName());
        realHolder.mTvContent.setText(evaluation.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mEvaluations == null ? 0 : mEvaluations.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUserName;
        TextView mTvContent;

        MyViewHolder(View view) {
            super(view);
            mTvUserName = (TextView) view.findViewById(R.id.tv_evaluation_user);
            mTvContent = (TextView) view.findViewById(R.id.tv_evaluation_content);
        }
    }
}
