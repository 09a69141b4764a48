/*
 * Builds the video list screen in one of two forms, chosen by StatusFileCache.mode. "recent" shows
 * the recent status videos in a three-column grid through RecentStoryAdapter. Any other value
 * shows saved videos in a vertical list through FileListAdapter. A list is loaded from disk only
 * when it is empty, and the recycler and adapter are placed in SharedUiRefs for other classes to
 * refresh.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.shared.SharedUiRefs;

import com.meldelio.statussaverforwhatsapp.R;

public class StatusTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.st_video_image_fragment, container, false);

        if (StatusFileCache.mode.equals("recent")) {
            SharedUiRefs.recentVideoRecycler = view.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager llm = new GridLayoutManager(getContext(), 3);
            SharedUiRefs.recentVideoRecycler.setLayoutManager(llm);
            // An empty list triggers a rescan each time the view is rebuilt, so a folder with no
            // videos is read again on every visit, while a filled list is reused as is.
            if (StatusFileCache.recentVideos.isEmpty()) {
                StatusFileCache.loadRecentStatuses();
            }
            SharedUiRefs.recentVideoAdapter = new RecentStoryAdapter(StatusFileCache.recentVideos, getContext(), 'v');
            SharedUiRefs.recentVideoRecycler.setAdapter(SharedUiRefs.recentVideoAdapter);
        }else {
            // videoRecycler and videoAdapter are the fields DeleteConfirmListener refreshes after a video is
            // deleted.
            SharedUiRefs.videoRecycler = view.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            SharedUiRefs.videoRecycler.setLayoutManager(llm);
            if (StatusFileCache.savedVideos.isEmpty()) {
                StatusFileCache.loadSavedStatuses();
            }
            SharedUiRefs.videoAdapter = new FileListAdapter(StatusFileCache.savedVideos, getContext(), 'v');
            SharedUiRefs.videoRecycler.setAdapter(SharedUiRefs.videoAdapter);
        }
        return view;
    }
}
