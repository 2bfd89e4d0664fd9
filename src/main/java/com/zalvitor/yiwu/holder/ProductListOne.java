/*
 * Shows a four-column grid of records that the caller supplies, with no network or cache access.
 * The constructor stores the list and builds the view and adapter in one pass. The result is read
 * from the public view field.
 */
package com.zalvitor.yiwu.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.HomeFragmentRvVpListOneAdapter;
import com.zalvitor.yiwu.bean.HomeBigYiWuBean;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;

import java.util.List;

public class ProductListOne {
    private Context context;
    public View view;
    private List<HomeBigYiWuBean.RecordsBean> records;
    /**
     * Only replaces this field; the adapter already built in initView is not given the new list or
     * refreshed.
     */
    public void setRecords(List<HomeBigYiWuBean.RecordsBean> records) {
        this.records = records;
    }

    RecyclerView mRvVp;

    /**
     * Records must be set before initView runs, because the adapter is built from this list once,
     * here.
     */
    public ProductListOne(Context context, List<HomeBigYiWuBean.RecordsBean> records) {
        this.context = context;
        this.records = records;
        view = initView();
    }

    private View initView() {
        // No parent is passed, so the caller attaches the public view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_one_pager, null);
        mRvVp = (RecyclerView) view.findViewById(R.id.rv_vp);
        //1.设置布局管理器
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 4);
        // With the span of 4 set above, 10 records lay out as rows of 4, 4 and 2.
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvVp.setLayoutManager(gm);
        //设置分割线
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        // Two decorations, one per LinearLayoutManager orientation, both drawn in
        // Color.TRANSPARENT.
        mRvVp.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));

        //2.设置适配器
        mRvVp.setAdapter(new HomeFragmentRvVpListOneAdapter(records, context));
        return view;
    }

    public void loadNetData(String url) {
    }

    private void bindDataToView() {

    }


}
