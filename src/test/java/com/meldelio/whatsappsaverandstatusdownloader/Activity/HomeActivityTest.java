/*
 * Tests HomeActivity in two parts. The first test starts with no network, then reloads against an
 * unreachable port, then reloads against the StatusServer; it checks the reload layout, the four
 * category tabs, the grid's click into OnlineStatusPlayActivity and the bottom-bar page switch.
 * The second test fills the app folder and fires the my-videos refresh, then checks the
 * newest-first order, share, play extras and both outcomes of delete. The server field is shared
 * with the @After method.
 */
package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import app.status.model.VideoItem;
import app.status.ui.OnlineMusicAdapter;
import app.status.ui.VideoListAdapter;
import app.status.video.OnlineVideoFragment;
import app.status.video.VideoGridFragment;
import stubserver.StatusServer;
import testsupport.TestSupport;

/** The online videos (page 0) and my videos (page 1) of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Only the first test sets this field, so stop() checks for null before stopping the server.
     */
    private StatusServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Each tab carries a custom view, so its title is read from the TextView inside that view
     * rather than from the tab's own text.
     */
    static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void onlineVideosReloadWhenOfflineThenTabsAndGridsFromTheServer() throws Exception {
        server = TestSupport.startServer();
        // The static remoteResponse is cleared so that no value from an earlier test reaches the
        // activity built next.
        SplashActivity.remoteResponse = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is how the offline case is produced before HomeActivity is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.viewpager);
        // Page 0 holds the online videos, and it is the page shown at start.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.reload_layout).getVisibility());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // A reload that cannot reach the server says so and offers the reload again.
        String url = System.getProperty("videostatus.url");
        // Nothing is expected to listen on loopback port 1, so this reload's request fails even
        // though a network now shows as connected.
        System.setProperty("videostatus.url", "http://127.0.0.1:1/videostatus");
        // The activity manager's first fragment is taken as the online page, which owns the
        // loading dialog and the category pager.
        OnlineVideoFragment online = (OnlineVideoFragment) home.getSupportFragmentManager().getFragments().get(0);
        // The toast is cleared so the message checked next comes from this reload and not from the
        // earlier offline start.
        ShadowToast.reset();
        home.findViewById(R.id.reload_online_song).performClick();
        // The reload completes asynchronously, and the dialog closing marks its end.
        TestSupport.waitFor(() -> !online.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.reload_layout).getVisibility());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        // The address read before the change is put back so the next reload reaches the running
        // server.
        System.setProperty("videostatus.url", url);

        home.findViewById(R.id.reload_online_song).performClick();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tabs are added only when the list arrives, so a nonzero count means the load is done.
        TestSupport.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.reload_layout).getVisibility());
        // The four names follow the order of categories in the server's data.
        assertEquals(4, tabs.getTabCount());
        String[] names = {"Random", "Love", "Funny", "Sad"};
        for (int i = 0; i < 4; i++) assertEquals(names[i], tabText(tabs, i));

        // The FragmentPagerAdapter tag format "android:switcher:<pager id>:<position>" finds the
        // Random grid in the online fragment's child manager.
        VideoGridFragment random = (VideoGridFragment) online.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        OnlineMusicAdapter grid = (OnlineMusicAdapter) random.recyclerView.getAdapter();
        // The server data holds six videos under Random.
        assertEquals(6, grid.getItemCount());
        random.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(OnlineStatusPlayActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the clicked position, here 1, and the whole category list as
        // Gson JSON.
        assertEquals(1, play.getIntExtra("onlinevideopos", -1));
        VideoItem[] sent = new Gson().fromJson(play.getStringExtra("onlinevideolist"), VideoItem[].class);
        assertEquals(6, sent.length);
        // Element 1 of the decoded list must match the clicked row's video URL, so list order is
        // kept across the intent.
        assertEquals(grid.songs.get(1).video, sent[1].video);

        // The bottom bar's downloads item moves the pager to page 1, and the online item moves it
        // back to page 0.
        home.findViewById(R.id.layout_bottom_downloads).performClick();
        assertEquals(1, pages.getCurrentItem());
        home.findViewById(R.id.layout_bottom_onlinevideos).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void myVideosNewestFirstRefreshShareDeletePlay() throws Exception {
        SplashActivity.remoteResponse = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layout_bottom_downloads).performClick();
        View empty = home.findViewById(R.id.null_layout_dvideo);
        RecyclerView list = home.findViewById(R.id.recyclerview_dvideo);
        // The my-videos list gets its adapter asynchronously, so the test waits for it before
        // checking the empty state.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // With no videos saved yet, the empty layout shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        File older = TestSupport.put("WhatsAppMeldeLio", "older.mp4");
        File newer = TestSupport.put("WhatsAppMeldeLio", "newer.mp4");
        // The .jpg file is there to be left out; the list must count only the two .mp4 files.
        TestSupport.put("WhatsAppMeldeLio", "photo.jpg");
        // Moving older's time back 60000 ms gives the two videos distinct modification times, so
        // the newest-first order is fixed.
        older.setLastModified(System.currentTimeMillis() - 60000);
        for (File f : new File[] {older, newer}) {
            // Each video path is given a 1000 ms duration with no preparation delay, so the shadow
            // MediaPlayer can open it when the list reads durations.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created during the refresh is recorded, so the test can check that
        // each one ends up released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_layout_dvideo);
        // SwipeRefreshLayout offers no public call to fire its listener, so the private mListener
        // is read by reflection and invoked as if the user had pulled.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh completes asynchronously, and the list is ready when it holds both videos.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Row 0 is newer.mp4 and row 1 is older.mp4, which is newest first by modification time.
        assertEquals(newer.getAbsolutePath(), adapter.videos.get(0).path);
        assertEquals(older.getAbsolutePath(), adapter.videos.get(1).path);
        assertEquals(View.GONE, empty.getVisibility());
        // When the refresh ends, the spinner is turned off.
        assertFalse(swipe.isRefreshing());
        // The players that read the two videos' durations are released.
        assertEquals(2, players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.END).count());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dvideo_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing row 0 sends a file Uri for newer.mp4 through a chooser.
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(DwonloadStatusPlayActivity.class.getName(), play.getComponent().getClassName());
        // A row click sends that row's position and all paths in display order, which is the same
        // extras layout DwonloadStatusPlayActivityTest builds.
        assertEquals(1, play.getIntExtra("videopos", -1));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(newer.getAbsolutePath());
        paths.add(older.getAbsolutePath());
        assertEquals(paths, play.getSerializableExtra("videolist"));

        // A file that cannot be deleted keeps its row: here a folder with a file stands in its place.
        assertTrue(older.delete() && older.mkdir() && new File(older, "x").createNewFile());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dvideo_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted delete outcome before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(older.exists());
        // A failed delete leaves both rows in place and shows the failure toast.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Video Not Deleted", ShadowToast.getTextOfLatestToast());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dvideo_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The file is still there while the confirmation dialog is open; it is deleted only on the
        // positive button.
        assertTrue(newer.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(newer.exists());
        assertEquals("Video Delete Successfully", ShadowToast.getTextOfLatestToast());
        // After a successful delete the row is removed, and older.mp4 moves up to index 0.
        assertEquals(1, adapter.getItemCount());
        assertEquals(older.getAbsolutePath(), adapter.videos.get(0).path);
    }
}
