/*
 * Reload button handler for the online fragment. With a network it creates a new FetchVideosTask,
 * starts it and hides the reload layout. An AsyncTask runs only once, so each click needs a fresh
 * one. Because the task is an inner class, it is built through the fragment instance. Without a
 * network it shows a toast and keeps the layout visible.
 */
package app.status.video;

import android.view.View;
import android.widget.Toast;

import com.meldelio.statussaverforwhatsapp.SplashActivity;

public class ReloadClickListener implements View.OnClickListener {
    public final OnlineVideoFragment fragment;

    public ReloadClickListener(OnlineVideoFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public void onClick(View view) {
        if (SplashActivity.isNetworkConnected(fragment.getActivity())) {
            fragment.fetchTask = fragment.new FetchVideosTask();
            fragment.fetchTask.execute(new Void[0]);
            fragment.reloadLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(fragment.getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            fragment.reloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
