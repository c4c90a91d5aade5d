/*
 * Returns an identifier that is cached in memory and kept in a text file on external storage, so a
 * value already in the file wins over a fresh lookup. On the first call, under a class lock with a
 * double null check, it reads lines starting with the prefix and keeps the field after the
 * separator. If none is found, it takes Machine's device Android ID and appends a
 * prefix-separator-id line. Later calls return the cached value whatever prefix they pass.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AndroidIdUtils {
    /**
     * Volatile so the unlocked first null check sees a value fully published by another thread.
     */
    private static volatile String sId;

    private static final String idSpliterator = StringDecoder.decode("");

    public static String getAndroidId(Context context, String prefix) {
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
        }
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    File file = new File(filePath);
                    // Failures here are ignored; the reader below then throws, which is caught,
                    // and the lookup falls back to Machine.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                        String readLine;
                        while ((readLine = bufferedReader.readLine()) != null) {
                            // The loop keeps going after a match, so the last matching line wins;
                            // for "p<sep>abc" split[1] is "abc".
                            if (readLine.startsWith(prefix)) {
                                String[] split = readLine.split(idSpliterator);
                                if (split.length >= 2) {
                                    sId = split[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        // Append mode with a leading newline keeps each record on its own line
                        // even if the file lacks a trailing newline.
                        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));) {
                            bufferedWriter.newLine();
                            bufferedWriter.write(prefix + idSpliterator + sId);
                            bufferedWriter.flush();
                        } catch (Exception e) {

                        }
                    }

                }
            }
        }
        return sId;
    }

    private static String filePath = null;

}
