/*
 * Tests OnlineStatusPlayActivity over videos from the local StatusServer. The first test checks
 * the vertical pager and playback of the second item, then a download into the app folder that
 * reaches 100, a refused repeat download and a share that downloads first. It also checks
 * cancelling from the progress dialog while a loopback gate holds back the GET, including across
 * pause and resume. The second test covers list extras that are missing, empty, "null" or cut
 * short.
 */
package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.status.model.VideoItem;
import app.status.video.VideoPlayerFragment;
import stubserver.StatusServer;
import testsupport.TestSupport;

/** The online player. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusPlayActivityTest {
    /**
     * Only the first test starts the server, so stop() checks for null before stopping it.
     */
    private StatusServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The list extra as OnlineShareClickListener sends it, over the stub server's media. */
    static Intent listIntent(String base, int pos, String... names) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (String name : names) {
            VideoItem item = new VideoItem();
            item.title = name;
            // Each item gets only a title and a video URL under the server's /media/ path, so the
            // thumbnail and category stay unset.
            item.video = base + "/media/" + name;
            list.add(item);
        }
        return new Intent().putExtra("onlinevideolist", new Gson().toJson(list)).putExtra("onlinevideopos", pos);
    }

    @Test
    public void playPauseSeekDownloadCancelShare() throws Exception {
        server = TestSupport.startServer();
        // The static prefs are set to the application's default SharedPreferences before the
        // activity is built.
        SplashActivity.prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String base = "http://127.0.0.1:" + server.port();
        ActivityController<OnlineStatusPlayActivity> controller = Robolectric.buildActivity(OnlineStatusPlayActivity.class,
                listIntent(base, 1, "love_1.mp4", "sad_2.mp4")).setup();
        OnlineStatusPlayActivity player = controller.get();
        assertNull(player.getSupportActionBar());
        // Pages scroll vertically here, unlike the saved-video player's horizontal list.
        assertEquals(RecyclerView.VERTICAL, player.layoutManager.getOrientation());
        assertEquals(2, player.videoPager.getAdapter().getItemCount());
        VideoPlayerFragment page = (VideoPlayerFragment) player.getSupportFragmentManager().findFragmentByTag("2");
        ShadowVideoView video = shadowOf(page.videoView);
        // The video plays straight from the server URL without saving it first.
        assertEquals(base + "/media/sad_2.mp4", video.getVideoPath());
        assertTrue(page.videoView.isPlaying());

        PlayersTest.pausePlaySeek(page.fragmentView, page.videoView, page.playButton, page.seekBar);

        // The download is expected under its own file name in the app folder, and the bytes it
        // should hold are read from the server's data folder.
        File dest = new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio/sad_2.mp4");
        byte[] served = Files.readAllBytes(new File("stubs/server/data/media/sad_2.mp4").toPath());
        page.downloadButton.performClick();
        // The progress dialog shows as soon as the click happens, before the transfer ends.
        assertTrue(page.progressDialog.isShowing());
        // The success toast is the sign that the download has finished.
        TestSupport.waitFor(() -> "Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served, Files.readAllBytes(dest.toPath()));
        // lastProgress ends at 100 once the whole file is written.
        assertEquals(100, page.lastProgress);
        assertFalse(page.progressDialog.isShowing());
        // With the file already present, a second download only shows a toast.
        page.downloadButton.performClick();
        assertEquals("Video Alredy Download", ShadowToast.getTextOfLatestToast());

        // Deleting the file makes the share download it again before the chooser opens.
        assertTrue(dest.delete());
        page.shareButton.performClick();
        // The chooser starts only after that download completes, so the test waits for it.
        TestSupport.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + dest.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(served, Files.readAllBytes(dest.toPath()));

        // The file and toasts are cleared so the closing checks of no toast, no chooser and no
        // file cover only the cancelled transfers.
        assertTrue(dest.delete());
        ShadowToast.reset();
        // Cancel while the transfer waits on the gate, so the video cannot arrive before it. The
        // gate answers the size's HEAD at once and the download's GET once released.
        CountDownLatch release = new CountDownLatch(1);
        // The gate is a loopback socket on a free port with a backlog of 4, answering one request
        // per connection until it is closed.
        try (ServerSocket gate = new ServerSocket(0, 4, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (!gate.isClosed()) {
                    try (Socket socket = gate.accept(); OutputStream out = socket.getOutputStream()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        // The request line tells the GET apart from the HEAD, and only the GET
                        // waits on the latch.
                        boolean get = request.readLine().startsWith("GET");
                        while (!request.readLine().isEmpty()) {
                            // The request's headers are read before the answer.
                        }
                        if (get) release.await();
                        // Both answers give the full Content-Length, but only the GET also sends
                        // the body.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + served.length + "\r\n\r\n").getBytes());
                        if (get) out.write(served);
                    } catch (Exception ignored) {
                        // The cancelled call closed its socket, or the gate was closed.
                    }
                }
            }).start();
            // The page's URL is pointed at the gate, so the next transfers stay blocked until
            // release.
            page.videoPath = "http://127.0.0.1:" + gate.getLocalPort() + "/media/sad_2.mp4";
            page.shareButton.performClick();
            // Cancel is pressed in the dialog the share opened.
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
            assertFalse(page.progressDialog.isShowing());
            // A download that runs over a pause and resume keeps its dialog and its cancel.
            page.downloadButton.performClick();
            // The download is started before the pause and resume, and the cancel is pressed after
            // them.
            controller.pause().resume();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Releasing the latch lets the held GET answer. The sleep and idle then give any late
            // callback a chance to run, so the checks below would catch a toast, chooser or file
            // arriving after the cancel.
            release.countDown();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        }
        // A cancelled transfer shows no toast, starts no chooser and leaves no file.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(dest.exists());
    }

    /** What the player does with a list extra that is missing, empty, "null" or not whole JSON. */
    @Test
    public void listExtraNullEmptyOrMalformed() {
        // Gson returns null for both "" and "null", and a missing extra also leaves videoList
        // null, so the pager has no pages.
        for (String json : new String[] {null, "", "null"}) {
            Intent intent = new Intent().putExtra("onlinevideolist", json).putExtra("onlinevideopos", 0);
            OnlineStatusPlayActivity player = Robolectric.buildActivity(OnlineStatusPlayActivity.class, intent).setup().get();
            assertNull(player.videoList);
            assertEquals(0, player.videoPager.getAdapter().getItemCount());
        }
        // The JSON lacks its closing bracket, so Gson throws JsonSyntaxException during setup.
        Intent cut = new Intent().putExtra("onlinevideolist", "[{\"video\":\"x\"}");
        assertThrows(JsonSyntaxException.class, () -> Robolectric.buildActivity(OnlineStatusPlayActivity.class, cut).setup());
    }
}
