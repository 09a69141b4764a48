/*
 * Shows a list of online status items, each with a thumbnail and title, and opens playback when a
 * row is tapped. Tapping a row goes through OnlineShareClickListener, which reads this adapter's
 * songs and activity. The adapter also acts as a SeekBar listener for a VideoView. progressUpdater
 * refreshes the current-time and duration labels every 100 ms. Seeking stops that loop during a
 * drag and restarts it afterward. videoView and both label fields must be assigned before
 * progressUpdater is posted or a seek bar is dragged, since both dereference them.
 */
package app.status.ui;

import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.status.model.AppConstants;
import app.status.model.VideoItem;

import com.bumptech.glide.Glide;
import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;

public class OnlineMusicAdapter extends RecyclerView.Adapter implements SeekBar.OnSeekBarChangeListener {
    public FragmentActivity fragment;
    public TextView currentTimeView;
    public TextView durationView;
    public Handler handler = new Handler();
    /**
     * Reads the player's duration and position on each pass and writes both as formatted text.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override // java.lang.Runnable
        public void run() {
            long duration = videoView.getDuration();
            long currentPosition = videoView.getCurrentPosition();
            durationView.setText(formatTime(duration));
            currentTimeView.setText(formatTime(currentPosition));
            // Reposting itself keeps the refresh going until removeCallbacks is called with this
            // runnable.
            handler.postDelayed(this, 100);
        }
    };
    public ArrayList<VideoItem> songs;
    public VideoView videoView;

    public OnlineMusicAdapter(ArrayList<VideoItem> arrayList, FragmentActivity fragmentActivity) {
        songs = arrayList;
        fragment = fragmentActivity;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero, and
     * minutes are zero-padded only then. For example, 3,725,000 ms gives 1 h, 125,000 ms left, 2
     * min and 5 s, so "1:02:05". 65,000 ms gives "1:05".
     */
    public String formatTime(long j) {
        String str;
        int i = (int) (j / 3600000);
        long j2 = j % 3600000;
        // The cast applies before the division, which is harmless here because j2 is always below
        // 3,600,000 and fits in an int.
        int i2 = (int) j2 / 60000;
        long j3 = j2 % 60000;
        int i3 = (int) (j3 / 1000);
        if (i > 0) {
            str = String.valueOf(i) + ":";
        } else {
            str = "";
        }
        String valueOf = String.valueOf(i3);
        if (i3 < 10) {
            valueOf = "0" + valueOf;
        }
        return str + (i > 0 && i2 < 10 ? "0" : "") + i2 + ":" + valueOf;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OnlineSongViewHolder onlineSongViewHolder = (OnlineSongViewHolder) viewHolder;
        VideoItem songItem = songs.get(i);
        try {
            // A null thumb shows the placeholder; otherwise the thumbnail is loaded from it.
            if (songs.get(i).thumb == null) {
                onlineSongViewHolder.thumbnail.setImageResource(R.drawable.loder);
            } else {
                Glide.with(fragment).load(songs.get(i).thumb).placeholder(R.drawable.loder).into(onlineSongViewHolder.thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onlineSongViewHolder.titleView.setText(songItem.title);
        StringBuilder fullfilepath = new StringBuilder();
        // Binding any row creates the app folder under external storage if it is missing; mkdir
        // makes only the last path level.
        String dirpath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName;
        File myapp = new File(dirpath.toString());
        if (!myapp.exists()) {
            myapp.mkdir();
        }
        fullfilepath.append(myapp.getAbsolutePath() + File.separator).append(new File(songItem.video).getName());
        // Each bind installs a fresh listener holding this row's index, so recycled views get the
        // current position.
        onlineSongViewHolder.layout.setOnClickListener(new OnlineShareClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_music_online, parent, false);
        return new OnlineSongViewHolder(view);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the label refresh while the user drags the seek bar.
        handler.removeCallbacks(progressUpdater);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing before posting again keeps only one refresh loop running.
        handler.removeCallbacks(progressUpdater);
        VideoView myaudiovideo = videoView;
        int progress = seekBar.getProgress();
        int duration = videoView.getDuration();
        Double.isNaN(progress);
        Double.isNaN(progress);
        Double.isNaN(progress);
        // Progress is treated as a percentage of the duration in whole seconds. For example,
        // progress 50 with 125,400 ms gives 125 s, then 62 s, so the seek goes to 62,000 ms.
        double d = (double) progress;
        double d2 = (double) (duration / 1000);
        Double.isNaN(d2);
        Double.isNaN(d2);
        Double.isNaN(d2);
        int i = (int) ((d / 100.0d) * d2);
        myaudiovideo.seekTo(i * 1000);
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Holds each row's title, clickable container and thumbnail views, looked up once per inflated
     * row.
     */
    public static class OnlineSongViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout layout;
        public ImageView thumbnail;

        public OnlineSongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.audio_name_online_song);
            layout = itemView.findViewById(R.id.mainlayout_online_song);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
        }
    }
}
