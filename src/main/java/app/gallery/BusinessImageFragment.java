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
 * Image tab. In "recent" mode it shows business statuses in a 3-column grid. Otherwise it shows
 * saved images in a vertical list.
 */
public class BusinessImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_business_image, container, false);

        if (StatusFileCache.mode.equals("recent")) {
            rn.g_3 = view.findViewById(R.id.videoImageRecyclerView);
            GridLayoutManager llm = new GridLayoutManager(getContext(), 3);
            rn.g_3.setLayoutManager(llm);
            // The cache is loaded only when empty, so returning to the tab reuses the last scan.
            // An empty folder is rescanned each time.
            if (StatusFileCache.businessImages.isEmpty()) {
                StatusFileCache.loadBusinessStatuses();
            }
            rn.f_3 = new MediaGridAdapter(StatusFileCache.businessImages,getContext(),'i');
            rn.g_3.setAdapter(rn.f_3);
        }else {
            // rn.k and rn.j_2 are the fields DeleteConfirmListener refreshes after an image is
            // deleted.
            rn.k = view.findViewById(R.id.videoImageRecyclerView);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            rn.k.setLayoutManager(llm);
            if (StatusFileCache.savedImages.isEmpty()) {
                StatusFileCache.loadSavedStatuses();
            }
            rn.j_2 = new MediaAdapter(StatusFileCache.savedImages,getContext(), 'i');
            rn.k.setAdapter(rn.j_2);
        }
        return view;
    }

}
