/*
 * RecyclerView adapter that shows saved statuses as a list. Each row shows a thumbnail, the file
 * name and the size in KB, and wires click handlers that open the file or show a popup of file
 * actions. An empty list is drawn as one warning card and a null list as no rows. mediaType 'i'
 * picks the image layouts and the image viewer, and any other value is treated as video. The files
 * field is public: the delete and rename handlers reassign or edit it and then ask for a refresh.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter {
    public ArrayList<File> files = new ArrayList<>();
    public char mediaType;

    public Context context;


    public FileListAdapter(ArrayList<File> files, Context context, char mediaType) {
        this.context = context;
        this.files = files;
        this.mediaType = mediaType;



    }
    /**
     * Each popup gets its own FileMenuItemListener holding this adapter and the row position, so
     * the chosen action works on the file found at that index when it is clicked.
     */
    public void showPopupMenu(View view, int position) {
        PopupMenu menu = new PopupMenu(context, view);

        menu.setOnMenuItemClickListener(new FileMenuItemListener(this, position));

        MenuInflater inflater = menu.getMenuInflater();

        inflater.inflate(R.menu.creation_navigation, menu.getMenu());
        menu.show();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderItem, final int position) {
        FileHolder h = (FileHolder) holderItem;
        // An empty list still reports one item, the warning card, so binding is skipped to leave
        // that card as inflated.
        if (files != null && !files.isEmpty()) {
            if (this.mediaType == 'i') {
                // Glide loads the file path, scaled to 600 by 400 and center-cropped, into the
                // row's thumbnail; both branches use the same load call.
                Glide.with(context).load(files.get(position).getPath()).override(600, 400).centerCrop().into(h.thumbnail);


                // The listener captures the bind position, so it opens whatever file sits at that
                // index in the list when clicked.
                h.listLayout.setOnClickListener(new OpenImageClickListener(this, position));
            } else {
                Glide.with(context).load(files.get(position).getPath()).override(600, 400).centerCrop().into(h.thumbnail);
                h.listLayout.setOnClickListener(new OpenVideoClickListener(this, position));
            }

            h.nameView.setText(files.get(position).getName());
            // length() is in bytes and integer division truncates. For example, a 1,536,000-byte
            // file gives 1500 and a 900-byte file gives 0. The round trip through String turns the
            // long into an int.
            int originalSize = Integer.parseInt(String.valueOf(files.get(position).length() / 1024));
            String Size = String.valueOf(originalSize);
            h.sizeView.setText("size: " + originalSize + "KB");
            h.moreButton.setOnClickListener(new ShowPopupClickListener(this, position));
        }
    }

    // the warning card and a file's card are different view types, so neither is reused as the
    // other when the list fills or empties
    @Override
    public int getItemViewType(int position) {
        return files.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, while an empty list shows one row so the warning card has
        // somewhere to appear.
        if (files == null) {
            return 0;
        }
        if (files.isEmpty()) {
            return 1;
        }
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView view;

        // The layout depends on the list state at creation time, matching getItemViewType: the
        // warning card when the list is empty, otherwise an image or video card chosen by
        // mediaType.
        if (files != null && !files.isEmpty()) {
            if (mediaType == 'i') {
                view = (CardView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.creation_image_fragment, parent, false);
            } else {
                view = (CardView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.creation_video_fragment, parent, false);
            }
        } else {
            view = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.st_empty_warning, parent, false);
        }
        FileHolder extVH = new FileHolder(view);

        return extVH;
    }

    /**
     * Looks up the card's views by id once per holder, so binding only sets content and listeners.
     */
    public class FileHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
          public TextView nameView, sizeView;
    public LinearLayout listLayout;

        public ImageView moreButton;


        public FileHolder(@NonNull CardView itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.vvr);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.file_size);
              moreButton = itemView.findViewById(R.id.more);
            listLayout = itemView.findViewById(R.id.list);
        }
    }
}
