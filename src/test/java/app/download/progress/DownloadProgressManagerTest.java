/*
 * The test runs two start calls against a local stub server. It checks that each DownloadStats
 * receives its own file's size, that the second call replaces current while leaving the first
 * object's total intact, and that a listener sees code 200 followed by onFinished. The request
 * runs on a background thread, so each check first polls with TestSupport.waitFor.
 */
package app.download.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.download.listener.DownloadListener;
import stubserver.StatusServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressManagerTest {
    private StatusServer server;

    @After
    public void stop() {
        // The server is stopped even when an assertion failed, so the next test can start its own.
        if (server != null) server.stop();
    }

    /** start(url) makes a new DownloadStats.current whose total is the server's Content-Length. */
    @Test
    public void totalIsTheContentLengthOfEachStart() throws Exception {
        server = TestSupport.startServer();
        String media = "http://127.0.0.1:" + server.port() + "/media/";
        DownloadProgressManager manager = new DownloadProgressManager(RuntimeEnvironment.getApplication());
        manager.start(media + "funny_1.mp4", null);
        DownloadStats first = DownloadStats.current;
        // A total of 0 means the worker has not yet stored the size, so the test polls until it is
        // nonzero.
        TestSupport.waitFor(() -> first.totalBytes != 0);
        assertEquals(new File("stubs/server/data/media/funny_1.mp4").length(), first.totalBytes);

        int[] result = {0, 0};
        manager.start(media + "sad_2.mp4", new DownloadListener() {
            public void onResult(int code, String message) {
                result[0] = code;
            }

            public void onFinished() {
                result[1] = 1;
            }
        });
        // current is replaced synchronously inside start, before the worker thread has done
        // anything.
        assertNotSame(first, DownloadStats.current);
        TestSupport.waitFor(() -> result[1] == 1);
        assertEquals(200, result[0]);
        assertEquals(new File("stubs/server/data/media/sad_2.mp4").length(), DownloadStats.current.totalBytes);
        // The second download must not overwrite the first object's total.
        assertEquals(new File("stubs/server/data/media/funny_1.mp4").length(), first.totalBytes);
    }
}
