/*
 * Adds load-more to a RecyclerView by wrapping any adapter in FooterAdapter, which appends one
 * footer row after the inner items. onScrolled acts on downward scrolls. Once the footer is the
 * last visible position, it sets mLoading, shows the footer and calls the listener once. Later
 * scrolls are ignored until hideFooterView clears mLoading and rebinds every row, which hides the
 * footer again. The layout manager must be a LinearLayoutManager, since onScrolled casts it.
 */
package com.zalvitor.yiwu.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 上拉加载更多的RecyclerView: 列表末尾有一个"加载中..."的脚布局, 滑到底部时显示并回调onLoadMore,
 * 加载完成后调用hideFooterView
 */
public class RefreshRecyclerView extends RecyclerView {
    private OnLoadMoreListener mOnLoadMoreListener;
    private FooterAdapter mFooterAdapter;
    //是否正在加载
    private boolean mLoading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // 包装一层, 在最后加上脚布局
        mFooterAdapter = new FooterAdapter(adapter);
        // Every adapter set here is wrapped, so the list always sees the inner count plus one.
        super.setAdapter(mFooterAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Zero or negative dy returns early. A list too short to scroll therefore never reaches
        // onLoadMore, even though its footer is visible.
        if (dy <= 0 || mLoading || mFooterAdapter == null || mOnLoadMoreListener == null) {
            return;
        }
        // With 20 inner items the count is 21 and the footer sits at position 20.
        int footerPosition = mFooterAdapter.getItemCount() - 1;
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        if (lm.findLastVisibleItemPosition() == footerPosition) {
            mLoading = true;
            // The holder can be null if the footer is not attached; it then gets its visibility
            // when next bound, and by then mLoading is already true.
            ViewHolder footer = findViewHolderForAdapterPosition(footerPosition);
            if (footer != null) {
                footer.itemView.setVisibility(View.VISIBLE);
            }
            mOnLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 隐藏脚布局, 结束加载, 刷新所有条目
     */
    public void hideFooterView() {
        mLoading = false;
        // This is the refresh that reaches the screen. FooterAdapter does not observe the inner
        // adapter, so the inner adapter's own notify calls are not seen by the list, while this
        // call re-reads counts and rebinds the footer as INVISIBLE. It needs setAdapter to have
        // run first, since mFooterAdapter is null until then.
        mFooterAdapter.notifyDataSetChanged();
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * Integer.MAX_VALUE keeps the footer type apart from the inner adapter's types, provided
         * the inner adapter never returns that value itself.
         */
        private static final int TYPE_FOOTER = Integer.MAX_VALUE;
        private final Adapter mInner;

        FooterAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public int getItemViewType(int position) {
            // Position equal to the inner count is one past the last inner item, so inner
            // positions pass through unshifted.
            if (position == mInner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                TextView tv = new TextView(parent.getContext());
                tv.setText("加载中...");
                tv.setGravity(Gravity.CENTER);
                // 8 dp above and below, converted by density: at density 2 this is 16 px each.
                int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(0, padding, 0, padding);
                tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // An anonymous subclass, because ViewHolder is abstract.
                return new ViewHolder(tv) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                // 只在加载时显示, 不加载时占位但不可见
                holder.itemView.setVisibility(mLoading ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            mInner.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One more even when the inner adapter is empty, so an empty list still holds the
            // footer at position 0.
            return mInner.getItemCount() + 1;
        }
    }
}
