/*
 * Plays one saved status video in a VideoView with a media controller whose previous and next
 * buttons walk StatusFileCache.savedVideos, plus a banner ad, a back button, and share and delete
 * actions. The video comes from the "position" extra, which onCreate resolves to an entry of
 * savedVideos. When that leaves currentFile null, it comes instead from the intent's data URI,
 * which onResume turns into a file path. onResume then hands currentFile to playVideo, which
 * records the list index in startPosition for the controller's buttons. The end of playback, or a
 * step past either end of the list, closes the activity; share and delete act on whatever
 * currentFile holds.
 */
package com.meldelio.statussaverforwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;

import app.gallery.SavedVideoAdListener;
import app.gallery.StatusFileCache;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoView extends AppCompatActivity {
    public ImageView shareButton, deleteButton, backButton;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Index read from the "position" extra; it stays 0 when the key or the whole extras bundle is
     * missing.
     */
    public int position;
    public static ArrayList<File> currentFiles;
    /**
     * Assigned from the layout in onCreate after the extras are read.
     */
    public TextView videoName;
    /**
     * The index of the video playing; -1 until one plays.
     */
    public int startPosition = -1;

    /**
     * Set in onCreate from the "position" extra. Without extras it stays null, and onResume plays
     * the intent's data URI instead.
     */
    public File currentFile;

    /**
     * Each call builds a new MediaController and new listeners, so the prev/next handlers capture
     * the index of the video just loaded. A currentPosition of -1 is startPosition's initial value
     * and marks a video that has no place in savedVideos.
     */
    public void playVideo(final int currentPosition, File currentFile) {
        startPosition = currentPosition;
        final VideoView videoView = findViewById(R.id.videoView);
        // String.valueOf on a File gives its path.
        videoView.setVideoPath(String.valueOf(currentFile));
        final MediaController controller = new MediaController(this, false);
        videoView.setMediaController(controller);
        videoView.setFitsSystemWindows(true);
        // show(0) shows the controller with no timeout, so it stays until it is hidden.
        controller.show(0);
        controller.setVisibility(View.VISIBLE);
        controller.setAnchorView(videoView);
        // start() can come before the video is prepared; onPrepared starts the player again once
        // it is ready and shows the controller with its default timeout.
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                controller.show();
            }
        });
        // setPrevNextListeners takes the next handler first and the previous handler second.
        controller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With 5 videos, next on index 4 closes the activity and next on index 2 plays
                // index 3; from -1 it plays index 0.
                if (currentPosition == StatusFileCache.savedVideos.size() - 1) {
                    finish();
                } else {

                    // currentFile is updated before the new playVideo call, so share and delete
                    // then act on the video now playing.
                    SavedVideoView.this.currentFile = StatusFileCache.savedVideos.get(currentPosition + 1);
                    playVideo(currentPosition + 1, SavedVideoView.this.currentFile);
                    String videoName = String.valueOf(currentPosition + 1);
                    SavedVideoView.this.videoName.setText(SavedVideoView.this.currentFile.getName());
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoName = String.valueOf(StatusFileCache.savedVideos.size());
                // "Previous" on the first video closes the activity.
                // -1 is a video from the data URI, which has no place in the list.
                if (currentPosition <= 0) {
                    finish();
                } else {
                    // For example, previous on index 3 plays index 2 and shows that file's name.
                    SavedVideoView.this.currentFile = StatusFileCache.savedVideos.get(currentPosition - 1);
                    videoName = String.valueOf(currentPosition - 1);
                    playVideo(currentPosition - 1, SavedVideoView.this.currentFile);
                    SavedVideoView.this.videoName.setText(SavedVideoView.this.currentFile.getName());
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished video closes the viewer instead of moving on to the next one.
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_videoview);
        // currentFiles is chosen here by mode; the title, share and delete use currentFile. Prev/next
        // always walk savedVideos.
        if (StatusFileCache.mode.equals("recent")) {
            currentFiles = StatusFileCache.recentVideos;
        } else {
            currentFiles = StatusFileCache.savedVideos;
        }

        // Get the position and current ArrayList
        try {
            // getInt returns 0 when the key is missing; with no extras bundle at all, the catch
            // shows an error toast and position stays 0.
            position = getIntent().getExtras().getInt("position");
        } catch (NullPointerException e) {
            Toast.makeText(this, getString(R.string.imageviewer_error), Toast.LENGTH_SHORT).show();
        }
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            try {
                // startPosition takes the same index so that onResume can pass it to playVideo.
                startPosition = extras2.getInt("position");
                // The file is the one at the "position" extra, which every opener sends.
                currentFile = StatusFileCache.savedVideos.get(position);
                videoName.setText(currentFile.getName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Anchored adaptive banner as wide as the screen in dp
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, 1080 px at density 2.75 gives 392 dp once the int cast drops the fraction.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (metrics.widthPixels / metrics.density));
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // The size is set before loadAd, because an AdView needs its size before its first
        // request.
        adView.loadAd(adRequest);
        adView.setAdListener(new SavedVideoAdListener(this));
        // Asks SharedUiRefs to show its Google interstitial as the viewer opens.
        SharedUiRefs.showGoogleInterstitial(this);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        videoName = findViewById(R.id.video_name);
        // A data URI's file is named in onResume.
        String videoTitle = currentFile != null ? currentFile.getName() : "";
        videoName.setText(videoTitle);
        shareButton = findViewById(R.id.share_creation_video);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResume has normally set currentFile, from the list or from the data URI,
                // before this can be tapped; a null here throws.
                File currentFile = SavedVideoView.this.currentFile;
                String currentUri = currentFile.getPath();
                Uri uri = Uri.fromFile(new File(currentUri));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        deleteButton = findViewById(R.id.delete_creation_video);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SavedVideoView.this);
                dialog.setMessage("Are you sure to delete this Video?");
                // Add positive button
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        File currentFile = SavedVideoView.this.currentFile;
                        String currentUri = currentFile.getPath();
                        File file = new File(currentUri);
                        // Success is judged below from file.exists(), not from this return value.
                        boolean deleted = file.delete();
                        // The lists are refreshed after the file is removed from disk, and the
                        // saved list below is told.
                        StatusFileCache.loadSavedStatuses();
                        // SharedUiRefs.videoAdapter must already be set, or this call throws
                        // NullPointerException.
                        SharedUiRefs.videoAdapter.notifyDataSetChanged();
                        file.delete();
                        Toast.makeText(SavedVideoView.this, file.exists() ? "Delete failed" : "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is released before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing and resuming the banner with the activity stops it from refreshing while the
            // screen is not in front.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        // After the first resume currentFile is set, so each later resume takes this branch and
        // reloads the same file from its start.
        if (currentFile != null) {
            playVideo(startPosition, currentFile);
            String videoName = currentFile.getName();
            videoName = String.valueOf(startPosition);
        } else {

            // Get the intent from the main activity
            Uri val = getIntent().getData();
            // With no data URI, String.valueOf gives "null", which reaches the last branch and
            // yields the path "null".
            String valString = String.valueOf(val);
            String path = "";
            if (valString.contains("content://") && valString.contains(".mp4")) {
                String[] splitedValarr = valString.split("/", 5);
                for (String splitedVal : splitedValarr) {
                }
                path = "/storage/emulated/0/" + splitedValarr[4];
                // Only %20 is decoded; other percent escapes stay in the path as they are.
                path = path.replace("%20", " ");
            } else if (valString.contains("content://")) {
                // Other content URIs are queried for their DATA column, and the first row gives
                // the path.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(val, filePath,
                        null, null, null);
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndexOrThrow(filePath[0]);
                    String picturePath = cursor.getString(columnIndex);
                    path = picturePath;
                } finally {
                    // The cursor is closed even when the column lookup throws.
                    cursor.close();
                }
            } else {
                path = valString.replace("file://", "");
                path = path.replace("%20", " ");
            }
            this.currentFile = new File(path);
            try {
                // startPosition is still -1 here unless the extras set it, so next plays index 0
                // and previous closes.
                playVideo(startPosition, this.currentFile);
                String file = String.valueOf(currentFile);
                String startPosi = String.valueOf(startPosition);
                videoName.setText(currentFile.getName());

            } catch (Exception exp) {
                // A failure while starting or titling the video is printed, and the screen stays
                // open.
                exp.printStackTrace();
            }
        }
        super.onResume();
    }
}
