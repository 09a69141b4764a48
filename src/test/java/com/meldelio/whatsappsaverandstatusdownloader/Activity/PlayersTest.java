package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelio.statussaverforwhatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

import app.status.ui.OnlineMusicAdapter;
import app.status.video.VideoFragment;
import app.status.video.VideoGridFragment;
import app.status.video.VideoPlayerFragment;

/** Rules both players rest on: the position extras, and how times are written. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    static FragmentActivity online(int pos) {
        return Robolectric.buildActivity(OnlineStatusPlayActivity.class,
                OnlineStatusPlayActivityTest.listIntent("http://h", pos, "a.mp4", "b.mp4", "c.mp4")).setup().get();
    }

    static FragmentActivity downloaded(int pos) throws Exception {
        return Robolectric.buildActivity(DwonloadStatusPlayActivity.class,
                DwonloadStatusPlayActivityTest.listIntent(pos, "a.mp4", "b.mp4", "c.mp4")).setup().get();
    }

    /** The video path that the page at pos plays. */
    static String playing(FragmentActivity player, int pos) {
        Fragment page = player.getSupportFragmentManager().findFragmentByTag(String.valueOf(pos + 1));
        VideoView view = page instanceof VideoFragment ? ((VideoFragment) page).videoView : ((VideoPlayerFragment) page).videoView;
        return shadowOf(view).getVideoPath();
    }

    /** A tap on the video pauses it and shows the play button, which plays again; a seek keeps playing. */
    static void pausePlaySeek(View page, VideoView video, View playButton, SeekBar seekBar) {
        page.findViewById(R.id.rl_video).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        playButton.performClick();
        assertTrue(video.isPlaying());
        seekBar.setMax(10000);
        seekBar.setProgress(4000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(4000, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }

    @Test
    public void positionExtraOpensThatPageAndEveryPagePlaysItsOwnItem() throws Exception {
        for (FragmentActivity player : new FragmentActivity[] {online(2), downloaded(2)}) {
            assertTrue(playing(player, 2).endsWith("/c.mp4"));
            ((RecyclerView) player.findViewById(R.id.videolist)).scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            assertTrue(playing(player, 0).endsWith("/a.mp4"));
        }
    }

    /** The system rebuilds both players, e.g. on rotation, and each page plays its item again. */
    @Test
    public void playersComeBackAfterRecreation() throws Exception {
        for (ActivityController<? extends FragmentActivity> player : new ActivityController[] {
                Robolectric.buildActivity(OnlineStatusPlayActivity.class, OnlineStatusPlayActivityTest.listIntent("http://h", 1, "a.mp4", "b.mp4")),
                Robolectric.buildActivity(DwonloadStatusPlayActivity.class, DwonloadStatusPlayActivityTest.listIntent(1, "a.mp4", "b.mp4"))}) {
            player.setup().recreate();
            ShadowLooper.idleMainLooper();
            assertTrue(playing(player.get(), 1).endsWith("/b.mp4"));
        }
    }

    /** The players' labels are mm:ss with minutes past 60 kept; the lists' formatTime is m:ss or h:mm:ss. */
    @Test
    public void timeTexts() throws Exception {
        for (FragmentActivity player : new FragmentActivity[] {online(0), downloaded(0)}) {
            Fragment page = player.getSupportFragmentManager().findFragmentByTag("1");
            VideoView view = page instanceof VideoFragment ? ((VideoFragment) page).videoView : ((VideoPlayerFragment) page).videoView;
            ShadowVideoView video = shadowOf(view);
            video.setDuration(3700000);
            view.seekTo(59999);
            video.getOnPreparedListener().onPrepared(null);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals("61:40", ((TextView) page.getView().findViewById(R.id.video_tot_txt)).getText().toString());
            assertEquals("00:59", ((TextView) page.getView().findViewById(R.id.video_cur_txt)).getText().toString());
        }
        OnlineMusicAdapter adapter = new OnlineMusicAdapter(null, null);
        VideoGridFragment grid = new VideoGridFragment();
        for (long ms : new long[] {0, 65000, 3725000}) assertEquals(adapter.formatTime(ms), grid.formatTime(ms));
        assertEquals("0:00", grid.formatTime(0));
        assertEquals("1:05", grid.formatTime(65000));
        assertEquals("1:02:05", grid.formatTime(3725000));
    }
}
