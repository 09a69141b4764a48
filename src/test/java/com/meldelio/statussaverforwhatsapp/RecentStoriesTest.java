/*
 * Tests the recent status screens: StoriesActivity's image and video grids, saving from a grid,
 * the image viewer RecentImageView, the video viewer RecentVideoView, and the empty-state card,
 * which is also checked in BusinessStatusActivity. Before each test, reset clears the recent lists
 * and sets mode to "recent". Tests write files into the status folder and either let an activity
 * load them or call the StatusFileCache loaders themselves. item and shared are reused by
 * BusinessStatusTest. An image viewer stored in imageViewer is destroyed after the test.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.RecentStoryAdapter;
import app.gallery.StatusFileCache;
import app.shared.SharedUiRefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import testsupport.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentStoriesTest {

    /**
     * A path below external storage; assertPlaying and the FileProvider URI check both build on
     * it.
     */
    static final String STATUSES = "WhatsApp/Media/.Statuses";

    /**
     * Kept only so close can destroy it; it stays null in tests that open no image viewer.
     */
    ActivityController<RecentImageView> imageViewer;

    /** The image viewer is closed, so that its late image loads meet no pager over a changed list. */
    @After
    public void close() {
        if (imageViewer != null) imageViewer.destroy();
    }

    @Before
    public void reset() {
        TestSupport.freshApp();
        // mode and the lists are static and outlive a test, so they are reset here and each test's
        // counts come from its own files.
        StatusFileCache.mode = "recent";
        StatusFileCache.recentImages.clear();
        StatusFileCache.recentVideos.clear();
    }

    /**
     * Idles the main looper first so pending layout binds the holders; without that,
     * findViewHolderForAdapterPosition can return null on a list that was just filled.
     */
    static View item(RecyclerView grid, int position) {
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Image and video grids of the status folder; save copies with its toast; first save rates. */
    @Test
    public void recentStoriesShowGridsAndSave() throws Exception {
        File image = TestSupport.put(STATUSES, "a.jpg");
        TestSupport.put(STATUSES, "b.mp4");
        StoriesActivity activity = Robolectric.buildActivity(StoriesActivity.class).setup().get();

        assertEquals(1, SharedUiRefs.recentImageAdapter.getItemCount());
        // The list holds a File equal to the one written, so the comparison is by path.
        assertEquals(image, ((RecentStoryAdapter) SharedUiRefs.recentImageAdapter).files.get(0));
        assertEquals("b.mp4", ((RecentStoryAdapter) SharedUiRefs.recentVideoAdapter).files.get(0).getName());

        item(SharedUiRefs.recentImageRecycler, 0).findViewById(R.id.saveORdelete).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio/a.jpg");
        assertTrue(saved.exists());
        assertEquals(activity.getString(R.string.story_saved), ShadowToast.getTextOfLatestToast());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.rate_now));
    }

    /**
     * Asserts that the next started intent is a chooser and returns the SEND intent inside it;
     * callers read its stream or type.
     */
    static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Downloads from the viewers report "Download Successfully", not the grid's story_saved
     * string, and they also raise the rating dialog.
     */
    static void assertSavedWithRate(String name) {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio/" + name).exists());
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now));
    }

    /** Opens at "pos"; share and download act on the page shown; popup detail, download, share. */
    @Test
    public void recentImageViewerSharesDownloadsAndPopup() throws Exception {
        TestSupport.put(STATUSES, "a.jpg");
        File b = TestSupport.put(STATUSES, "b.png");
        StatusFileCache.loadRecentStatuses();
        // Sorting gives a.jpg, b.png, so "pos" 1 is b.png and agrees with the "img" extra.
        StatusFileCache.recentImages.sort(null);
        Intent intent = new Intent().putExtra("pos", 1).putExtra("img", b.toString());
        imageViewer = Robolectric.buildActivity(RecentImageView.class, intent).setup();
        RecentImageView viewer = imageViewer.get();
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());

        viewer.shareButton.performClick();
        assertEquals(Uri.fromFile(b), shared(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.downloadButton.performClick();
        assertSavedWithRate("b.png");

        // The earlier copy is removed so the popup's download entry has to create it again by
        // itself.
        new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio/b.png").delete();
        ArrayList<View> more = new ArrayList<>();
        // The More button is located through its content description.
        viewer.getWindow().getDecorView().findViewsWithText(more, "More", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        more.get(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.detail));
        assertEquals("b.png", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(b.getPath(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Path)).getText().toString());
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.download));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio/b.png").exists());
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.share_image));
        assertEquals(Uri.fromFile(b), shared(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Plays the "position" entry, next/previous, share through the FileProvider, download. */
    @Test
    public void recentVideoViewerPlaysStepsSharesAndDownloads() throws Exception {
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) TestSupport.put(STATUSES, name);
        StatusFileCache.loadRecentStatuses();
        // Sorted as a, b, c: position 1 plays b.mp4 and next moves to c.mp4.
        StatusFileCache.recentVideos.sort(null);
        SplashActivity.selectedPosition = 1; // as RecentVideoClickListener sets it with the extra
        Intent intent = new Intent().putExtra("position", 1);
        ActivityController<RecentVideoView> shown = Robolectric.buildActivity(RecentVideoView.class, intent).setup();
        RecentVideoView player = shown.get();
        assertNull(player.getSupportActionBar());
        assertPlaying(player.videoView, "b.mp4");
        assertEquals("b.mp4", player.videoNameView.getText().toString());

        controllerButton(player.videoView, "next").performClick();
        assertPlaying(player.videoView, "c.mp4");
        assertEquals("c.mp4", player.videoNameView.getText().toString());

        player.shareButton.performClick();
        Intent send = shared(player);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider maps external storage under "external_files", so the URI is that prefix
        // plus the status folder path and c.mp4.
        assertEquals("content://com.meldelio.statussaverforwhatsapp.provider/external_files/" + STATUSES + "/c.mp4", uri.toString());
        shown.pause().resume(); // back from the chooser: previous steps from the video shown
        // From c.mp4, prev must return to b.mp4, which shows the position survived the pause and
        // resume.
        controllerButton(player.videoView, "prev").performClick();
        assertPlaying(player.videoView, "b.mp4");
        player.downloadButton.performClick();
        assertSavedWithRate("b.mp4");
    }

    /** Rule: the video viewer plays from the list that mode picks (no recent list needed); no extras: the data URI. */
    @Test
    public void videoViewerFollowsModeAndDataUri() throws Exception {
        // x and y exist only in the save folder and the recent list is empty, so playing position
        // 1 proves that saved mode reads savedVideos.
        File x = TestSupport.put("WhatsAppMeldeLio", "x.mp4"), y = TestSupport.put("WhatsAppMeldeLio", "y.mp4");
        StatusFileCache.loadSavedStatuses();
        StatusFileCache.savedVideos.sort(null);
        StatusFileCache.mode = "saved";
        SplashActivity.selectedPosition = 1;
        RecentVideoView player = Robolectric.buildActivity(RecentVideoView.class, new Intent().putExtra("position", 1)).setup().get();
        // After sorting x, y, position 1 is y.
        assertEquals(y.getPath(), shadowOf(player.videoView).getVideoPath());
        controllerButton(player.videoView, "prev").performClick();
        assertEquals(x.getPath(), shadowOf(player.videoView).getVideoPath());

        StatusFileCache.mode = "recent";
        TestSupport.put(STATUSES, "a.mp4");
        StatusFileCache.loadRecentStatuses();
        // With a data URI and no position extra the viewer plays that file by itself. y is not in
        // the recent list, which holds only a.mp4, so prev finishes the activity instead of
        // stepping.
        player = Robolectric.buildActivity(RecentVideoView.class, new Intent().setData(Uri.fromFile(y))).setup().get();
        assertEquals(y.getPath(), shadowOf(player.videoView).getVideoPath());
        assertEquals("y.mp4", player.videoNameView.getText().toString());
        controllerButton(player.videoView, "prev").performClick();
        assertTrue(player.isFinishing());
    }

    /**
     * START shows that playback began, not just that a path was set.
     */
    static void assertPlaying(VideoView view, String name) {
        ShadowVideoView video = shadowOf(view);
        assertEquals(new File(Environment.getExternalStorageDirectory(), STATUSES + "/" + name).getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * Reads VideoView's private mMediaController field by reflection and finds the framework's
     * next and prev buttons by their resource ids in the android package.
     */
    static View controllerButton(VideoView view, String id) {
        MediaController controller = ReflectionHelpers.getField(view, "mMediaController");
        return controller.findViewById(Resources.getSystem().getIdentifier(id, "id", "android"));
    }

    /** Rule: a grid item opens its viewer with "pos"/"position", and the viewer shows that item. */
    @Test
    public void gridItemsOpenTheViewersAtTheirPosition() throws Exception {
        for (String name : new String[] {"a.jpg", "b.jpg", "c.mp4", "d.mp4"}) TestSupport.put(STATUSES, name);
        StoriesActivity activity = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        item(SharedUiRefs.recentImageRecycler, 1).findViewById(R.id.vvr).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        imageViewer = Robolectric.buildActivity(RecentImageView.class, open).setup();
        RecentImageView viewer = imageViewer.get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        viewer.shareButton.performClick();
        // The expected file is taken from the list at index 1 rather than named, so the check
        // holds whatever order the activity loaded.
        assertEquals(Uri.fromFile(StatusFileCache.recentImages.get(1)), shared(viewer).getParcelableExtra(Intent.EXTRA_STREAM));

        item(SharedUiRefs.recentVideoRecycler, 1).findViewById(R.id.vvr).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        RecentVideoView player = Robolectric.buildActivity(RecentVideoView.class, open).setup().get();
        assertPlaying(player.videoView, StatusFileCache.recentVideos.get(1).getName());
        assertEquals(StatusFileCache.recentVideos.get(1).getName(), player.videoNameView.getText().toString());
    }

    /** Rule: an empty list shows one warning card, in the recent, business and saved lists. */
    @Test
    public void emptyListsShowTheWarningCard() {
        // The reset clears only the recent lists, so the business lists are emptied here as well.
        StatusFileCache.businessImages.clear();
        StatusFileCache.businessVideos.clear();
        // In recent mode the checks use the grid recyclers; in saved mode they use the row-list
        // recyclers.
        for (String mode : new String[] {"recent", "saved"}) {
            StatusFileCache.mode = mode;
            StatusFileCache.savedImages.clear();
            StatusFileCache.savedVideos.clear();
            Robolectric.buildActivity(StoriesActivity.class).setup();
            for (RecyclerView list : mode.equals("recent") ? new RecyclerView[] {SharedUiRefs.recentImageRecycler, SharedUiRefs.recentVideoRecycler} : new RecyclerView[] {SharedUiRefs.imageRecycler, SharedUiRefs.videoRecycler}) {
                assertWarning(list);
            }
            Robolectric.buildActivity(BusinessStatusActivity.class).setup();
            for (RecyclerView list : mode.equals("recent") ? new RecyclerView[] {SharedUiRefs.recentImageRecycler, SharedUiRefs.recentVideoRecycler} : new RecyclerView[] {SharedUiRefs.imageRecycler, SharedUiRefs.videoRecycler}) {
                assertWarning(list);
            }
        }
    }

    /**
     * The card counts as the empty state when the adapter has exactly one item, that item has no
     * vvr view like a media item does, and exactly one view shows "No statuses found".
     */
    static void assertWarning(RecyclerView list) {
        assertEquals(1, list.getAdapter().getItemCount());
        View card = item(list, 0);
        assertNull(card.findViewById(R.id.vvr));
        ArrayList<View> text = new ArrayList<>();
        card.findViewsWithText(text, "No statuses found", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
    }
}
