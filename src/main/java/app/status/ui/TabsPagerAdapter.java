/*
 * Supplies a ViewPager with one page per title. Each page is a VideoGridFragment built from its
 * index and the shared item and position lists. The adapter also inflates custom tab views that
 * show a title from a given list. The page count depends only on titles, so titles decides how
 * many pages exist no matter how many items there are.
 */
package app.status.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.model.VideoItem;
import app.status.video.VideoGridFragment;

import com.meldelio.statussaverforwhatsapp.R;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<VideoItem> items;
    public TextView textView;
    public ArrayList<String> titles;
    public ArrayList<Integer> positions;
    public ArrayList<String> titlesList;
    public View view;

    public TabsPagerAdapter(FragmentManager supportFragmentManager, ArrayList<String> titles, ArrayList<VideoItem> items, ArrayList<Integer> positions) {
        super(supportFragmentManager);
        this.titles = titles;
        this.items = items;
        this.positions = positions;
    }

    @Override
    public Fragment getItem(int i) {
        // Every page receives the same two lists, and only the index tells the pages apart.
        return VideoGridFragment.newInstance(i, items, positions);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles.get(i);
    }

    /**
     * Each call overwrites the view and textView fields, so they refer only to the most recently
     * created tab view.
     */
    public View createTabView(FragmentActivity context, int pos, ArrayList<String> list) {

        titlesList = list;
        // Inflating with a null parent returns a detached view, which the caller must attach to
        // its tab.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_tab_view, null);
        textView = view.findViewById(R.id.textView);
        ImageView imageView = view.findViewById(R.id.imageView);

        textView.setText(titlesList.get(pos));
        return view;
    }
}
