package app.status.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public ShareClickListener(VideoListAdapter videoListAdapter, int i) {
        adapter = videoListAdapter;
        position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        StringBuilder sb = new StringBuilder();
        // Prefixing the absolute path with the file scheme makes Uri.parse produce a file URI for
        // EXTRA_STREAM.
        sb.append("file://");
        sb.append(new File(adapter.videos.get(position).path).getAbsolutePath());
        intent.putExtra(Intent.EXTRA_TEXT, "\nTry this Awesome Application for Whatsapp Saver & Status Download now :-\n" + ("https://play.google.com/store/apps/details?id=" + "com.meldelio.statussaverforwhatsapp") + "\n");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sb.toString()));
        // The chooser lets the user pick the receiving app on each share.
        adapter.fragment.getActivity().startActivity(Intent.createChooser(intent, "Share Video"));
    }
}
