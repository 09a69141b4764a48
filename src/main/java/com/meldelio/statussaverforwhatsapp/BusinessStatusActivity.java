package com.meldelio.statussaverforwhatsapp;

import android.Manifest;

import androidx.fragment.app.Fragment;

import app.gallery.BusinessImageFragment;
import app.gallery.MultiplePermissionsHandler;
import app.gallery.PermissionErrorListener;
import app.gallery.VideoTabFragment;

import com.karumi.dexter.Dexter;

/**
 * WhatsApp Business statuses: the stories screen with an "Images" tab (BusinessImageFragment) and a
 * "Videos" tab (VideoTabFragment). The fragments read StatusFileCache.mode, which the callers set
 * first.
 */
public class BusinessStatusActivity extends StoriesActivity {

    @Override
    public void checkPermissions() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsHandler(BusinessStatusActivity.this))
                .withErrorListener(new PermissionErrorListener(BusinessStatusActivity.this))
                .check();
    }

    @Override
    public String title() {
        return "Business Status";
    }

    @Override
    public Fragment page(int position) {
        if (position == 0) {
            return new BusinessImageFragment();
        }
        return new VideoTabFragment();
    }
}
