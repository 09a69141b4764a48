/*
 * Opens the SavedImageView screen for one row of FileListAdapter, passing the row index under
 * "pos" and the file's full path under "img". The file is read from the adapter's list at click
 * time, so it is whatever sits at that index then.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.SavedImageView;

public class OpenImageClickListener implements View.OnClickListener{
    public final FileListAdapter adapter;
    public final int position;

    public OpenImageClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent n = new Intent(adapter.context, SavedImageView.class);
        n.putExtra("pos", position);
        n.putExtra("img", adapter.files.get(this.position).toString());
        adapter.files.get(this.position).getPath();
        adapter.context.startActivity(n);
    }
}
