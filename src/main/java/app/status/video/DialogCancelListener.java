/*
 * Negative-button handler for the online fragment's loading dialog: it dismisses the dialog and
 * cancels the fetch task, which may interrupt it mid-download.
 */
package app.status.video;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final OnlineVideoFragment fragment;

    public DialogCancelListener(OnlineVideoFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadingDialog.dismiss();
        // fetchTask is only set once a reload starts, and that is also the only path that shows
        // this dialog.
        fragment.fetchTask.cancel(true);
    }
}
