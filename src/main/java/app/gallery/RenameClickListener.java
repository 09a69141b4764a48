/*
 * Renames the file chosen in MenuClickListener to the text typed into the dialog, keeping it in
 * newpath, which holds the file's parent directory. On success it adds the renamed File to the
 * adapter's list, removes the old entry, refreshes the adapter and closes the dialog. On failure
 * it shows a toast and leaves the dialog open.
 */
package app.gallery;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final EditText editText;
    public final String newpath;
    public final String oldpath;
    public final int position;
    public final AlertDialog alertDialog;

    public RenameClickListener(MediaAdapter adapter, EditText editText, String newpath,String oldpath, int position, AlertDialog alertDialog) {
        this.adapter=adapter;
        this.editText=editText;
        this.newpath=newpath;
        this.oldpath=oldpath;
        this.position=position;
        this.alertDialog=alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mediaType=='i') {
            // The extension is appended to the typed name; for example, typing "cat" targets
            // "cat.png" in the same folder.
            String fileName = editText.getText() + ".png";
            String from_file = newpath+"/"+fileName+".png";
            File file = new File(oldpath);
            File from = new File(newpath, fileName);
            // An existing target aborts before renameTo is called, so no file is overwritten; a
            // false result from renameTo also aborts and leaves the list untouched.
            if (from.exists() || !file.renameTo(from)) {
                Toast.makeText(adapter.context,"Rename Failed",Toast.LENGTH_SHORT).show();
                return;
            }
            // Appending first leaves the old entry at index position, so get(position) still reads
            // the old file, and removing by equality drops it because File compares paths.
            adapter.files.add(from);
            File del = new File(adapter.files.get(position).getPath());
            adapter.files.remove(del);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context,"Rename Successfully",Toast.LENGTH_SHORT).show();
            alertDialog.dismiss();
        } else {
            String fileName = editText.getText() + ".mp4";
            String from_file = newpath+"/"+fileName+".mp4";
            File file = new File(oldpath);
            File from = new File(newpath, fileName);
            if (from.exists() || !file.renameTo(from)) {
                Toast.makeText(adapter.context,"Rename Failed",Toast.LENGTH_SHORT).show();
                return;
            }
            adapter.files.add(from);
            File del = new File(adapter.files.get(position).getPath());
            adapter.files.remove(del);
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context,"Rename Successfully",Toast.LENGTH_SHORT).show();
            alertDialog.dismiss();
        }
    }
}
