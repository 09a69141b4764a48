/*
 * Drives the saved image viewer under Robolectric. It writes three image files into the saved
 * folder and reloads the shared saved lists. It then opens the stories screen in saved mode, taps
 * a row, and builds the viewer from the intent that tap recorded. Synthetic multi-touch events go
 * to a page and to the activity, then share and delete are clicked. The test checks the file, the
 * shared list, the toast and the stories row. open sets both controller fields that close later
 * destroys, so open must run first.
 */
package com.meldelio.statussaverforwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import app.gallery.StatusFileCache;
import app.shared.SharedUiRefs;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved image viewer, opened from a saved row, opens at "pos", zooms its pages on a
 * pinch, shares, deletes; the saved list then shows what is on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedImageViewTest {

    ActivityController<StoriesActivity> stories;
    ActivityController<SavedImageView> shown;

    /**
     * Written as the content of each image file, so each page has a real image to load into a
     * drawable.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * Builds a MotionEvent from x,y pairs as n finger pointers with ids 0 to n-1. For example,
     * touch(ACTION_MOVE, 0, 0, 300, 300) gives two pointers at (0,0) and (300,300), and an odd
     * trailing value is dropped by the integer division. Down time, event time, meta state,
     * device, edge flags, source and flags are all zero, and both precisions are 1.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
            at[i].size = 1;
        }
        return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The screens are closed so that later tests changing the shared lists meet no live views. */
    @After
    public void close() {
        shown.destroy();
        stories.destroy();
    }

    /** Opens the saved stories screen and taps its image row pos. */
    SavedImageView open(int pos) {
        // The mode must be set before the activity is built, so the screen comes up with the saved
        // lists.
        StatusFileCache.mode = "saved";
        stories = Robolectric.buildActivity(StoriesActivity.class).setup();
        // The row's list view takes the click, and the tap only records the viewer intent, so the
        // intent is read back and built by hand.
        SavedStoriesTest.row(SharedUiRefs.imageRecycler, pos).findViewById(R.id.list).performClick();
        Intent intent = shadowOf(stories.get()).getNextStartedActivity();
        shown = Robolectric.buildActivity(SavedImageView.class, intent).setup();
        // Runs work posted during setup before the viewer is handed back.
        ShadowLooper.idleMainLooper();
        return shown.get();
    }

    /**
     * True when every page now attached to the pager has a drawable, and also when it has no
     * children. Each child is cast to ImageView.
     */
    static boolean loaded(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void opensAtPosZoomsSharesAndDeletesShownImage() throws Exception {
        TestSupport.freshApp();
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            Files.write(TestSupport.put("WhatsAppMeldeLio", name).toPath(), PNG);
        }
        StatusFileCache.loadSavedStatuses();
        // Taps the second of the three saved rows.
        SavedImageView viewer = open(1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // Glide's page loads land first: a page that changes after the delete re-measures the
        // pager over the reloaded list, which it was not told of (the viewer closes instead).
        TestSupport.waitFor(() -> loaded(viewer.viewPager));
        // Captured before the delete, because index 1 names another file once the list is
        // reloaded.
        File current = StatusFileCache.savedImages.get(1);

        // Child 0 is the first attached page, which need not be item 1.
        ImageView page = (ImageView) viewer.viewPager.getChildAt(0);
        assertTrue(page instanceof c.f.a.a_2);
        // Two-finger spread: the pointers start about 141 px apart at (100,100) and (200,200),
        // then move to 283 px and 424 px, a threefold spread. The page must switch to MATRIX
        // scaling.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Shifting 1 into the pointer-index bits marks pointer 1 as the one going down.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200));
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 250, 250));
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 300, 300));
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        // A pinch off the pages (here on the top bar) reaches the activity, which stays open.
        viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 20));
        viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 20, 300, 40));
        viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 20, 350, 40));
        viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 20, 400, 40));
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.share_creation_image).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(current), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.delete_creation_image).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm, so the reload has finished before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(current.exists());
        // Three files minus the deleted one.
        assertEquals(2, StatusFileCache.savedImages.size());
        assertFalse(StatusFileCache.savedImages.contains(current));
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        // Row 1 of the stories list must name the new index 1 entry, which shows the list adapter
        // was refreshed from disk.
        assertEquals(StatusFileCache.savedImages.get(1).getName(),
                SavedStoriesTest.text(SavedStoriesTest.row(SharedUiRefs.imageRecycler, 1), R.id.tv_name));
    }
}
