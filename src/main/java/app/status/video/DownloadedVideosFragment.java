/*
 * Shows the videos saved in the app's folder on external storage as a two-column grid, with a
 * pull-to-refresh gesture that rescans. onCreateView inflates the layout and calls loadVideos,
 * which looks up the views, wires the refresh gesture and starts a VideoLoadTask. The task lists
 * the folder off the main thread, newest file first, and keeps only .mp4 files the media player
 * can open. onPostExecute then builds a VideoListAdapter and switches between the grid and the
 * empty-state layout.
 */
package app.status.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.model.AppConstants;
import app.status.model.LocalVideoItem;
import app.status.ui.VideoListAdapter;

import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadedVideosFragment extends Fragment {

    /**
     * Name of the last plain file the scan visited; because files are visited newest first, after
     * a full scan it holds the oldest one.
     */
    public String lastFileName;
    public View rootView;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    /**
     * Replaced with a new list at the start of each scan, on the background thread.
     */
    public ArrayList<LocalVideoItem> videoList;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_download_video, container, false);
        videoList = new ArrayList<>();
        loadVideos();
        return rootView;
    }


    public void loadVideos() {

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.null_layout_dvideo);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout_dvideo);
        // Each pull starts a fresh VideoLoadTask, and its onPostExecute turns the spinner off
        // again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                new VideoLoadTask().execute();
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_dvideo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        try {
            VideoLoadTask getStatus = new VideoLoadTask();
            getStatus.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class VideoLoadTask extends AsyncTask<Void, Void, ArrayList<LocalVideoItem>> {

        @Override
        public ArrayList<LocalVideoItem> doInBackground(Void... discusId) {

            // Same folder that VideoPlayerFragment downloads into; it is created if missing, so a
            // first run lists an empty folder rather than failing.
            String filePath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName;
            File myDir = new File(filePath);
            if (!myDir.exists()) {
                myDir.mkdir();
            }

            File myDir1 = new File(myDir.getPath());
            videoList=new ArrayList<>();

            // listFiles gives null when the path is not a readable directory, and the list then
            // stays empty.
            File[] files = myDir1.listFiles();
            if (files != null) {
                // Newest first: a file changed at 11:00 sorts ahead of one changed at 10:00.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File f : files) {

                    if (!f.isDirectory()) {
                        lastFileName = f.getName();
                        Uri uri = Uri.parse(f.getAbsolutePath());
                        // A player is built for every plain file, whatever its extension, and
                        // released below; create returns null for a file it cannot open.
                        MediaPlayer mp = MediaPlayer.create(getActivity(), uri);
                        if (lastFileName.endsWith(".mp4")) {
                            try {
                                // If create returned null, getDuration throws here and the catch
                                // skips the file, so only openable videos are listed; the check
                                // itself passes whenever getDuration returns.
                                if (String.valueOf(mp.getDuration()) != null) {


                                    // Only path is set on the item that goes into the list.
                                    LocalVideoItem dto = new LocalVideoItem();
                                    dto.path = f.getAbsolutePath();
                                    String fileName = f.getName();
                                    String duration = String.valueOf(mp.getDuration());
                                    String size = String.valueOf(f.length());
                                    CharSequence ago =
                                            DateUtils.getRelativeTimeSpanString(f.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();

                                    videoList.add(dto);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The player only reads the duration, so it is released here.
                        if (mp != null) {
                            mp.release();
                        }

                    }
                }
            }

            return videoList;
        }


        @Override
        public void onPostExecute(ArrayList<LocalVideoItem> loadVideo) {
            super.onPostExecute(loadVideo);

            // A new adapter is built on every scan, so a refresh replaces the whole grid.
            adapter = new VideoListAdapter(loadVideo, DownloadedVideosFragment.this);
            recyclerView.setAdapter(adapter);
            String size = "---Size---" + loadVideo.size();
            // An empty result shows the placeholder layout and hides the grid; any other result
            // does the reverse.
            if (loadVideo.size() != 0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // Stops the refresh spinner, also after the first load, which no gesture started.
            swipeRefresh.setRefreshing(false);

        }
    }

}
