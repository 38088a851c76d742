/*
 * Handles the result of the storage permission request made by the gallery button. With every
 * permission granted, it asks the system for a JPEG image, using the request code that
 * PickActivity.onActivityResult later switches on. Otherwise it shows a short toast.
 */
package com.elnora.textgramwriteonwalls.main;

import android.content.Intent;
import android.widget.Toast;

import com.elnora.textgramwriteonwalls.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

final class GalleryPermissionListener implements MultiplePermissionsListener {

    final PickActivity activity;

    GalleryPermissionListener(PickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
        // Goes straight on to the system prompt without showing any rationale to the user.
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // Before KitKat, a GET_CONTENT chooser answers with request code 1. From KitKat on,
            // the document picker answers with 2. Both codes lead to the editor in the same way.
            if (!activity.isAtLeastKitKat) {
                Intent intent = new Intent();
                intent.setType("image/jpeg");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.pick_gallery_title)), 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Filter to only show results that can be "opened", such as a
                // file (as opposed to a list of contacts or timezones)
                intent.setType("image/jpeg");
                activity.startActivityForResult(intent, 2);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Permissions are not granted!", Toast.LENGTH_SHORT).show();
        }
    }
}
