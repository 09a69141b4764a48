package app.gallery;

import android.app.ProgressDialog;

import app.shared.SharedUiRefs;

public final class DialogDismissTask implements Runnable {
    public final ProgressDialog dialog;

    public DialogDismissTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        // The dialog may be null or already closed, so dismiss only when it is showing.
        // SharedUiRefs.googleInterstitial.show() runs in every case.
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        SharedUiRefs.googleInterstitial.show();
    }
}
