package app.status.video;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps owner.viewPager in step with the tab bar. Only onTabSelected acts; the others do nothing.
 */
public class TabPageListener implements TabLayout.OnTabSelectedListener {
    public final MyVideoFragment owner;

    public TabPageListener(MyVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.viewPager.setCurrentItem(tab.getPosition());
    }
}
