/*
 * Fills each view field of NewActivity with the view of the matching id in activity_new, and sets
 * the same fields back to null in unbind. Construction must follow setContentView, because every
 * lookup runs immediately against the given root. Every field set here has a matching null
 * assignment in unbind, so the two lists change together, and unbind may run only once.
 */
package com.zalvitor.yiwu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitor.yiwu.R;

public class NewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a cleared binding.
   */
  private NewActivity target;

  /**
   * Only usable once the activity's layout is set, since the decor view's children are searched.
   */
  @UiThread
  public NewActivity_ViewBinding(NewActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivity_ViewBinding(NewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the inflated layout or the view has
    // another type. Every id below must therefore exist in activity_new.
    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'mBtBack'", Button.class);
    // The id tv_tityle must match the layout's spelling exactly, because lookup uses the generated
    // id constant.
    target.mTvTityle = Utils.findRequiredViewAsType(source, R.id.tv_tityle, "field 'mTvTityle'", TextView.class);
    target.mBtNotice = Utils.findRequiredViewAsType(source, R.id.bt_notice, "field 'mBtNotice'", Button.class);
    target.mTvShoujianren = Utils.findRequiredViewAsType(source, R.id.tv_shoujianren, "field 'mTvShoujianren'", TextView.class);
    target.mEtShoujianren = Utils.findRequiredViewAsType(source, R.id.et_shoujianren, "field 'mEtShoujianren'", EditText.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mTvTelephoneNum = Utils.findRequiredViewAsType(source, R.id.tv_telephone_num, "field 'mTvTelephoneNum'", TextView.class);
    target.mEtTelephoneNum = Utils.findRequiredViewAsType(source, R.id.et_telephone_num, "field 'mEtTelephoneNum'", EditText.class);
    target.mTvProvincesCities = Utils.findRequiredViewAsType(source, R.id.tv_provinces_cities, "field 'mTvProvincesCities'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'mTvShippingAddress'", TextView.class);
    target.mEtShippingAddress = Utils.findRequiredViewAsType(source, R.id.et_shipping_address, "field 'mEtShippingAddress'", EditText.class);
    target.mTvPostalCode = Utils.findRequiredViewAsType(source, R.id.tv_postal_code, "field 'mTvPostalCode'", TextView.class);
    target.mEtPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'mEtPostalCode'", EditText.class);
    // No click listeners are attached here; only the fields are set.
    target.mBtSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'mBtSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind() call throw instead of running twice.
    NewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the activity's views are not held after unbinding.
    target.mBtBack = null;
    target.mTvTityle = null;
    target.mBtNotice = null;
    target.mTvShoujianren = null;
    target.mEtShoujianren = null;
    target.mTvPhoneNum = null;
    target.mEtPhoneNum = null;
    target.mTvTelephoneNum = null;
    target.mEtTelephoneNum = null;
    target.mTvProvincesCities = null;
    target.mTvCity = null;
    target.mTvShippingAddress = null;
    target.mEtShippingAddress = null;
    target.mTvPostalCode = null;
    target.mEtPostalCode = null;
    // From here on, every bound field of the activity is null, so any later use of one in the
    // activity throws NullPointerException.
    target.mBtSave = null;
  }
}
