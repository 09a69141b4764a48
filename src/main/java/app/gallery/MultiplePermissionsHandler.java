/*
 * Receives the result of a Dexter request for several permissions. Its one action is to let the
 * request continue when Dexter asks whether a rationale should be shown.
 */
package app.gallery;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.meldelio.statussaverforwhatsapp.BusinessStatusActivity;

import java.util.List;

public class MultiplePermissionsHandler implements MultiplePermissionsListener {
    public MultiplePermissionsHandler(BusinessStatusActivity activity){

    }
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport perm) {
        if (perm.areAllPermissionsGranted()) {


        }

        // check for permanent denial of any permission
        if (perm.isAnyPermissionPermanentlyDenied()) {
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing without a rationale lets Dexter move on to the system permission prompt.
        token.continuePermissionRequest();
    }
}
