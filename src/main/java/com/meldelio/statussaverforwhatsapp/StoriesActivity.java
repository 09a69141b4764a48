/*
 * Subclasses customise the screen through three hooks: checkPermissions, title and page. onCreate
 * and the pager adapter call these hooks; BusinessStatusActivity overrides all three. The tabs and
 * the pager follow each other both ways: a swipe selects the matching tab through
 * TabLayoutOnPageChangeListener, and a tab tap sets the pager item.
 */
package com.meldelio.statussaverforwhatsapp;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.MediaListFragment;
import app.gallery.StatusFileCache;
import app.gallery.StatusTabFragment;
import app.gallery.StoriesPermissionErrorListener;
import app.gallery.StoriesPermissionListener;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;

/**
 * Recent or saved stories, as StatusFileCache.mode says: an "Images" tab (MediaListFragment) and a
 * "Videos" tab (StatusTabFragment). The callers load the lists and set the mode before opening it.
 */
public class StoriesActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);
        // The permission request is sent before the views are built. Its outcome arrives later
        // through the Dexter listeners.
        checkPermissions();
        // StatusFileCache.mode must not be null here, since title calls equals on it.
        getSupportActionBar().setTitle(title());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        // Tab order fixes the page indices that StoriesPagerAdapter uses.
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);
        // A gravity of 0 is TabLayout.GRAVITY_FILL, which makes the two tabs share the full width.
        tabLayout.setTabGravity(0);

        // The two tabs added above give the pager two pages.
        viewPager.setAdapter(new StoriesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Only selection changes move the pager. The unselected and reselected callbacks do
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Asks for storage access through Dexter, with this screen's listeners.
     */
    public void checkPermissions() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new StoriesPermissionListener(StoriesActivity.this))
                .withErrorListener(new StoriesPermissionErrorListener(StoriesActivity.this))
                .check();
    }

    public String title() {
        // Any mode other than "recent", including "saved", shows the saved title.
        return StatusFileCache.mode.equals("recent") ? "Recent Stories" : "Saved Stories";
    }

    /**
     * Page 0 is the image list, page 1 the video list.
     */
    public Fragment page(int position) {
        // Every position other than 0 gets the video fragment.
        if (position == 0) {
            return new MediaListFragment();
        }
        return new StatusTabFragment();
    }

    /**
     * Pages come from page(position).
     */
    public class StoriesPagerAdapter extends FragmentPagerAdapter {

        /**
         * The page count is fixed when the adapter is constructed.
         */
        public int tabCount;

        public StoriesPagerAdapter(FragmentManager manager, int tabCount) {
            super(manager);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager has no fragment for that
            // position yet, so page is not called on every swipe.
            return page(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
