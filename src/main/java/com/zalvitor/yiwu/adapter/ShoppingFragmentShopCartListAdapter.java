/*
 * Shows each entry of the shared cart manager's goodsInfos list as a row where the user can check
 * it, change its quantity, or delete it. Every bind reads its bean from ShoppingCartManager, so
 * getItemCount and setData stay in step only while that singleton list is the one source of rows.
 * A checkbox change writes into the bean and asks the fragment to recompute the total. A stepper
 * change is sent to the server and stored in the bean only on success; otherwise the stepper snaps
 * back to the stored quantity. Deleting goes through a confirm dialog and a server call, then
 * removes the item from the manager and has the fragment refresh both list and total.
 */
package com.zalvitor.yiwu.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.bumptech.glide.Glide;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.bean.ShoppingCartListBean;
import com.zalvitor.yiwu.fragment.ShoppingFragment;
import com.zalvitor.yiwu.holder.ShoppingCartManager;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车列表适配器
 */
public class ShoppingFragmentShopCartListAdapter extends RecyclerView.Adapter {
    /**
     * The fragment supplies the refreshTotalSum and refreshAdapter callbacks. The activity is the
     * context for the delete dialog.
     */
    private ShoppingFragment mFragment;
    private Activity mActivity;

    public ShoppingFragmentShopCartListAdapter(ShoppingFragment shoppingFragment, Activity activity) {
        this.mFragment = shoppingFragment;
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must hold every id that MyViewHolder looks up, or those fields stay
        // null.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_rv_product_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Read live from the manager, so any change to that list needs a following refreshAdapter,
        // as Delete does, before the next layout pass.
        return ShoppingCartManager.getInstance().goodsInfos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCbChecked;
        private ImageButton mIbDelete;
        private ImageView mIvGoods;
        private TextView mTvTitle;
        private TextView mTvYiwu;
        private TextView mTvCategory;
        private TextView mTvPayment;
        private TextView mTvPrice;
        private SnappingStepper mStepper;
        private TextView mTvSum;

        MyViewHolder(View itemView) {
            super(itemView);
            mCbChecked = ButterKnife.findById(itemView, R.id.cb_checked);
            mIbDelete = ButterKnife.findById(itemView, R.id.ib_delete);
            mIvGoods = ButterKnife.findById(itemView, R.id.iv_goods);
            mTvTitle = ButterKnife.findById(itemView, R.id.tv_title);
            mTvYiwu = ButterKnife.findById(itemView, R.id.tv_yiwu);
            mTvCategory = ButterKnife.findById(itemView, R.id.tv_category);
            mTvPayment = ButterKnife.findById(itemView, R.id.tv_payment);
            mTvPrice = ButterKnife.findById(itemView, R.id.tv_price);
            mStepper = ButterKnife.findById(itemView, R.id.stepper);
            mTvSum = ButterKnife.findById(itemView, R.id.tv_sum);
        }

        /**
         * Binds the cart line at position and installs fresh listeners that capture this row's
         * bean, so later events act on the line now shown rather than on one bound earlier.
         */
        public void setData(int position) {
            final ShoppingCartListBean.RecordsBean recordsBean = ShoppingCartManager.getInstance().goodsInfos.get(position);

            int priceType = recordsBean.getArticleAttributeValue().getPriceType();
            // The payment label is the dictionary detail text plus ": ", and the price shown is
            // the point value, e.g. point 50 gives "50".
            mTvPayment.setText(recordsBean.getSystemDictDetail().getDetailContent() + ": ");
            mTvPrice.setText("" + recordsBean.getArticleAttributeValue().getPoint());

            // a reused row must not keep the sum or the check of the line it showed before
            mTvSum.setVisibility(View.GONE);
            // Only price type 12 shows the sell price, e.g. sell price 20 gives ": 20". Type 9 and
            // every other value leave the sum hidden, as set just above.
            switch (priceType) {
                case 9:
                    break;
                case 12:
                    mTvSum.setVisibility(View.VISIBLE);
                    mTvSum.setText(": " + recordsBean.getArticleAttributeValue().getSellPrice());
                    break;
            }

            // Removing the old listener before setChecked stops the restored state from firing a
            // listener that still points at a bean this recycled row showed earlier.
            mCbChecked.setOnCheckedChangeListener(null);
            mCbChecked.setChecked(recordsBean.isChecked());
            mCbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean is changed in place, and the fragment recomputes the total from the
                    // beans' flags.
                    recordsBean.setChecked(isChecked);

                    mFragment.refreshTotalSum();
                }
            });

            mTvCategory.setText(recordsBean.getCategoryName());
            mTvYiwu.setText(recordsBean.getChannelName());
            mTvTitle.setText(recordsBean.getArticle().getTitle());
            // Shows the last quantity the server confirmed, which is what every failure path below
            // restores.
            mStepper.setValue(recordsBean.getShopcart().getQuantity());
            mStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
                @Override
                public void onValueChange(View view, final int value) {
                    // Posts the cart line id and the requested count as strings, e.g. id 7 and
                    // value 3 send id=7 and goodsNum=3.
                    String url = "http://www.mall.example/user/updateCartGoodsNum";

                    OkHttpUtils.post().url(url)
                            .addParams("id", recordsBean.getShopcart().getId() + "")
                            .addParams("goodsNum", value + "")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(UIUtils.getContext(), "网络崩溃了哦！", Toast.LENGTH_SHORT).show();

                                    // The bean was never changed, so resetting the stepper to its
                                    // quantity undoes the rejected step.
                                    mStepper.setValue(recordsBean.getShopcart().getQuantity());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // getBoolean throws JSONException when the key is absent
                                        // or not a boolean, which lands in the catch below with
                                        // the same rollback.
                                        boolean success = jsonObject.getBoolean("success");
                                        if (success) {
                                            // Only a confirmed change reaches the bean, so the
                                            // bean always holds the server-accepted count that the
                                            // total is built from.
                                            recordsBean.getShopcart().setQuantity(value);

                                            mFragment.refreshTotalSum();
                                        } else {
                                            Toast.makeText(UIUtils.getContext(), "数量更新失败了！", Toast.LENGTH_SHORT).show();

                                            mStepper.setValue(recordsBean.getShopcart().getQuantity());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(UIUtils.getContext(), "数量更新失败了！", Toast.LENGTH_SHORT).show();

                                        mStepper.setValue(recordsBean.getShopcart().getQuantity());
                                    }
                                }
                            });
                }
            });

            String img = recordsBean.getArticle().getImgUrl();
            String url = "http://www.mall.example" + img;
            String yiwuImgUrl = url.replace("\\", "/");
            Glide.with(UIUtils.getContext()).load(yiwuImgUrl).into(mIvGoods);

            mIbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("信息");
                    builder.setMessage("确定要删除吗?");
                    builder.setPositiveButton("取消", null);
                    // The delete runs only from the negative button; the positive one just closes
                    // the dialog.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Delete(recordsBean);
                        }
                    });
                    builder.show();
                }
            });
        }

        /**
         * Asks the server by GET to delete the line, passing its cart id as the parameter "value".
         * On success it removes the line from the manager by that id and refreshes the fragment.
         * On refusal it shows only the server message; on a network error it shows a toast, and
         * the list stays unchanged in both cases.
         */
        private void Delete(final ShoppingCartListBean.RecordsBean recordsBean) {
            String url = "http://www.mall.example/user/deleteShop";

            OkHttpUtils.get().url(url)
                    .addParams("value", recordsBean.getShopcart().getId() + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UIUtils.getContext(), "网络崩溃了哦！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                // getString throws when "message" is missing, so a success reply
                                // without it ends in the catch and the line is not removed.
                                String message = jsonObject.getString("message");
                                if (success) {
                                    Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();

                                    ShoppingCartManager.getInstance().deleteGoodsId(recordsBean.getShopcart().getId());

                                    mFragment.refreshAdapter();
                                    mFragment.refreshTotalSum();
                                } else {
                                    Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
