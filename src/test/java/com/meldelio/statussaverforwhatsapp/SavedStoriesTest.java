/*
 * Exercises the saved stories screen with one image file and one video file. It checks the row
 * texts, and that a row tap or the Open item starts the matching viewer with its position extra.
 * It checks that Share wraps a content URI in a chooser, and that Rename and Delete change the
 * file on disk and the refreshed list. The viewer tests reuse the static helpers row, text and
 * menu to read and act on list rows.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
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
import java.nio.file.Files;

import app.gallery.StatusFileCache;
import app.shared.SharedUiRefs;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved stories screen lists the app folder and its rows open, share, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedStoriesTest {

    ActivityController<StoriesActivity> shown;

    /** The screen is closed so that later tests changing the shared lists meet no live views. */
    @After
    public void close() {
        shown.destroy();
    }

    /**
     * Idles first so pending adapter updates are laid out. A position with no laid-out holder
     * makes findViewHolderForAdapterPosition return null, and the itemView access then throws.
     */
    public static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's more button, then calls the latest popup's listener directly with the
     * chosen item.
     */
    public static void menu(View row, int item) {
        row.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void savedListsShowOpenAndPopupActOnTheFile() throws Exception {
        TestSupport.freshApp();
        File image = TestSupport.put("WhatsAppMeldeLio", "a.jpg");
        // 2100 bytes must show as "size: 2KB".
        Files.write(image.toPath(), new byte[2100]);
        // The video file is left empty, because only its name is checked.
        TestSupport.put("WhatsAppMeldeLio", "v.mp4");
        StatusFileCache.loadSavedStatuses();
        // Mode is set after loading and before the screen is built.
        StatusFileCache.mode = "saved";
        shown = Robolectric.buildActivity(StoriesActivity.class).setup();
        StoriesActivity activity = shown.get();

        View imageRow = row(SharedUiRefs.imageRecycler, 0);
        View videoRow = row(SharedUiRefs.videoRecycler, 0);
        assertEquals("a.jpg", text(imageRow, R.id.tv_name));
        assertEquals("size: 2KB", text(imageRow, R.id.file_size));
        assertEquals("v.mp4", text(videoRow, R.id.tv_name));

        imageRow.findViewById(R.id.list).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedImageView.class.getName(), open.getComponent().getClassName());
        // Image rows send "pos" plus the path as "img", while video rows send "position".
        assertEquals(0, open.getIntExtra("pos", -1));
        assertEquals(image.getPath(), open.getStringExtra("img"));
        videoRow.findViewById(R.id.list).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedVideoView.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("position", -1));

        menu(imageRow, R.id.open);
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedImageView.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("pos", -1));

        menu(imageRow, R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meldelio.statussaverforwhatsapp.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/WhatsAppMeldeLio/a.jpg"));

        menu(imageRow, R.id.rename);
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_edit)).setText("trip");
        rename.findViewById(R.id.rename_btn).performClick();
        // The rename drops the old extension: "trip" given for a.jpg yields trip.png.
        File renamed = new File(image.getParent(), "trip.png");
        assertTrue(renamed.exists());
        assertFalse(image.exists());
        assertFalse(rename.isShowing());
        assertEquals("Rename Successfully", ShadowToast.getTextOfLatestToast());
        // Re-reads row 0, because the list was refreshed and the earlier row view may no longer
        // show it.
        assertEquals("trip.png", text(row(SharedUiRefs.imageRecycler, 0), R.id.tv_name));

        menu(row(SharedUiRefs.imageRecycler, 0), R.id.delete);
        // Delete uses a framework AlertDialog, while rename uses the AppCompat one.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(renamed.exists());
        assertTrue(StatusFileCache.savedImages.isEmpty());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertNull(row(SharedUiRefs.imageRecycler, 0).findViewById(R.id.tv_name)); // the empty warning card
    }
}
