/*
 * Saves the tapped business status through SharedUiRefs.saveFile when the mode is "recent", and
 * reports success or failure with a toast. On the first tap, it also asks the adapter to show its
 * rating dialog.
 */
package app.gallery;

import android.view.View;
import android.widget.Toast;

import app.shared.SharedUiRefs;

import com.meldelio.statussaverforwhatsapp.R;

import java.io.File;
import java.io.IOException;

public class SaveBusinessClickListener implements View.OnClickListener {


    public final MediaGridAdapter adapter;
    public final int position;

    public SaveBusinessClickListener(MediaGridAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (StatusFileCache.mode.equals("recent")) {
            try {
                File file = adapter.files.get(position);

                SharedUiRefs.saveFile(file);
                // success
                Toast.makeText(adapter.context, adapter.context.getString(R.string.story_saved),
                        Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
                // fail
                Toast.makeText(adapter.context, adapter.context.getString(R.string.saving_failed),
                        Toast.LENGTH_SHORT).show();
            }

        }


        // The "firstrun" flag defaults to true when absent and is the same key
        // SaveStoryClickListener uses. The dialog therefore appears on the first tap of either
        // save button, even if the save failed or the mode was not "recent".
        if (adapter.context.getSharedPreferences("PREFERENCE", adapter.context.MODE_PRIVATE).getBoolean("firstrun", true)) {
            adapter.showRateDialog();

            // the rate dialog is shown only once
            adapter.context.getSharedPreferences("PREFERENCE", adapter.context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
        }
    }
}
