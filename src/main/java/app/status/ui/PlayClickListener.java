/*
 * Opens the playback screen for downloaded videos. It passes every video's file path, the tapped
 * row's position and a flag set to false.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.meldelio.whatsappsaverandstatusdownloader.Activity.DwonloadStatusPlayActivity;

import java.util.ArrayList;

public class PlayClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public PlayClickListener(VideoListAdapter videoListAdapter, int i) {
        adapter = videoListAdapter;
        position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        // Paths are copied in list order, so the passed position points to the same video in the
        // new list.
        for (int i = 0; i < adapter.videos.size(); i++) {
            arrayList.add(adapter.videos.get(i).path);
        }
        Intent intent = new Intent(adapter.fragment.getActivity(), DwonloadStatusPlayActivity.class);
        intent.putExtra("videolist", arrayList);
        intent.putExtra("videopos", position);
        intent.putExtra("videoboolean", false);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
