/*
 * Plays a list of downloaded status videos as swipeable full-screen pages, with a banner ad
 * underneath. onCreate reads the video paths, start index and mode flag from the launching intent.
 * It then builds a horizontal RecyclerViewPager whose adapter creates one VideoFragment per page,
 * each given the same path list and mode flag. The pager is moved to the start index straight
 * away. The banner area starts in its text state, and only the ad listener can switch it to the
 * ad.
 */
package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.status.video.VideoFragment;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import java.util.ArrayList;

public class DwonloadStatusPlayActivity extends AppCompatActivity {
    public ArrayList<String> videoList;
    public androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    public app.fragmentpager.FragmentRecyclerAdapter pagerAdapter;
    public RecyclerViewPager videoPager;
    public int startPosition;
    /**
     * False until the adapter builds its first page; that page alone is given startPosition
     * instead of the position it was asked for.
     */
    public boolean pagerStarted;
    public ImageView backButton;
    /**
     * Copied into every VideoFragment as showDownload; false when the intent lacks videoboolean.
     */
    public boolean downloadedMode;
    public TextView bannerText;
    public RelativeLayout bannerLayout;
    public LinearLayout adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwonlod_video_play);
        SharedUiRefs.showGoogleInterstitial(this);




        Intent intent = getIntent();
        // Without extras the list stays null, so the adapter reports zero pages and startPosition
        // stays 0.
        if(intent.getExtras() != null) {
            videoList = new ArrayList<>();
            // The list is taken as sent in the videolist extra; a missing key leaves it null.
            videoList = (ArrayList<String>) getIntent().getSerializableExtra("videolist");
            startPosition = getIntent().getIntExtra("videopos", 0);
            downloadedMode = getIntent().getBooleanExtra("videoboolean", false);
            pagerStarted = false;
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
        videoPager = (RecyclerViewPager) findViewById(R.id.videolist);
        layoutManager =
                new androidx.recyclerview.widget.LinearLayoutManager(this,
                        RecyclerView.HORIZONTAL, false);
        videoPager.setTriggerOffset(0.15f);
        videoPager.setFlingFactor(0.25f);
        videoPager.setLayoutManager(layoutManager);
        pagerAdapter = new app.fragmentpager.FragmentRecyclerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment createFragment(int position, Fragment.SavedState state) {
                // Once the first page exists, each page is built for the adapter position
                // RecyclerView requests. Example: opened with videopos 3, the first fragment built
                // shows index 3, and a neighbour requested later at position 4 shows index 4.
                if (pagerStarted) {
                    VideoFragment videoFragment = new VideoFragment(position);
                    ArrayList<String> videos = videoList;
                    videoFragment.showDownload = downloadedMode;
                    videoFragment.videoPaths = videos;
                    return videoFragment;
                } else {
                    // the first page created opens at the position passed in the intent
                    VideoFragment videoFragment = new VideoFragment(startPosition);
                    ArrayList<String> videos = videoList;
                    videoFragment.showDownload = downloadedMode;
                    videoFragment.videoPaths = videos;
                    pagerStarted = true;
                    return videoFragment;
                }
            }

            @Override
            public int getItemCount() {
                // A null list throws here and is reported as zero pages, which is what happens
                // when the intent carried no list.
                try {
                    return videoList.size();
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public void onFragmentDetached(int position, Fragment fragment) {

            }
        };
        videoPager.setAdapter(pagerAdapter);
        // Jumps to the start index without animation, so the pager does not open at index 0; the
        // smooth scroll that follows targets the same index.
        videoPager.scrollToPosition(startPosition);
        videoPager.smoothScrollToPosition(startPosition);

        // The screen width in pixels and the density are read here to size the adaptive banner.
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // Any failure while finding the banner views or building the ad is printed, and the player
        // keeps working without a banner.
        try {
            bannerText = findViewById(R.id.text_view_google_banner);
            bannerLayout = findViewById(R.id.relative_layout_google);
            adContainer = (LinearLayout) findViewById(R.id.liner_layout_main_google);
            // Both branches start with the fallback text shown and the ad area hidden; offline
            // nothing changes that.
            if (SplashActivity.isNetworkConnected(DwonloadStatusPlayActivity.this)) {
                bannerText.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                loadBannerAd(DwonloadStatusPlayActivity.this, display.widthPixels, display.density);
            } else {
                bannerText.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Adds a new AdView to adContainer and requests an anchored adaptive banner as wide as the
     * screen in dp. For example, 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, which the cast
     * turns into 392.
     */
    public final void loadBannerAd(final Context context, float widthPixels, float density) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(SplashActivity.bannerAdId);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            // A failed load keeps the text shown and the ad area hidden; a successful load does
            // the reverse.
            @Override
            public void onAdFailedToLoad(int i2) {
                bannerLayout.setVisibility(View.GONE);
                bannerText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                bannerText.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }
}
