/*
 * Handles the popup menu for one row of FileListAdapter. Delete asks for confirmation and passes
 * this object to DeleteConfirmListener2. Open starts the image or video viewer, share hands the
 * file to SharedUiRefs.shareFile, and rename shows a dialog whose buttons use RenameClickListener2
 * and DismissClickListener2. The row index is fixed when the menu is built, and each action reads
 * the file at that index at click time. Returning true marks the item as handled, and any other id
 * returns false.
 */
package app.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.shared.SharedUiRefs;

import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SavedImageView;
import com.meldelio.statussaverforwhatsapp.SavedVideoView;

import java.io.File;

public class FileMenuItemListener implements PopupMenu.OnMenuItemClickListener{
    public final FileListAdapter adapter;
    public final int position;

    public FileMenuItemListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // This uses the platform AlertDialog, while the rename branch below builds an
                // AppCompat one.
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);


                builder.setMessage("Do you want to delete this file??");

                // The confirm listener gets this whole object so it can read both the adapter and
                // the position.
                builder.setPositiveButton("Yes", new DeleteConfirmListener2(this))

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                //at last call show method
                // to display the alert
                builder.create().show();
                return true;

            case R.id.open:
                // For images the extras carry the index under "pos" and the full path under "img".
                // For videos they carry only the index under "position".
                if (adapter.mediaType == 'i') {
                    Intent n = new Intent(adapter.context, SavedImageView.class);
                    n.putExtra("pos", position);
                    n.putExtra("img", adapter.files.get(position).toString());
                    adapter.files.get(position).getPath();
                    adapter.context.startActivity(n);
                } else {
                    Intent n = new Intent(adapter.context, SavedVideoView.class);
                    n.putExtra("position", position);
                    adapter.context.startActivity(n);
                }

                return true;
            case R.id.share:
                SharedUiRefs.shareFile(adapter.files.get(position), adapter.context);
                return true;
            case R.id.rename:
                androidx.appcompat.app.AlertDialog.Builder renameBuilder = new androidx.appcompat.app.AlertDialog.Builder(adapter.context);
                View v = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_rename, null);
                renameBuilder.setView(v);
                EditText nameEditText = v.findViewById(R.id.rename_edit);
                Button renameButton = v.findViewById(R.id.rename_btn);
                Button dissmissButton = v.findViewById(R.id.dissmiss);
                // The full path becomes the rename source, and its parent folder is where
                // RenameClickListener2 places the new name.
                String oldName = adapter.files.get(position).getPath();
                String nameOnly = adapter.files.get(position).getName();
                String onlyPath = new File(oldName).getParent();
                androidx.appcompat.app.AlertDialog renameDialog = renameBuilder.create();
                renameDialog.show();
                renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                renameButton.setOnClickListener(new RenameClickListener2(adapter, nameEditText, onlyPath, oldName, position, renameDialog));
                dissmissButton.setOnClickListener(new DismissClickListener2(adapter, renameDialog));
                // This refresh runs as soon as the dialog opens. The rename itself happens later,
                // when its button is pressed, and that listener refreshes the list again.
                adapter.notifyDataSetChanged();
                return true;

        }
        return false;
    }
}
