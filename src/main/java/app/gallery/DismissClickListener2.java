package app.gallery;

import android.view.View;

/**
 * Closes the rename dialog without changing anything. The adapter argument is not kept.
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final b.b.k.l dialog;

    public DismissClickListener2(FileListAdapter adapter, b.b.k.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
