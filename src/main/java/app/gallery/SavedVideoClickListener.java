/*
 * Opens SavedVideoView for the clicked item, sending only its index and no file path.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.SavedVideoView;

public class SavedVideoClickListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public SavedVideoClickListener(MediaAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context,SavedVideoView.class);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
