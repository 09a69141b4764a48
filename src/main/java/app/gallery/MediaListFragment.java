/*
 * Builds the list screen for image statuses and stores its list view and adapter in static fields
 * of SharedUiRefs. The mode in StatusFileCache decides which list is shown: recent statuses in a
 * three-column grid, or saved statuses in a single-column list.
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

public class MediaListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.st_video_image_fragment,container,false);

        // In any mode other than "recent", the saved list is shown.
        if(StatusFileCache.mode.equals("recent")){
            // The list view and adapter are kept in static fields of SharedUiRefs, so the last created
            // fragment's views stay reachable from there.
            SharedUiRefs.recentImageRecycler = root.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3);
            SharedUiRefs.recentImageRecycler.setLayoutManager(gridLayoutManager);
            // Loads the list only when it is empty, so a list that is already filled is reused
            // rather than read again.
            if(StatusFileCache.recentImages.isEmpty()){
                StatusFileCache.loadRecentStatuses();
            }
            // The 'i' char is passed to the adapter along with the image list and the context.
            SharedUiRefs.recentImageAdapter=new RecentStoryAdapter(StatusFileCache.recentImages,getContext(),'i');
            SharedUiRefs.recentImageRecycler.setAdapter(SharedUiRefs.recentImageAdapter);
        }else {
            SharedUiRefs.imageRecycler = root.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
            SharedUiRefs.imageRecycler.setLayoutManager(layoutManager);
            if(StatusFileCache.savedImages.isEmpty()){
                StatusFileCache.loadSavedStatuses();
            }
            SharedUiRefs.imageAdapter = new FileListAdapter(StatusFileCache.savedImages,getContext(),'i');
            SharedUiRefs.imageRecycler.setAdapter(SharedUiRefs.imageAdapter);

        }
        return root;
    }


}
