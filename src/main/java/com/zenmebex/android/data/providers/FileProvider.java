/*
 * Creates image files in the shared public Pictures directory and hands them out as content URIs
 * under the app's file provider authority. Each new name is a GD_ prefix plus a timestamp, and
 * File.createTempFile adds a unique part so that files made in the same second do not collide.
 * moveFileToPictures renames an existing file into that directory and keeps its extension.
 * getImageFileForUri maps a URI back to a Pictures file using the URI's last path segment.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {
    /**
     * Creates an empty .jpg file before returning its content URI, so the file already exists on
     * disk when a caller receives the URI.
     */
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage());
    }

    public static Uri moveFileToPictures(Context context, Uri sourceUri) throws IOException {
        String sourcePath = sourceUri.getPath();
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            throw new FileNotFoundException(sourcePath);
        }

        // The destination keeps the source's extension, taken from the last dot; a source without one
        // is not moved.
        int extensionStart = sourcePath.lastIndexOf('.');
        if (extensionStart < 0) {
            throw new IOException("Could not move file without extension: " + sourcePath);
        }
        File destFile = createPicturesTempFile(sourcePath.substring(extensionStart));
        Uri destUri = getUriForFile(context, destFile);

        // renameTo reports failure by returning false rather than by throwing, for example when
        // the move would cross filesystems. That is why the result is checked. The target is the
        // empty temp file created above.
        if (!sourceFile.renameTo(destFile)) {
            throw new IOException("Could not move file into provider: " + sourcePath);
        }

        return destUri;
    }

    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "com.goldmansachs.tp.investorday.fileprovider", file);
    }

    /**
     * Only the URI's last segment is used, so the file must sit directly in Pictures. A name that
     * does not exist there raises FileNotFoundException with the full path.
     */
    public static File getImageFileForUri(Uri uri) throws FileNotFoundException {
        File outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File outputFile = new File(outputDirectory, uri.getLastPathSegment());
        if (!outputFile.exists()) {
            throw new FileNotFoundException(outputFile.getAbsolutePath());
        }
        return outputFile;
    }

    private static File createPicturesTempFile(String extension) throws IOException {
        // The pattern yields eight date digits, an underscore and six time digits in the default
        // locale and time zone, giving a prefix such as GD_ followed by those fifteen characters
        // and an underscore.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return createPicturesTempFile("GD_" + timeStamp + "_", extension);
    }

    /**
     * createTempFile creates the file on disk and throws IOException if the directory cannot be
     * written.
     */
    private static File createPicturesTempFile(String filenamePrefix, String extension) throws IOException {
        return File.createTempFile(filenamePrefix, extension,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }
}
