/*
 * Swaps between loading, error, empty and success layouts stacked in one FrameLayout. The
 * constructor inflates and adds the first three layouts. refreshViewByState makes only the layout
 * for the given state visible. The success view comes from the subclass and is created only the
 * first time a success state is shown. The error layout's retry button and triggerLoadData switch
 * back to loading and ask the linked fragment to load its network data.
 */
package com.zalvitor.yiwu.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.base.BaseInitializeFragment;
import com.zalvitor.yiwu.utils.UIUtils;

public abstract class LoadingPager extends FrameLayout {


    //加载中的布局
    private View mLoadingView;
    //加载失败的布局
    private View mErrorView;
    //加载内容为空时展示的内容
    private View mEmptyView;
    //加载成功的布局,
    private View mSuccessView;
    //表示加载数据的不同状态
    public static final int STATE_LOADING = 0;//加载中
    public static final int STATE_ERROR = 1;//加载失败
    public static final int STATE_SUCCESS = 2;//加载成功
    public static final int STATE_EMPTY = 3;//加载内容为空时的状态
    //记录加载状态
    public int mCurState = STATE_LOADING;
    /**
     * Stays null until setBaseInitializeFragment is called, and without it triggerLoadData shows
     * the loading layout but starts no request.
     */
    private BaseInitializeFragment mBaseInitializeFragment;


    /**
     * 构造方法中初始化不同状态的界面展示
     *
     * @param context
     */
    public LoadingPager(Context context) {
        super(context);
        initCommonView();
    }
    public void setBaseInitializeFragment( BaseInitializeFragment mBaseInitializeFragment) {
        this.mBaseInitializeFragment = mBaseInitializeFragment;
    }


    private void initCommonView() {
        //1.加载中的布局
        mLoadingView = View.inflate(UIUtils.getContext(), R.layout.pager_loading, null);
        // Each layout is added as a child at once, so later visibility changes only toggle views
        // and never re-inflate them.
        this.addView(mLoadingView);
        //2.默认加载失败的布局
        mErrorView = View.inflate(UIUtils.getContext(), R.layout.pager_error, null);
        this.addView(mErrorView);
        View errorBtnRetry = mErrorView.findViewById(R.id.error_btn_retry);
        errorBtnRetry.setOnClickListener(new OnClickListener() {
            //触发加载数据
            @Override
            public void onClick(View v) {
                triggerLoadData();
            }
        });
        //3.加载内容为空时展示的布局
        mEmptyView = View.inflate(UIUtils.getContext(), R.layout.pager_empty, null);
        this.addView(mEmptyView);
        // Starts in STATE_LOADING, so only the loading layout is visible right after construction.
        refreshViewByState(mCurState);
    }


    public void refreshViewByState(final int curState) {
        //1.加载中布局的刷新
        if (curState == STATE_LOADING) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        //2.加载失败布局的刷新
        if (curState == STATE_ERROR) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
        //3.加载内容为空时的布局的刷新
        if (curState == STATE_EMPTY) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        //4.加载成功的布局刷新
        //mSuccessView为空，state是成功，则说明是第一次加载成功
        if (mSuccessView == null && curState == STATE_SUCCESS) {
            mSuccessView = initSuccessView();
            this.addView(mSuccessView);
        }
        //不为空，则说明,上次已经加载数据成功了，直接刷新界面即可
        if (mSuccessView != null) {
            if (curState == STATE_SUCCESS) {
                mSuccessView.setVisibility(View.VISIBLE);
            } else {
                mSuccessView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 触发加载数据
     * 未加载成功时切换到加载中状态，并交由关联的Fragment请求数据
     */
    public void triggerLoadData() {

        // Does nothing once mCurState is STATE_SUCCESS, so retries cannot reload content that is
        // already shown.
        if (mCurState != STATE_SUCCESS) {
            mCurState = STATE_LOADING;
            refreshViewByState(mCurState);
            if (mBaseInitializeFragment != null){
                mBaseInitializeFragment.loadNetData(mBaseInitializeFragment.change);
            }
        }
    }

    /**
     * 由子类实现加载成功时展示的内容
     *
     * @return 返回每个子类加载出来成功的View
     */
    public abstract View initSuccessView();

    //服务器请求数据结果
    public  enum  LoadedResult{
        //服务器请求成功
        SUCCESS(STATE_SUCCESS),
        //服务器请求失败
        ERROR(STATE_ERROR),
        //服务器请求为空
        EMPTY(STATE_EMPTY);
        private  int state;
        public int getState() {
            return state;
        }

        /**
         * Each constant carries the matching STATE_ value, so getState() can be passed straight to
         * refreshViewByState.
         */
        LoadedResult( int state ) {
            this.state = state ;
        }
    }
}
