package app.gallery;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.meldelio.statussaverforwhatsapp.BusinessRecentVideoView;

/**
 * Ad callbacks for the recent business video screen. Each callback builds a Toast from the
 * application context.
 */
public class BusinessVideoAdListener extends AdListener{
    public final BusinessRecentVideoView activity;

    public BusinessVideoAdListener(BusinessRecentVideoView activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Toast.makeText(activity.getApplicationContext(), "Ad close", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAdFailedToLoad(int a) {
        // Code to be executed when an ad request fails.
        Toast.makeText(activity.getApplicationContext(), "Ad Fail" + a, Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Toast.makeText(activity.getApplicationContext(), "Ad Load", Toast.LENGTH_SHORT).show();
    }


}
