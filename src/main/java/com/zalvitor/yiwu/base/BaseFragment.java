/*
 * Keeps one root FrameLayout per fragment. It is built on the first onCreateView and reused on
 * every later one, so views put in with addView outlive a view rebuild. onViewCreated then calls
 * loadNetData with the change field while hasLoadData is false. This class never sets hasLoadData,
 * so the load repeats on each view creation until a subclass sets it.
 */
package com.zalvitor.yiwu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Fragment基类: 一个根FrameLayout, 视图重建时复用; 视图创建后未加载过数据则加载
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Passed unchanged to loadNetData; this class only reads it.
     */
    public int change;
    public boolean hasLoadData;
    private FrameLayout mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = new FrameLayout(getActivity());
        }
        // 重建视图时先从旧的父容器中移除
        ViewParent parent = mRootView.getParent();
        // A view can have only one parent, and the framework throws when asked to add a view that
        // still has one, so the reused root must leave its old container first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasLoadData) {
            loadNetData(change);
        }
    }

    /**
     * 添加到根布局
     */
    public void addView(View view) {
        // mRootView is only created in onCreateView, so this must not be called before the first
        // view creation.
        mRootView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public abstract View onAddView();

    public abstract void loadNetData(int change);
}
