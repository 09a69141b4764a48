/*
 * Reports the ad events of SavedImageView with short toasts on the application context: when the
 * ad loads, when it closes and when loading fails. On a failure the error code is appended to the
 * text, so code 3 shows "Ad Fail3".
 */
package app.gallery;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.meldelio.statussaverforwhatsapp.SavedImageView;

public class SavedImageAdListener extends AdListener {

    public final SavedImageView activity;

    public SavedImageAdListener(SavedImageView savedImageView) {
        this.activity=savedImageView;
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
