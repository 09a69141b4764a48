package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.progress.ProgressBarAnimation;

/**
 * Stand-in for RoundedHorizontalProgressBar: a plain horizontal ProgressBar (no rounded drawing)
 * whose a(duration, from, to) animates the progress with the project's ProgressBarAnimation.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * Animates the progress from one value to another over the duration in ms.
     */
    public void a(long duration, int from, int to) {
        ProgressBarAnimation animation = new ProgressBarAnimation(this, from, to);
        animation.setDuration(duration);
        startAnimation(animation);
    }
}
