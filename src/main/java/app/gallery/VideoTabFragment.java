package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.d.b.c.e.a.rn;

import com.meldelio.statussaverforwhatsapp.R;

/**
 * Video tab whose content is chosen by StatusFileCache.mode at the time the view is created.
 */
public class VideoTabFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_business_video, container, false);
        // "recent" shows business statuses in a 3-column grid. Any other source shows saved videos
        // in a vertical list.
        if (StatusFileCache.mode.equals("recent")) {

            // The recycler and adapter go into static shared refs so other listeners can refresh
            // them later.
            rn.i_3 = v.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager manager_ = new GridLayoutManager(getContext(), 3);

            rn.i_3.setLayoutManager(manager_);

            // Loads from disk only when the cache is empty, so the tab reuses files already
            // loaded.
            if (StatusFileCache.businessVideos.isEmpty()) {

                StatusFileCache.loadBusinessStatuses();
            }
            rn.h = new MediaGridAdapter(StatusFileCache.businessVideos, getContext(), 'v');
            rn.i_3.setAdapter(rn.h);


        } else {
            rn.m = v.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rn.m.setLayoutManager(manager);
            if (StatusFileCache.savedVideos.isEmpty()) {

                StatusFileCache.loadSavedStatuses();
            }
            rn.l = new MediaAdapter(StatusFileCache.savedVideos, getContext(), 'v');
            rn.m.setAdapter(rn.l);

        }
        return v;

    }

}
