/*
 * Lists downloaded videos for a DownloadedVideosFragment, with share, delete and play actions on
 * each row. Binding a row attaches three listeners, each holding this adapter and the row index.
 * The listeners read the public videos and fragment fields directly. The delete listener calls
 * confirmDelete, which shows a Yes/No dialog. On Yes, it removes the file, drops the row from
 * videos and rebinds the whole list.
 */
package app.status.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.status.model.LocalVideoItem;
import app.status.video.DownloadedVideosFragment;

import com.bumptech.glide.Glide;
import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {

    public ArrayList<LocalVideoItem> videos;

    public DownloadedVideosFragment fragment;

    public VideoListAdapter(ArrayList<LocalVideoItem> arrayList, DownloadedVideosFragment fragment) {
        videos = arrayList;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        // Glide loads the image from the video's file path and shows the placeholder until it
        // arrives. Any exception is only printed, so the listeners below are still attached.
        try {
            if (videos.get(i).thumbnail != null) {
                videoViewHolder.thumbnail.setImageResource(R.drawable.loder);
            } else {
                Glide.with(fragment.getActivity()).load(videos.get(i).path).placeholder(R.drawable.loder).into(videoViewHolder.thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners capture i at bind time, so their indices stay correct only until the list
        // changes and rows are rebound.
        videoViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, i));
        videoViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, i));
        videoViewHolder.itemView.setOnClickListener(new PlayClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_dvideo, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * str is the file path, and position is the index in videos that is removed once the file is
     * gone.
     */
    public final void confirmDelete(String str, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Delete ?");
        builder.setMessage("Are You Sure Delete This Video???.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File file = new File(str);
                // The boolean result of delete is ignored; success is judged by whether the file
                // still exists.
                file.delete();
                // A file that is still there was not deleted, so its row stays.
                if (file.exists()) {
                    Toast.makeText(fragment.getActivity(), "Video Not Deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row is removed only after the file is confirmed gone, which keeps the list
                // in step with storage.
                videos.remove(position);
                // Asks the media scanner to rescan the deleted file's URI so media indexes can
                // drop it.
                fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                // A full refresh rebinds every row, so listeners below the removed row get their
                // shifted indices.
                notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), "Video Delete Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        // Choosing No only dismisses the dialog and changes nothing.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    /**
     * As an inner class, each holder keeps a reference to its enclosing adapter, and it looks up
     * the thumbnail, share and delete views once.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView shareButton;
        public ImageView deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            shareButton = itemView.findViewById(R.id.dvideo_share);
            deleteButton = itemView.findViewById(R.id.dvideo_delete);
        }
    }
}
