/*
 * Runs the drawer-based home screen, whose home buttons and drawer entries fill StatusFileCache
 * and set its mode before starting StoriesActivity or BusinessStatusActivity. onCreate requests
 * storage and camera permissions through Dexter and starts the mobile ads SDK. It then shows
 * either a short progress dialog or a Google interstitial, and may request a Facebook native ad
 * that falls back to a Google native template on error. The drawer's item listener is installed in
 * onResume, which also reads the static isExitBackButtonPressed flag set by onBackPressed to open
 * exitactivity after an interstitial. A static Handler created at the end of onCreate finishes the
 * activity when it receives message 111.
 */
package com.meldelio.statussaverforwhatsapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.shared.SharedUiRefs;
import app.gallery.DismissProgressRunnable;
import app.gallery.StatusFileCache;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.meldelio.whatsappsaverandstatusdownloader.Activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps view references as public fields, plus two statics, mhandler and isExitBackButtonPressed,
 * that belong to the class rather than to one instance.
 */
public class Drawer_Activity extends AppCompatActivity {
    /**
     * Built in onCreate from the drawer's top-level ids and read by onSupportNavigateUp, so it is
     * null until onCreate has run.
     */
    public AppBarConfiguration appBarConfig;
    /**
     * Assigned in onResume, not in onCreate, which uses a local of the same name; the drawer item
     * listener closes the drawer through this field.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public LinearLayout downloadedStatusButton;
    public LinearLayout recentStatusButton;
    public LinearLayout businessStatusButton;
    public LinearLayout whatsappGuideButton;
    /**
     * Counter shared by the recent, business and saved drawer entries, while each home button
     * keeps its own; it goes 0 to 1, then 2, then back to 1.
     */
    public int clickCount = 0;
    /**
     * Native ad slots: facebookNativeText is the placeholder shown while no ad is displayed,
     * facebookAdLayout holds the Facebook ad and googleTemplateView the Google fallback.
     */
    public NativeAdLayout facebookAdLayout;
    public TextView facebookNativeText;
    public TemplateView googleTemplateView;
    /**
     * Held as a field so the dialog's own button listener can dismiss it; a new dialog replaces it
     * each time the how-to-use entry is chosen.
     */
    public Dialog howToUseDialog;

    /**
     * Static, so each onCreate replaces it and it points at the most recently created instance; a
     * message with what equal to 111 finishes that instance.
     */
    public static Handler mhandler;
    /**
     * Set true by onBackPressed when an interstitial is shown, then cleared and acted on by the
     * next onResume.
     */
    public static boolean isExitBackButtonPressed;


    // Navigates up through the nav host's controller, opening the drawer on top-level destinations.
    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfig) || super.onSupportNavigateUp();
    }

    /**
     * Requests a Facebook native ad with the id held in SplashActivity; success fills
     * facebookAdLayout, and an error hands over to loadGoogleNativeAd.
     */
    public void loadFacebookAd(){
        final NativeAd nativeAd = new NativeAd(this, SplashActivity.fbNativeHomeAdId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // After an error only the placeholder text stays visible while the Google loader
                // runs; it is hidden again only when a Google ad arrives.
                facebookNativeText.setVisibility(View.VISIBLE);
                facebookAdLayout.setVisibility(View.GONE);
                googleTemplateView.setVisibility(View.GONE);
                loadGoogleNativeAd();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks carrying any ad object other than the one created here;
                // nativeAd is final and non-null, so the identity test is what decides.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                facebookNativeText.setVisibility(View.GONE);
                facebookAdLayout.setVisibility(View.VISIBLE);
                populateFacebookAd(nativeAd);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached before loadAd so every callback of this load reaches it.
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }
    /**
     * Back never closes this activity directly: with a loaded Google interstitial it shows the ad
     * and defers exitactivity to the next onResume, otherwise it opens exitactivity at once.
     */
    @Override
    public void onBackPressed() {
        InterstitialAd googleInterstitialAd = SharedUiRefs.googleInterstitial;
        if (googleInterstitialAd != null && googleInterstitialAd.isLoaded())
        {
            // The flag is set before the ad is shown so that onResume sees it when this activity
            // becomes visible again.
            isExitBackButtonPressed = true;
            SharedUiRefs.showGoogleInterstitial(this);
        }
        else
        {
            startActivity(new Intent(this, exitactivity.class));
        }
    }





    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_);
        final Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar( toolbar);
        // The menu drawable serves as the up indicator; pressing it goes through
        // onSupportNavigateUp, which opens the drawer on top-level destinations.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);

        DrawerLayout drawerLayout =  findViewById(R.id.drawer_layout);
        NavigationView navigationView =  findViewById(R.id.nav_view);
        // Ids in this set are treated as top-level by the up handling in onSupportNavigateUp().
        int[] topLevelIds = {R.id.recent_stories, R.id.whatsapp_business, R.id.saved_stories, R.id.how_to_use, R.id.share, R.id.feedback, R.id.rate};
        Set<Integer> topLevelDestinations = new HashSet<>();
        for (int id : topLevelIds) {
            topLevelDestinations.add(id);
        }
        // Passing the drawer layout lets navigateUp open the drawer when the current destination
        // is one of these ids.
        this.appBarConfig = new AppBarConfiguration.Builder(topLevelDestinations).setDrawerLayout(drawerLayout).build();
        // onCreate does not wait here; the outcome is handled later in the listener built by
        // requestPermissions.
        requestPermissions();
        // Starts the Google Mobile Ads SDK; the completion callback is empty, so the ad loads
        // below do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
            }
        };
        // Home button for recent statuses: it loads the recent entries into StatusFileCache and
        // sets mode before StoriesActivity starts.
        recentStatusButton = findViewById(R.id.homeRecentStories);
        recentStatusButton.setOnClickListener(new View.OnClickListener() {
            public int clicks = 0;
            @Override
            public void onClick(View view) {
                StatusFileCache.loadRecentStatuses();
                StatusFileCache.mode = "recent";
                // Trace of the per-button counter: first click 0 starts and sets 1, second click 1
                // starts and sets 2, third click 2 starts and resets to 1; every click opens the
                // activity.
                int i = this.clicks;
                if (i != 0 && i != 2) {
                    this.clicks = i + 1;
                    startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                    return;
                }
                startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                this.clicks = 1;
            }
        });

        // Home button for business statuses, which opens BusinessStatusActivity instead of
        // StoriesActivity.
        businessStatusButton = findViewById(R.id.business_status);
        businessStatusButton.setOnClickListener(new View.OnClickListener() {
            public int clicks = 0;
            @Override
            public void onClick(View view) {
                // Business status rescans the business folder and reuses the "recent" story type.
                StatusFileCache.loadBusinessStatuses();
                StatusFileCache.mode = "recent";
                // Same counter cycle as the recent button, kept in this listener's own field.
                int i = this.clicks;
                if (i != 0 && i != 2) {
                    this.clicks = i + 1;
                    startActivity(new Intent(Drawer_Activity.this, BusinessStatusActivity.class));
                    return;
                }
                startActivity(new Intent(Drawer_Activity.this, BusinessStatusActivity.class));
                this.clicks = 1;
            }
        });
        // Home button for saved statuses, which opens the same StoriesActivity as the recent
        // button but with mode set to "saved".
        downloadedStatusButton = findViewById(R.id.buttonSavedStories);
        downloadedStatusButton.setOnClickListener(new View.OnClickListener() {
            public int clicks = 0;
            @Override
            public void onClick(View view) {
                // Saved stories need loadSavedStatuses and the "saved" type set before the activity
                // opens.
                StatusFileCache.loadSavedStatuses();
                StatusFileCache.mode = "saved";
                int i = this.clicks;
                if (i != 0 && i != 2) {
                    this.clicks = i + 1;
                    startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                    return;
                }
                startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                this.clicks = 1;
            }

        });
        // Opens HomeActivity from a separate package; no cache loading or counter is involved.
        whatsappGuideButton= findViewById(R.id.guideButton);
        whatsappGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Drawer_Activity.this, HomeActivity.class));
            }
        });
        // Entry ad: with a loaded Facebook interstitial, a non-cancelable progress dialog is shown
        // and DismissProgressRunnable is posted with it; otherwise showGoogleInterstitial is
        // called.
        com.facebook.ads.InterstitialAd facebookInterstitialAds = SharedUiRefs.facebookInterstitial;
        if(facebookInterstitialAds != null && facebookInterstitialAds.isAdLoaded()){
            ProgressDialog dialog = ProgressDialog.show(Drawer_Activity.this, "Ads is Loading", "Please wait...", true);
            // The Handler binds to the looper of onCreate's thread, so the runnable runs on the UI
            // thread about 2000 ms later.
            new Handler().postDelayed(new DismissProgressRunnable(dialog), 2000);
        }else {
            SharedUiRefs.showGoogleInterstitial(this);
        }
        // These three views must be assigned before loadFacebookAd below, because its callbacks
        // and loadGoogleNativeAd change their visibility.
        facebookNativeText = findViewById(R.id.text_view_facebook_native);
        facebookAdLayout = findViewById(R.id.native_ad_layout_facebook);
        googleTemplateView = findViewById(R.id.template_view_google);

        // Both branches start with only the placeholder text visible; a Facebook native ad, and
        // through it possibly the Google fallback, is requested only when loadGoogleInterstitial
        // returns true.
        if (SharedUiRefs.loadGoogleInterstitial(this)){
            googleTemplateView.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.VISIBLE);
            loadFacebookAd();

        }else {
            googleTemplateView.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            facebookNativeText.setVisibility(View.VISIBLE);
        }
        // mhandler is reassigned here on every onCreate, after the layout and ad views are set up.
        createExitHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The drawer listener below closes the drawer through this field, so it must be set before
        // any item is selected.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        this.navigationView = findViewById(R.id.nav_view);
        final Menu menu = this.navigationView.getMenu();
        menu.findItem(R.id.recent_stories);
        menu.findItem(R.id.saved_stories);
        menu.findItem(R.id.how_to_use);
        menu.findItem(R.id.share);
        menu.findItem(R.id.feedback);
        menu.findItem(R.id.rate);
        menu.findItem(R.id.whatsapp_business);
        // A fresh listener is installed on each resume and replaces the previous one.
        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // One branch per drawer id; every path, including ids matched by no branch, ends
                // by closing the drawer and returning true, which marks the item as selected.
                int  menuItemId = menuItem.getItemId();
                if (menuItemId == R.id.recent_stories) {
                    StatusFileCache.loadRecentStatuses();
                    StatusFileCache.mode = "recent";
                    // Same 0, 1, 2, 1 cycle as the home buttons, but on the shared clickCount, so
                    // all three drawer entries advance one counter.
                    int i = clickCount;
                    if (i == 0 || i == 2) {
                        startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                        clickCount = 1;
                    }
                    else {
                        clickCount = i + 1;
                        startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                    }
                }
                else
                if (menuItemId == R.id.whatsapp_business) {
                    StatusFileCache.loadBusinessStatuses();
                    StatusFileCache.mode = "recent";
                    int i = clickCount;
                    if (i == 0 || i == 2) {
                        startActivity(new Intent(Drawer_Activity.this, BusinessStatusActivity.class));
                        clickCount = 1;

                    }
                    else {
                        clickCount = i + 1;
                        startActivity(new Intent(Drawer_Activity.this, BusinessStatusActivity.class));
                    }
                }
                else if (menuItemId == R.id.saved_stories) {
                    StatusFileCache.loadSavedStatuses();
                    StatusFileCache.mode = "saved";
                    int i = clickCount;
                    if (i == 0 || i == 2) {
                        startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                        clickCount = 1;

                    }
                    else {
                        clickCount = i + 1;
                        startActivity(new Intent(Drawer_Activity.this, StoriesActivity.class));
                    }
                }
                else if (menuItemId == R.id.how_to_use) {
                    // A new Dialog is created on each selection; the got_it listener dismisses
                    // whichever dialog the field holds, which is this one.
                    howToUseDialog = new Dialog(Drawer_Activity.this);
                    howToUseDialog.setContentView(R.layout.how_to_use);
                    howToUseDialog.show();
                    final Button triggerSavingButton = howToUseDialog.findViewById(R.id.got_it);
                    triggerSavingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            howToUseDialog.dismiss();
                        }
                    });
                }
                else if (menuItemId == R.id.share) {
                    // Plain-text share whose body ends with the store listing link built from
                    // getPackageName(), offered through a chooser.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
                    String sAux = "\n" +
                            "Let me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i,"Share App using"));
                }
                else if(menuItemId == R.id.rate)
                {
                    // Opens this package's store page through the market URI scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                }
                else if(menuItemId == R.id.feedback){
                    // Delegates to the static sender, which also works from any other Context.
                    Drawer_Activity.sendFeedbackEmail(Drawer_Activity.this);
                }
                Drawer_Activity.this.drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        // super.onResume runs after the listener is set; the flag check then turns a back press
        // that showed an interstitial into opening exitactivity once this activity is visible
        // again.
        super.onResume();
        if(isExitBackButtonPressed){
            isExitBackButtonPressed= false;
            startActivity(new Intent(Drawer_Activity.this, exitactivity.class));
        }
    }



    /**
     * Google native fallback using the id in SplashActivity: on load the template view replaces
     * the placeholder, and on failure the placeholder simply stays.
     */
    public final void loadGoogleNativeAd(){
        AdLoader adLoader = new AdLoader.Builder(Drawer_Activity.this, SplashActivity.nativeHomeAdId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        try {
                            googleTemplateView.setVisibility(View.VISIBLE);
                            facebookNativeText.setVisibility(View.GONE);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A white ColorDrawable is put into the styles object, which is applied
                        // before setNativeAd binds the ad to the template.
                        c.d.b.a.a.a_2 styles = new c.d.b.a.a.a_2();
                        styles.q = new ColorDrawable(getResources().getColor(R.color.white));
                        googleTemplateView.setStyles(styles);

                        googleTemplateView.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .build();
        // A plain AdRequest; loading is asynchronous and results arrive through the listeners
        // built above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }



    /**
     * The Handler uses the looper of the calling thread, the UI thread when called from onCreate;
     * returning false lets the Handler's own handleMessage run after the callback.
     */
    public void createExitHandler(){
        mhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 111)
                {
                    finish();
                }
                return false;
            }
        });
    }
    /**
     * Asks for read and write storage and camera together; results for all three arrive in one
     * report.
     */
    public void requestPermissions() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the request lets the system prompt appear again without
                        // showing a custom rationale first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Only a refusal that includes at least one permanent denial leads to the
                        // dialog; ordinary refusals end here.
                        if (!multiplePermissionsReport.areAllPermissionsGranted() && multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            Drawer_Activity.handlePermanentDenial(Drawer_Activity.this);
                        }
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError dexterError) {
            }
        }).onSameThread().check();
    }

    /**
     * Its OK button calls requestPermissions again, so the check and this dialog can repeat as
     * long as a permission stays permanently denied.
     */
    public final void showRationale() {
        new AlertDialog.Builder(this).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestPermissions();
                    }
                }).show();
    }

    /**
     * Static entry point used by the permission listener; it only forwards to the given activity's
     * showRationale.
     */
    public static void handlePermanentDenial(Drawer_Activity drawer_Activity) {
        drawer_Activity.showRationale();
    }



    /**
     * Fills facebookAdLayout with an inflated native ad view and registers it, so it must run on
     * the UI thread after the ad has loaded.
     */
    public final void populateFacebookAd(NativeAd nativeAd) {
        // unregisterView clears views from any earlier registration before new ones are bound.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added, so the layout params come from
        // facebookAdLayout.
        LinearLayout adView =
                (LinearLayout) inflater.inflate(R.layout.layout_facebook_native, facebookAdLayout, false);
        facebookAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, facebookAdLayout);
        // The container is emptied first, so this ad's AdOptionsView is the only view left in it,
        // at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action are clickable; media and icon views are passed
        // separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    /**
     * Builds a feedback mail with a device and app-version footer and launches it through a
     * chooser from the given Context.
     */
    public static void sendFeedbackEmail(Context context) {
        String sendBody = null;


        try {
            // Looks up this app's own package; if that throws, sendBody stays null and the mail
            // opens without the device footer.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;

            sendBody = "\n\n-----------------------------\nPlease don't remove this information\n"+
                    " Device OS: Android \n"+
                    " Device OS version: "+ Build.VERSION.RELEASE +"\n"+
                    " App Version: "+ version  +"\n"+
                    " Device Brand: "+ Build.BRAND + "\n"+
                    " Device Model: "+ Build.MODEL + "\n"+
                    " Device Manufacturer: "+ Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException e)
        {
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type together with setPackage limits the intent to one mail app package,
        // which the chooser then presents under its title.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Query from android app");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sendBody);
        sendIntent.setPackage("com.google.android.gm");
        context.startActivity(Intent.createChooser(sendIntent, "Choose email client"));
    }


}
