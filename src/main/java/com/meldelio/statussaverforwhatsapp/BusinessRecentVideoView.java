/*
 * playVideo is the single place that binds an index to the name, path, controller and listeners.
 * It also records that index in position, so share, download and onResume act on the entry
 * currently shown. The previous and next buttons re-enter playVideo with i-1 or i+1, while running
 * off either end of the list or reaching the end of playback closes the screen. onCreate only
 * reads the index, and playback begins from onResume.
 */
package com.meldelio.statussaverforwhatsapp;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;

import app.gallery.BusinessVideoAdListener;
import app.gallery.StatusFileCache;

import com.google.android.gms.ads.AdView;

import java.io.IOException;

/**
 * Plays the StatusFileCache.businessVideos entry at the "position" extra, with previous/next
 * controls, back, share and download buttons, and an adaptive banner ad. Uses RecentVideoView's
 * layout.
 */
public class BusinessRecentVideoView extends AppCompatActivity {
    /**
     * This is the index into StatusFileCache.businessVideos, set from the extra in onCreate and
     * then by every playVideo call.
     */
    public int position;
    public VideoView videoView;
    public ImageView backButton;
    public TextView videoNameView;
    public ImageView shareButton;
    public ImageView downloadButton;
    public AdView adView;

    /**
     * Plays entry i. Next at the last entry, or previous at entry 0, closes the activity, as in
     * RecentVideoView.
     */
    public void playVideo(final int i) {
        this.position = i;
        this.videoNameView.setText(StatusFileCache.businessVideos.get(i).getName());
        this.videoView.setVideoPath(StatusFileCache.businessVideos.get(i).getPath());
        // A fresh controller is made on every call. Passing false leaves out the fast-forward and
        // rewind buttons.
        final MediaController mediaController = new MediaController(this, false);
        this.videoView.setMediaController(mediaController);
        mediaController.setAnchorView(this.videoView);
        // Playback and the controller start only once the media is prepared.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaController.show();
            }
        });
        // The first listener is "next" and the second is "previous". Both capture this call's i.
        // For example, with 3 videos, next at i=1 plays entry 2, and next at i=2 finishes.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            public void onClick(View view) {
                if (i == StatusFileCache.businessVideos.size() - 1) {
                    BusinessRecentVideoView.this.finish();
                    return;
                }
                BusinessRecentVideoView.this.playVideo(i + 1);
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                if (i == 0) {
                    BusinessRecentVideoView.this.finish();
                    return;
                }
                BusinessRecentVideoView.this.playVideo(i - 1);
            }
        });
        // When a video ends the screen closes rather than moving to the next entry.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                BusinessRecentVideoView.this.finish();
            }
        });
        // If the view is not yet prepared, VideoView holds the start request until preparation
        // completes.
        this.videoView.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recent_videoview);
        // The index is only stored here. Playback begins in onResume, so no video plays twice on
        // first launch.
        this.position = getIntent().getIntExtra("position", 0);
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.videoNameView = (TextView) findViewById(R.id.video_name);

        // The banner is built after setContentView because it needs ad_view_container.
        this.adView = BusinessRecentImageView.banner(this, new BusinessVideoAdListener(this));

        this.backButton = (ImageView) findViewById(R.id.backBtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BusinessRecentVideoView.this.finish();
            }
        });
        // Share and download act on the video currently playing.
        this.shareButton = (ImageView) findViewById(R.id.share_recent_video);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The video is paused before the share chooser covers the screen.
                BusinessRecentVideoView.this.videoView.pause();
                SharedUiRefs.shareFile(StatusFileCache.businessVideos.get(BusinessRecentVideoView.this.position), BusinessRecentVideoView.this);
            }
        });
        this.downloadButton = (ImageView) findViewById(R.id.download_recent_video);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // This saves the entry at position, which tracks the video currently playing.
                    SharedUiRefs.saveFile(StatusFileCache.businessVideos.get(BusinessRecentVideoView.this.position));
                    Toast.makeText(BusinessRecentVideoView.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The banner is released before teardown.
     */
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The ad is paused while the screen is hidden.
     */
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Every resume starts the current video again from the beginning, as in RecentVideoView.
     */
    public void onResume() {
        if (this.adView != null) {
            this.adView.resume();
        }
        // playVideo rebuilds the controller and listeners and starts the entry at position from
        // its beginning.
        playVideo(this.position);
        super.onResume();
    }
}
