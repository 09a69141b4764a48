/*
 * Builds the image list screen in one of two forms, chosen by StatusFileCache.mode. In "recent"
 * mode it shows the business status images in a three-column grid through MediaGridAdapter. Any
 * other mode shows the saved images in a vertical list through MediaAdapter. Each branch loads its
 * StatusFileCache list from disk only when that list is empty, and stores the recycler and adapter
 * in SharedUiRefs so other classes can refresh them.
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

public class BusinessImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_business_image, container, false);

        // The mode is read once per view creation, so a view that is already built keeps the
        // branch it chose even if the mode later changes.
        if (StatusFileCache.mode.equals("recent")) {
            SharedUiRefs.recentImageRecycler = view.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager llm = new GridLayoutManager(getContext(), 3);
            SharedUiRefs.recentImageRecycler.setLayoutManager(llm);
            if (StatusFileCache.businessImages.isEmpty()) {
                StatusFileCache.loadBusinessStatuses();
            }
            SharedUiRefs.recentImageAdapter = new MediaGridAdapter(StatusFileCache.businessImages,getContext(),'i');
            SharedUiRefs.recentImageRecycler.setAdapter(SharedUiRefs.recentImageAdapter);
        }else {
            // imageRecycler and imageAdapter are the fields DeleteConfirmListener refreshes after an image is
            // deleted.
            SharedUiRefs.imageRecycler = view.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            SharedUiRefs.imageRecycler.setLayoutManager(llm);
            if (StatusFileCache.savedImages.isEmpty()) {
                StatusFileCache.loadSavedStatuses();
            }
            SharedUiRefs.imageAdapter = new MediaAdapter(StatusFileCache.savedImages,getContext(), 'i');
            SharedUiRefs.imageRecycler.setAdapter(SharedUiRefs.imageAdapter);
        }
        return view;
    }

}
