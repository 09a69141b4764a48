/*
 * Resets a video fragment when playback ends: the seek position and play counter go back to 0 and
 * the video pauses. The play icon and swipe hand become visible, the hand is passed to
 * hideWithAnimation, and the seek layout is hidden.
 */
package app.status.video;

import android.media.MediaPlayer;
import android.view.View;

public class PlayerCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final VideoFragment fragment;

    public PlayerCompletionListener2(VideoFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        fragment.seekPosition = 0;
        fragment.videoView.pause();
        fragment.playIcon.setVisibility(View.VISIBLE);
        fragment.swipeHandImage.setVisibility(View.VISIBLE);
        fragment.hideWithAnimation(fragment.swipeHandImage);
        fragment.seekLayout.setVisibility(View.GONE);
        fragment.playTicks = 0;
    }
}
