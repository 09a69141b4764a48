/*
 * Tests Main_Activity. A refused permission request leads to the rationale dialog with its OK
 * button. The recent, saved and guide buttons set StatusFileCache.mode and start their screens.
 * The options menu's rate and share entries open the store page and a share chooser. denyAll and
 * started are reused from DrawerActivityTest.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.AlertDialog;
import android.content.Intent;

import com.meldelio.whatsappsaverandstatusdownloader.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import app.gallery.StatusFileCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The permission request's dialog on denial, the three buttons, rate and share. */
    @Test
    public void permissionDialogButtonsAndMenu() {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // No permissions are granted first, so the activity starts Dexter's screen and denyAll can
        // refuse there.
        DrawerActivityTest.denyAll(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        main.findViewById(R.id.homeRecentStories).performClick();
        assertEquals("recent", StatusFileCache.mode);
        main.findViewById(R.id.buttonSavedStories).performClick();
        assertEquals("saved", StatusFileCache.mode);
        main.findViewById(R.id.guideButton).performClick();
        // started empties the queue, so the intents read after the rate and share clicks are
        // theirs alone.
        assertEquals(Arrays.asList(".StoriesActivity", ".StoriesActivity", HomeActivity.class.getName()),
                DrawerActivityTest.started(main));

        // clickMenuItem fires the options item without opening the menu; rate must open the market
        // URI for this package.
        shadowOf(main).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
    }
}
