/*
 * Plays one video from a list of file paths, with a seek bar, time labels, a share button and an
 * optional button that saves a copy. position, videoPaths and showDownload pick the video and the
 * buttons; they are saved to and restored from the instance Bundle. initViews runs from
 * onCreateView and again from onResume, binding views and listeners and then starting playback,
 * while onPause, onStop and onDestroy stop it. During playback progressUpdater posts itself every
 * 100 ms to update the labels and seek bar. Saving copies the file into a folder on external
 * storage and broadcasts a media scan for it.
 */
package app.status.video;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.meldelio.statussaverforwhatsapp.R;

import app.status.model.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoFragment extends Fragment {
    public int position;
    /**
     * Counts progressUpdater runs since the last pause or completion; at 100 ms per run, 30 runs
     * is about 3 seconds of playback.
     */
    public int playTicks = 0;
    /**
     * Last seek-bar progress or pause position, in milliseconds because the bar's max is the
     * duration; 0 makes a seek-bar release restart from the beginning.
     */
    public int seekPosition;
    public SeekBar seekBar;
    public boolean showDownload;
    public View rootView;
    public ImageView swipeHandImage;
    public ArrayList<String> videoPaths;
    public String videoPath;
    public TextView currentTimeText, totalTimeText;
    public RelativeLayout videoLayout;
    public RelativeLayout seekLayout;
    public ImageView playIcon, shareButton, downloadButton;
    public VideoView videoView;
    public Runnable progressUpdater = new Runnable() {

        public void run() {
            if (seekBar != null) {
                try {
                    // Splits milliseconds into minutes and leftover seconds; for 125000 ms,
                    // minutes are 2 and seconds are 125 - 120 = 5, giving "02:05". Minutes are not
                    // wrapped at 60, so 65 minutes shows "65:00".
                    totalTimeText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()), TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    currentTimeText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) videoView.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds((long) videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getCurrentPosition()))));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    // The bar's max is the duration in milliseconds, so the position in
                    // milliseconds maps straight onto it.
                    seekBar.setProgress(videoView.getCurrentPosition());
                }catch (Exception e){
                    e.printStackTrace();
                }
                playTicks++;
                if (playTicks == 30) {
                    // hide the seek controls after 30 updates
                    seekLayout.setVisibility(View.GONE);
                }
            }
            // Posts itself again only while playing, so the loop ends on pause or completion and
            // is restarted from onPrepared on the next playback.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(this, 100);
            }
        }
    };

    /**
     * videoPaths must be set before onCreateView, because initViews reads
     * videoPaths.get(position).
     */
    public VideoFragment(int pos) {
        position = pos;
    }

    /**
     * The system rebuilds the fragment through this constructor, e.g. on rotation; onCreate then
     * takes position, videoPaths and showDownload back from the saved state.
     */
    public VideoFragment() {
    }

    /**
     * The view is hidden from onAnimationEnd, so it stays visible while the slide runs.
     */
    public void hideWithAnimation(final View view) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);
        view.startAnimation(anim);
        anim.setRepeatCount(-1);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Playback starts only at the end, after every view the player listeners use (seekBar,
     * playIcon, seekLayout, swipeHandImage) has been looked up. Each call makes new listeners and
     * reloads the video from the start.
     */
    public void initViews() {
        videoPath = videoPaths.get(position);
        videoView = (VideoView) rootView.findViewById(R.id.mVideoView);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_video);
        shareButton = (ImageView) rootView.findViewById(R.id.vidply_share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent("android.intent.action.SEND");
                i.setType("video/*");
                StringBuilder sb = new StringBuilder();
                sb.append("file://");
                sb.append(new File(videoPath).getAbsolutePath());
                String uri = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("\nTry this Awesome Application for Whatsapp Saver & Status Download now :-\n");
                sb2.append("https://play.google.com/store/apps/details?id=");
                sb2.append("com.meldelio.statussaverforwhatsapp");
                sb2.append("\n");
                i.putExtra("android.intent.extra.TEXT", sb2.toString());
                i.putExtra("android.intent.extra.STREAM", Uri.parse(uri));
                startActivity(Intent.createChooser(i, "Share Video"));
            }
        });
        downloadButton = (ImageView) rootView.findViewById(R.id.vidply_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                // The target is the external storage root plus AppConstants.folderName; mkdir
                // creates only that last folder.
                sb.append(Environment.getExternalStorageDirectory());
                sb.append("/");
                sb.append(AppConstants.folderName);
                File myFilesDir = new File(sb.toString());
                if (!myFilesDir.exists()) {
                    myFilesDir.mkdir();
                }
                // The copy keeps the source file's name inside the folder and overwrites any file
                // of that name.
                copyRecursive(videoPath, myFilesDir.getPath());
            }
        });
        if (showDownload) {
            downloadButton.setVisibility(View.VISIBLE);
        } else if (!showDownload) {

            downloadButton.setVisibility(View.GONE);
        }
        seekLayout = (RelativeLayout) rootView.findViewById(R.id.my_seek_lay);
        seekBar = (SeekBar) rootView.findViewById(R.id.video_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // This also fires when progressUpdater calls setProgress, so seekPosition follows
            // playback as well as drags.
            public void onProgressChanged(SeekBar seek, int progress, boolean isFromUser) {
                seekPosition = progress;
            }

            public void onStartTrackingTouch(SeekBar seek) {
                playIcon.setVisibility(View.VISIBLE);
                swipeHandImage.setVisibility(View.VISIBLE);
                hideWithAnimation(swipeHandImage);
            }

            // On release, a nonzero position reloads the video and seeks to it before starting;
            // position 0 goes through playVideo and starts from the beginning.
            public void onStopTrackingTouch(SeekBar seek) {
                int i = seekPosition;
                if (i != 0) {
                    String str = videoPath;
                    if (str != null) {
                        videoView.setVideoPath(str);
                        videoView.seekTo(i);
                        videoView.start();
                        videoView.setOnPreparedListener(new PlayerPreparedListener2(VideoFragment.this));
                        videoView.setOnCompletionListener(new PlayerCompletionListener2(VideoFragment.this));
                        playIcon.setVisibility(View.GONE);
                        swipeHandImage.setVisibility(View.GONE);
                    }
                } else {
                    String str2 = videoPath;
                    if (str2 != null) {
                        playVideo(str2);
                        playIcon.setVisibility(View.GONE);
                        swipeHandImage.setVisibility(View.GONE);
                    }
                }
            }
        });
        playIcon = (ImageView) rootView.findViewById(R.id.ic_play);
        swipeHandImage = (ImageView) rootView.findViewById(R.id.swipe_hand_img);
        swipeHandImage.setImageResource(R.drawable.swipe_right_left);
        try {
            playIcon.setImageResource(R.drawable.ic_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
        totalTimeText = (TextView) rootView.findViewById(R.id.video_tot_txt);
        currentTimeText = (TextView) rootView.findViewById(R.id.video_cur_txt);
        // A tap acts only while the video is playing. It records the position, pauses, shows the
        // play icon and hint, hides the seek controls and resets playTicks.
        videoLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    seekPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    swipeHandImage.setVisibility(View.VISIBLE);
                    hideWithAnimation(swipeHandImage);
                    seekLayout.setVisibility(View.GONE);
                    playTicks = 0;
                }
            }
        });
        playIcon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String str = videoPath;
                if (str != null) {
                    // playVideo reloads the path, so this starts from 0; the position stored on
                    // pause is used only when the seek bar is released.
                    playVideo(str);
                    playIcon.setVisibility(View.GONE);
                    swipeHandImage.setVisibility(View.GONE);
                }
            }
        });
        // Starts playback as soon as the views are bound, so the video plays without a tap.
        String str = videoPath;
        if (str != null) {
            playVideo(str);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys must match those written in onSaveInstanceState.
            position = savedInstanceState.getInt("position");
            videoPaths = savedInstanceState.getStringArrayList("videoPaths");
            showDownload = savedInstanceState.getBoolean("showDownload");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putStringArrayList("videoPaths", videoPaths);
        outState.putBoolean("showDownload", showDownload);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        initViews();
        return rootView;
    }

    public void onStop() {
        super.onStop();
        try {
            // The catch covers a videoView that is still null because the view was never created.
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        super.onPause();
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
        // Rebinds everything and plays the video again from the start after a pause.
        initViews();
    }

    public void onDestroy() {
        super.onDestroy();
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a file, copies it to destinationDir under the same name, so /a/b.mp4 into /x gives
     * /x/b.mp4. For a directory, recurses into destinationDir plus the directory's name. Any
     * exception, such as list() returning null for an unreadable directory, is logged and stops
     * the copy.
     */
    public void copyRecursive(String source, String destinationDir) {
        try {
            File src = new File(source);
            File dest = new File(destinationDir, src.getName());
            if (src.isDirectory()) {
                for (String child : src.list()) {
                    copyRecursive(new File(src, child).getPath(), dest.getPath());
                }
                return;
            }
            copyFile(src, dest, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories and an empty target, then transfers sourceFile.length()
     * bytes starting at position 0.
     */
    public void copyFile(File sourceFile, File destFile, Activity activity) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        ReadableByteChannel source = new FileInputStream(sourceFile).getChannel();
        try {
            FileChannel destination = new FileOutputStream(destFile).getChannel();
            try {
                destination.transferFrom(source, 0, sourceFile.length());
                // The media scan broadcast makes the new copy visible to media apps such as
                // galleries.
                Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                i.setData(Uri.fromFile(destFile));
                activity.sendBroadcast(i);
                if (source != null) {
                    source.close();
                }
                // The success toast appears only if the transfer and the broadcast did not throw.
                Toast.makeText(activity, "Video Download Successfully", Toast.LENGTH_SHORT).show();
                destination.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                destination.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            source.close();
        }
    }

    /**
     * The listeners are set on each call. onPrepared sets the bar's max to the duration and starts
     * the progress loop after 100 ms. onCompletion resets seekPosition and playTicks, so the next
     * release or tap starts from the beginning.
     */
    public void playVideo(String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                seekPosition = 0;
                videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
                swipeHandImage.setVisibility(View.VISIBLE);
                hideWithAnimation(swipeHandImage);
                seekLayout.setVisibility(View.GONE);
                playTicks = 0;
            }
        });
    }
}
