/*
 * Connects the fields of BigProductDetails to the views in its layout, and later releases them.
 * The constructor finds each view id under a root view, checks it against the field's declared
 * type, and assigns it to the matching field on the target. unbind sets every one of those fields
 * back to null and may run only once. The one-argument constructor uses the activity window's
 * decor view as the root, so the layout must already be set when it runs. Any later call to unbind
 * sees the cleared target and throws.
 */
package com.zalvitor.yiwu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.zalvitor.yiwu.R;

/**
 * Holds the only reference to the activity that connects its fields to this binding, and uses it
 * as the one-shot guard in unbind.
 */
public class BigProductDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private BigProductDetails target;

  @UiThread
  public BigProductDetails_ViewBinding(BigProductDetails target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it. It only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigProductDetails_ViewBinding(BigProductDetails target, View source) {
    // Kept so that unbind can clear the same object's fields later.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error, and the last argument fixes the type the layout must
    // use.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mIbShoppingCart = Utils.findRequiredViewAsType(source, R.id.ib_shopping_cart, "field 'mIbShoppingCart'", ImageButton.class);
    target.mIbNotice = Utils.findRequiredViewAsType(source, R.id.ib_notice, "field 'mIbNotice'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // This field is bound as a TextView, so the layout view with this id must be a TextView or a
    // subclass of it.
    target.mIvVouchers = Utils.findRequiredViewAsType(source, R.id.iv_vouchers, "field 'mIvVouchers'", TextView.class);
    target.mTvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'mTvInventory'", TextView.class);
    target.mTvYiwu = Utils.findRequiredViewAsType(source, R.id.tv_yiwu, "field 'mTvYiwu'", TextView.class);
    target.mTvSpecies = Utils.findRequiredViewAsType(source, R.id.tv_species, "field 'mTvSpecies'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvTrademark = Utils.findRequiredViewAsType(source, R.id.tv_trademark, "field 'mTvTrademark'", TextView.class);
    target.mRbProductsIntroduction = Utils.findRequiredViewAsType(source, R.id.rb_products_introduction, "field 'mRbProductsIntroduction'", RadioButton.class);
    target.mRbBabyEvaluation = Utils.findRequiredViewAsType(source, R.id.rb_baby_evaluation, "field 'mRbBabyEvaluation'", RadioButton.class);
    target.mBtCustomerServiceCenter = Utils.findRequiredViewAsType(source, R.id.bt_customer_service_center, "field 'mBtCustomerServiceCenter'", Button.class);
    target.mBtAddToCart = Utils.findRequiredViewAsType(source, R.id.bt_add_to_cart, "field 'mBtAddToCart'", Button.class);
    target.mBtBuyNow = Utils.findRequiredViewAsType(source, R.id.bt_buy_now, "field 'mBtBuyNow'", Button.class);
    target.mWbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'mWbContent'", WebView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.svPersonalInfo, "field 'mSvPersonalInfo'", ScrollView.class);
    target.mTvCanshu = Utils.findRequiredViewAsType(source, R.id.tv_canshu, "field 'mTvCanshu'", TextView.class);
    // The stepper is a view class from a library, so the layout must declare that class or a
    // subclass under this id.
    target.mStepper = Utils.findRequiredViewAsType(source, R.id.stepper, "field 'mStepper'", SnappingStepper.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
    target.mTvArticleNumber = Utils.findRequiredViewAsType(source, R.id.tv_article_number, "field 'mTvArticleNumber'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvQuan = Utils.findRequiredViewAsType(source, R.id.iv_quan, "field 'mIvQuan'", ImageView.class);
    target.mTvXianjin = Utils.findRequiredViewAsType(source, R.id.tv_xianjin, "field 'mTvXianjin'", TextView.class);
    target.mTvXianjinNum = Utils.findRequiredViewAsType(source, R.id.tv_xianjin_num, "field 'mTvXianjinNum'", TextView.class);
    // This is the last lookup, and the order of lookups only affects which missing view is
    // reported first.
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigProductDetails target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard holds even if a field assignment
    // below throws.
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that reads these
    // fields after unbind gets null.
    target.mIv = null;
    target.mIbBack = null;
    target.mIbShoppingCart = null;
    target.mIbNotice = null;
    target.mTvTitle = null;
    target.mIvVouchers = null;
    target.mTvInventory = null;
    target.mTvYiwu = null;
    target.mTvSpecies = null;
    target.mTvDescribe = null;
    target.mTvBrand = null;
    target.mTvTrademark = null;
    target.mRbProductsIntroduction = null;
    target.mRbBabyEvaluation = null;
    target.mBtCustomerServiceCenter = null;
    target.mBtAddToCart = null;
    target.mBtBuyNow = null;
    target.mWbContent = null;
    target.mRv = null;
    target.mSvPersonalInfo = null;
    target.mTvCanshu = null;
    target.mStepper = null;
    target.mLl = null;
    target.mTvBuyNum = null;
    target.mTvArticleNumber = null;
    target.mTvPhoneNum = null;
    target.mTvAddress = null;
    target.mIvQuan = null;
    target.mTvXianjin = null;
    target.mTvXianjinNum = null;
    target.mFl = null;
  }
}
