package app.status.video;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps owner.viewPager in step with the tab bar. Only c acts; a and b do nothing.
 */
public class TabPageListener implements TabLayout.d_2 {
    public final MyVideoFragment owner;

    public TabPageListener(MyVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
        owner.viewPager.setCurrentItem(tab.d);
    }
}
