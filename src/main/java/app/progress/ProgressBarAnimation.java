/*
 * Animates a progress bar from one value to another by setting its progress on each animation
 * frame.
 */
package app.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    public ProgressBar progressBar;
    public float from;
    public float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Interpolates linearly, so going from 20 to 80 at time 0.5 gives 50.
        float value = from + (to - from) * interpolatedTime;
        // The cast drops the fraction, so 49.9 shows as 49.
        progressBar.setProgress((int) value);

    }

}
