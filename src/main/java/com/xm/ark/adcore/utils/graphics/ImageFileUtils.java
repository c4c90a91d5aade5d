/*
 * Turns a content or document Uri into a filesystem path by reading one column through the
 * ContentResolver, and decodes a downsampled Bitmap from such a path. getPath sends KitKat and
 * newer devices to getDocumentPath, which picks a branch by document authority or Uri scheme using
 * the four authority tests and funnels its lookups into queryDataColumn. The class keeps no state
 * apart from one decoded column name used by getPath's older-platform query. Most failures to find
 * a path end in a null return.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageFileUtils {
    /**
     * Column read by getPath's pre-KitKat query; queryDataColumn decodes its own column name
     * separately.
     */
    private static final String dataColumn = StringDecoder.decode("");
    public static String getPath(final Context context, final Uri uri) {

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat) {
            // On API 19 and above the document-aware resolver takes over entirely, so the query
            // below runs only on older platforms.
            return getDocumentPath(context, uri);
        }

        if (null != uri) {
            // Drops the first ten characters of the Uri string before the prefix test; a Uri
            // string shorter than ten characters makes substring throw.
            final String scheme = uri.toString().substring(10, uri.toString().length());
            if (scheme.startsWith(StringDecoder.decode(""))) {
                return null;
            }

        }
        final String[] projection = { dataColumn };
        Cursor cursor = null;

        String filePath = null;
        // A null cursor leaves filePath null, and that null is returned.
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (null != cursor) {
            cursor.moveToFirst();

            filePath = cursor.getString(cursor
                    .getColumnIndex(projection[0]));

            cursor.close();
        }
        return filePath;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(Context context, Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {

            // The document id is split on a decoded separator and must contain it so that split[1]
            // exists. Only a matching first part returns a path built under external storage; any
            // other type falls through to the final null.
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];

                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                }
            }
            else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // The id is parsed as a long and appended to a decoded base Uri, so a
                    // Downloads id of 42 becomes that base with 42 added as its last path segment.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    // 不是数字的文档 id 查不到路径
                    return null;
                }
                return queryDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));

                final String type = split[0];

                // Stays null if the type matches none of the three media kinds.
                Uri contentUri = null;
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = StringDecoder.decode("");
                // The part after the separator is the only argument bound to the decoded
                // selection, so the query looks up one media row by that id.
                final String[] selectionArgs = { split[1] };

                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

            // For this authority the last path segment is returned directly as the path, without
            // any query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }

            return queryDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Queries uri for a single decoded column and returns the first row's value, or null when the
     * cursor is null or has no rows. getColumnIndexOrThrow throws IllegalArgumentException if the
     * column is missing, and the finally block still closes the cursor.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection,
                                         String[] selectionArgs) {

        Cursor cursor = null;
        final String columnName = StringDecoder.decode("");
        final String[] projection = { columnName };

        try {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(columnName);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each of these four tests compares the Uri authority with one decoded constant using equals.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return StringDecoder.decode("")
                .equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode("")
                .equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("")
                .equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode("")
                .equals(uri.getAuthority());
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only reads the image size into
     * opts; the second decodes pixels at the chosen inSampleSize. Returns null if opening the file
     * throws an IOException.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int mWidth, int mHeight) {
        try {
            File file = new File(pathName);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            Bitmap bitmap;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(boundsStream, null, opts);
            }

            int height = opts.outHeight;
            int width = opts.outWidth;
            int sample = 1;

            // 取不小于目标尺寸的最大 2 的幂采样率
            while ((width / sample / 2) >= mWidth && (height / sample / 2) >= mHeight) {
                int temp = sample * 2;
                sample = temp;
            }
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = sample;
            // A fresh stream is opened because the bounds pass has already read through the first
            // one.
            try (FileInputStream bitmapStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, opts2);
            }
            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
