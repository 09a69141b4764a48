package app.shared;

import android.os.Environment;

import app.gallery.StatusFileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import testsupport.TestSupport;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SharedUiRefsTest {

    /**
     * Rule: saving copies the status under its own name into the app folder (made when missing),
     * keeps the original, and the saved list finds it; a missing status throws and saves nothing.
     */
    @Test
    public void saveCopiesIntoTheAppFolder() throws Exception {
        File status = TestSupport.put("WhatsApp/Media/.Statuses", "a.mp4");
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsAppMeldeLio");
        assertFalse(folder.exists());
        SharedUiRefs.saveFile(status);
        File copy = new File(folder, "a.mp4");
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(status.exists());
        StatusFileCache.loadSavedStatuses();
        assertEquals(copy, StatusFileCache.savedVideos.get(0));

        try {
            SharedUiRefs.saveFile(new File(status.getParent(), "gone.jpg"));
            fail("a missing status must not be reported saved");
        } catch (IOException expected) {
            assertFalse(new File(folder, "gone.jpg").exists());
        }
    }
}
