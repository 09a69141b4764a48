/*
 * Adapts a list of saved files to RecyclerView cards that show a Glide thumbnail, the file name
 * and the size in kilobytes. mediaType 'i' picks the image card layout and
 * SavedImageClickListener, and any other value picks the video ones. An empty list is shown as one
 * warning card instead of rows. The more button gets an ItemClickListener, and showPopupMenu
 * builds the popup whose choices MenuClickListener handles using this adapter's files, context and
 * mediaType.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewInflater;

import com.bumptech.glide.Glide;
import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public char mediaType;
    /**
     * The constructor stores the caller's list reference, so changes made to that list elsewhere,
     * or a reassignment of this field as DeleteConfirmListener does, show up after
     * notifyDataSetChanged.
     */
    public ArrayList<File> files = new ArrayList<>();
    public Context context;

    public MediaAdapter(ArrayList<File> files,Context context, char ch){
        this.context=context;
        this.files = files;
        mediaType = ch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        CardView view = null;
        // The layout is chosen from the list state, not from the view type argument;
        // getItemViewType tests the same condition, so the two stay in step.
        if(files == null || files.isEmpty()){
            view = (CardView) ViewInflater.inflate(parent, R.layout.st_empty_warning,parent,false);
        }else {
            if (mediaType=='i')
                view = (CardView) ViewInflater.inflate(parent, R.layout.creation_image_fragment,parent,false);
            else
                view = (CardView) ViewInflater.inflate(parent, R.layout.creation_video_fragment,parent,false);
        }

        return new MediaViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        MediaViewHolder vh =(MediaViewHolder) viewHolder;
        if(files != null && !files.isEmpty()) {
            if(mediaType == 'i') {
                // Thumbnails are requested at 600 by 400 and center-cropped, so the image is
                // scaled down rather than loaded at full size.
                Glide.with(context)
                        .load(files.get(i).getPath())
                        .override(600, 400)
                        .centerCrop()
                        .into(vh.thumbnail);
                // Each bind creates a new listener that holds this position, so a recycled holder
                // gets the position of its new row.
                vh.thumbnail.setOnClickListener(new SavedImageClickListener(MediaAdapter.this, i));
            }else {
                Glide.with(context)
                        .load(files.get(i).getPath())
                        .override(600, 400)
                        .centerCrop()
                        .into(vh.thumbnail);
                vh.thumbnail.setOnClickListener(new SavedVideoClickListener(MediaAdapter.this, i));
            }


            vh.nameView.setText(files.get(i).getName());
            // The size is in whole kilobytes, rounded down by integer division; for example, a
            // 2,560-byte file shows as "size: 2KB".
            String str = String.valueOf(files.get(i).length()/1024);
            int con = Integer.parseInt(str);

            str = String.valueOf(con);
            vh.sizeView.setText("size: "+con+"KB");

            vh.moreButton.setOnClickListener(new ItemClickListener(MediaAdapter.this, i));
        }
    }

    // the warning card and a file's card are different view types, so neither is reused as the
    // other when the list fills or empties
    @Override
    public int getItemViewType(int i) {
        return files.isEmpty() ? 0 : 1;
    }

    // an empty list still shows one card with the empty warning
    @Override
    public int getItemCount() {
        if(files == null)
            return 0;
        if(files.isEmpty())
            return 1;
        else
            return  files.size();
    }



    /**
     * Looks up the thumbnail, name, size and more-button views once per card, so binding does not
     * search the view tree again.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameView;
        public TextView sizeView;
        public ImageView moreButton;

        public MediaViewHolder(CardView v) {
            super(v);
            thumbnail=v.findViewById(R.id.vvr);
            nameView=v.findViewById(R.id.tv_name);
            sizeView=v.findViewById(R.id.file_size);
            moreButton=v.findViewById(R.id.more);
        }
    }

    /**
     * Anchors a popup menu to the given view, inflates the creation_navigation menu into it and
     * sends item clicks to a MenuClickListener bound to position i.
     */
    public void showPopupMenu(View view,int i){
        PopupMenu popupMenu = new PopupMenu(context,view);
        popupMenu.setOnMenuItemClickListener(new MenuClickListener(MediaAdapter.this,i));
        popupMenu.getMenuInflater().inflate(R.menu.creation_navigation,popupMenu.getMenu());
        popupMenu.show();
    }
}
