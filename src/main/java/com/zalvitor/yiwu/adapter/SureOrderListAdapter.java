/*
 * Shows the lines of an order being confirmed, read from a SureOrderBean, as rows that cannot be
 * edited. The adapter takes the bean's shopCartDetail list once in the constructor, and
 * getItemCount and setData both read that reference. Each row shows the payment label and point
 * price, the sell price only for price type 12, the category, channel, title, product image and a
 * "×n" quantity.
 */
package com.zalvitor.yiwu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.SureOrderBean;
import com.zalvitor.yiwu.utils.UIUtils;

import java.util.List;

public class SureOrderListAdapter extends RecyclerView.Adapter {
    private SureOrderBean mSureOrderBean;
    /**
     * The bean's own list, not a copy. It must be non-null, since getItemCount calls size on it.
     */
    List<SureOrderBean.ShopCartDetailBean> shopCartDetail;

    public SureOrderListAdapter(SureOrderBean sureOrderBean) {
        this.mSureOrderBean = sureOrderBean;
        shopCartDetail = sureOrderBean.getShopCartDetail();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sure_order_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return shopCartDetail.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvGoods;
        private TextView mTvTitle;
        private TextView mTvYiwu;
        private TextView mTvCategory;
        private TextView mTvPayment;
        private TextView mTvPrice;
        private TextView mTvSum;
        private TextView mTvNum;

        MyViewHolder(View itemView) {
            super(itemView);
            mIvGoods = ButterKnife.findById(itemView, R.id.iv_goods);
            mTvTitle = ButterKnife.findById(itemView, R.id.tv_title);
            mTvYiwu = ButterKnife.findById(itemView, R.id.tv_yiwu);
            mTvCategory = ButterKnife.findById(itemView, R.id.tv_category);
            mTvPayment = ButterKnife.findById(itemView, R.id.tv_payment);
            mTvPrice = ButterKnife.findById(itemView, R.id.tv_price);
            mTvSum = ButterKnife.findById(itemView, R.id.tv_sum);
            mTvNum = ButterKnife.findById(itemView, R.id.tv_num);
        }

        /**
         * Fills every view on each bind, so a recycled row keeps no text from the line it showed
         * before.
         */
        public void setData(int position) {
            SureOrderBean.ShopCartDetailBean shopCartDetailBean = shopCartDetail.get(position);

            int priceType = shopCartDetailBean.getArticleAttributeValue().getPriceType();
            int goodsNum = shopCartDetailBean.getShopcart().getQuantity();
            mTvPayment.setText(shopCartDetailBean.getSystemDictDetail().getDetailContent() + ": ");
            // The point value is shown as the price, e.g. point 50 gives "50".
            mTvPrice.setText("" + shopCartDetailBean.getArticleAttributeValue().getPoint());

            // a reused row must not keep the sum of the line it showed before
            mTvSum.setVisibility(View.GONE);
            // Price type 12 shows ": " plus the sell price; 9 and every other value leave the sum
            // hidden by the line above.
            switch (priceType) {
                case 9:
                    break;
                case 12:
                    mTvSum.setVisibility(View.VISIBLE);
                    mTvSum.setText(": " + shopCartDetailBean.getArticleAttributeValue().getSellPrice());
                    break;
            }

            mTvCategory.setText(shopCartDetailBean.getCategoryName());
            mTvYiwu.setText(shopCartDetailBean.getChannelName());
            mTvTitle.setText(shopCartDetailBean.getArticle().getTitle());

            String img = shopCartDetailBean.getArticle().getImgUrl();
            String url = "http://www.mall.example" + img;
            // Turns backslashes in the stored path into slashes after the host is prepended, e.g.
            // "\img\b.png" becomes "/img/b.png".
            String yiwuImgUrl = url.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(yiwuImgUrl).into(mIvGoods);

            // Quantity 3 shows as "×3".
            mTvNum.setText("×" + goodsNum);
        }
    }
}
