/*
 * Receives errors from a Dexter permission request. Both the constructor and onError have empty
 * bodies.
 */
package app.gallery;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.meldelio.statussaverforwhatsapp.BusinessStatusActivity;

public class PermissionErrorListener implements PermissionRequestErrorListener {
    public PermissionErrorListener(BusinessStatusActivity activity) {

    }

    @Override
    public void onError(DexterError error) {

    }
}
