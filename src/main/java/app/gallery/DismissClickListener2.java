/*
 * Dismisses the rename dialog it was built with when the dismiss button is clicked, leaving the
 * file and the list untouched.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener2 implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener2(FileListAdapter adapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
