/*
 * Opens the adapter's popup menu for the fixed item position when the item is clicked.
 */
package app.gallery;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public ItemClickListener(MediaAdapter adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        adapter.showPopupMenu(v,position);
    }
}
