/*
 * Shows a one-page pager of downloaded videos under a tab bar. onCreateView adds a single "Videos"
 * tab and builds a VideoPagerAdapter whose page count is the tab count, so the pager holds one
 * DownloadedVideosFragment page. Tabs and pager are linked both ways:
 * TabLayoutOnPageChangeListener moves the tab highlight when a page is swiped, and a tab-selected
 * listener (TabPageListener here, an anonymous one in initTabs) moves the pager when a tab is
 * tapped. setUserVisibleHint rebuilds this wiring through initTabs, and onResume asks the adapter
 * to refresh.
 */
package app.status.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meldelio.statussaverforwhatsapp.R;

public class MyVideoFragment extends Fragment {
    public TabLayout tabLayout;

    public ViewPager viewPager;

    public View rootView;

    /**
     * Holds the tab count taken in onCreateView; initTabs reuses it, so it stays 0 until
     * onCreateView has run.
     */
    public int tabCount = 0;
    public VideoPagerAdapter pagerAdapter;

    /**
     * Must run after onCreateView, because it looks views up in the inflated root and sizes the
     * adapter from tabCount.
     */
    public void initTabs(View v) {
        tabLayout = (TabLayout) v.findViewById(R.id.myVideoTabLayout);
        viewPager = (ViewPager) v.findViewById(R.id.myvideoViewPager);
        // This builds a new adapter and registers the listeners again each time the fragment
        // becomes visible.
        pagerAdapter = new VideoPagerAdapter(getActivity().getSupportFragmentManager(), tabCount);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_video, container, false);
        tabLayout = rootView.findViewById(R.id.myVideoTabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.myvideoViewPager);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);
        tabLayout.setTabGravity(0);
        // Only one tab has been added, so this is 1 and the pager gets exactly one page.
        tabCount = tabLayout.getTabCount();
        pagerAdapter = new VideoPagerAdapter(getActivity().getSupportFragmentManager(), tabCount);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabPageListener(MyVideoFragment.this));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the hint arrives before onCreateView, rootView is still null and initTabs throws;
            // the catch logs it and onCreateView builds the tabs instead.
            try {
                initTabs(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Makes the ViewPager query getCount again and refresh its pages.
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page count is fixed when the adapter is built, and every position maps to a new
     * DownloadedVideosFragment.
     */
    public class VideoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public int tabCount;

        public VideoPagerAdapter(androidx.fragment.app.FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position is ignored; FragmentPagerAdapter only calls getItem when it has no cached
            // fragment for that position.
            return new DownloadedVideosFragment();
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }
    }
}
