package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a list of image files in a ViewPager, one page for each file. Each page is a new view, and
 * Glide loads the file into it.
 */
public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public Context context;
    public ArrayList<File> files;

    public ImagePagerAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the view itself, the same object instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int i) {
        c.f.a.a_2 image = new c.f.a.a_2(context);

        // Glide decodes the image at no more than 1600 by 1600 pixels and loads it into the page
        // view in the background.
        Glide.with(context)
                .load(files.get(i))
                .override(1600, 1600)
                .into(image);

        view.addView(image);

        // The view itself is the page key that isViewFromObject compares against.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup view, int i, Object o) {
        view.removeView((View) o);
    }

    @Override
    public int getItemPosition(Object object) {
        super.getItemPosition(object);
        // -1 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and rebuilds
        // all the pages.
        return -1;
    }
}
