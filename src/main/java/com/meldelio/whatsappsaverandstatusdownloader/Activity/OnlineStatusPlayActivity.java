/*
 * Plays a list of online videos as full-screen pages stacked vertically, with a banner ad
 * underneath. onCreate decodes the list from a JSON string extra with Gson and checks that the
 * string holds exactly one document. It then builds a RecyclerViewPager whose adapter creates one
 * VideoPlayerFragment per item, each given the decoded list. The pager is moved to the passed
 * start index. The banner area shows its text until the ad listener reports a load.
 */
package com.meldelio.whatsappsaverandstatusdownloader.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.status.video.VideoPlayerFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import app.status.model.VideoItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.meldelio.statussaverforwhatsapp.R;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class OnlineStatusPlayActivity extends AppCompatActivity {

    public androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    public app.fragmentpager.FragmentRecyclerAdapter pagerAdapter;
    public RecyclerViewPager videoPager;
    public int startPosition;
    /**
     * With extras present this is already true before the adapter exists, so every page is built
     * for the position it is asked for.
     */
    public boolean pagerStarted;
    public ImageView backButton;

    /**
     * Null when the intent has no extras, no onlinevideolist string, or an empty or
     * whitespace-only string; the adapter then shows zero pages.
     */
    public ArrayList<VideoItem> videoList;
    public TextView bannerText;
    public RelativeLayout bannerLayout;
    public LinearLayout adContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video_play);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoList = new ArrayList<>();
            // Example: a JSON array of three items gives three pages; startPosition defaults to 0.
            String json = bundle.getString("onlinevideolist");
            startPosition = bundle.getInt("onlinevideopos", 0);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList<VideoItem> type, so
            // Gson builds VideoItem objects for the elements.
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<VideoItem>>() {
            }.getType();
            // parse the list the way Gson reads a whole document from a string
            Object parsed = null;
            if (json != null) {
                JsonReader reader = gson.newJsonReader(new StringReader(json));
                boolean lenient = reader.isLenient();
                // Leniency is switched on only for the read and restored in finally, so the
                // trailing-content check below runs with the reader's original setting.
                reader.setLenient(true);
                boolean isEmpty = true;
                try {
                    // Peeking before the read separates empty input from truncated input. If peek
                    // throws EOFException, isEmpty is still true and the list becomes null. An
                    // EOFException during the read itself becomes a JsonSyntaxException.
                    reader.peek();
                    isEmpty = false;
                    parsed = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type)).read(reader);
                } catch (EOFException e) {
                    // an empty document yields null
                    if (!isEmpty) {
                        throw new JsonSyntaxException(e);
                    }
                } catch (IllegalStateException e) {
                    // Reader state errors and I/O errors are rethrown as JsonSyntaxException,
                    // which nothing in onCreate catches.
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonSyntaxException(e);
                } catch (AssertionError e) {
                    // The assertion is rethrown with a prefixed message and the original as its
                    // cause.
                    AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + e.getMessage());
                    error.initCause(e);
                    throw error;
                } finally {
                    reader.setLenient(lenient);
                }
                // Only a non-null result is checked for leftovers. Any text after the first value,
                // such as a valid array followed by more input, makes this step throw instead of
                // returning the list. A JSON null literal yields a null list without this check.
                if (parsed != null) {
                    try {
                        if (reader.peek() != JsonToken.END_DOCUMENT) {
                            throw new JsonIOException("JSON document was not fully consumed.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new JsonSyntaxException(e);
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                }
            }
            // Unchecked cast; parsed is either the list Gson built or null.
            videoList = (ArrayList<VideoItem>) parsed;
            pagerStarted = true;
        }

        //set back
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View view) {
                onBackPressed();
            }
         });


        //set view pager
        videoPager = (RecyclerViewPager) findViewById(R.id.videolist);
        videoPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // Pages scroll vertically here, unlike the horizontal downloaded-video player.
        layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoPager.setTriggerOffset(0.15f);
        videoPager.setFlingFactor(0.25f);
        videoPager.setLayoutManager(layoutManager);
        pagerAdapter = new app.fragmentpager.FragmentRecyclerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment createFragment(int position, Fragment.SavedState state) {
                if (pagerStarted) {
                    VideoPlayerFragment videoFragment = new VideoPlayerFragment(position);
                    videoFragment.videoItems = videoList;
                    return videoFragment;
                } else {
                    VideoPlayerFragment videoFragment = new VideoPlayerFragment(startPosition);
                    videoFragment.videoItems = videoList;
                    pagerStarted = true;
                    return videoFragment;
                }
            }

            @Override
            public int getItemCount() {
                // A null list throws here and is reported as zero pages.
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

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // Failures while finding the banner views or building the ad are printed, and playback
        // continues without a banner.
        try {
            bannerText = findViewById(R.id.text_view_google_banner);
            bannerLayout = findViewById(R.id.relative_layout_google);
            adContainer = (LinearLayout) findViewById(R.id.liner_layout_main_google);
            // Both branches begin with the fallback text visible and the ad area hidden; only a
            // successful ad load reverses that.
            if (SplashActivity.isNetworkConnected(OnlineStatusPlayActivity.this)) {
                bannerText.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
                loadBannerAd(OnlineStatusPlayActivity.this, display.widthPixels, display.density);
            } else {
                bannerText.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Requests an anchored adaptive banner sized to the screen width in dp and places it in
     * adContainer. For example, 720 px at density 2.0 gives a width of 360.
     */
    public final void loadBannerAd(final Context context, float widthPixels, float density) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(SplashActivity.bannerAdId);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            // On failure the text stays shown; on load the text is hidden and the ad area shown.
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
