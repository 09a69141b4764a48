/*
 * Closes the given dialog when the view it is attached to is clicked; MenuClickListener attaches
 * it to the rename dialog's dismiss button.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialog alertDialog;

    public DismissClickListener(MediaAdapter adapter, AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
    }
}
