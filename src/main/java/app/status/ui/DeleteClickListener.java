/*
 * Handles a tap on a row's delete button by asking the adapter to confirm deletion of that row's
 * video file.
 */
package app.status.ui;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public DeleteClickListener(VideoListAdapter videoListAdapter, int i) {
        adapter = videoListAdapter;
        position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoListAdapter videoListAdapter = adapter;
        // The path is read from the adapter's list at click time, using the position captured when
        // the row was bound.
        videoListAdapter.confirmDelete(videoListAdapter.videos.get(position).path, position);
    }
}
