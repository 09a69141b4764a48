package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.d.b.c.e.a.rn;

import com.meldelio.statussaverforwhatsapp.R;

/**
 * Video tab. In "recent" mode it shows recent videos in a 3-column grid. Otherwise it shows saved
 * videos in a vertical list.
 */
public class StatusTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.st_video_image_fragment, container, false);

        if (StatusFileCache.mode.equals("recent")) {
            rn.i_3 = view.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager llm = new GridLayoutManager(getContext(), 3);
            rn.i_3.setLayoutManager(llm);
            // Statuses are loaded only when the list is empty, so an earlier scan is reused.
            if (StatusFileCache.recentVideos.isEmpty()) {
                StatusFileCache.loadRecentStatuses();
            }
            rn.h = new RecentStoryAdapter(StatusFileCache.recentVideos, getContext(), 'v');
            rn.i_3.setAdapter(rn.h);
        }else {
            // rn.m and rn.l are the fields DeleteConfirmListener refreshes after a video is
            // deleted.
            rn.m = view.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            rn.m.setLayoutManager(llm);
            if (StatusFileCache.savedVideos.isEmpty()) {
                StatusFileCache.loadSavedStatuses();
            }
            rn.l = new FileListAdapter(StatusFileCache.savedVideos, getContext(), 'v');
            rn.m.setAdapter(rn.l);
        }
        return view;
    }
}
