/*
 * Resets VideoPlayerFragment's screen when a video ends: seek position goes to 0, so the next
 * seek-bar release replays from the start; the play button and sliding swipe hint are shown, the
 * seek controls hidden and the hide counter zeroed.
 */
package app.status.video;

import android.media.MediaPlayer;
import android.view.View;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerFragment fragment;

    public PlayerCompletionListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.seekPosition = 0;
        fragment.videoView.pause();
        fragment.playButton.setVisibility(View.VISIBLE);
        fragment.swipeHint.setVisibility(View.VISIBLE);

        fragment.animateHide(fragment.swipeHint);
        fragment.seekLayout.setVisibility(View.GONE);
        fragment.hideCounter = 0;
    }
}
