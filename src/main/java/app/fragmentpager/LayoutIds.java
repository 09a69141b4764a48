package app.fragmentpager;

import com.meldelio.statussaverforwhatsapp.R;

/**
 * Re-exports the app's layout ids as constants of this package. Each field holds the value of the
 * R.layout entry with the same name.
 */
public final class LayoutIds {

    /**
     * The item layout FragmentRecyclerAdapter inflates for each holder; it holds the view with id
     * ViewIds.rvp_fragment_container.
     */
    public static final int rvp_fragment_container = R.layout.rvp_fragment_container;
}
