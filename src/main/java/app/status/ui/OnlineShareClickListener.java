/*
 * Opens the online playback screen for a tapped row. It passes the adapter's whole list as JSON,
 * the row position, and a flag set to true.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.meldelio.whatsappsaverandstatusdownloader.Activity.OnlineStatusPlayActivity;

public class OnlineShareClickListener implements View.OnClickListener {

    public final OnlineMusicAdapter adapter;
    public final int position;

    public OnlineShareClickListener(OnlineMusicAdapter onlineMusicAdapter, int i) {

        adapter = onlineMusicAdapter;
        position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {

        Gson gson = new Gson();

        // A null list is sent as the literal text "null" instead of going through Gson.
        String json = adapter.songs == null ? "null" : gson.toJson(adapter.songs, adapter.songs.getClass());
        Intent intent = new Intent(adapter.fragment, OnlineStatusPlayActivity.class);
        intent.putExtra("onlinevideolist", json);
        intent.putExtra("onlinevideopos", position);
        intent.putExtra("onlineboolean", true);
        adapter.fragment.startActivity(intent);
    }

}
