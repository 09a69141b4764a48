package app.gallery;

import android.app.ProgressDialog;

import app.shared.SharedUiRefs;

public final class DialogDismissTask implements Runnable {
    public final ProgressDialog dialog;

    public DialogDismissTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        ProgressDialog current;
        // The dialog may be null or already closed, so dismiss only when it is showing.
        // SharedUiRefs.googleInterstitial.show() runs in every case.
        if((current = this.dialog) != null && current.isShowing()) {
            this.dialog.dismiss();
        }

        SharedUiRefs.googleInterstitial.show();
    }
}
