/*
 * Tests the saved-video player by building DwonloadStatusPlayActivity over two files in the app
 * folder, starting at position 1. It checks the page layout and which file plays, runs the shared
 * pause, play and seek check, and follows sharing through to the chooser. listIntent builds the
 * list, position and flag extras that the activity reads at setup.
 */
package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meldelio.statussaverforwhatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import app.status.video.VideoFragment;
import testsupport.TestSupport;

/** The downloaded-video player. */
@RunWith(RobolectricTestRunner.class)
public class DwonloadStatusPlayActivityTest {

    /** The extras PlayClickListener sends, over files put into the app folder. */
    static Intent listIntent(int pos, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Each name becomes a file in the app folder, and its absolute path goes into the list in
        // argument order, so the list index matches the argument index.
        for (String name : names) paths.add(TestSupport.put("WhatsAppMeldeLio", name).getAbsolutePath());
        // With videopos 1 over "a.mp4" and "b.mp4", the player opens on b.mp4.
        return new Intent().putExtra("videolist", paths).putExtra("videopos", pos).putExtra("videoboolean", false);
    }

    @Test
    public void playPauseSeekShare() throws Exception {
        DwonloadStatusPlayActivity player = Robolectric.buildActivity(DwonloadStatusPlayActivity.class,
                listIntent(1, "a.mp4", "b.mp4")).setup().get();
        assertNull(player.getSupportActionBar());
        assertEquals(RecyclerView.HORIZONTAL, player.layoutManager.getOrientation());
        assertEquals(2, player.videoPager.getAdapter().getItemCount());
        // With position 1, the shown page is looked up under the tag "2", and its video path must
        // be the second list entry.
        VideoFragment page = (VideoFragment) player.getSupportFragmentManager().findFragmentByTag("2");
        String b = player.videoList.get(1);
        assertEquals(b, shadowOf(page.videoView).getVideoPath());
        assertTrue(page.videoView.isPlaying());
        // The download button is hidden on this player.
        assertEquals(View.GONE, page.downloadButton.getVisibility());

        PlayersTest.pausePlaySeek(page.rootView, page.videoView, page.playIcon, page.seekBar);

        page.shareButton.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a plain file Uri built from the path.
        assertEquals(Uri.fromFile(new File(b)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
