package com.cydarel.ajancy.commons.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Image files cached in a folder of the app's private storage.
 */
public class ImageUtils {

    /**
     * Returns null when the file does not exist.
     */
    public static Bitmap loadImageFile(Context context, String dir, String name) {
        File file = new File(context.getDir(dir, Context.MODE_PRIVATE), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Writes the image as PNG; a failed write is only printed.
     */
    public static void saveImageFile(Context context, Bitmap image, String dir, String name) {
        File file = new File(context.getDir(dir, Context.MODE_PRIVATE), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file name made from the image key (a URL), the same for the same key.
     */
    public static String imageFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            return String.format("%032x", new BigInteger(1, digest)) + ".png";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
