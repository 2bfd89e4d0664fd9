/*
 * Counts down on a button. Each tick disables it and shows the remaining whole seconds. On finish
 * it restores the text captured when the timer was built, enables the button and calls
 * setChecked(true) on the registration activity. The ticks begin only when start is called.
 */
package com.zalvitor.yiwu.widget;

import android.os.CountDownTimer;
import android.widget.Button;

import com.zalvitor.yiwu.activity.UserRegistrationActivity;

/**
 * 获取验证码的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复原文字并允许再次获取
 */
public class TimeCount extends CountDownTimer {
    private Button mButton;
    private CharSequence mText;
    private UserRegistrationActivity mActivity;

    public TimeCount(Button button, long millisInFuture, long countDownInterval, UserRegistrationActivity activity) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        // Captured once here, so the label restored in onFinish is whatever the button showed at
        // construction.
        mText = button.getText();
        mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division drops the remainder: 59500 ms left shows 59秒.
        mButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mText);
        mActivity.setChecked(true);
    }
}
