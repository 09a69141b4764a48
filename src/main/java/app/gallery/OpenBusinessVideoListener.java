/*
 * Opens BusinessRecentVideoView for the tapped grid item, passing only its index under "position"
 * and no path.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.BusinessRecentVideoView;

public class OpenBusinessVideoListener implements View.OnClickListener {

    public final MediaGridAdapter adapter;
    /**
     * The index is fixed when the listener is created during binding.
     */
    public final int position;


    public OpenBusinessVideoListener(MediaGridAdapter adapter, int i) {
        this.adapter=adapter;
        this.position=i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BusinessRecentVideoView.class);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
