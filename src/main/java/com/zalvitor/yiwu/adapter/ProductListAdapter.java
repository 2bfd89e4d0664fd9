/*
 * Supplies a ViewPager with pages taken from holder objects, using each holder's view field as the
 * page and the string at the same index as its tab title. Pages are added to the container when
 * instantiated and removed when destroyed. The view itself is the key object, which is why
 * isViewFromObject is an identity check.
 */
package com.zalvitor.yiwu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvitor.yiwu.holder.ProductListBigOne;
import com.zalvitor.yiwu.holder.ProductListMiddle;
import com.zalvitor.yiwu.holder.ProductListOne;
import com.zalvitor.yiwu.holder.ProductListSmall;
import com.zalvitor.yiwu.holder.ProductListTwo;

import java.util.List;

/**
 * 商品列表的ViewPager适配器: 每一页是一个holder的view, 标题来自tabs
 */
public class ProductListAdapter extends PagerAdapter {
    private List<Object> mViews;
    private String[] mTabs;

    public ProductListAdapter(List<Object> views, String[] tabs) {
        mViews = views;
        mTabs = tabs;
    }

    @Override
    public int getCount() {
        // The count comes only from the holder list; mTabs must be at least as long, or
        // getPageTitle throws.
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getHolderView(mViews.get(position));
        // The same view object returns each time a position is instantiated, so destroyItem must
        // have removed it first, because adding a view that still has a parent throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs[position];
    }

    //holder没有共同的父类, 按类型取出它的view
    private View getHolderView(Object holder) {
        // Any object that is not one of the first four types is cast to ProductListSmall, so any
        // other type throws ClassCastException.
        if (holder instanceof ProductListOne) {
            return ((ProductListOne) holder).view;
        } else if (holder instanceof ProductListTwo) {
            return ((ProductListTwo) holder).view;
        } else if (holder instanceof ProductListBigOne) {
            return ((ProductListBigOne) holder).view;
        } else if (holder instanceof ProductListMiddle) {
            return ((ProductListMiddle) holder).view;
        } else {
            return ((ProductListSmall) holder).view;
        }
    }
}
