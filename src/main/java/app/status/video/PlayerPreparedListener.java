/*
 * Once the video is prepared, sizes the seek bar to the duration in milliseconds, so playback
 * positions map one-to-one onto progress, and starts the fragment's progress updater after 100 ms.
 */
package app.status.video;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerFragment fragment;

    public PlayerPreparedListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.seekBar.setMax(fragment.videoView.getDuration());
        fragment.seekBar.postDelayed(fragment.progressUpdater, 100);
    }
}
