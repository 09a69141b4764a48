/*
 * Checks that StatusFileCache's three loaders each fill their own image and video lists from one
 * folder apiece. The files are written with TestSupport.put and every loader is run twice.
 * assertNames then compares the file names in each list without regard to order.
 */
package app.gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatusFileCacheTest {

    /**
     * Rule: each load reads its own folder; .jpg/.png are images, .gif/.mp4 videos, anything else
     * (upper case included) is skipped; loading again replaces the lists.
     */
    @Test
    public void loadsSortEachFolderBySuffix() throws Exception {
        // folders[i] pairs with prefixes[i], so a file that lands in another folder's list shows
        // up by its wrong first letter.
        String[] folders = {"WhatsApp/Media/.Statuses", "WhatsApp Business/Media/.Statuses", "WhatsAppMeldeLio"};
        String[] prefixes = {"r", "b", "s"};
        for (int i = 0; i < 3; i++) {
            // Of these eight names only the four lower-case .jpg, .png, .gif and .mp4 ones count,
            // so each list expects exactly two files.
            for (String name : new String[] {"a.jpg", "b.png", "c.gif", "d.mp4", "e.JPG", "f.MP4", "g.txt", "h.jpeg"}) {
                TestSupport.put(folders[i], prefixes[i] + name);
            }
        }
        // A loader that appended instead of replacing would leave four names per list after the
        // second round, and the count check in assertNames would fail.
        for (int round = 0; round < 2; round++) {
            StatusFileCache.loadRecentStatuses();
            StatusFileCache.loadBusinessStatuses();
            StatusFileCache.loadSavedStatuses();
        }
        assertNames(StatusFileCache.recentImages, "ra.jpg", "rb.png");
        assertNames(StatusFileCache.recentVideos, "rc.gif", "rd.mp4");
        assertNames(StatusFileCache.businessImages, "ba.jpg", "bb.png");
        assertNames(StatusFileCache.businessVideos, "bc.gif", "bd.mp4");
        assertNames(StatusFileCache.savedImages, "sa.jpg", "sb.png");
        assertNames(StatusFileCache.savedVideos, "sc.gif", "sd.mp4");
    }

    /**
     * The count is compared first, so a duplicate that the set comparison would hide still fails;
     * the names are then compared as sets because load order is not fixed.
     */
    static void assertNames(ArrayList<File> files, String... names) {
        List<String> found = new ArrayList<>();
        for (File file : files) found.add(file.getName());
        assertEquals(names.length, found.size());
        assertEquals(new HashSet<>(Arrays.asList(names)), new HashSet<>(found));
    }
}
