// Stand-in for the PhotoPicker library's PhotoPickerActivity, written for this project: the
// MediaStore image list of the multi-image-selector stand-in with PhotoPicker's options (photo
// count, camera, gifs) and result key.
package me.iwf.photopicker;

import android.content.Intent;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PhotoPickerActivity extends MultiImageSelectorActivity {

    @Override
    protected void readOptions(Intent intent) {
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        multiMode = maxCount > 1;
        showCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        showGif = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        resultKey = PhotoPicker.KEY_SELECTED_PHOTOS;
    }
}
