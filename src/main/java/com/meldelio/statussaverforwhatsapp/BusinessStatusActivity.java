package com.meldelio.statussaverforwhatsapp;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.BusinessImageFragment;
import app.gallery.MultiplePermissionsHandler;
import app.gallery.PermissionErrorListener;
import app.gallery.VideoTabFragment;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;

/**
 * WhatsApp Business statuses: an "Images" tab (BusinessImageFragment) and a "Videos" tab
 * (VideoTabFragment). The fragments read StatusFileCache.mode, which the callers set first.
 */
public class BusinessStatusActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_status);
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsHandler(BusinessStatusActivity.this))
                .withErrorListener(new PermissionErrorListener(BusinessStatusActivity.this))
                .check();
        getSupportActionBar().setTitle("Business Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        // Tab order fixes the page indices that BusinessPagerAdapter uses.
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);
        tabLayout.setTabGravity(0);

        viewPager.setAdapter(new BusinessPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
     * Page 0 is the image list, page 1 the video list.
     */
    public class BusinessPagerAdapter extends FragmentPagerAdapter {

        public int tabCount;

        public BusinessPagerAdapter(FragmentManager manager, int tabCount) {
            super(manager);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BusinessImageFragment();
            }
            return new VideoTabFragment();
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
