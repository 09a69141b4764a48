package c.d.b.c.e.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
public class rn {

    /**
     * Status image grid (g_3, f_3), saved image list (k, j_2), saved video list (m, l) and status
     * video grid (i_3, h), as the last created tab fragment set them.
     */
    public static RecyclerView g_3, k, m, i_3;
    public static RecyclerView.Adapter f_3, j_2, l, h;

    /** Google interstitial, loaded by a(Context) and shown by b(Activity). */
    public static InterstitialAd c_4;
    /** Audience Network interstitial, loaded by SplashActivity. */
    public static com.facebook.ads.InterstitialAd n;

    /**
     * Copies the file into the app folder under its own name, creating the folder when missing.
     */
    public static void a(File file) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName);
        FileUtils.copyFileToDirectory(file, folder);
    }

    /**
     * Shares the file through the app's FileProvider; .jpg and .png go as images, anything else as
     * video.
     */
    public static void a(File file, Context context) {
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
    public static boolean a(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (connected) {
            c_4 = new InterstitialAd(context);
            c_4.setAdUnitId(SplashActivity.interstitialAdId);
            c_4.setAdListener(new InterstitialAdListener2(context));
            c_4.loadAd(new AdRequest.Builder().build());
        }
        return connected;
    }

    /**
     * When the Google interstitial is loaded, shows a progress dialog and hands it to
     * DialogDismissTask after 2000 ms, which closes it and shows the ad.
     */
    public static void b(Activity activity) {
        if (c_4 != null && c_4.isLoaded()) {
            ProgressDialog dialog = ProgressDialog.show(activity, "Ads is Loading", "Please wait...", true);
            new Handler().postDelayed(new DialogDismissTask(dialog), 2000);
        }
    }
}
