/*
 * Full-screen image viewer over StatusFileCache.recentImages, opened at the page index given in
 * the "pos" extra. The share and download buttons, and the popup actions, each resolve the page
 * shown at the moment of the tap to its File in that list. Downloads go through
 * SharedUiRefs.saveFile. A successful download from the button shows the rate dialog once, tracked
 * by the "firstrun" flag in the "PREFERENCE" preferences. An adaptive banner ad, sized to the
 * screen width, is paused, resumed and destroyed along with the activity.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;

import app.gallery.ImagePagerAdapter;
import app.gallery.RecentImageAdListener;
import app.gallery.StatusFileCache;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

/**
 * Pager over StatusFileCache.recentImages, with back, share and download buttons and an adaptive
 * banner ad.
 */
public class RecentImageView extends AppCompatActivity {
    /**
     * After onCreate this holds the "pos" extra as text, not a path; showPopupMenu replaces it
     * with the current page's path before the popup's detail, download and share actions read it.
     */
    public String filePath;
    public ImageButton backButton;
    public ImageView shareButton;
    public ImageView downloadButton;
    /**
     * A new Dialog is built on every showDetailDialog call, replacing the previous reference.
     */
    public Dialog detailDialog;
    public AdView adView;
    public FrameLayout adContainer;
    public Dialog rateDialog;

    public ViewPager viewPager;

    /**
     * The up arrow behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showDetailDialog() {
        this.detailDialog = new Dialog(this);
        this.detailDialog.setContentView(R.layout.detail_dialog);
        TextView textView = (TextView) this.detailDialog.findViewById(R.id.title);
        TextView textView2 = (TextView) this.detailDialog.findViewById(R.id.size);
        ((TextView) this.detailDialog.findViewById(R.id.Path)).setText(this.filePath);
        String str = this.filePath;
        // The title is the text after the last slash, so "/a/b/pic.jpg" gives "pic.jpg". A path
        // with no slash is shown whole, since lastIndexOf returns -1 and substring then starts at
        // 0.
        textView.setText(str.substring(str.lastIndexOf("/") + 1));
        File file = new File(this.filePath);
        StringBuilder sb = new StringBuilder();
        // Integer division by 1024 rounds down. So 1536 bytes show as "1 KB", and a file under
        // 1024 bytes, or a missing file whose length is 0, shows "0 KB".
        sb.append(file.length() / 1024);
        sb.append("");
        String sb2 = sb.toString();
        StringBuilder sb4 = new StringBuilder();
        sb4.append(sb2);
        sb4.append(" KB");
        textView2.setText(sb4.toString());
        this.detailDialog.show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar is hidden; the layout's backBtn takes its place.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_recent_imageview);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pager is built over whatever StatusFileCache.recentImages holds when this screen
        // opens.
        this.viewPager.setAdapter(new ImagePagerAdapter(this, StatusFileCache.recentImages));
        // The "pos" extra is read as an Object and turned to text, so either an int or a numeric
        // string works. For an extra of 3, filePath becomes "3" and the pager opens on page 3.
        this.filePath = getIntent().getExtras().get("pos").toString();
        this.viewPager.setCurrentItem(Integer.parseInt(this.filePath));
        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Banner width in dp is the screen width in pixels divided by density, truncated; for
        // example, 1080 px at density 2.75 gives 392.
        int i = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // The anchored adaptive size picks a banner height suited to that width in the current
        // orientation.
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, i);
        adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
        adView.loadAd(adRequest);

        adView.setAdListener(new RecentImageAdListener(RecentImageView.this));
        this.backButton = (ImageButton) findViewById(R.id.backBtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecentImageView.this.finish();
            }
        });
        this.shareButton = (ImageView) findViewById(R.id.share_recent_image);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Share and download use the page currently shown, not the starting page. The
                // index is into StatusFileCache.recentImages, the same list the adapter was given.
                int currentItem = RecentImageView.this.viewPager.getCurrentItem();
                String path = ((File) StatusFileCache.recentImages.get(currentItem)).getPath();
                Uri fromFile = Uri.fromFile(new File(path));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", "Image");
                intent.putExtra("android.intent.extra.STREAM", fromFile);
                RecentImageView.this.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });
        this.downloadButton = (ImageView) findViewById(R.id.download_recent_image);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    int currentItem = RecentImageView.this.viewPager.getCurrentItem();
                    String path = ((File) StatusFileCache.recentImages.get(currentItem)).getPath();
                    // The success toast shows only if saveFile returns normally; an IOException is
                    // logged and replaced by the saving_failed toast.
                    SharedUiRefs.saveFile(new File(path));
                    Toast.makeText(RecentImageView.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(RecentImageView.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                // "firstrun" in "PREFERENCE" is shared with RecentVideoView and defaults to true.
                // The rate dialog appears after the first download from either screen, then never
                // again. A failed save shows no rate dialog.
                if (RecentImageView.this.getSharedPreferences("PREFERENCE", 0).getBoolean("firstrun", true)) {
                    RecentImageView.this.showRateDialog();
                    // commit() writes the flag synchronously, so it is already false when this
                    // click handler returns.
                    RecentImageView.this.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("firstrun", false).commit();
                }
            }
        });
    }

    /**
     * Each lifecycle hook forwards to the banner before the superclass call; the null check covers
     * an onCreate that stopped before adView was assigned.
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
        super.onResume();
    }

    /**
     * Builds a new Dialog on each call; show() comes before the listeners are attached, which
     * works because setContentView has already created the buttons.
     */
    public void showRateDialog() {
        this.rateDialog = new Dialog(this);
        this.rateDialog.setContentView(R.layout.rate_dialog);
        this.rateDialog.show();
        ((Button) this.rateDialog.findViewById(R.id.rate_now)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecentImageView.this.rateDialog.dismiss();
                String packageName = RecentImageView.this.getPackageName();
                StringBuilder sb = new StringBuilder();
                sb.append("market://details?id=");
                sb.append(packageName);
                RecentImageView.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
            }
        });
        ((Button) this.rateDialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RecentImageView.this.rateDialog.dismiss();
            }
        });
    }

    /**
     * Popup actions use filePath, set here to the path of the page currently shown.
     */
    public void showPopupMenu(View view) {
        this.filePath = StatusFileCache.recentImages.get(this.viewPager.getCurrentItem()).getPath();
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Details reads filePath, set at the top of showPopupMenu, for the name, path and
                // size.
                if (itemId == R.id.detail) {
                    RecentImageView.this.showDetailDialog();
                    return true;
                } else if (itemId == R.id.download) {
                    // Unlike the download button, this path never reads "firstrun" or shows the
                    // rate dialog.
                    try {
                        SharedUiRefs.saveFile(new File(RecentImageView.this.filePath));
                        Toast.makeText(RecentImageView.this, "Download Successfully", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(RecentImageView.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // This second toast shows only when saveFile did not throw.
                    Toast.makeText(RecentImageView.this, "Download successfully", Toast.LENGTH_SHORT).show();
                    return true;
                } else if (itemId != R.id.share_image) {
                    // Returning false leaves an unrecognized item unhandled by this listener.
                    return false;
                } else {
                    Uri fromFile = Uri.fromFile(new File(RecentImageView.this.filePath));
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.SUBJECT", "Image");
                    intent.putExtra("android.intent.extra.STREAM", fromFile);
                    RecentImageView.this.startActivity(Intent.createChooser(intent, "Share using"));
                    return true;
                }
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.recent_imageview_navigation, popupMenu.getMenu());
        popupMenu.show();
    }
}
