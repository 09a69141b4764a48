/*
 * Inflates the video tab and fills its RecyclerView from StatusFileCache, publishing the recycler
 * and adapter in SharedUiRefs so the delete and rename handlers can refresh them. In "recent" mode
 * it shows business videos in a three-column grid with MediaGridAdapter. Otherwise it shows saved
 * videos in a vertical list. Each list is loaded from disk only when it is empty, so a filled list
 * is reused each time the view is recreated.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.shared.SharedUiRefs;

import com.meldelio.statussaverforwhatsapp.R;

/**
 * Video tab whose content is chosen by StatusFileCache.mode at the time the view is created.
 */
public class VideoTabFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_business_video, container, false);
        // equals is called on mode, so mode must be non-null before this view is created.
        if (StatusFileCache.mode.equals("recent")) {

            SharedUiRefs.recentVideoRecycler = v.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager gridManager = new GridLayoutManager(getContext(), 3);

            SharedUiRefs.recentVideoRecycler.setLayoutManager(gridManager);

            // Because loading depends only on emptiness, a folder with no videos is scanned again
            // on every view creation.
            if (StatusFileCache.businessVideos.isEmpty()) {

                StatusFileCache.loadBusinessStatuses();
            }
            SharedUiRefs.recentVideoAdapter = new MediaGridAdapter(StatusFileCache.businessVideos, getContext(), 'v');
            SharedUiRefs.recentVideoRecycler.setAdapter(SharedUiRefs.recentVideoAdapter);


        } else {
            SharedUiRefs.videoRecycler = v.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            SharedUiRefs.videoRecycler.setLayoutManager(manager);
            if (StatusFileCache.savedVideos.isEmpty()) {

                StatusFileCache.loadSavedStatuses();
            }
            // The shared recycler and adapter are replaced on each view creation, so SharedUiRefs
            // refers to those of the newest view.
            SharedUiRefs.videoAdapter = new MediaAdapter(StatusFileCache.savedVideos, getContext(), 'v');
            SharedUiRefs.videoRecycler.setAdapter(SharedUiRefs.videoAdapter);

        }
        return v;

    }

}
