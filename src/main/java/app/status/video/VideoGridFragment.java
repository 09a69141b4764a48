/*
 * One tab page of online videos. It takes the full video list and its category number from the
 * arguments set by newInstance, and keeps the items of that category, or all items for category 0.
 * It shuffles them and shows them in a two-column grid. It also builds a download dialog whose
 * cancel button runs CancelDownloadListener, rebuilds the player on each resume, and updates time
 * labels from the video view through a self-reposting runnable and the seek bar callbacks.
 */
package app.status.video;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.meldelio.statussaverforwhatsapp.R;

import app.status.model.VideoItem;
import app.status.ui.OnlineMusicAdapter;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;

public class VideoGridFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public OnlineMusicAdapter adapter;
    /**
     * Built in onViewCreated; CancelDownloadListener checks it for null before dismissing.
     */
    public AlertDialog downloadDialog = null;
    public ArrayList<VideoItem> allList;
    public ArrayList<VideoItem> filteredList;
    /**
     * Index number this page shows; 0 means every item.
     */
    public int category;
    public RecyclerView recyclerView;
    public c.b.a.j player;
    /**
     * Passed to the player by CancelDownloadListener.
     */
    public int currentIndex;
    public boolean downloading;
    public VideoView videoView;
    public TextView currentTimeText;
    public TextView totalTimeText;
    /**
     * A Handler made with no arguments uses the looper of the thread that constructs the fragment,
     * so timeUpdater runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable timeUpdater = new TimeUpdateRunnable();

    /**
     * "num" is listCat.get(position), so position must be a valid index of listCat. For example,
     * indexes [0,1,2] and position 1 give category 1.
     */
    public static Fragment newInstance(int position, ArrayList<VideoItem> list, ArrayList<Integer> listCat) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putInt("num", (Integer) listCat.get(position));
        args.putSerializable("allList", list);
        VideoGridFragment fragment = new VideoGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the time labels updating while the user drags.
        this.handler.removeCallbacks(this.timeUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing before reposting leaves a single update loop pending. For example, progress 50
        // on a 95 500 ms video uses 95 whole seconds; half of that is 47.5, cut to 47, so it seeks
        // to 47 000 ms.
        this.handler.removeCallbacks(this.timeUpdater);
        // progress is a percentage of the whole seconds of the video
        this.videoView.seekTo((int) (((double) seekBar.getProgress()) / 100.0d * (double) (this.videoView.getDuration() / 1000)) * 1000);
        this.handler.postDelayed(this.timeUpdater, 100);
    }

    /**
     * Turns milliseconds into m:ss, or h:mm:ss when there are hours; minutes are zero-padded only
     * in the hour form. 65 000 gives "1:05", and 3 725 000 gives 1 h, 2 min, 5 s, shown as
     * "1:02:05".
     */
    public String formatTime(long duration) {
        int hours = (int) (duration / 3600000);
        long min = (duration % 3600000) / 60000;
        int sec = (int) ((duration % 60000) / 1000);
        String result = (hours > 0 && min < 10 ? "0" : "") + min + ":";
        if (hours > 0) {
            result = hours + ":" + result;
        }
        if (sec < 10) {
            result = result + "0";
        }
        return result + sec;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.category = getArguments().getInt("num");
        this.allList = (ArrayList) getArguments().getSerializable("allList");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_default_tab, null);
    }

    public void onResume() {
        super.onResume();
        c.b.a.j.a_2 builder = new c.b.a.j.a_2();
        builder.a = getActivity();
        builder.b = new c.b.a.p(new OkHttpClient.Builder().build());
        builder.c_4 = 3;
        this.player = new c.b.a.j(builder);
    }

    public void onViewCreated(View views, Bundle savedInstanceState) {
        super.onViewCreated(views, savedInstanceState);

        this.recyclerView = views.findViewById(R.id.main_recyclerView);
        this.filteredList = new ArrayList<>();
        // Category 2 keeps only items whose indexNumber is 2; category 0 keeps all items.
        for (int i = 0; i < this.allList.size(); i++) {
            new StringBuilder("---000---").append(this.allList.get(i).indexNumber);
            new StringBuilder("---111---").append(this.category);
            if (((VideoItem) this.allList.get(i)).indexNumber == this.category) {
                this.filteredList.add(this.allList.get(i));
            } else if (this.category == 0) {
                this.filteredList.add(this.allList.get(i));
            }
        }
        // The order changes each time the view is created.
        Collections.shuffle(this.filteredList);

        adapter = new OnlineMusicAdapter(this.filteredList, getActivity());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.recyclerView.setAdapter(adapter);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View progressDialogView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.online_video_download_dialog, null);

        RoundedHorizontalProgressBar progressBar = (RoundedHorizontalProgressBar) progressDialogView.findViewById(R.id.rh_progress_bar);
        Button cancelbtn = (Button) progressDialogView.findViewById(R.id.bt_cancel);

        cancelbtn.setOnClickListener(new CancelDownloadListener(this));

        alertDialogBuilder.setView(progressDialogView);
        // The dialog can only be closed through its cancel button's listener.
        alertDialogBuilder.setCancelable(false);
        downloadDialog = alertDialogBuilder.create();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Refreshes both time labels and reposts itself every 100 ms until the seek bar callbacks
     * remove it.
     */
    class TimeUpdateRunnable implements Runnable {
        TimeUpdateRunnable() {
        }

        public final void run() {
            long totalDuration = VideoGridFragment.this.videoView.getDuration();
            long currentDuration = VideoGridFragment.this.videoView.getCurrentPosition();
            VideoGridFragment.this.totalTimeText.setText(VideoGridFragment.this.formatTime(totalDuration));
            VideoGridFragment.this.currentTimeText.setText(VideoGridFragment.this.formatTime(currentDuration));
            VideoGridFragment.this.handler.postDelayed(this, 100);
        }
    }
}
