/*
 * Handles a row's more button. It records the row index in SplashActivity's static
 * selectedPosition, then asks the adapter to show the file-action popup for that same index.
 */
package app.gallery;

import android.view.View;

import com.meldelio.statussaverforwhatsapp.SplashActivity;

public class ShowPopupClickListener implements View.OnClickListener{
    public final FileListAdapter adapter;
    public final int position;

    public ShowPopupClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.selectedPosition = this.position;
        adapter.showPopupMenu(view, this.position);
    }
}
