/*
 * Opens BusinessRecentImageView for the tapped grid item. It passes the item's index under "pos"
 * and the file's path string under "img"; File.toString returns the path.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.BusinessRecentImageView;

public class OpenBusinessImageListener implements View.OnClickListener {

    public final MediaGridAdapter adapter;
    public final int position;

    public OpenBusinessImageListener(MediaGridAdapter adapter, int i) {
        this.adapter=adapter;
        this.position=i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BusinessRecentImageView.class);
        intent.putExtra("pos", position);
        String str = adapter.files.get(position).toString();
        intent.putExtra("img", str);
        adapter.context.startActivity(intent);
    }
}
