/*
 * Opens RecentVideoView for the clicked item, sending only its index.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.RecentVideoView;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

public class RecentVideoClickListener implements View.OnClickListener {
    public final int position;
    public final RecentStoryAdapter adapter;

    public RecentVideoClickListener(RecentStoryAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // Stores the index in a static field as well as in the intent extra.
        SplashActivity.selectedPosition = position;
        Intent intent=new Intent(adapter.context,RecentVideoView.class);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
