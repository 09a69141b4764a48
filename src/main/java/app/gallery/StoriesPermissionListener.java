/*
 * Listens for the result of the multiple-permission request that Dexter makes for StoriesActivity.
 */
package app.gallery;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.meldelio.statussaverforwhatsapp.StoriesActivity;

import java.util.List;

public class StoriesPermissionListener implements MultiplePermissionsListener {

    public StoriesPermissionListener(StoriesActivity storiesActivity) {

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        multiplePermissionsReport.areAllPermissionsGranted();
        multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continuing the token lets Dexter go on to the system permission prompt without first
        // showing a rationale; without this call the request stays pending.
        token.continuePermissionRequest();
    }

}
