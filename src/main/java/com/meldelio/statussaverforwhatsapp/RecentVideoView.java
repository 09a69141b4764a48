/*
 * Plays status videos one at a time. onCreate points the static videoFiles at
 * StatusFileCache.recentVideos or savedVideos, chosen by StatusFileCache.mode, and takes the
 * starting file from the "position" extra. With no extras, onResume instead turns the intent's
 * data URI into a file path. Playback starts in onResume through playVideo, whose MediaController
 * next and previous buttons step through videoFiles; past either end, or when a video ends, the
 * screen closes. Share goes through FileProvider and download through SharedUiRefs.saveFile, with
 * the once-only rate dialog flag. A width-sized banner ad follows the activity lifecycle.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;

import app.gallery.RecentVideoAdListener;
import app.gallery.StatusFileCache;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RecentVideoView extends AppCompatActivity {
    /**
     * Index read from the "position" extra in onCreate; it stays 0 when the intent has no extras.
     */
    public int position;
    public VideoView videoView;
    /**
     * This field is static and reassigned on every onCreate to whichever cache list mode names.
     * The next and previous handlers read it after onCreate returns.
     */
    public static ArrayList<File> videoFiles;
    /**
     * Set in onCreate from the "position" extra, in the list that mode picks. Without extras it
     * stays null, and onResume plays the intent's data URI instead.
     */
    public File currentFile;
    public ImageView backButton;
    public TextView videoNameView;
    public ImageView shareButton;
    public ImageView downloadButton;
    /**
     * Index of the video last passed to playVideo; -1 marks a video opened from a data URI, which
     * has no list position.
     */
    public int startPosition = -1;
    public FrameLayout adContainer;
    public AdView adView;
    public Dialog rateDialog;

    /**
     * Reconfigures the same VideoView for file on each call, with a fresh MediaController, and
     * records i so that onResume replays the same index.
     */
    public void playVideo(final int i, File file) {
        this.startPosition = i;
        this.videoView = (VideoView) findViewById(R.id.videoView);
        // String.valueOf of a File is its path string.
        this.videoView.setVideoPath(String.valueOf(file));
        final MediaController mediaController = new MediaController(this, false);
        this.videoView.setMediaController(mediaController);
        this.videoView.setFitsSystemWindows(true);
        // show(0) keeps the controller up with no timeout; onPrepared shows it again once the
        // player is ready.
        mediaController.show(0);
        mediaController.setVisibility(View.VISIBLE);
        mediaController.setAnchorView(this.videoView);
        // start() is called before preparation and again in onPrepared; the completion listener
        // below finishes the activity when the video ends.
        this.videoView.start();
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaController.show();
            }
        });
        // The first listener is next. At the last index it closes the screen, so with 5 videos a
        // next from index 4 finishes. From -1 it plays index 0, and with an empty list -1 equals
        // size - 1, so it finishes.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            public void onClick(View view) {
                if (i == videoFiles.size() - 1) {
                    RecentVideoView.this.finish();
                    return;
                }
                RecentVideoView.this.currentFile = (File) videoFiles.get(i + 1);
                RecentVideoView recentVideoView = RecentVideoView.this;
                recentVideoView.playVideo(i + 1, recentVideoView.currentFile);
                // playVideo does not touch the name view, so each step sets the title here.
                TextView textView = RecentVideoView.this.videoNameView;
                StringBuilder sb = new StringBuilder();
                sb.append(RecentVideoView.this.currentFile.getName());
                sb.append("");
                textView.setText(sb.toString());
            }
        }, new View.OnClickListener() {
            // Previous: from index 3 it plays index 2, and from index 0 it closes the screen.
            public void onClick(View view) {
                int current = i;
                // -1 is a video from the data URI, which has no place in the list.
                if (current <= 0) {
                    RecentVideoView.this.finish();
                    return;
                }
                RecentVideoView.this.currentFile = (File) videoFiles.get(current - 1);
                RecentVideoView recentVideoView = RecentVideoView.this;
                recentVideoView.playVideo(i - 1, recentVideoView.currentFile);
                TextView textView = RecentVideoView.this.videoNameView;
                StringBuilder sb = new StringBuilder();
                sb.append(RecentVideoView.this.currentFile.getName());
                sb.append("");
                textView.setText(sb.toString());
            }
        });
        // Ending a video closes the screen rather than moving on to the next one.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                RecentVideoView.this.finish();
            }
        });
    }

    public void showRateDialog() {
        this.rateDialog = new Dialog(this);
        this.rateDialog.setContentView(R.layout.rate_dialog);
        this.rateDialog.show();
        ((Button) this.rateDialog.findViewById(R.id.rate_now)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecentVideoView.this.rateDialog.dismiss();
                String packageName = RecentVideoView.this.getPackageName();
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(packageName);
                RecentVideoView.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
            }
        });
        ((Button) this.rateDialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecentVideoView.this.rateDialog.dismiss();
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recent_videoview);
        String str = "position";
        // mode must be set before this screen starts; any value other than "recent", including
        // "saved", selects savedVideos.
        if (StatusFileCache.mode.equals("recent")) {
            videoFiles = StatusFileCache.recentVideos;
        } else {
            videoFiles = StatusFileCache.savedVideos;
        }
        try {
            // With no extras, getExtras() returns null, so this throws NullPointerException. It is
            // caught here and shown as the imageviewer_error toast, and position stays 0.
            this.position = getIntent().getExtras().getInt(str);
        } catch (NullPointerException unused) {
            Toast.makeText(this, getString(R.string.imageviewer_error), Toast.LENGTH_SHORT).show();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Both position and startPosition come from the same "position" extra; the file is
                // looked up in videoFiles at that index.
                this.startPosition = extras.getInt(str);
                this.currentFile = (File) videoFiles.get(this.position);
                TextView textView = this.videoNameView;
                StringBuilder sb = new StringBuilder();
                sb.append(this.currentFile.getName());
                sb.append("");
                textView.setText(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same banner setup as RecentImageView: a new AdView in ad_view_container, sized to the
        // screen width in dp.
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        this.adContainer.addView(this.adView);
        AdRequest build = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, i);
        this.adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
        this.adView.loadAd(build);
        this.adView.setAdListener(new RecentVideoAdListener(RecentVideoView.this));
        this.backButton = (ImageView) findViewById(R.id.backBtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecentVideoView.this.finish();
            }
        });
        this.videoNameView = (TextView) findViewById(R.id.video_name);
        // The name is the file to be played; a data URI's file is named in onResume.
        String name = this.currentFile != null ? this.currentFile.getName() : "";
        this.videoNameView.setText(name);

        this.shareButton = (ImageView) findViewById(R.id.share_recent_video);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Playback is paused before the chooser covers the screen.
                RecentVideoView.this.videoView.pause();
                // FileProvider needs a provider declared with the authority packageName +
                // ".provider", and getUriForFile throws IllegalArgumentException for a file
                // outside that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(RecentVideoView.this, RecentVideoView.this.getApplicationContext().getPackageName() + ".provider", RecentVideoView.this.currentFile);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.SUBJECT", "Let Me Recommend You This Application \nStatus Saver fow Whatsapp");
                intent.putExtra("android.intent.extra.STREAM", uri);
                RecentVideoView.this.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });
        this.downloadButton = (ImageView) findViewById(R.id.download_recent_video);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Saves currentFile, which follows the next and previous steps because those
                    // handlers update it.
                    SharedUiRefs.saveFile(RecentVideoView.this.currentFile);
                    Toast.makeText(RecentVideoView.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(RecentVideoView.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (RecentVideoView.this.getSharedPreferences("PREFERENCE", 0).getBoolean("firstrun", true)) {
                    RecentVideoView.this.showRateDialog();
                    RecentVideoView.this.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("firstrun", false).commit();
                }
            }
        });
    }

    /**
     * Ad hooks run before the superclass calls, as in RecentImageView.
     */
    public void onDestroy() {
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }

    public void onPause() {
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    public void onResume() {
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.resume();
        }
        // Every resume restarts playback of currentFile from the beginning, using startPosition,
        // the index playVideo last played, as the list index.
        if (this.currentFile != null) {
            playVideo(this.startPosition, this.currentFile);
            this.currentFile.getName();
        } else {
            // no file from the list: resolve the path from the intent's data uri
            Uri data = getIntent().getData();
            String valueOf = String.valueOf(data);
            if (valueOf.contains("content://") && valueOf.contains(".mp4")) {
                String[] split = valueOf.split("/", 5);
                int length = split.length;
                int i = 0;
                while (i < length) {
                    String str2 = split[i];
                    i++;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("/storage/emulated/0/");
                sb2.append(split[4]);
                valueOf = sb2.toString().replace("%20", " ");
            } else if (valueOf.contains("content://")) {
                Cursor cursor = null;
                try {
                    String[] strArr = {"_data"};
                    cursor = getContentResolver().query(data, strArr, null, null, null);
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    valueOf = cursor.getString(columnIndexOrThrow);
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                cursor.close();
            } else {
                valueOf = valueOf.replace("file://", "").replace("%20", " ");
            }
            this.currentFile = new File(valueOf);
            try {
                // With no extras, startPosition is still -1 on this first resume, which the
                // previous button treats as having no earlier video.
                playVideo(this.startPosition, this.currentFile);
                TextView textView = this.videoNameView;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.currentFile.getName());
                sb3.append("");
                textView.setText(sb3.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }
}
