/*
 * Draws a solid divider beside each row of a RecyclerView. getItemOffsets reserves mDividerHeight
 * pixels below each child when mOrientation equals LinearLayoutManager.HORIZONTAL, or to its right
 * otherwise. onDraw then paints a rectangle in the set color into that gap for every attached
 * child, the last one included. The constant names the line's direction, not the list's:
 * HORIZONTAL yields a horizontal line under each row.
 */
package com.zalvitor.yiwu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线: HORIZONTAL 在每个条目下面画一条横线, VERTICAL 在每个条目右边画一条竖线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int mOrientation;
    //分割线的高度(竖线为宽度), 单位px
    private int mDividerHeight;
    private Paint mPaint;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Only the bottom inset is set, so the row keeps its other edges and gains a gap of
            // the divider height below it.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            // Any orientation value other than HORIZONTAL lands here, so only the right edge gets
            // the gap.
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only currently attached children are drawn; rows scrolled away get their line when they
        // come back into view.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Starts past the bottom margin, inside the reserved gap: a child ending at 200
                // with margin 4 and height 2 gets a line from 204 to 206.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + mDividerHeight, mPaint);
            } else {
                // The same rule sideways: the line starts after the right margin and spans the
                // child's height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + mDividerHeight, child.getBottom(), mPaint);
            }
        }
    }
}
