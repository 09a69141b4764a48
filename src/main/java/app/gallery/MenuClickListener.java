/*
 * Handles four popup actions for one saved file at a fixed index in the adapter's list: open,
 * rename, delete and share. Open starts the saved image or video viewer activity. Rename shows a
 * dialog whose buttons are wired to RenameClickListener and DismissClickListener. Delete asks for
 * confirmation and leaves the deletion to DeleteConfirmListener, and share passes the file to
 * SharedUiRefs.shareFile. The index is captured when the menu is built, so it refers to the list
 * as it was at that time.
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

public class MenuClickListener implements PopupMenu.OnMenuItemClickListener {


    public final MediaAdapter adapter;
    public final int position;

    public MenuClickListener(MediaAdapter adapter, int i) {
        this.adapter = adapter;
        this.position =  i;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.open:
                if (adapter.mediaType=='i') {
                    Intent intent = new Intent(adapter.context, SavedImageView.class);
                    // The image viewer gets the path under "path" and the index under "pos", while
                    // the video viewer below gets only the index, under "position".
                    intent.putExtra("path", adapter.files.get(position).getPath());
                    intent.putExtra("pos", position);
                    String str = adapter.files.get(position).getPath();
                    adapter.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(adapter.context, SavedVideoView.class);
                    intent.putExtra("position", position);
                    String str = String.valueOf(position);
                    adapter.context.startActivity(intent);
                }
                return true;

            case R.id.rename:

                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(adapter.context);
                LayoutInflater inflater ;
                inflater = LayoutInflater.from(adapter.context);
                final View dialogView = inflater.inflate(R.layout.dialog_rename, null);
                dialogBuilder.setView(dialogView);
                final EditText editText = dialogView.findViewById(R.id.rename_edit);
                final Button okbtn = dialogView.findViewById(R.id.rename_btn);
                final Button dissmiss = dialogView.findViewById(R.id.dissmiss);
                String path = adapter.files.get(position).getPath();
                String fileName = adapter.files.get(position).getName();
                // The parent directory of the current file becomes the rename target folder, so a
                // renamed file stays in the same directory.
                File dir = new File(path);
                String filepath=dir.getParent();
                final String oldpath  = path;
                final String newpath = filepath;
                final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                // A transparent window background leaves only the inflated dialog_rename layout
                // visible.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                okbtn.setOnClickListener(new RenameClickListener(adapter, editText, newpath, oldpath, position, alertDialog));
                dissmiss.setOnClickListener(new DismissClickListener(adapter, alertDialog));
                adapter.notifyDataSetChanged();
                return true;
            case R.id.delete:
                AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
                dialog.setMessage("Do you want to delete this file??");
                // Only Yes deletes; DeleteConfirmListener reads the adapter and position back from
                // this listener.
                dialog.setPositiveButton("Yes", new DeleteConfirmListener(MenuClickListener.this)).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = dialog.create();
                alert.show();
                return true;

            case R.id.share:
                SharedUiRefs.shareFile(adapter.files.get(position), adapter.context);
                return true;
        }
        // Returning false tells PopupMenu that the item was not handled here.
        return false;
    }
}
