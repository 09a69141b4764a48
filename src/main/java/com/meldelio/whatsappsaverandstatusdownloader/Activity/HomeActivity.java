/*
 * Runs the main screen: a two-page ViewPager holding an online-videos page and a my-videos page,
 * switched from a tab strip or from two bottom buttons. Selecting a tab moves the pager. Each page
 * change moves the tab indicator and calls showOnline or showDownloads. The bottom buttons call
 * those same two methods, which swap the bottom icons and set the pager page. The screen opens on
 * the online page.
 */
package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.status.video.MyVideoFragment;
import app.status.video.OnlineVideoFragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.shared.SharedUiRefs;

import com.google.android.material.tabs.TabLayout;
import com.meldelio.statussaverforwhatsapp.R;

public class HomeActivity extends AppCompatActivity  {

    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public ImageView onlineIcon, downloadsIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        // Requests the shared interstitial as soon as the layout is set.
        SharedUiRefs.showGoogleInterstitial(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar has just become the action bar, so getSupportActionBar is non-null here; its
        // title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Rebuilds the options menu each time the drawer opens or closes.
        new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };

        //set ids for views
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Tabs are added in page order, so tab 0 is online videos and tab 1 is my videos, matching
        // the adapter's positions 0 and 1.
        TabLayout.Tab myStatusTabITem = tabLayout.newTab();
        myStatusTabITem.setText("ONLINE VIDEOS");
        tabLayout.addTab(myStatusTabITem);
        TabLayout.Tab savedStatusTabItem = tabLayout.newTab();
        savedStatusTabItem.setText("MY VIDEOS");
        tabLayout.addTab(savedStatusTabItem);
        // 0 is TabLayout.GRAVITY_FILL, so the two tabs share the strip width.
        tabLayout.setTabGravity(0);

        //set pager
        HomePagerAdapter viewPagerAdapter =
                new HomePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // The tab count, two here, becomes the adapter's page count.
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps the tab indicator following swipes; the tab listener below drives the pager the
        // other way.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //view pager events
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i2) {

            }

            @Override
            public void onPageScrolled(int i2, float v, int i3) {

            }

            // Swipes land here, so the bottom icons follow the pager as well as taps. When
            // showOnline or showDownloads changes the page, this calls the same method again. That
            // repeated setCurrentItem targets the page already shown, so no further selection
            // fires.
            @Override
            public void onPageSelected(int i2) {
                if (i2 == 0) {
                    showOnline();
                }
                if (i2 == 1) {
                    showDownloads();
                }
            }
        });

        LinearLayout onlineVideosBtn = (LinearLayout) findViewById(R.id.layout_bottom_onlinevideos);
        onlineVideosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnline();
            }
        });

        LinearLayout myDownloadsBtn = (LinearLayout) findViewById(R.id.layout_bottom_downloads);
        myDownloadsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloads();
            }
        });
        // The icons must be found before showOnline or showDownloads first runs, which happens in
        // the default-screen call just below.
        onlineIcon = (ImageView) findViewById(R.id.img_bottom_onlinevideos);
        downloadsIcon = (ImageView) findViewById(R.id.img_bottom_downloads);

        //default screen
        showOnline();
    }

    /**
     * Marks the online icon as selected and the downloads icon as unselected, then shows page 0;
     * showDownloads mirrors this for page 1.
     */
    public void showOnline() {
        onlineIcon.setImageResource(R.drawable.ic_video_selected);
        downloadsIcon.setImageResource(R.drawable.ic_download_unselected);
        viewPager.setCurrentItem(0);
    }

    public void showDownloads() {
        onlineIcon.setImageResource(R.drawable.ic_video_unselected);
        downloadsIcon.setImageResource(R.drawable.ic_download_selected);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the fragment manager, so getItem is
     * called for a position only when no fragment for it exists yet.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        public int tabCount;

        public HomePagerAdapter(FragmentManager manager, int tabCount) {
            super(manager);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // With a count of two, only positions 0 and 1 occur; any other position returns null.
            switch (position) {
                case 0:
                    OnlineVideoFragment onlinePhotosTab = new OnlineVideoFragment();
                    return onlinePhotosTab;
                case 1:
                    MyVideoFragment myVideoFragment = new MyVideoFragment();
                    return myVideoFragment;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
