/*
 * Shows a short toast on the activity's application context each time the ad closes, fails to load
 * or finishes loading.
 */
package app.gallery;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.meldelio.statussaverforwhatsapp.RecentImageView;

public class RecentImageAdListener extends AdListener {
    public final RecentImageView activity;

    public RecentImageAdListener(RecentImageView activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Toast.makeText(activity.getApplicationContext(),"Ad close",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is added straight after the text, so code 3 shows "Ad Fail3".
        Toast.makeText(activity.getApplicationContext(),"Ad Fail"+i,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAdLoaded() {
        Toast.makeText(activity.getApplicationContext(),"Ad Load",Toast.LENGTH_SHORT).show();
    }
}
