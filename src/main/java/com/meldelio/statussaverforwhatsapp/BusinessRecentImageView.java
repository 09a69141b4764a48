/*
 * Share, download and the popup menu all look up the file at click time, by indexing
 * StatusFileCache.businessImages with the pager's current page. The pager's adapter is built over
 * that same static list, so the two must stay in step. The popup menu reuses the buttons through
 * performClick, so both paths share one code path. The banner is built by a static helper that the
 * business video viewer also calls, and each lifecycle callback is forwarded to it.
 */
package com.meldelio.statussaverforwhatsapp;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.shared.SharedUiRefs;

import app.gallery.BusinessImageAdListener;
import app.gallery.ImagePagerAdapter;
import app.gallery.StatusFileCache;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

/**
 * Pager over StatusFileCache.businessImages opened at the "pos" extra, with back, share and
 * download buttons and an adaptive banner ad. Uses RecentImageView's layout.
 */
public class BusinessRecentImageView extends AppCompatActivity {
    public ViewPager viewPager;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView downloadButton;
    public AdView adView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar is hidden because the layout supplies its own back button.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_recent_imageview);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new ImagePagerAdapter(this, StatusFileCache.businessImages));
        // A missing "pos" extra opens the first page.
        this.viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));

        // This must run after setContentView, because banner looks up ad_view_container in the
        // content view.
        this.adView = banner(this, new BusinessImageAdListener(this));

        this.backButton = (ImageView) findViewById(R.id.backBtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BusinessRecentImageView.this.finish();
            }
        });
        // Share and download act on the page currently shown.
        this.shareButton = (ImageView) findViewById(R.id.share_recent_image);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This shares the page shown at tap time, not the page the viewer was opened on.
                SharedUiRefs.shareFile(currentFile(), BusinessRecentImageView.this);
            }
        });
        this.downloadButton = (ImageView) findViewById(R.id.download_recent_image);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // On IOException only a stack trace is printed, and no toast appears.
                    SharedUiRefs.saveFile(currentFile());
                    Toast.makeText(BusinessRecentImageView.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads an anchored adaptive banner, as wide as the screen in dp, into the layout's
     * ad_view_container; used by both business viewers.
     */
    public static AdView banner(AppCompatActivity activity, AdListener listener) {
        // The ad's view is added to this container from the caller's layout.
        FrameLayout adContainer = activity.findViewById(R.id.ad_view_container);
        AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adContainer.addView(adView);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is passed in dp. For example, 1080 px at density 2.625 is 411.43, which
        // truncates to 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) (metrics.widthPixels / metrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(listener);
        return adView;
    }

    public File currentFile() {
        // The index comes from the pager at call time, so it follows swipes.
        return StatusFileCache.businessImages.get(this.viewPager.getCurrentItem());
    }

    /**
     * The shared layout's popup (android:onClick="showPopupMenu"): download and share of the page
     * shown, as the buttons do; the detail item is left out.
     */
    public void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.download) {
                    // Going through performClick keeps the menu and the button on the same code
                    // path, including the same error handling.
                    BusinessRecentImageView.this.downloadButton.performClick();
                    return true;
                } else if (menuItem.getItemId() == R.id.share_image) {
                    BusinessRecentImageView.this.shareButton.performClick();
                    return true;
                }
                // Any other item is reported as not handled.
                return false;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.recent_imageview_navigation, popupMenu.getMenu());
        // The detail entry is removed after inflation, so the shared menu resource can still
        // declare it.
        popupMenu.getMenu().removeItem(R.id.detail);
        popupMenu.show();
    }

    /**
     * The banner is released before the activity is torn down.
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
     * Ad refresh restarts when the screen returns.
     */
    public void onResume() {
        if (this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
    }
}
