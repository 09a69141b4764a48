/*
 * Opens RecentImageView for the clicked item, sending both its index and its file path.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.RecentImageView;

public class RecentImageClickListener implements View.OnClickListener {
    public final RecentStoryAdapter adapter;
    public final int position;

    public RecentImageClickListener(RecentStoryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context,RecentImageView.class);
        intent.putExtra("pos",position);
        // The file is read at click time using the index fixed at construction, so the list must
        // still hold that index when the item is clicked.
        intent.putExtra("img",adapter.files.get(position).toString());
        adapter.context.startActivity(intent);
    }
}
