package app.gallery;

import android.content.DialogInterface;

import app.shared.SharedUiRefs;

import java.io.File;

/**
 * Deletes the file at the menu position, then reloads the saved lists from disk. It reads from
 * StatusFileCache's list, so that list must have the same order as the adapter's list.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MenuClickListener listener;

    public DeleteConfirmListener(MenuClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener.adapter.mediaType=='i') {
            File file = StatusFileCache.savedImages.get(listener.position);
            boolean delete = file.delete();

            // Reloading from disk makes the list show what delete() actually did.
            StatusFileCache.loadSavedStatuses();
            listener.adapter.files = StatusFileCache.savedImages;
            SharedUiRefs.imageAdapter.notifyDataSetChanged();
            SharedUiRefs.imageRecycler.setAdapter(SharedUiRefs.imageAdapter);
        } else {

            File file = StatusFileCache.savedVideos.get(listener.position);
            boolean delete = file.delete();

            StatusFileCache.loadSavedStatuses();
            listener.adapter.files = StatusFileCache.savedVideos;
            SharedUiRefs.videoAdapter.notifyDataSetChanged();
            SharedUiRefs.videoRecycler.setAdapter(SharedUiRefs.videoAdapter);
        }
    }
}
