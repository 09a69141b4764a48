/*
 * Exercises BusinessStatusActivity in both modes that StatusFileCache.mode selects. In "recent" it
 * shows grids of the business status folder through MediaGridAdapter; in "saved" it shows a row
 * list through MediaAdapter. The test saves from the grid and opens the image and video viewers
 * from a grid item. It then rebuilds the activity in saved mode and walks the row popup's open,
 * share, rename and delete entries. menu opens a row's popup and fires one of its entries. item
 * and shared are borrowed from RecentStoriesTest.
 */
package com.meldelio.statussaverforwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.gallery.MediaAdapter;
import app.gallery.MediaGridAdapter;
import app.gallery.StatusFileCache;
import app.shared.SharedUiRefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testsupport.TestSupport;

import static com.meldelio.statussaverforwhatsapp.RecentStoriesTest.item;
import static com.meldelio.statussaverforwhatsapp.RecentStoriesTest.shared;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessStatusTest {

    /**
     * Grids of the Business status folder, save, the viewers opened at the item clicked;
     * in saved mode the MediaAdapter list with its popup open, share, rename, delete.
     */
    @Test
    public void businessGridsSaveViewersAndSavedListPopup() throws Exception {
        TestSupport.freshApp();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.mp4", "d.mp4"}) {
            TestSupport.put("WhatsApp Business/Media/.Statuses", name);
        }
        StatusFileCache.mode = "recent";
        // The business lists are static and outlive a test, so they are emptied here; the expected
        // two images and two videos then come only from the files just written.
        StatusFileCache.businessImages.clear();
        StatusFileCache.businessVideos.clear();
        BusinessStatusActivity activity = Robolectric.buildActivity(BusinessStatusActivity.class).setup().get();
        // In recent mode the adapters are reached through SharedUiRefs' recent fields; the casts
        // fail if the activity installed another adapter type.
        MediaGridAdapter images = (MediaGridAdapter) SharedUiRefs.recentImageAdapter, videos = (MediaGridAdapter) SharedUiRefs.recentVideoAdapter;
        assertEquals(2, images.getItemCount());
        assertEquals(2, videos.getItemCount());

        // Saving the first grid item copies it under the same name into the save folder, shows the
        // saved toast and brings up the rating dialog, which is recognised by its rate_now view.
        item(SharedUiRefs.recentImageRecycler, 0).findViewById(R.id.saveORdelete).performClick();
        String savedName = images.files.get(0).getName();
        File saved = new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio/" + savedName);
        assertTrue(saved.exists());
        assertEquals(activity.getString(R.string.story_saved), ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now));

        item(SharedUiRefs.recentImageRecycler, 1).findViewById(R.id.vvr).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The Intent the click started is replayed into the viewer, so the viewer must open at the
        // clicked position 1.
        ActivityController<BusinessRecentImageView> imageView = Robolectric.buildActivity(BusinessRecentImageView.class, open).setup();
        assertEquals(images.files.get(1), imageView.get().currentFile());
        imageView.destroy(); // so that its late image loads meet no pager over a changed list
        item(SharedUiRefs.recentVideoRecycler, 1).findViewById(R.id.vvr).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        BusinessRecentVideoView videoView = Robolectric.buildActivity(BusinessRecentVideoView.class, open).setup().get();
        assertNull(videoView.getSupportActionBar());
        assertEquals(videos.files.get(1).getPath(), shadowOf(videoView.videoView).getVideoPath());
        assertEquals(videos.files.get(1).getName(), videoView.videoNameView.getText().toString());

        // Saved mode with savedImages emptied means the rebuilt activity can only list what it
        // loads from the save folder, where the grid's copy is the only image.
        StatusFileCache.mode = "saved";
        StatusFileCache.savedImages.clear();
        activity = Robolectric.buildActivity(BusinessStatusActivity.class).setup().get();
        MediaAdapter list = (MediaAdapter) SharedUiRefs.imageAdapter;
        View row = item(SharedUiRefs.imageRecycler, 0);
        assertEquals(savedName, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("size: 0KB", ((TextView) row.findViewById(R.id.file_size)).getText().toString());

        menu(row, R.id.open);
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedImageView.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getPath(), open.getStringExtra("path"));
        menu(row, R.id.share);
        assertNotNull(shared(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // The rename always adds .png: the step further down turns a .jpg into r.png. So this
        // s.png makes the typed name "s" already taken.
        File other = TestSupport.put("WhatsAppMeldeLio", "s.png");
        menu(row, R.id.rename); // a name that is taken fails and overwrites nothing
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_edit)).setText("s");
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_btn).performClick();
        // After the failed rename the saved copy must still exist and s.png must still be there to
        // delete, so no move overwrote it; deleting it also frees the name.
        assertTrue(saved.exists() && other.delete());
        assertEquals("Rename Failed", ShadowToast.getTextOfLatestToast());
        // A slash points the new name into a subfolder that does not exist, so the rename fails
        // and list keeps the original File.
        menu(row, R.id.rename); // no such folder
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_edit)).setText("no/r");
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_btn).performClick();
        assertEquals(saved, list.files.get(0));
        menu(row, R.id.rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_edit)).setText("r");
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_btn).performClick();
        File renamed = new File(saved.getParent(), "r.png");
        assertTrue(renamed.exists() && !saved.exists());
        assertEquals(renamed, list.files.get(0));
        assertEquals("Rename Successfully", ShadowToast.getTextOfLatestToast());

        // The row is fetched again after the rename. Confirming the delete dialog removes the file
        // and empties savedImages, and idling the looper runs any posted work before the checks.
        menu(item(SharedUiRefs.imageRecycler, 0), R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(renamed.exists());
        assertTrue(StatusFileCache.savedImages.isEmpty());
        // After the list has become empty, reloading and notifying must bring back a normal row
        // with the new name in place of the empty-state card.
        TestSupport.put("WhatsAppMeldeLio", "n.jpg"); // a file comes to the empty list
        StatusFileCache.loadSavedStatuses();
        SharedUiRefs.imageAdapter.notifyDataSetChanged();
        assertEquals("n.jpg", ((TextView) item(SharedUiRefs.imageRecycler, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Clicks the row's more button, takes the popup that click showed, and calls its item listener
     * directly with the entry whose id is given.
     */
    static void menu(View row, int id) {
        row.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }
}
