/*
 * Receives, through onError, the errors Dexter reports when a permission request for
 * StoriesActivity itself fails, as opposed to a permission being denied.
 */
package app.gallery;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.meldelio.statussaverforwhatsapp.StoriesActivity;

public class StoriesPermissionErrorListener implements PermissionRequestErrorListener {

    public StoriesPermissionErrorListener(StoriesActivity storiesActivity) {

    }

    @Override
    public void onError(DexterError dexterError) {

    }

}
