/*
 * Tests the saved video viewer in two ways. The first test opens it from row 1 of the saved video
 * list, then steps with the media controller's prev and next, shares, returns, steps again and
 * deletes. The second starts it directly from an intent holding only a data URI or only a
 * "position" extra. assertShows checks the shadow video path, the started state and the title
 * text. press clicks a platform controller button by its resource name. viewer must be assigned
 * before either helper runs, and close skips controllers that were never built.
 */
package com.meldelio.statussaverforwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.gallery.StatusFileCache;
import app.shared.SharedUiRefs;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved video viewer, opened from a saved row, plays the video at "position" under its
 * own bar alone, steps with previous/next from the video shown (after a return too), and shares
 * and deletes (after its confirm) the video it shows; the saved list then shows what is on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedVideoViewTest {

    ActivityController<StoriesActivity> stories;
    ActivityController<SavedVideoView> shown;
    /**
     * The activity both helpers read, assigned by each test after building.
     */
    SavedVideoView viewer;

    /** The screens are closed so that later tests changing the shared lists meet no live views. */
    @After
    public void close() {
        if (shown != null) shown.destroy();
        if (stories != null) stories.destroy();
    }

    void assertShows(File file) {
        VideoView video = viewer.findViewById(R.id.videoView);
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(file.getName(), ((TextView) viewer.findViewById(R.id.video_name)).getText().toString());
    }

    void press(String button) {
        // Reads VideoView's private mMediaController field by reflection and finds the button by
        // its android id name, such as "prev" or "next".
        MediaController controller = ReflectionHelpers.getField(viewer.findViewById(R.id.videoView), "mMediaController");
        controller.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    @Test
    public void playsStepsAndSharesAndDeletesShownVideo() throws Exception {
        TestSupport.freshApp();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            TestSupport.put("WhatsAppMeldeLio", name);
        }
        StatusFileCache.loadSavedStatuses();
        StatusFileCache.mode = "saved";
        stories = Robolectric.buildActivity(StoriesActivity.class).setup();
        SavedStoriesTest.row(SharedUiRefs.videoRecycler, 1).findViewById(R.id.list).performClick();
        Intent intent = shadowOf(stories.get()).getNextStartedActivity();
        shown = Robolectric.buildActivity(SavedVideoView.class, intent).setup();
        viewer = shown.get();
        assertNull(viewer.getSupportActionBar());
        assertShows(StatusFileCache.savedVideos.get(1));

        // From index 1, prev gives 0, then two nexts give 2.
        press("prev");
        assertShows(StatusFileCache.savedVideos.get(0));
        press("next");
        press("next");
        assertShows(StatusFileCache.savedVideos.get(2));

        viewer.findViewById(R.id.share_creation_video).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(StatusFileCache.savedVideos.get(2)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // file:// shares leave the app only below target 24 (FileUriExposedException from 24 on).
        assertTrue(viewer.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
        // After a pause and resume the viewer must still show index 2, not the opening position.
        shown.pause().resume(); // back from the chooser
        assertShows(StatusFileCache.savedVideos.get(2));
        press("prev");
        // After prev from index 2 the shown video is index 1. It is kept as a File because the
        // delete reloads the list.
        File current = StatusFileCache.savedVideos.get(1);
        assertShows(current);

        viewer.findViewById(R.id.delete_creation_video).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(current.exists());
        assertEquals(2, StatusFileCache.savedVideos.size());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        // Row 1 of the video list must name the new index 1 entry.
        assertEquals(StatusFileCache.savedVideos.get(1).getName(),
                SavedStoriesTest.text(SavedStoriesTest.row(SharedUiRefs.videoRecycler, 1), R.id.tv_name));
    }

    /** Rule: no extras plays the data URI, with no saved video too; "position" plays its entry, whatever selectedPosition holds. */
    @Test
    public void playsDataUriOrPositionExtra() throws Exception {
        TestSupport.freshApp();
        StatusFileCache.mode = "saved";
        StatusFileCache.loadSavedStatuses();
        File status = TestSupport.put("WhatsApp/Media/.Statuses", "s.mp4");
        // A file outside the saved folder, passed only as data while the saved list is empty.
        shown = Robolectric.buildActivity(SavedVideoView.class, new Intent().setData(Uri.fromFile(status))).setup();
        viewer = shown.get();
        assertShows(status);
        // With no saved video to step to, prev must finish the viewer.
        press("prev");
        assertTrue(viewer.isFinishing());
        // Destroyed here because shown is reassigned below, so close destroys only the second
        // viewer.
        shown.destroy();

        for (String name : new String[] {"a.mp4", "b.mp4"}) TestSupport.put("WhatsAppMeldeLio", name);
        StatusFileCache.loadSavedStatuses();
        // selectedPosition 0 must not override the "position" extra of 1.
        SplashActivity.selectedPosition = 0; // MediaAdapter's tap sends only "position"
        shown = Robolectric.buildActivity(SavedVideoView.class, new Intent().putExtra("position", 1)).setup();
        viewer = shown.get();
        assertShows(StatusFileCache.savedVideos.get(1));
    }
}
