/*
 * Turns a content, document or file Uri into a file-system path, and decodes an image file at
 * reduced size. getPath sends KitKat and later to getRealPathFromUri, which sorts document Uris by
 * authority through the helper checks and resolves most of them with getDataColumn, a one-row,
 * one-column ContentResolver query. The lookups return null when no branch matches or nothing is
 * found, so callers must handle null. decodeSampledBitmap stands on its own and takes a path such
 * as one returned here.
 */
package com.quavafen.stepaward.base.utils;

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

/**
 * @Description：Uri转化成绝对路径
 */
public class UriPathUtils {
    /**
     * Returns a path for the Uri or null; on KitKat and later the result is whatever
     * getRealPathFromUri gives.
     */
    public static String getPath(final Context context, final Uri uri) {
        final boolean b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (b) {
            final String realPathFromUri = getRealPathFromUri(context, uri);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return realPathFromUri;
        } else {
            // MediaStore (and general)
            if (uri != null) {
                String uriStr = uri.toString();
                // Drops the first ten characters of the Uri string before the prefix test; a Uri
                // string shorter than ten characters makes substring throw
                // StringIndexOutOfBoundsException.
                String substring = uriStr.substring(10, uriStr.length());
                if (substring.startsWith(StringDecoder.decode(""))) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // Uris whose remainder starts with the decoded prefix get no lookup and yield
                    // null.
                    return null;
                }
            }

            final String projection[] = {StringDecoder.decode("")};
            String result = null;
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // On a null cursor result stays null; otherwise the first row's value is read by
                // column name and the cursor is closed.
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
    }


    /**
     * Uri 转绝对路径，KitKat 起兼容 Storage Access Framework 的文档 Uri
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Checks run in order: document Uris by authority first, then Uris matching the first
        // decoded scheme, then the second decoded scheme; a document Uri from an unknown provider,
        // or an external-storage one whose type does not match, falls through to the final null.
        int sdkVersion = Build.VERSION.SDK_INT;
        // DocumentProvider
        if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decoded separator: split[0] is the volume type and
                // split[1] the rest of the path, so for an id with no separator, reading split[1]
                // throws ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    // The path is the external storage root, then a decoded separator, then the
                    // part after the type.
                    final String showpath = Environment.getExternalStorageDirectory()
                            + StringDecoder.decode("") + split[1];
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return showpath;
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // The Downloads id must parse as a long to be appended to the decoded base
                    // Uri, so id 42 gives base/42; a non-numeric id returns null below.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    // 不是数字的文档 id 查不到路径
                    return null;
                }
                final String path = getDataColumn(context, contentUri, null, null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return path;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode(""));
                final String type = split[0];
                Uri contentUri = null;
                // The type picks the image, video or audio collection to query.
                if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // split[1] goes in as the selection argument for the decoded selection clause.
                final String selection = StringDecoder.decode("");
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                final String path = getDataColumn(context, contentUri, selection, selectionArgs);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return path;
            }
        } // MediaStore (and general)
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // For Uris whose authority matches isGooglePhotosUri, the last path segment is
            // returned as is, without a query.
            if (isGooglePhotosUri(uri)) {
                final String lastPathSegment = uri.getLastPathSegment();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return lastPathSegment;
            }
            final String dataColumn = getDataColumn(context, uri, null, null);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return dataColumn;
        } // File
        else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // For the second scheme the Uri's own path is returned without any query.
            final String path = uri.getPath();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return path;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return null;
    }


    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        // The projection asks for one decoded column, and its index is then looked up by a
        // separately decoded name.
        final String column = StringDecoder.decode("");
        final String[] projection = {
                column
        };

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null or empty cursor skips to the null return; getColumnIndexOrThrow throws
            // IllegalArgumentException if the named column is absent.
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final String column1 = cursor.getString(columnIndex);
                for (int i = 0; i < 10; i++) {
                }
                return column1;
            }
        } finally {
            // finally closes the cursor on every exit, including the return from inside the try
            // and any thrown exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority matches.
     */
    public static boolean isGooglePhotosUri(Uri uri) {


        // Each helper of this kind compares the Uri authority with a decoded string; calling
        // equals on the decoded string means a null authority gives false rather than an
        // exception.
        boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return equals;
    }

    /**
     * Media provider uri
     *
     * @param uri
     * @return 是否为Media provider
     */
    public static boolean isMediaDocument(Uri uri) {

        boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return equals;
    }

    /**
     * Document provider uri
     *
     * @param uri
     * @return 是否为 Document provider
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        boolean equals = StringDecoder.decode("")
                .equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }

    /**
     * Download document provider uri
     *
     * @param uri
     * @return 是否为 Download document
     */
    public static boolean isDownloadsDocument(Uri uri) {
        boolean equals = StringDecoder.decode("")
                .equals(uri.getAuthority());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return equals;
    }

    /**
     * 降低照片分辨率
     *
     * @param imgPath
     * @param desWidth
     * @param desHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int desWidth, int desHeight) {
        // Decodes in two passes: the first, with inJustDecodeBounds, reads only the size, and the
        // second decodes pixels at the chosen sample size, so each pass opens its own stream.
        try {
            Bitmap bitmap = null;
            File imgFile = new File(imgPath);
            BitmapFactory.Options mOptions1 = new BitmapFactory.Options();
            mOptions1.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(imgFile)) {
                BitmapFactory.decodeStream(boundsStream, null, mOptions1);
            }
            int sample = 1;
            // Doubles the sample while halving again still leaves both sides at or above the
            // target; for example 4000x3000 with target 1000x700 goes 1, 2, 4 and stops because
            // 4000/4/2 is 500, giving a 1000x750 bitmap.
            while (mOptions1.outWidth / sample / 2 >= desWidth
                    && mOptions1.outHeight / sample / 2 >= desHeight) {
                sample *= 2;
            }
            BitmapFactory.Options mOptions2 = new BitmapFactory.Options();
            mOptions2.inSampleSize = sample;
            try (FileInputStream bitmapStream = new FileInputStream(imgFile)) {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, mOptions2);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return null;
    }
}
