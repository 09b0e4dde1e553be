package com.ixronix.mpemr.complain.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents that take a photo or pick one from the gallery, and the file path of the result.
 */
public class ImagePicker {

    /**
     * Where the camera writes the photo it takes; read back by getPickedImagePath.
     */
    private static File cameraFile;

    public static Intent getCameraPickerIntent(Context context) {
        cameraFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent getGalleryPickerIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The camera's file when data holds no picture (a camera result), else the picked picture: a
     * file Uri's own path, or a copy of the content in the app's cache. Null when it can't be read.
     */
    public static String getPickedImagePath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return cameraFile != null ? cameraFile.getAbsolutePath() : null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            File copy = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
