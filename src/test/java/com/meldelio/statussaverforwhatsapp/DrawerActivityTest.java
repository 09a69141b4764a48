/*
 * Tests Drawer_Activity: its home buttons, toolbar menu icon, navigation drawer entries, ad slot
 * and back key, the exit screen, and the rationale dialog after a refusal. home grants PERMISSIONS
 * before building, so Dexter's check passes without a request screen. denyAll instead answers the
 * Dexter screen the activity started with a refusal. started drains the activity's started
 * intents, so each assertion sees only what its own clicks launched. MainActivityTest reuses
 * denyAll and started.
 */
package com.meldelio.statussaverforwhatsapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.DexterActivity;
import com.meldelio.whatsappsaverandstatusdownloader.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.gallery.StatusFileCache;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /**
     * The order matters: denyAll passes this array with one result per entry, three in all.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Builds the home screen with the permissions granted, so Dexter answers at once. */
    static Drawer_Activity home() {
        // Permissions are granted before the activity is built because the check runs during
        // setup; idling the looper lets Dexter's answer arrive before home is returned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Drawer_Activity home = Robolectric.buildActivity(Drawer_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Denies the permissions in the Dexter screen the activity started; no rationale: permanent. */
    static void denyAll(Activity activity) {
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        DexterActivity screen = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // Each -1 is PackageManager.PERMISSION_DENIED, one per entry of PERMISSIONS.
        screen.onRequestPermissionsResult(42, PERMISSIONS, new int[]{-1, -1, -1});
        ShadowLooper.idleMainLooper();
        started(activity); // the system's permission request
    }

    /** The class names of the activities started since the last call, oldest first. */
    static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // The loop empties the queue until getNextStartedActivity returns null, inserting each
        // name at the front. An intent with no component, such as a chooser, is recorded by its
        // action.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction());
        }
        return names;
    }

    /**
     * Home buttons, the menu icon, the drawer items (once per tap; business rescans its
     * folder), the ad slot, back.
     */
    @Test
    public void homeButtonsDrawerItemsAdSlotAndBack() throws Exception {
        Drawer_Activity home = home();
        // The file is written after home is built, so only a rescan triggered by the business
        // button can put it into businessImages.
        File added = TestSupport.put("WhatsApp Business/Media/.Statuses", "new.jpg");

        home.findViewById(R.id.homeRecentStories).performClick();
        assertEquals("recent", StatusFileCache.mode);
        home.findViewById(R.id.buttonSavedStories).performClick();
        assertEquals("saved", StatusFileCache.mode);
        home.findViewById(R.id.business_status).performClick();
        assertTrue(StatusFileCache.businessImages.contains(added));
        home.findViewById(R.id.guideButton).performClick();
        // ComponentName.getShortClassName drops the package only for classes in the app's package,
        // so HomeActivity from another package appears with its full name.
        assertEquals(Arrays.asList(".StoriesActivity", ".StoriesActivity", ".BusinessStatusActivity",
                HomeActivity.class.getName()), started(home));

        // The menu icon is an ImageButton child of the toolbar; clicking every ImageButton child
        // reaches it without relying on an id.
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws nothing, so the slide steps (computeScroll, called while drawing) run by hand.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // 50 steps of 20 ms give the drawer one second of looper time, with a scroll step after
        // each, to finish sliding open.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = home.findViewById(R.id.nav_view);
        // Deleting the file before the business entries are tapped shows that the drawer's
        // business entry rescans the folder as well, since the file must then be gone from the
        // list.
        added.delete();
        // Every entry is tapped twice, so the six expected launches below prove exactly one start
        // per tap.
        for (int id : new int[]{R.id.recent_stories, R.id.recent_stories, R.id.whatsapp_business,
                R.id.whatsapp_business, R.id.saved_stories, R.id.saved_stories}) {
            nav.getMenu().performIdentifierAction(id, 0);
        }
        assertEquals(Arrays.asList(".StoriesActivity", ".StoriesActivity", ".BusinessStatusActivity",
                ".BusinessStatusActivity", ".StoriesActivity", ".StoriesActivity"), started(home));
        assertFalse(StatusFileCache.businessImages.contains(added));

        nav.getMenu().performIdentifierAction(R.id.how_to_use, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.got_it));

        nav.getMenu().performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the store details query for this very package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        nav.getMenu().performIdentifierAction(R.id.rate, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());

        nav.getMenu().performIdentifierAction(R.id.feedback, 0);
        // Feedback goes out as a chooser wrapping a mail intent, which carries the type, the first
        // recipient and a version line in the body.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(" App Version: 1.0\n"));

        // The ad slot shows its text view while both ad layouts stay gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_view_facebook_native).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_layout_facebook).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.template_view_google).getVisibility());

        // Back on the home screen starts the exit screen, and that is the only activity launched.
        home.onBackPressed();
        assertEquals(Arrays.asList(".exitactivity"), started(home));
    }

    /** "exit all" finishes the home screen through message 111; "stay" only the exit screen. */
    @Test
    public void exitAllFinishesHomeAndStayFinishesExitScreenOnly() {
        Drawer_Activity home = home();
        exitactivity exit = Robolectric.buildActivity(exitactivity.class).setup().get();
        exit.findViewById(R.id.exitAllButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        assertTrue(exit.isFinishing());

        // A second home screen is built so the first one's finished state cannot stand in for the
        // stay case's result.
        Drawer_Activity home2 = home();
        exitactivity exit2 = Robolectric.buildActivity(exitactivity.class).setup().get();
        exit2.findViewById(R.id.stayButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exit2.isFinishing());
        assertFalse(home2.isFinishing());
    }

    /** A permanently denied permission on the home screen shows the rationale dialog. */
    @Test
    public void homeShowsRationaleWhenPermissionsArePermanentlyDenied() {
        // Built without granting permissions, so Dexter starts its request screen for denyAll to
        // answer.
        Drawer_Activity home = Robolectric.buildActivity(Drawer_Activity.class).setup().get();
        denyAll(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
