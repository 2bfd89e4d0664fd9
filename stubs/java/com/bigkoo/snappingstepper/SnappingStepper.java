/*
 * A tap that would leave the value unchanged, such as minus at 1, returns early without calling
 * the listener. setValue never calls the listener, so only button taps report changes.
 */
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

/**
 * Stand-in for the SnappingStepper library (com.bigkoo, not served): a minus button (child 0),
 * the value (child 1, starts at 1) and a plus button (child 2). A tap changes the value by one,
 * never below 1, and then tells the listener; setValue only shows the value.
 */
public class SnappingStepper extends LinearLayout implements View.OnClickListener {
    private Button mBtMinus;
    private TextView mTvValue;
    private Button mBtPlus;
    private int mValue;
    private SnappingStepperValueChangeListener mListener;

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mBtMinus = new Button(context);
        mBtMinus.setText("-");
        mBtMinus.setOnClickListener(this);
        mBtMinus.setMinWidth(0);
        mBtMinus.setMinimumWidth(0);
        addView(mBtMinus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvValue = new TextView(context);
        mTvValue.setGravity(Gravity.CENTER);
        mTvValue.setMinEms(2);
        addView(mTvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mBtPlus = new Button(context);
        mBtPlus.setText("+");
        mBtPlus.setOnClickListener(this);
        mBtPlus.setMinWidth(0);
        mBtPlus.setMinimumWidth(0);
        addView(mBtPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setValue(1);
    }

    public void setValue(int value) {
        mValue = value;
        mTvValue.setText(String.valueOf(value));
    }

    public int getValue() {
        return mValue;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int value = v == mBtPlus ? mValue + 1 : Math.max(1, mValue - 1);
        if (value == mValue) {
            return;
        }
        setValue(value);
        if (mListener != null) {
            mListener.onValueChange(this, value);
        }
    }
}
