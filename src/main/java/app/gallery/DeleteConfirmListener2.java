/*
 * Confirms a delete chosen from a row's popup menu. It deletes the saved file from disk, reloads
 * the saved-status lists in StatusFileCache, points the adapter at the reloaded list and refreshes
 * the shared image and video views.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.shared.SharedUiRefs;

public class DeleteConfirmListener2 implements DialogInterface.OnClickListener{
    public final FileMenuItemListener listener;

    public DeleteConfirmListener2(FileMenuItemListener listener) {
        this.listener = listener;
    }

    /**
     * The captured index is looked up in StatusFileCache's image or video list, not in the
     * adapter's own list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener.adapter.mediaType == 'i') {
            boolean del = StatusFileCache.savedImages.get(listener.position).delete();

            // The reload rebuilds the saved lists from disk, so the adapter is pointed on the next
            // line at whatever list savedImages now refers to.
            StatusFileCache.loadSavedStatuses();
            listener.adapter.files = StatusFileCache.savedImages;

            SharedUiRefs.imageAdapter.notifyDataSetChanged();
            SharedUiRefs.videoAdapter.notifyDataSetChanged();

            // Setting the same adapter again on the image recycler makes it bind every visible row
            // anew from the refreshed list.
            SharedUiRefs.imageRecycler.setAdapter(SharedUiRefs.imageAdapter);

            Toast.makeText(listener.adapter.context, "Image Deleted"
                    , Toast.LENGTH_SHORT).show();


        } else {
            boolean del = StatusFileCache.savedVideos.get(listener.position).delete();
            StatusFileCache.loadSavedStatuses();


            // Same steps as the image branch: any mediaType other than 'i' is treated as video.
            listener.adapter.files = StatusFileCache.savedVideos;

            SharedUiRefs.videoAdapter.notifyDataSetChanged();
            SharedUiRefs.imageAdapter.notifyDataSetChanged();

            SharedUiRefs.videoRecycler.setAdapter(SharedUiRefs.videoAdapter);

            Toast.makeText(listener.adapter.context, "Video Deleted"
                    , Toast.LENGTH_SHORT).show();

        }
    }

}
