/*
 * Wraps one public boolean flag, set by the constructor.
 */
package com.zalvitor.yiwu.holder;

public class IsFinish {

    public boolean isFinished;

    public IsFinish(boolean isFinished) {
        this.isFinished = isFinished;
    }
}
