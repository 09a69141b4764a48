/*
 * Cancel button handler for the download dialog of VideoPlayerFragment: clears the fragment's
 * cancelled flag, hands the stored download id to the downloader and closes the dialog if it is
 * showing.
 */
package app.status.video;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;

    public CancelClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelled = false;
        // downloader stays null until the fragment's first onResume, so this check keeps an
        // earlier click from crashing.
        if (fragment.downloader != null) {
            fragment.downloader.e.a(fragment.downloadId);
        }
        if (fragment.progressDialog  != null && fragment.progressDialog .isShowing()) {
            fragment.   progressDialog.dismiss();
        }
    }
}
