/*
 * Adapts the recent status files to grid cards that show a Glide thumbnail and a save button.
 * mediaType 'i' selects the image card and RecentImageClickListener, and any other value selects
 * the video card and RecentVideoClickListener. An empty list shows a single warning card. The save
 * button gets a SaveStoryClickListener, which copies the file through SharedUiRefs and calls back
 * into showRateDialog on the first save.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewInflater;

import com.bumptech.glide.Glide;
import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.util.ArrayList;

public class RecentStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public char mediaType;
    public ArrayList<File> files = new ArrayList<>();
    public Context context;

    /**
     * Kept as a field because the anonymous button listeners dismiss it; each call to
     * showRateDialog replaces it with a new dialog.
     */
    public Dialog rateDialog;

    public RecentStoryAdapter(ArrayList<File> files, Context context, char ch) {
        this.files = files;
        this.context = context;
        this.mediaType = ch;
    }

    // an empty list still shows one card with the empty warning
    @Override
    public int getItemCount() {
        if (this.files == null) return 0;
        if (this.files.isEmpty()) return 1;
        else return this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView view = null;

        // The card layout is chosen from the list state and mediaType, not from viewType.
        if (this.files == null || this.files.isEmpty()) {
            view = (CardView) ViewInflater.inflate(parent, R.layout.st_empty_warning, parent, false);
        } else {
            if (this.mediaType == 'i') {
                view = (CardView) ViewInflater.inflate(parent, R.layout.recycle_image_fragment, parent, false);
            } else {
                view = (CardView) ViewInflater.inflate(parent, R.layout.recycle_video_fragment, parent, false);
            }
        }

        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoryViewHolder vh = (StoryViewHolder) viewHolder;

        if(this.files != null && !this.files.isEmpty()) {
            if(this.mediaType == 'i') {
                // Thumbnails are requested at 600 by 400 and center-cropped to fill the card.
                Glide.with(this.context).load(this.files.get(position).getPath())
                        .override(600, 400)
                        .centerCrop()
                        .into(vh.thumbnail);

                vh.thumbnail.setOnClickListener(new RecentImageClickListener(this, position));
            } else {
                Glide.with(this.context).load(this.files.get(position).getPath())
                        .override(600, 400)
                        .centerCrop()
                        .into(vh.thumbnail);

                vh.thumbnail.setOnClickListener(new RecentVideoClickListener(this, position));
            }

            String action = StatusFileCache.mode;
            action.equals("recent");

            // The listener keeps this bind's position and reads files only when tapped, so a
            // change to the list before the tap makes it save whichever file is then at that
            // index.
            vh.saveButton.setOnClickListener(new SaveStoryClickListener(this, position));
        }
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView saveButton;

        public StoryViewHolder(CardView v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.vvr);
            saveButton = (ImageView) v.findViewById(R.id.saveORdelete);
        }

    }

    public void showRateDialog() {
       rateDialog = new Dialog(context);
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.show();

        Button yes = (Button) rateDialog.findViewById(R.id.rate_now);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();

                final String appPackageName = context.getPackageName();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
        });



        Button back = (Button) rateDialog.findViewById(R.id.no);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });



    }
}
