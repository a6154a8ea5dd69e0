// Stand-in for me.iwf.photopicker.PhotoPicker (not served by any registry): starts PhotoPickerActivity, where the
// user ticks images; the caller's onActivityResult(REQUEST_CODE or its own code, RESULT_OK, data) then gets every
// ticked image's path, the preselected ones first, in data's string array list KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showGif;
        private boolean previewEnabled = true;
        private ArrayList<String> selected = new ArrayList<String>();

        /** The most images that may be ticked, the preselected ones included. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The picker lists image files only; it has no camera cell either way. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** Whether a long press on an image shows it large. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        /** Paths shown ticked when the picker opens. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount)
                    .putExtra(EXTRA_SHOW_GIF, showGif)
                    .putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled)
                    .putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
