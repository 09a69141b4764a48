/*
 * Colors the loading dialog's negative button with the app's primary color. An alert dialog only
 * has its buttons after it is shown, so this runs from the show listener.
 */
package app.status.video;

import android.content.DialogInterface;

import com.meldelio.statussaverforwhatsapp.R;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final OnlineVideoFragment fragment;

    public DialogShowListener(OnlineVideoFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        fragment.loadingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getActivity().getResources().getColor(R.color.colorPrimary));
    }
}
