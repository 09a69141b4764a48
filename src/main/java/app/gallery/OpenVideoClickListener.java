/*
 * Opens the SavedVideoView screen for one row of FileListAdapter. It passes the row index in the
 * "position" extra and also stores it in a static field on SplashActivity.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.SavedVideoView;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

public class OpenVideoClickListener implements View.OnClickListener{
    public final FileListAdapter adapter;
    public final int position;

    public OpenVideoClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The static copy lets other screens read the selected index without the intent.
        SplashActivity.selectedPosition = this.position;

        Intent n = new Intent(adapter.context, SavedVideoView.class);
        n.putExtra("position", this.position);
        adapter.context.startActivity(n);
    }
}
