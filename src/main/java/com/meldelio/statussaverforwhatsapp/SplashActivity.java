/*
 * Shows a splash screen and starts Drawer_Activity five seconds after each resume, unless the
 * activity pauses first. Meanwhile onCreate fetches text from AppConstants.videoStatusUrl() into
 * remoteResponse on a background thread when a network is up, creates the app folder on external
 * storage, sets the "ratingpop" preference and fetches Firebase Remote Config. On a successful
 * fetch, the static ad unit ID fields are overwritten from Remote Config and the Google and
 * Facebook interstitials are loaded. Screens that read those static fields get the start values
 * until that fetch completes.
 */
package com.meldelio.statussaverforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.SharedUiRefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.status.model.AppConstants;

import app.gallery.InterstitialAdCallbacks;

import com.facebook.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SplashActivity extends AppCompatActivity {

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Set to true only inside a successful fetch callback.
     */
    public boolean configFetched;
    public static int selectedPosition;
    /**
     * prefs and defaultPrefs are both assigned the app's default SharedPreferences in onCreate.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences defaultPrefs;
    /**
     * The trimmed response text from fetchText; null until the fetch completes, and null if it
     * fails. It is written on the main thread.
     */
    public static String remoteResponse;
    /**
     * Holds the pending launch of Drawer_Activity, so that onPause can drop it.
     */
    public Handler launchHandler = new Handler();

    /**
     * Start values for the ad unit IDs. A successful Remote Config fetch replaces them, and
     * because they are static they keep the newest values for the life of the process.
     */
    public static String nativeAdId = "ca-app-pub-3940256099942544/2247696110";
    public static String nativeHomeAdId = "ca-app-pub-3940256099942544/2247696110";
    public static String nativeBannerAdId = "ca-app-pub-3940256099942544/2247696110";
    public static String bannerAdId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";
    public static String fbInterstitialAdId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeAdId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeHomeAdId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeBannerAdId = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbBannerAdId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    /**
     * Runs an HTTP GET on an AsyncTask: doInBackground reads the whole body and onPostExecute
     * stores it in remoteResponse. Any exception is swallowed and leaves the result null,
     * including the IOException that getInputStream throws for an HTTP error status.
     */
    public void fetchText(String GET_URL) {
        AsyncTask async = new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                String pageContent = null;
                try {
                    URL url = new URL(GET_URL);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    StringBuilder builder = new StringBuilder();
                    BufferedReader bfr;
                    bfr = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = "";
                    while ((line = bfr.readLine()) != null) {
                        // readLine strips line endings, so one "\n" is added back per line and
                        // trim removes the last one: lines "a" and "b" give "a\nb".
                        builder.append(line + "\n");
                    }
                    pageContent = builder.toString().trim();
                    bfr.close();
                    connection.disconnect();
                } catch (Exception e) {
                }
                return pageContent;
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so the static field is written there; a
                // null result casts to null.
                remoteResponse = ((String) result);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

        };
        // execute() uses AsyncTask's default executor, which runs its tasks one at a time.
        async.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);
        // The fetch is skipped when no connected network is reported, which leaves remoteResponse
        // as it was.
        if (isNetworkConnected(this)) {
            fetchText(AppConstants.videoStatusUrl());
        }

        String rootPath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName;
        File rootPathFile = new File(rootPath);
        // mkdir creates only the last directory in the path.
        if (!rootPathFile.exists()) {
            //create directory if it doesn't exists
            rootPathFile.mkdir();
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        // commit writes synchronously and returns whether it succeeded; both branches then apply
        // the same value, so the flag ends up true either way.
        Boolean finished = prefs.edit().putBoolean("ratingpop", true).commit();
        if (!finished) {
            prefs.edit().putBoolean("ratingpop", true).apply();
        } else {
            prefs.edit().putBoolean("ratingpop", true).apply();
        }

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        // defaultPrefs is the same default preferences file as prefs, so the flag is written to it
        // again.
        Boolean finished2 = defaultPrefs.edit().putBoolean("ratingpop", true).commit();
        if (!finished2) {
            defaultPrefs.edit().putBoolean("ratingpop", true).apply();
        } else {
            defaultPrefs.edit().putBoolean("ratingpop", true).apply();
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        //getting data from firebase
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());

        // Fetch remote values; developer mode skips the minimum interval
        remoteConfig.fetch().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

                // If the task has completed successfully
                if (task.isSuccessful()) {

                    // Activate the fetched values when they differ from the active ones
                    remoteConfig.activate();

                    configFetched = true;

                    // configFetched was set on the line above, so this branch runs on every
                    // successful fetch.
                    if (configFetched == true) {
                        // getString returns an empty string for a key that has neither a remote
                        // nor a default value, so a missing key blanks that ID.
                        interstitialAdId = "" + remoteConfig.getString("google_intrestial");
                        String g_inter_Id = "google_intrestial---" + remoteConfig.getString("google_intrestial");
                        nativeAdId = "" + remoteConfig.getString("google_native");
                        String g_native_Id = "google_native---" + remoteConfig.getString("google_native");
                        nativeHomeAdId = "" + remoteConfig.getString("google_native_home");
                        String g_native_home_Id = "google_native_home---" + remoteConfig.getString("google_native_home");
                        nativeBannerAdId = "" + remoteConfig.getString("google_native_banner");
                        String g_native_Bnnr_Id = "google_native_banner---" + remoteConfig.getString("google_native_banner");
                        bannerAdId = "" + remoteConfig.getString("google_banner");
                        String g_bnnr_Id = "google_banner---" + remoteConfig.getString("google_banner");
                        fbInterstitialAdId = "" + remoteConfig.getString("fb_intertitial");
                        String fb_int_Id = "fb_intertitial---" + remoteConfig.getString("fb_intertitial");
                        fbNativeAdId = "" + remoteConfig.getString("fb_native");
                        String fb_native_Id = "fb_native---" + remoteConfig.getString("fb_native");
                        fbNativeHomeAdId = "" + remoteConfig.getString("fb_native_home");
                        String fb_nativeHm_Id = "fb_native_home---" + remoteConfig.getString("fb_native_home");
                        fbNativeBannerAdId = "" + remoteConfig.getString("fb_native_banner");
                        String fbNativeBannrId = "fb_native_banner---" + remoteConfig.getString("fb_native_banner");
                        fbBannerAdId = "" + remoteConfig.getString("fb_banner");
                        String fbBanrId = "fb_banner---" + remoteConfig.getString("fb_banner");
                        // The interstitials are loaded only after every ID above has been
                        // replaced.
                        SharedUiRefs.loadGoogleInterstitial(SplashActivity.this);
                        // The Facebook interstitial is created with the new fbInterstitialAdId and
                        // kept in SharedUiRefs for other screens.
                        SharedUiRefs.facebookInterstitial = new InterstitialAd(SplashActivity.this, fbInterstitialAdId);

                        // Set listeners for the Interstitial Ad
                        SharedUiRefs.facebookInterstitial.setAdListener(new InterstitialAdCallbacks());

                        // Load a new interstitial ad
                        SharedUiRefs.facebookInterstitial.loadAd();
                    }
                }
            }
        });


    }


    @Override
    public void onResume() {
        // Each resume posts a fresh launch 5000 ms ahead.
        launchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The splash is not finished, so it stays under Drawer_Activity on the back stack;
                // returning to it resumes it and schedules another launch.
                Intent intent = new Intent(SplashActivity.this, Drawer_Activity.class);
                startActivity(intent);
            }
        }, 5000);

        super.onResume();
    }

    @Override
    public void onPause() {
        // A launch that has not run yet is dropped; the next resume posts it again.
        launchHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // here.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
