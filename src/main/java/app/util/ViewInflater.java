package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout with the inflater of the given view's context.
 */
public final class ViewInflater {

    public static View inflate(View view, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(view.getContext()).inflate(layout, root, attach);
    }
}
