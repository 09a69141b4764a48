/*
 * Closes a progress dialog if one was given and is still on screen, then shows the Facebook
 * interstitial ad held in SharedUiRefs.
 */
package app.gallery;

import android.app.ProgressDialog;

import app.shared.SharedUiRefs;

public final class DismissProgressRunnable implements Runnable {
    public DismissProgressRunnable(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The null check lets this run without any dialog.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        SharedUiRefs.facebookInterstitial.show();
    }


    public final ProgressDialog progressDialog;
}
