/*
 * Turns a picked image Uri into a file path the app can read, and writes reduced JPEG copies into
 * the cache dir. getImageCompressFile names the target, and compressImage decodes the source with
 * power-of-two sampling and writes the JPEG to that target.
 */
package com.example.daybook.system.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.daybook.application.MyApplication;
import com.example.daybook.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    // 压缩后的最长边
    private static final int MAX_SIDE = 1080;

    /**
     * The file path of a picked image. A content Uri whose file can't be read directly (no DATA
     * column, or scoped storage) is copied to the cache dir first.
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        // A file Uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Asks the provider for the DATA column; a null cursor or an empty one leaves path null
        // and leads to the copy below.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // A path is used only if the app can actually read that file; otherwise the content is
        // copied.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // The timestamp keeps copies apart, and each copy is named .jpg whatever the source format
        // is.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the caller gets null, and a partly written copy is left in the
            // cache dir.
            return null;
        } finally {
            // Runs on success and failure alike.
            IOUtils.close(in, out);
        }
    }

    /**
     * Where the compressed copy of source goes (the app's cache dir, as a .jpg).
     */
    public static File getImageCompressFile(File source) {
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole; photo.png becomes photo_compress.jpg.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(MyApplication.getmContext().getCacheDir(), name + "_compress.jpg");
    }

    /**
     * Writes the image at srcPath to outFile as a JPEG whose longest side is at most MAX_SIDE.
     */
    public static void compressImage(String srcPath, File outFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles sampleSize until both sides fit: a 4000x3000 image goes 1, 2, 4 and decodes at
        // 1000x750. An unreadable file reports -1 sizes, so the loop does not run.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable or non-image source returns here, and outFile is not written.
        if (bitmap == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            // JPEG quality 80 on a 0 to 100 scale, written over any existing outFile.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fos);
            // Frees the pixel memory at once, since the bitmap is not used again.
            bitmap.recycle();
        }
    }
}
