/*
 * Drives HomeActivity's first page with a status list JSON placed in
 * SplashActivity.remoteResponse, then reads back each tab's label and how many items that tab's
 * grid holds. item builds one entry of that JSON. tabs builds the activity, checks that the reload
 * layout stays hidden, and selects each tab in turn so its grid fragment exists. It then pairs the
 * tab text with that grid's item count. The tests cover the order of categories, repeated entries,
 * null and malformed input, and recreation.
 */
package app.status.video;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;
import com.meldelio.whatsappsaverandstatusdownloader.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The online list's categories as the splash's status list gives them to HomeActivity's page 0. */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideoFragmentTest {

    /**
     * The video URL joins category and index, e.g. item(3, "Sad") ends in "Sad3.mp4", so equal
     * arguments produce identical entries.
     */
    static String item(int index, String category) {
        return "{\"Index Number\":" + index + ",\"Category\":\"" + category + "\",\"Title\":\"t\",\"Video\":\"http://h/"
                + category + index + ".mp4\",\"Thumb\":\"http://h/t.jpg\"}";
    }

    /** The tab texts and each tab's grid size that page 0 shows for the list as the splash fetched it. */
    static List<String> tabs(String list) {
        SplashActivity.remoteResponse = list;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.reload_layout).getVisibility());
        TabLayout tabs = home.findViewById(R.id.tabs);
        OnlineVideoFragment online = (OnlineVideoFragment) home.getSupportFragmentManager().getFragments().get(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selecting the page first makes the pager create its fragment. The fragment is then
            // found by the fragment pager tag "android:switcher:" plus the pager id plus the
            // position.
            online.viewPager.setCurrentItem(i);
            VideoGridFragment grid = (VideoGridFragment) online.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            shown.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).getText() + "=" + grid.recyclerView.getAdapter().getItemCount());
        }
        return shown;
    }

    @Test
    public void categoriesRandomFirstByIndexNumberNoDuplicatesNullOrMalformedGiveNoTabs() {
        // Five entries, two of them exact repeats. Random counts all 5. The categories follow
        // Index Number 1, 2, 3 as Love, Funny, Sad, each with one tab, and the repeats still count
        // in their grids, giving Love=2 and Sad=2.
        String list = "{\"Data\":[" + item(3, "Sad") + "," + item(1, "Love") + "," + item(2, "Funny") + ","
                + item(1, "Love") + "," + item(3, "Sad") + "]}";
        assertEquals(List.of("Random=5", "Love=2", "Funny=1", "Sad=2"), tabs(list));
        assertEquals(List.of(), tabs(null));
        // The second entry has only an Index Number, and that one partial entry makes the whole
        // list give no tabs, not just the valid entry's tab.
        assertEquals(List.of(), tabs("{\"Data\":[" + item(1, "Love") + ",{\"Index Number\":2}]}"));
        assertEquals(List.of(), tabs("<html>"));
    }

    /** After the system recreates the home screen, e.g. on rotation, each tab keeps its category's grid. */
    @Test
    public void gridsComeBackAfterRecreation() {
        SplashActivity.remoteResponse = "{\"Data\":[" + item(1, "Love") + "," + item(2, "Funny") + "]}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        // After recreate the first page is looked up again by its tag rather than kept from
        // before. Its child grid at position 1 must still hold category 1 with its one item.
        Fragment online = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        VideoGridFragment love = (VideoGridFragment) online.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertEquals(1, love.category);
        assertEquals(1, love.recyclerView.getAdapter().getItemCount());
    }
}
