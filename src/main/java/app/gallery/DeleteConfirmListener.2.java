package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.shared.SharedUiRefs;

public class DeleteConfirmListener implements DialogInterface.OnClickListener{
    public final FileMenuItemListener listener;

    public DeleteConfirmListener(FileMenuItemListener listener) {
        this.listener = listener;
    }

    /**
     * The captured index is looked up in StatusMediaStore's image or video list, not in the
     * adapter's own list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener.adapter.mediaType == 'i') {
            boolean del = StatusMediaStore.imageFiles.get(listener.position).delete();

            // The list is read after refresh(), so the adapter gets whatever list the store holds
            // after the delete.
            StatusMediaStore.refresh();
            listener.adapter.files = StatusMediaStore.imageFiles;

            SharedUiRefs.recentImageAdapter.b_4.b();

            // Setting the adapter again makes the recycler rebind every row.
            SharedUiRefs.recentImageRecycler.setAdapter(SharedUiRefs.recentImageAdapter);

            Toast.makeText(listener.adapter.context, "Image Deleted"
                    , Toast.LENGTH_SHORT).show();


        } else {
            boolean del = StatusMediaStore.videoFiles.get(listener.position).delete();
            StatusMediaStore.refresh();


            listener.adapter.files = StatusMediaStore.videoFiles;

            SharedUiRefs.videoAdapter.b_4.b();

            SharedUiRefs.videoRecycler.setAdapter(SharedUiRefs.videoAdapter);

            Toast.makeText(listener.adapter.context, "Video Deleted"
                    , Toast.LENGTH_SHORT).show();

        }
    }

}
