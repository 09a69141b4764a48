package com.meldelio.statussaverforwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.gallery.StatusFileCache;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the saved video viewer plays the video at "position", steps with previous/next, and shares
 * and deletes (after its confirm) the video it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedVideoViewTest {

    ActivityController<SavedVideoView> shown;
    SavedVideoView viewer;

    /** The screen is closed so that later tests changing the shared lists meet no live views. */
    @After
    public void close() {
        shown.destroy();
    }

    void assertShows(File file) {
        VideoView video = viewer.findViewById(R.id.videoView);
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(file.getName(), ((TextView) viewer.findViewById(R.id.video_name)).getText().toString());
    }

    void press(String button) {
        MediaController controller = ReflectionHelpers.getField(viewer.findViewById(R.id.videoView), "mMediaController");
        controller.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    @Test
    public void playsStepsAndSharesAndDeletesShownVideo() throws Exception {
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            TestSupport.put("WhatsAppMeldeLio", name);
        }
        StatusFileCache.loadSavedStatuses();
        StatusFileCache.mode = "saved";
        SplashActivity.selectedPosition = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedVideoView.class).putExtra("position", 1);
        shown = Robolectric.buildActivity(SavedVideoView.class, intent).setup();
        viewer = shown.get();
        assertShows(StatusFileCache.savedVideos.get(1));

        press("prev");
        assertShows(StatusFileCache.savedVideos.get(0));
        press("next");
        press("next");
        File current = StatusFileCache.savedVideos.get(2);
        assertShows(current);

        viewer.findViewById(R.id.share_creation_video).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(current), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.delete_creation_video).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(current.exists());
        assertEquals(2, StatusFileCache.savedVideos.size());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}
