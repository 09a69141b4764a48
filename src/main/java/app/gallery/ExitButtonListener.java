/*
 * Finishes only the exit activity itself. Unlike the finishAffinity call in ExitAllClickListener,
 * it leaves the other activities in its task open.
 */
package app.gallery;

import android.view.View;

import com.meldelio.statussaverforwhatsapp.exitactivity;

public class ExitButtonListener implements View.OnClickListener{
    public final exitactivity activity;

    public ExitButtonListener(exitactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
