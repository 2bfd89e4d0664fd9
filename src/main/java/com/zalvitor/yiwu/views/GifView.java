/*
 * Plays a GIF from a raw resource in a loop. setMovieResource decodes it and resets the start
 * time. onMeasure sizes the view to the movie within the parent's limits. onDraw picks the frame
 * from the time since the first drawn frame and invalidates itself, so drawing repeats. With no
 * decoded movie, it measures like a plain View and draws nothing.
 */
package com.zalvitor.yiwu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 循环播放GIF资源的View(android.graphics.Movie), 无法解码时什么也不画
 */
public class GifView extends View {
    private Movie mMovie;
    //开始播放的时间
    private long mMovieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        mMovie = Movie.decodeStream(getResources().openRawResource(resId));
        // Zero means not started; the next onDraw stores its own time here, so playback counts
        // from the first frame drawn, not from this call.
        mMovieStart = 0;
        // requestLayout is needed because the measured size now comes from the new movie's width
        // and height.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // wrap_content时为GIF的大小
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // The modulo below needs a nonzero divisor, so a zero duration is replaced by 1000 ms.
        if (duration == 0) {
            duration = 1000;
        }
        // The remainder of the elapsed time loops playback: 2500 ms into a 1000 ms GIF shows the
        // frame at 500 ms.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        mMovie.draw(canvas, 0, 0);
        // 继续重绘, 循环播放
        invalidate();
    }
}
