/*
 * Shows a short toast for each ad event of SavedVideoView, using the application context rather
 * than the activity. A failed load joins the numeric error code directly to the text, so code 0
 * appears as "Ad Fail0".
 */
package app.gallery;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.meldelio.statussaverforwhatsapp.SavedVideoView;

public class SavedVideoAdListener extends AdListener {

    public final SavedVideoView activity;

    public SavedVideoAdListener(SavedVideoView savedVideoView) {
        this.activity=savedVideoView;
    }

    @Override
    public void onAdClosed() {
        Toast.makeText(activity.getApplicationContext(), "Ad close", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAdFailedToLoad(int i) {
        Toast.makeText(activity.getApplicationContext(), "Ad Fail" + i, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded() {
        Toast.makeText(activity.getApplicationContext(), "Ad Load", Toast.LENGTH_SHORT).show();
    }
}
