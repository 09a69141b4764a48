/*
 * Home screen of the app. onCreate asks for storage and camera permissions through Dexter, starts
 * Mobile Ads and wires three buttons. The recent and saved buttons call the matching
 * StatusFileCache loader and set the static StatusFileCache.mode before starting StoriesActivity,
 * so that shared static state tells the next screens which list to show. The guide button opens
 * HomeActivity. The options menu either rates the app in the store or shares its Play Store link.
 * A permanently denied permission shows a dialog whose OK runs the same request again.
 */
package com.meldelio.statussaverforwhatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.StatusFileCache;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.meldelio.whatsappsaverandstatusdownloader.Activity.HomeActivity;

import java.util.List;

public class Main_Activity extends AppCompatActivity {

    public LinearLayout recentStoriesButton,savedStoriesButton,guideButton;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // The permission request starts before the buttons are wired, with Dexter's callbacks on
        // this thread; no button listener checks whether permission was granted.
        requestStoragePermissions();
        // The completion callback is empty, so nothing here waits for Mobile Ads to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        this.recentStoriesButton = findViewById(R.id.homeRecentStories);
        LinearLayout linearLayout = this.recentStoriesButton;
        linearLayout.setOnClickListener(new View.OnClickListener() {
            // This counter belongs to this listener: the first click takes it from 0 to 1, and
            // later clicks alternate it between 2 and 1. Both branches below start
            // StoriesActivity, so every click opens the same screen whatever the count.
            int clickCount = 0;

            public void onClick(View view) {
                // The store is loaded and the mode set before StoriesActivity starts.
                // RecentVideoView reads StatusFileCache.mode ("recent" or "saved") to pick its
                // list.
                StatusFileCache.loadRecentStatuses();
                StatusFileCache.mode = "recent";
                int i = this.clickCount;
                if (i == 0 || i == 2) {
                    this.clickCount = 1;
                    Activity activity = Main_Activity.this;
                    activity.startActivity(new Intent(activity,StoriesActivity.class));
                    return;
                }
                this.clickCount = i + 1;
                Activity activity2 = Main_Activity.this;
                activity2.startActivity(new Intent(activity2,StoriesActivity.class));
            }
        });
        this.savedStoriesButton = findViewById(R.id.buttonSavedStories);
        LinearLayout linearLayout2 = this.savedStoriesButton;
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            int clickCount = 0;

            public void onClick(View view) {
                // Same order as the recent button: the saved list is loaded and mode becomes
                // "saved" before StoriesActivity starts, with a counter separate from the recent
                // button's.
                StatusFileCache.loadSavedStatuses();
                StatusFileCache.mode = "saved";
                int i = this.clickCount;
                if (i == 0 || i == 2) {
                    this.clickCount = 1;
                    Activity activity = Main_Activity.this;
                    activity.startActivity(new Intent(activity, StoriesActivity.class));
                    return;
                }
                this.clickCount = i + 1;
                Activity activity2 = Main_Activity.this;
                activity2.startActivity(new Intent(activity2, StoriesActivity.class));
            }
        });
        // Opens HomeActivity without touching StatusFileCache, so mode keeps whatever value the
        // last recent or saved click set.
        this.guideButton = findViewById(R.id.guideButton);
        LinearLayout linearLayout3 = this.guideButton;
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity activity = Main_Activity.this;
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.rate) {
            StringBuilder sb = new StringBuilder();
            sb.append("market://details?id=");
            sb.append(getPackageName());
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
            return true;
        } else if (itemId != R.id.share) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String str = Intent.EXTRA_TEXT;
            StringBuilder sb2 = new StringBuilder();
            // The shared text starts with a newline, a recommendation line and a blank line, then
            // the Play Store web link ending in this package name.
            sb2.append("\nLet me recommend you this application\n\n");
            sb2.append("https://play.google.com/store/apps/details?id=");
            sb2.append(getPackageName());
            intent.putExtra(str, sb2.toString());
            startActivity(Intent.createChooser(intent, "Share App using"));
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dialog with only an OK button; pressing it runs requestStoragePermissions again, and a
     * result that still has a permanently denied permission shows this dialog anew.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                requestStoragePermissions();
            }
        });
        builder.show();
    }

    public void requestStoragePermissions() {
        // All three permissions go in one request, and the listener gets a single report covering
        // all of them.
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt; no explanation is shown before it.
                permissionToken.continuePermissionRequest();
            }

            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                multiplePermissionsReport.areAllPermissionsGranted();
                // Only permanent denial is handled here; an ordinary denial changes nothing until
                // the next onCreate asks again.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    Main_Activity.this.showPermissionDialog();
                }
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            public void onError(DexterError dexterError) {
            }
        }).onSameThread().check();
    }
}
