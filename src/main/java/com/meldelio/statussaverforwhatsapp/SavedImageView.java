/*
 * Shows saved status images full screen in a swipeable pager opened at the index in the "pos"
 * extra, with a banner ad, a back button, and share and delete actions for the page on screen. The
 * pager's adapter and both actions read StatusFileCache.savedImages, so a page index is also a
 * list index. Delete removes the file, reloads the cache, refreshes SharedUiRefs.imageAdapter and
 * closes the activity. Touches that reach the activity feed a ScaleGestureDetector, whose listener
 * scales zoomedImage. The banner is paused, resumed and destroyed along with the activity.
 */
package com.meldelio.statussaverforwhatsapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;

import app.gallery.ImagePagerAdapter;
import app.gallery.SavedImageAdListener;
import app.gallery.StatusFileCache;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SavedImageView extends AppCompatActivity {

    public ImageView zoomedImage;
    public FrameLayout adContainer;
    public ImageView shareButton, deleteButton;
    public ViewPager viewPager;
    /**
     * The raw "pos" extra as text; onCreate parses it into the pager's starting index.
     */
    public String positionText;
    public AdView adView;

    //Zoom
    public float zoomScale = 1f;
    /**
     * Created in onCreate; onTouchEvent forwards every touch the activity receives to it.
     */
    public ScaleGestureDetector scaleDetector;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a theme with an action bar, since getSupportActionBar() returns null otherwise.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_saved_image_view);
        viewPager = findViewById(R.id.viewPager);
        // The adapter wraps StatusFileCache.savedImages itself, so page i shows
        // savedImages.get(i), which the share and delete handlers rely on.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, StatusFileCache.savedImages);
        viewPager.setAdapter(adapter);
        positionText = getIntent().getExtras().get("pos").toString();
        // The extra is read through toString, so an Integer 3 or a String "3" both open page 3,
        // the fourth image. Text that is not a number throws NumberFormatException, and a missing
        // extras bundle throws NullPointerException on the line above.
        int position = Integer.parseInt(positionText);
        viewPager.setCurrentItem(position);

        //Zoom
        scaleDetector = new ScaleGestureDetector(this, new SavedImageView.ScaleListener());
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is built in code and added to the layout's container; its size is set before
        // any ad is requested.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Anchored adaptive banner as wide as the screen in dp
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, 1080 px at density 3.0 gives a 360 dp wide banner, and the int cast drops
        // any fraction.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (metrics.widthPixels / metrics.density));
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // The size is set before loadAd, because an AdView needs its size before its first
        // request.
        adView.loadAd(adRequest);
        adView.setAdListener(new SavedImageAdListener(this));
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Asks SharedUiRefs to show its Google interstitial over this activity as the viewer
        // opens.
        SharedUiRefs.showGoogleInterstitial(this);
        shareButton = findViewById(R.id.share_creation_image);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the page on screen at click time, not the starting position, so
                // swiping and then sharing shares the swiped-to image.
                int position = viewPager.getCurrentItem();
                // The pager index maps straight into StatusFileCache.savedImages, so the
                // adapter's order and this list's order must match.
                String currentFile = StatusFileCache.savedImages.get(position).getPath();
                Uri uri = Uri.fromFile(new File(currentFile));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        deleteButton = findViewById(R.id.delete_creation_image);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SavedImageView.this);
                dialog.setMessage("Are you sure to delete this Video?");
                // Add positive button
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Uses the same page-to-list index lookup as share.
                        int position = viewPager.getCurrentItem();
                        String currentFile = StatusFileCache.savedImages.get(position).getPath();
                        File file = new File(currentFile);
                        // Success is judged below from file.exists(), not from this return value.
                        file.delete();
                        // The list is refreshed after the file is removed, so the refreshed list
                        // no longer holds it, and the saved list below is told.
                        StatusFileCache.loadSavedStatuses();
                        // SharedUiRefs.imageAdapter must already be set, or this call throws
                        // NullPointerException.
                        SharedUiRefs.imageAdapter.notifyDataSetChanged();
                        file.delete();
                        // If the file is gone from disk, the toast reads "Deleted Successfully";
                        // otherwise it reads "Delete failed".
                        Toast.makeText(SavedImageView.this, file.exists() ? "Delete failed" : "Deleted Successfully", Toast.LENGTH_SHORT).show();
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
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the activity, whatever the detector
        // made of it. Touches already consumed by a child view never arrive here.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    //Zoom
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // zoomedImage is never set: each page zooms itself, so a pinch off the pages scales nothing.
            if (zoomedImage == null) return true;
            // The scale builds up across gestures: 1.0 × 1.2 gives 1.2, then a further 1.1 gives
            // 1.32.
            zoomScale *= detector.getScaleFactor();
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f)); // Keep the scale between 0.1x and 10x
            // For example, 9.5 × 1.2 = 11.4 is clamped to 10 before it is applied to both axes.
            zoomedImage.setScaleX(zoomScale);
            zoomedImage.setScaleY(zoomScale);
            return true;
        }
    }
}
