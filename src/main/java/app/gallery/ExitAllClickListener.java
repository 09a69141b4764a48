/*
 * Handles the exit-all button. It sends what-code 111 to the static handler on Drawer_Activity,
 * then finishes this activity and every activity below it that shares its task affinity.
 */
package app.gallery;

import android.os.Message;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.Drawer_Activity;
import com.meldelio.statussaverforwhatsapp.exitactivity;

public class ExitAllClickListener implements View.OnClickListener{
    public final exitactivity activity;

    public ExitAllClickListener(exitactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the what value of this Message is used; sendEmptyMessage posts a fresh message
        // carrying just that code.
        Message message=new Message();
        message.what = 111;
        Drawer_Activity.mhandler.sendEmptyMessage(message.what);
        activity.finishAffinity();

    }
}
