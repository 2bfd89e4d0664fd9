/*
 * Binds the six price-related views of a SearchFragmentAdapter row holder by id and clears them
 * again. The constructor looks up each view through ButterKnife's Utils.findRequiredViewAsType.
 * That call throws if a view is missing or has the wrong type. unbind nulls the same fields and
 * drops the holder reference, so a second unbind call throws.
 */
package com.zalvitor.yiwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvitor.yiwu.R;

public class SearchFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private SearchFragmentAdapter.MyViewHolder target;

  @UiThread
  public SearchFragmentAdapter$MyViewHolder_ViewBinding(SearchFragmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names only appear in the error message when the id is missing from source.
    target.mIvXianjin = Utils.findRequiredViewAsType(source, R.id.iv_xianjin, "field 'mIvXianjin'", TextView.class);
    target.mIvCash = Utils.findRequiredViewAsType(source, R.id.iv_cash, "field 'mIvCash'", TextView.class);
    target.mIvJifen = Utils.findRequiredViewAsType(source, R.id.iv_jifen, "field 'mIvJifen'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mIvQuan = Utils.findRequiredViewAsType(source, R.id.iv_quan, "field 'mIvQuan'", ImageView.class);
    target.mTvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'mTvQuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragmentAdapter.MyViewHolder target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvXianjin = null;
    target.mIvCash = null;
    target.mIvJifen = null;
    target.mTvPoint = null;
    target.mIvQuan = null;
    target.mTvQuan = null;
  }
}
