/*
 * Handles the cancel button in a grid fragment's download dialog. It clears the fragment's
 * downloading flag, passes the current index to the player when a player exists, and dismisses the
 * dialog only if it is showing.
 */
package app.status.video;

import android.app.AlertDialog;
import android.view.View;

public class CancelDownloadListener implements View.OnClickListener {
    public final VideoGridFragment fragment;

    public CancelDownloadListener(VideoGridFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public void onClick(View view) {
        VideoGridFragment videoFragment = fragment;
        videoFragment.downloading = false;
        if (videoFragment.player != null) {
            videoFragment.player.e.a(videoFragment.currentIndex);
        }
        AlertDialog dialog = fragment.downloadDialog;
        if (dialog != null && dialog.isShowing()) {
            fragment.downloadDialog.dismiss();
        }
    }
}
