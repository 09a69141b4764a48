/*
 * When the video is prepared its duration is known, so the seek bar's maximum is set to it in
 * milliseconds. The fragment's progressUpdater is then first posted 100 ms later.
 */
package app.status.video;

import android.media.MediaPlayer;

public class PlayerPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final VideoFragment fragment;

    public PlayerPreparedListener2(VideoFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        fragment.seekBar.setMax(fragment.videoView.getDuration());
        VideoFragment videoFragment = fragment;
        videoFragment.seekBar.postDelayed(videoFragment.progressUpdater, 100L);
    }
}
