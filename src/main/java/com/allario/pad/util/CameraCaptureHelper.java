/*
 * Builds a camera-capture Intent that asks the camera app to write its photo to the file path
 * given at construction. Below Android N the file is exposed as a plain file Uri. On N and later
 * it goes through FileProvider under FILE_PROVIDER_AUTHORITY with a read grant, and the parent
 * folder is created first. getFilePath returns the same path so the photo can be read afterwards.
 */
package com.allario.pad.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;

public class CameraCaptureHelper implements Serializable {
    public static final int REQUEST_CAPTURE_IMAGE = 2000;
    public static final int REQUEST_PICK_IMAGE = 2001;
    public static final int REQUEST_CROP_IMAGE = 2002;
    public static final String FILE_PROVIDER_AUTHORITY = "com.allario.pad.fileprovider";
    private String filePath;

    public CameraCaptureHelper(String phoneStoreFilePath) {
        this.filePath = phoneStoreFilePath;
    }

    public Intent createCaptureIntent(Activity activity) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri imageUri;
        File file = new File(filePath);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            // On N and later, a null activity returns the Intent with only the default category
            // and no action or output.
            if (activity != null) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // FileProvider throws IllegalArgumentException if no provider is registered for
                // this authority or the file lies outside its configured paths.
                imageUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }


        return intent;
    }

    public String getFilePath() {
        return filePath;
    }
}
