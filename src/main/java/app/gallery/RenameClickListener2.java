/*
 * Handles the rename button for a saved status in FileListAdapter. It builds a new name from the
 * text field plus ".png" for images or ".mp4" otherwise, renames the file on disk within the same
 * folder, then puts the new File into the adapter's list in place of the old one. On success it
 * refreshes the list, shows a toast and closes the dialog. On failure it shows a toast and leaves
 * the dialog open.
 */
package app.gallery;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class RenameClickListener2 implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final EditText editText;
    public final String folderPath;
    public final String oldPath;
    public final int position;
    public final AlertDialog dialog;

    public RenameClickListener2(FileListAdapter adapter, EditText editText, String folderPath, String oldPath, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.editText = editText;
        this.folderPath = folderPath;
        this.oldPath = oldPath;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mediaType == 'i') {
            // The typed text gets the extension appended, so "party" in folder /x becomes
            // /x/party.png.
            String namePart = editText.getText() + ".png";
            String newPath = folderPath + "/" + namePart + ".png";
            File fileObject = new File(oldPath);
            File newFileObject = new File(folderPath, namePart);
            // An existing target is refused before renameTo is tried, so no file is overwritten.
            // renameTo itself returns false on other failures, such as a missing source.
            if (newFileObject.exists() || !fileObject.renameTo(newFileObject)) {
                Toast.makeText(adapter.context, "Rename Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // The new file is appended first while the old entry is still at position. The next
            // two lines rebuild the old entry from its path and remove it by File equality, which
            // compares paths, so the renamed file ends up at the end of the list.
            adapter.files.add(newFileObject);
            File file = new File(adapter.files.get(position).getPath());
            adapter.files.remove(file);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "Rename Successfully", Toast.LENGTH_SHORT).show();
            dialog.dismiss();


        } else {
            String namePart = editText.getText() + ".mp4";
            String newPath = folderPath + "/" + namePart + ".mp4";
            File fileObject = new File(oldPath);
            File newFileObject = new File(folderPath, namePart);
            // Same checks as the image branch, here for a ".mp4" name.
            if (newFileObject.exists() || !fileObject.renameTo(newFileObject)) {
                Toast.makeText(adapter.context, "Rename Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.files.add(newFileObject);
            File file = new File(adapter.files.get(position).getPath());
            adapter.files.remove(file);
            adapter.notifyDataSetChanged();

            Toast.makeText(adapter.context, "Rename Successfully", Toast.LENGTH_SHORT).show();
            dialog.dismiss();

        }
    }
}
