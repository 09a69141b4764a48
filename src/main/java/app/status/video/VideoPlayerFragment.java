/*
 * Plays one video from a list, chosen by position, with a custom seek overlay, and downloads or
 * shares it. onCreate restores position and videoItems from saved state. onCreateView inflates the
 * layout, onResume builds the downloader once, and both call initViews, which binds the controls
 * and starts playback. While a video plays, progressUpdater reposts itself every 100 ms to refresh
 * the time labels and the seek bar. Download and share both go through startDownload, whose
 * callback closes the dialog and shares when shareAfterDownload is set; the helper listener
 * classes work on this fragment's public fields.
 */
package app.status.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.download.progress.DownloadProgressManager;
import app.download.progress.DownloadStats;
import app.status.model.AppConstants;
import app.status.model.VideoItem;

import java.util.Objects;

import c.b.a.q;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoPlayerFragment extends Fragment {

    /**
     * Index into videoItems of the video this page plays; it is kept across recreation through the
     * saved state.
     */
    public int position;


    /**
     * Neither constructor sets this, so it must be assigned before onCreateView runs or come back
     * from saved state; initViews reads it at once.
     */
    public ArrayList<VideoItem> videoItems;

    public VideoView videoView;
    public ImageView playButton,swipeHint, shareButton;
    public RelativeLayout seekLayout, videoLayout;
    public SeekBar seekBar;
    public TextView totalTimeText, currentTimeText;
    public String videoPath;
    /**
     * Playback position in milliseconds, written by the seek bar (also when progressUpdater moves
     * it) and by a tap that pauses; 0 makes a seek-bar release restart the video from the
     * beginning.
     */
    public int seekPosition;
    public File downloadDir, destFile;
    public View fragmentView;
    /**
     * Ticks of progressUpdater since the controls were last reset; at the 30th tick, about 3
     * seconds at 100 ms each, the seek layout is hidden.
     */
    public int hideCounter = 0;
    public ImageView downloadButton;
    public c.b.a.j downloader;
    /**
     * Id returned by the downloader for the latest request; CancelClickListener passes it back
     * when the user cancels.
     */
    public int downloadId;
    public boolean cancelled;

    public RoundedHorizontalProgressBar progressBar;


    /**
     * Used when the page is created in code; the caller must still set videoItems.
     */
    public VideoPlayerFragment(int position) {
        this.position = position;
    }

    /**
     * The system rebuilds the fragment through this constructor, e.g. on rotation; onCreate then
     * takes position and videoItems back from the saved state.
     */
    public VideoPlayerFragment() {
    }


    /**
     * The key names must match the ones written in onSaveInstanceState, and the cast expects the
     * same list type that was stored there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            videoItems = (ArrayList<VideoItem>) savedInstanceState.getSerializable("videoItems");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putSerializable("videoItems", videoItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_video, container, false);
        // First binding of the controls; onResume follows and calls initViews again, rebinding
        // every listener and restarting playback.
        initViews();


        return fragmentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoView is null until initViews runs, so the catch also covers teardown before any
        // view exists.
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stopping on pause ends playback; when onResume calls initViews, playback starts
            // again from the beginning of the video.
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // The downloader is built on the first resume, before initViews, and kept, so that a
        // download running over a pause is cancelled through the one that started it.
        c.b.a.j.a_2 configuration = new c.b.a.j.a_2();
        configuration.a = getActivity();

        // A new client and configuration are made on every resume, but they only take effect when
        // no downloader exists yet.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = clientBuilder.build();

        configuration.b = new c.b.a.p(okHttpClient);
        configuration.c_4 = 3;
        if (downloader == null) {
            downloader = new c.b.a.j(configuration);
        }
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes both time labels and the seek bar, then reposts itself only while the video plays;
     * after a pause or end it stops, and a prepared listener starts it again.
     */
    public Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {

            if (seekBar != null) {

                try {
                    // Converts milliseconds to mm:ss: 125000 ms gives 2 whole minutes and 125 -
                    // 120 = 5 seconds, shown as 02:05; from 100 minutes up, the minutes field
                    // grows to three digits.
                    String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))
                    );
                    totalTimeText.setText(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String timecur = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))
                    );

                    currentTimeText.setText(timecur);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The seek bar's max is the duration in ms, so the position is used as
                    // progress directly; this also fires onProgressChanged, which updates
                    // seekPosition.
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideCounter++;
                // Matches only the exact value 30, so the hide happens once per reset; later ticks
                // pass it without effect.
                if (hideCounter == 30) {
                    seekLayout.setVisibility(View.GONE);
                }
            }

            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };
    /**
     * Last percentage sent to the progress bar, passed as the starting value of the next update.
     */
    public int lastProgress=0;
    public AlertDialog progressDialog=null;
    /**
     * Set by the share button before startDownload, so the completion callback shares the file
     * instead of only confirming the download.
     */
    public boolean shareAfterDownload=false;

    /**
     * Loads the path and plays it from the start; the prepared listener sizes the seek bar and
     * starts progressUpdater, and the completion listener repeats the steps of
     * PlayerCompletionListener.
     */
    public void playVideo(String path) {
        videoView.setVideoPath(path);
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                seekPosition = 0;
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                swipeHint.setVisibility(View.VISIBLE);

                animateHide(swipeHint);
                seekLayout.setVisibility(View.GONE);
                hideCounter = 0;
            }
        });
    }

    public void shareVideo(final String newFileUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        Uri screenshotUri = Uri.parse("file://" + new File(newFileUrl).getAbsolutePath());
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Try this Awesome Application for Whatsapp Saver & Status Download now :-\n" + "https://play.google.com/store/apps/details?id=" + "com.meldelio.statussaverforwhatsapp" + "\n");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(screenshotUri.toString()));


        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Called right after swipeHint is made visible on every pause, end and seek-touch path.
     */
    public void animateHide(final View v) {
        Animation hide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        v.startAnimation(hide);
        hide.setRepeatCount(Animation.INFINITE);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resolves the video path and its download target, binds every control and starts playback; it
     * runs from both onCreateView and onResume, so each run replaces the listeners set by the
     * previous one.
     */
    public void initViews() {

        // The dialog is built once, so that a download's dialog shown over a resume is the one
        // that its end or its cancel closes.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = factory.inflate(R.layout.online_video_download_dialog, null);
            progressBar =  view.findViewById(R.id.rh_progress_bar);
            Button cancel = view.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new CancelClickListener(this));
            builder.setView(view);
            builder.setCancelable(false);
            progressDialog = builder.create();
        }
        // Throws if videoItems is null or position is out of range, so both must be valid before
        // the view is created.
        videoPath = videoItems.get(position).video;
        String filePath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName;
        downloadDir = new File(filePath);
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        File file = new File(videoPath);
        String filename = file.getName();
        // Download target is the folder plus the last path segment of the video URL, so a URL
        // ending in /abc.mp4 maps to the folder's abc.mp4; whether this file exists decides what
        // the share and download buttons do.
        destFile = new File(downloadDir.getPath() + "/" + filename);

        videoView = (VideoView) fragmentView.findViewById(R.id.mVideoView);
        videoLayout = (RelativeLayout) fragmentView.findViewById(R.id.rl_video);
        shareButton = (ImageView) fragmentView.findViewById(R.id.vidply_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // A file already saved is shared at once; otherwise
                                               // it is downloaded first and shared by the
                                               // completion callback.
                                               if(destFile.exists()){
                                                   shareVideo(destFile.getPath());
                                               }else{
                                                   shareAfterDownload=true;
                                                   startDownload();
                                               }
                                           }
                                       }

        );

        downloadButton = (ImageView) fragmentView.findViewById(R.id.vidply_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // An already saved file only gets a toast, and no
                                                  // second download starts.
                                                  if(destFile.exists()){
                                                      Toast.makeText( getActivity(), "Video Alredy Download", Toast.LENGTH_SHORT).show();
                                                  }else{
                                                      shareAfterDownload=false;
                                                      startDownload();
                                                  }
                                              }
                                          }

        );
        seekLayout = (RelativeLayout) fragmentView.findViewById(R.id.my_seek_lay);
        seekBar = (SeekBar) fragmentView.findViewById(R.id.video_seek_bar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Fires for user drags and for progressUpdater's setProgress alike, so
                // seekPosition follows playback while it runs.
                seekPosition = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar shows the play button and the hint without pausing the video.
                playButton.setVisibility(View.VISIBLE);
                swipeHint.setVisibility(View.VISIBLE);

                animateHide(swipeHint);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A non-zero position reloads the file and jumps there, for example a drag to
                // 30000 resumes at 0:30; a position of 0 restarts through playVideo. Both branches
                // hide the play button and the hint.
                if (seekPosition != 0) {
                    if (videoPath != null) {

                        videoView.setVideoPath(videoPath);
                        // VideoView keeps a seek made before the file is prepared and applies it
                        // once ready.
                        videoView.seekTo(seekPosition);
                        videoView.start();

                        videoView.setOnPreparedListener(new PlayerPreparedListener(VideoPlayerFragment.this));

                        videoView.setOnCompletionListener(new PlayerCompletionListener(VideoPlayerFragment.this));

                        playButton.setVisibility(View.GONE);
                        swipeHint.setVisibility(View.GONE);
                    }
                } else {
                    if (videoPath != null) {
                        playVideo(videoPath);
                        playButton.setVisibility(View.GONE);
                        swipeHint.setVisibility(View.GONE);

                    }
                }

            }
        });

        // playButton and swipeHint are looked up only here, after the seek bar listener that uses
        // them is set; that listener runs only on touch, and by then both are bound.
        playButton = (ImageView) fragmentView.findViewById(R.id.ic_play);
        swipeHint = (ImageView) fragmentView.findViewById(R.id.swipe_hand_img);
        swipeHint.setImageResource(R.drawable.swip_up_down);
        try {
            playButton.setImageResource(R.drawable.ic_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
        totalTimeText = (TextView) fragmentView.findViewById(R.id.video_tot_txt);
        currentTimeText = (TextView) fragmentView.findViewById(R.id.video_cur_txt);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the video pauses it and records the position; a tap while paused does
                // nothing.
                if (videoView.isPlaying()) {
                    seekPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    swipeHint.setVisibility(View.VISIBLE);

                    animateHide(swipeHint);
                    seekLayout.setVisibility(View.GONE);
                    hideCounter = 0;
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Play starts from the beginning of the file, since playVideo reloads the path;
                // the seekPosition recorded by a pause is not used here.
                if (videoPath != null) {
                    playVideo(videoPath);
                    playButton.setVisibility(View.GONE);
                    swipeHint.setVisibility(View.GONE);

                }
            }

        });

        // Playback starts as soon as the views are bound, on both the create run and the resume
        // run.
        if (videoPath != null) {
            playVideo(videoPath);
        }
    }

    /**
     * Shows the dialog, builds a download request for videoPath into the app folder, submits it to
     * the downloader and stores the returned id; videoPath must be an http or https URL, and
     * onResume must already have built the downloader.
     */
    public void startDownload(){
        FragmentActivity context=getActivity();
        // Shared instance, created with the current activity on first use.
        if (DownloadProgressManager.instance == null) {
            DownloadProgressManager.instance = new DownloadProgressManager(context);
        }
        DownloadProgressManager.instance.start(videoPath, null);
        progressDialog.show();
        final c.b.a.k.b_2 builder = new c.b.a.k.b_2();
        Uri uri = Uri.parse(videoPath);
        Objects.requireNonNull(uri, "uri == null");
        builder.b = uri;
        String scheme = uri.getScheme();
        // A local path such as /storage/x.mp4 has no scheme and is rejected here.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("url should start with http or https");
        }
        // retry time
        builder.c_4 = 5;
        // retry interval
        TimeUnit retryUnit = TimeUnit.SECONDS;
        Objects.requireNonNull(retryUnit, "unit == null");
        // 2 s gives 2000 ms, well inside the int range that the check enforces.
        long retryInterval = retryUnit.toMillis(2L);
        if (retryInterval > 2147483647L) {
            throw new IllegalArgumentException("interval too large");
        }
        builder.d = retryInterval;
        // progress interval
        TimeUnit progressUnit = TimeUnit.SECONDS;
        Objects.requireNonNull(progressUnit, "unit == null");
        // 1 s gives 1000 ms, checked against the same int range.
        long progressInterval = progressUnit.toMillis(1L);
        if (progressInterval > 2147483647L) {
            throw new IllegalArgumentException("interval too large");
        }
        builder.h = progressInterval;
        builder.g = q.HIGH;
        builder.i = 1;
        StringBuilder filePath = new StringBuilder();
        String root = Environment.getExternalStorageDirectory()+"/"+ AppConstants.folderName;
        File myDir = new File(root.toString());
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // Same target as destFile in initViews: the folder's absolute path, a separator, then the
        // URL's last segment.
        filePath.append(myDir.getAbsolutePath() + File.separator).append(new File(videoPath).getName());
        String destinationPath = filePath.toString();
        // Rejects a target name that already exists as a folder.
        if (new File(destinationPath).isDirectory()) {
            throw new IllegalArgumentException("destinationFilePath cannot be a directory");
        }
        builder.f = destinationPath;
        builder.j = new c.b.a.a_2() {
            @Override
            public void a(int taskId, long totalBytes) {
                super.a(taskId, totalBytes);
            }

            @Override
            public void a(int taskId) {
                super.a(taskId);
            }

            @Override
            public void a(int taskId, long completedBytes, long totalBytes) {
                super.a(taskId, completedBytes, totalBytes);
                long total = totalBytes;
                // The total comes from DownloadStats when it is non-zero, else from the callback;
                // the outer check keeps the division from running with a zero total. For example,
                // 512000 of 2048000 bytes gives 25, and the bar moves from lastProgress to 25.
                if (DownloadStats.current.totalBytes != 0 || totalBytes != 0) {
                    if (DownloadStats.current.totalBytes != 0) total = DownloadStats.current.totalBytes;
                    long percentage = completedBytes * 100 / total;
                    new StringBuilder().append(" ").append(percentage);
                    int percent=(int) percentage;
                    progressBar.a(0,lastProgress,percent);
                    lastProgress=percent;
                }
            }

            @Override
            public void a(final int taskId, String filePath) {
                // Success path: a toast, the dialog closed and the bar reset to zero. The saved
                // file is then shared, or, for a plain download, the ratingpop preference is
                // cleared if it is set.
                Toast.makeText( getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                progressBar.a(0,0,0);
                if(shareAfterDownload){
                    shareVideo(filePath);
                }else {
                    Boolean ratingSet = SplashActivity.prefs.getBoolean("ratingpop", false);
                    new StringBuilder("====000===").append(SplashActivity.prefs).toString();
                    if(ratingSet) {
                        new StringBuilder("====222===").append(SplashActivity.prefs).toString();
                        SplashActivity.prefs.edit().putBoolean("ratingpop", false).apply();
                    }
                }
            }

            @Override
            public void a(final int taskId, final int tip, final String msg) {
                super.a(taskId, tip, msg);
            }
        };

        c.b.a.k request = new c.b.a.k(builder, null);

        // The returned id is what CancelClickListener later hands back to cancel this request.
        downloadId = downloader.a(request);
    }
}
