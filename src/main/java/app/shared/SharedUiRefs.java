package app.shared;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.DialogDismissTask;
import app.gallery.InterstitialAdListener2;
import app.status.model.AppConstants;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldelio.statussaverforwhatsapp.SplashActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shared state of the status screens: the lists and adapters the delete and refresh listeners
 * reach, and the two interstitials. Also saves a status into the app folder and shares a file.
 */
public class SharedUiRefs {

    /**
     * The status (recent) image and video grids and the saved image and video lists, as the last
     * created tab fragment set them.
     */
    public static RecyclerView recentImageRecycler, imageRecycler, videoRecycler, recentVideoRecycler;
    public static RecyclerView.Adapter recentImageAdapter, imageAdapter, videoAdapter, recentVideoAdapter;

    /** Google interstitial, loaded by loadGoogleInterstitial and shown by showGoogleInterstitial. */
    public static InterstitialAd googleInterstitial;
    /** Audience Network interstitial, loaded by SplashActivity. */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Copies the file into the app folder under its own name, creating the folder when missing.
     */
    public static void saveFile(File file) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName);
        FileUtils.copyFileToDirectory(file, folder);
    }

    /**
     * Shares the file through the app's FileProvider; .jpg and .png go as images, anything else as
     * video.
     */
    public static void shareFile(File file, Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
            intent.setType("image/*");
        } else {
            intent.setType("video/*");
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }

    /**
     * When a network is connected, builds the Google interstitial and starts loading it. Returns
     * whether a network is connected.
     */
    public static boolean loadGoogleInterstitial(Context context) {
        boolean connected = SplashActivity.isNetworkConnected(context);
        if (connected) {
            googleInterstitial = new InterstitialAd(context);
            googleInterstitial.setAdUnitId(SplashActivity.interstitialAdId);
            googleInterstitial.setAdListener(new InterstitialAdListener2(context));
            googleInterstitial.loadAd(new AdRequest.Builder().build());
        }
        return connected;
    }

    /**
     * When the Google interstitial is loaded, shows a progress dialog and hands it to
     * DialogDismissTask after 2000 ms, which closes it and shows the ad.
     */
    public static void showGoogleInterstitial(Activity activity) {
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            ProgressDialog dialog = ProgressDialog.show(activity, "Ads is Loading", "Please wait...", true);
            new Handler().postDelayed(new DialogDismissTask(dialog), 2000);
        }
    }
}
