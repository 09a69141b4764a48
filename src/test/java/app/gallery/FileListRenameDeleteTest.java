/*
 * One saved-mode screen is driven through a single ordered scenario, so each step's expected lists
 * depend on the steps before it. The files are placed in WhatsAppMeldeLio and the lists are loaded
 * before the activity is built. The helpers locate rows through SharedUiRefs' recyclers and open a
 * row's popup by menu item id. Deletes are confirmed by clicking the positive button of the latest
 * AlertDialog.
 */
package app.gallery;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SavedStoriesTest;
import com.meldelio.statussaverforwhatsapp.StoriesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.shared.SharedUiRefs;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the saved list's popup on the video list (RenameClickListener2, DismissClickListener2,
 * DeleteConfirmListener2): rename keeps the folder, adds ".mp4" to the typed name (a .gif's too)
 * and moves the row to the end; cancel changes nothing; delete removes the row's file and reloads
 * the lists, and both tabs then show what is on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListRenameDeleteTest {

    /**
     * The test stores the controller here so close can destroy it after each run.
     */
    ActivityController<StoriesActivity> shown;

    /** The screen is closed so that later tests changing the shared lists meet no live views. */
    @After
    public void close() {
        shown.destroy();
    }

    /**
     * This returns a row of the saved video list by adapter position.
     */
    static View row(int position) {
        return SavedStoriesTest.row(SharedUiRefs.videoRecycler, position);
    }

    static String name(RecyclerView list, int position) {
        return SavedStoriesTest.text(SavedStoriesTest.row(list, position), R.id.tv_name);
    }

    static String name(int position) {
        return name(SharedUiRefs.videoRecycler, position);
    }

    static void menu(int position, int item) {
        SavedStoriesTest.menu(row(position), item);
    }

    /**
     * The rename dialog is opened and the name typed, but nothing is confirmed. The caller clicks
     * either rename_btn or dissmiss.
     */
    static AlertDialog rename(int position, String typed) {
        menu(position, R.id.rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_edit)).setText(typed);
        return dialog;
    }

    @Test
    public void videoRenameMovesRowLastAndDeleteReloadsList() throws Exception {
        TestSupport.freshApp();
        File first = TestSupport.put("WhatsAppMeldeLio", "one.gif");
        File second = TestSupport.put("WhatsAppMeldeLio", "two.mp4");
        File image = TestSupport.put("WhatsAppMeldeLio", "pic.jpg");
        // The lists and mode are set before the activity is built, because its title and fragments
        // read them during setup.
        StatusFileCache.loadSavedStatuses();
        StatusFileCache.mode = "saved";
        shown = Robolectric.buildActivity(StoriesActivity.class).setup();
        // The listing order is not assumed, so the .gif's row is found at run time. 1 - at picks
        // the other of the two rows (0 gives 1, and 1 gives 0).
        int at = StatusFileCache.savedVideos.indexOf(first);
        File other = StatusFileCache.savedVideos.get(1 - at);

        AlertDialog cancelled = rename(at, "clip");
        cancelled.findViewById(R.id.dissmiss).performClick();
        assertFalse(cancelled.isShowing());
        // Cancelling leaves both the file and its row untouched.
        assertTrue(first.exists());
        assertEquals(first.getName(), name(at));

        rename(at, "two").findViewById(R.id.rename_btn).performClick(); // the name is taken
        // Both files still exist, so the clash changed nothing.
        assertTrue(first.exists() && second.exists());
        assertEquals("Rename Failed", ShadowToast.getTextOfLatestToast());
        rename(at, "no/clip").findViewById(R.id.rename_btn).performClick(); // no such folder
        // A name with a missing folder fails, and the .gif keeps its place in the list.
        assertTrue(first.exists() && StatusFileCache.savedVideos.contains(first));
        rename(at, "clip").findViewById(R.id.rename_btn).performClick();
        // ".mp4" is added to the typed "clip" even though the source was a .gif.
        File clip = new File(first.getParent(), "clip.mp4");
        assertTrue(clip.exists());
        assertFalse(first.exists());
        // The renamed file moves to the end of the list, behind the untouched one.
        assertEquals(Arrays.asList(other, clip), StatusFileCache.savedVideos);
        assertEquals(other.getName(), name(0));
        assertEquals("clip.mp4", name(1));

        // Files that reach the folder meanwhile show in the other tab after a delete.
        File image2 = TestSupport.put("WhatsAppMeldeLio", "pic2.jpg");
        // After the rename, row 0 holds the other video.
        menu(0, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Main-thread work queued by the click is run before the assertions.
        ShadowLooper.idleMainLooper();
        assertFalse(other.exists());
        assertTrue(clip.exists());
        assertEquals(Arrays.asList(clip), StatusFileCache.savedVideos);
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharedUiRefs.videoRecycler.getAdapter().getItemCount());
        assertEquals("clip.mp4", name(0));
        // The reload after the video delete also picked up pic2.jpg, so the image tab now lists
        // two files.
        assertEquals(2, StatusFileCache.savedImages.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(StatusFileCache.savedImages.get(i).getName(), name(SharedUiRefs.imageRecycler, i));
        }

        // This video is placed before the image delete, and that delete's reload must add it to
        // the video list.
        TestSupport.put("WhatsAppMeldeLio", "three.mp4");
        // The row is found by the file's index, since the image order is not assumed.
        SavedStoriesTest.menu(SavedStoriesTest.row(SharedUiRefs.imageRecycler, StatusFileCache.savedImages.indexOf(image)), R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(image.exists());
        assertEquals(Arrays.asList(image2), StatusFileCache.savedImages);
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        // The list now holds clip.mp4 and three.mp4.
        assertEquals(2, StatusFileCache.savedVideos.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(StatusFileCache.savedVideos.get(i).getName(), name(i));
        }

        // The image list empties, a file comes, and a video delete shows it.
        SavedStoriesTest.menu(SavedStoriesTest.row(SharedUiRefs.imageRecycler, 0), R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This empties the image list.
        ShadowLooper.idleMainLooper();
        TestSupport.put("WhatsAppMeldeLio", "pic3.jpg");
        // A video delete must reload the image list as well, which brings in pic3.jpg.
        menu(0, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The image tab shows the new file in row 0 right after the video delete.
        assertEquals("pic3.jpg", name(SharedUiRefs.imageRecycler, 0));
    }
}
