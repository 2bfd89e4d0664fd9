/*
 * Looks up each view of the order confirmation screen by id and stores it in the matching field of
 * ConfirmOrderActivity, then sets those fields back to null in unbind. The two-argument
 * constructor does every lookup at once, so the activity's layout must already be set when it
 * runs. unbind walks the same fields and may run once per binding. Any view field added to the
 * activity needs both a lookup here and a matching null assignment in unbind.
 */
package com.zalvitor.yiwu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitor.yiwu.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Only usable after setContentView, since the lookups search the decor view's children.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the inflated layout or the view has
    // another type. Every id below must therefore exist in activity_confirm_order.
    target.mBtModify = Utils.findRequiredViewAsType(source, R.id.bt_modify, "field 'mBtModify'", Button.class);
    // The string names the field in the exception message, so a failed lookup reports which field
    // had no view.
    target.mBtSubmitOrders = Utils.findRequiredViewAsType(source, R.id.bt_submit_orders, "field 'mBtSubmitOrders'", Button.class);
    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'mBtBack'", Button.class);
    target.mBtNotice = Utils.findRequiredViewAsType(source, R.id.bt_notice, "field 'mBtNotice'", Button.class);
    target.mIbAddressMore = Utils.findRequiredViewAsType(source, R.id.ib_address_more, "field 'mIbAddressMore'", ImageButton.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEtMessage'", EditText.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvVouchersTotal = Utils.findRequiredViewAsType(source, R.id.tv_vouchers_total, "field 'mTvVouchersTotal'", TextView.class);
    target.mTvVouchersTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_vouchers_total_number, "field 'mTvVouchersTotalNumber'", TextView.class);
    target.mTvBuyWaterCouponCombined = Utils.findRequiredViewAsType(source, R.id.tv_buy_water_coupon_combined, "field 'mTvBuyWaterCouponCombined'", TextView.class);
    target.mTvBuyWaterCouponCombinedNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_water_coupon_combined_number, "field 'mTvBuyWaterCouponCombinedNumber'", TextView.class);
    target.mTvIntegralCombined = Utils.findRequiredViewAsType(source, R.id.tv_integral_combined, "field 'mTvIntegralCombined'", TextView.class);
    target.mTvIntegralCombinedNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_combined_number, "field 'mTvIntegralCombinedNumber'", TextView.class);
    target.mTvCashAmount = Utils.findRequiredViewAsType(source, R.id.tv_cash_amount, "field 'mTvCashAmount'", TextView.class);
    target.mTvCashAmountNumber = Utils.findRequiredViewAsType(source, R.id.tv_cash_amount_number, "field 'mTvCashAmountNumber'", TextView.class);
    // Only the RecyclerView reference is stored; its adapter and layout manager are left for the
    // activity to set.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind() call throw instead of running twice.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the activity's views are not held after unbinding.
    target.mBtModify = null;
    target.mBtSubmitOrders = null;
    target.mBtBack = null;
    target.mBtNotice = null;
    target.mIbAddressMore = null;
    target.mRlAddress = null;
    target.mEtMessage = null;
    target.mTvName = null;
    target.mTvPhoneNum = null;
    target.mTvAddress = null;
    target.mTvVouchersTotal = null;
    target.mTvVouchersTotalNumber = null;
    target.mTvBuyWaterCouponCombined = null;
    target.mTvBuyWaterCouponCombinedNumber = null;
    target.mTvIntegralCombined = null;
    target.mTvIntegralCombinedNumber = null;
    target.mTvCashAmount = null;
    target.mTvCashAmountNumber = null;
    // Only fields are cleared; this binding registers no listeners, so there is nothing else to
    // undo.
    target.mRv = null;
  }
}
