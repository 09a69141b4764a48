/*
 * Grid adapter for recent business statuses. Each cell shows a center-cropped thumbnail that opens
 * the image or video when tapped, plus a button handled by SaveBusinessClickListener. As in
 * FileListAdapter, a null list gives no cells, an empty list gives one warning card, and mediaType
 * 'i' selects image layouts while any other value selects video. It also offers a rate dialog that
 * opens this app's store page.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter {

    /**
     * Kept in a field so the button listeners created in showRateDialog can dismiss it. Each call
     * to showRateDialog replaces it with a new Dialog.
     */
    public Dialog dialog;

    public ArrayList<File> files = new ArrayList<>();
    public char mediaType;

    public Context context;

    public MediaGridAdapter(ArrayList<File> files, Context context, char mediatype) {
        this.files = files;
        this.context = context;
        this.mediaType = mediatype;


    }

    @Override
    public int getItemCount() {
        // A null list gives no cells, and an empty list gives one cell for the warning card.
        if (files == null) {
            return 0;
        }
        if (files.isEmpty()) {
            return 1;
        }
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaHolder h = (MediaHolder) holder;


        // Binding is skipped for the warning card, which has no thumbnail or button to fill.
        if (files != null && !files.isEmpty()) {
            if (mediaType == 'i') {
                Glide.with(context).load(files.get(position).getPath()).override(600, 400).centerCrop().into(h.thumbnail);


                // The listener captures the bind position as an index into this adapter's files
                // list.
                h.thumbnail.setOnClickListener(new OpenBusinessImageListener(this, position));
            } else {
                Glide.with(context).load(files.get(position).getPath()).override(600, 400).centerCrop().into(h.thumbnail);
                h.thumbnail.setOnClickListener(new OpenBusinessVideoListener(this, position));
            }
            StatusFileCache.mode.equals("recent");
            // The button's handler gets the adapter and position so it can reach the file at that
            // index when clicked.
            h.menuButton.setOnClickListener(new SaveBusinessClickListener(this, position));
        }
    }


    public class MediaHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ImageView menuButton;


        public MediaHolder(CardView itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.vvr);

            // Only two views are looked up here, so the grid cell layouts need ids vvr and
            // saveORdelete.
            menuButton = itemView.findViewById(R.id.saveORdelete);
        }
    }


    /**
     * findViewById on a Dialog searches the content view set just above, so the buttons are looked
     * up only after setContentView.
     */
    public void showRateDialog() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.rate_dialog);
        dialog.show();
        Button rate = dialog.findViewById(R.id.rate_now);
        Button no = dialog.findViewById(R.id.no);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String appPackageName = context.getPackageName();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardView v;
        // The layout follows the list state at creation time: the warning card when the list is
        // empty or null, otherwise an image or video cell chosen by mediaType.
        if (files != null && !files.isEmpty()) {
                if (mediaType == 'i') {
                    v = (CardView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recycle_image_fragment, parent, false);

                } else {
                    v = (CardView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recycle_video_fragment, parent, false);
                }
        } else {
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.st_empty_warning, parent, false);
        }
        MediaHolder extVH = new MediaHolder(v);
        return extVH;
    }
}
