/*
 * Keeps one debug log file on external storage in which each product id has a single entry. When
 * the SDK reports debug mode and the text is non-empty, writeLog drops every line that starts with
 * the current product id and rewrites the file with the remaining lines followed by a new entry
 * for that id.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogFile {
    /**
     * Goes between the product id and the contents in every entry written.
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * Resolved on the first debug-mode call and reused afterwards; stays null while debug mode is
     * off.
     */
    private static String logFilePath = null;

    public static void writeLog(String contents) {
        if(!AdSdkEntry.isDebug()) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken"); ;
            return;
        }
        
        if(logFilePath == null) logFilePath =  Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
        // Null or empty contents leave the file as it is, so such a call never removes an existing
        // entry.
        if(!TextUtils.isEmpty(contents)) {
            File file = new File(logFilePath);
            // The directories and file are created before reading, so the reader below opens an
            // existing, possibly empty, file.
            if(!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
                try {
                    file.createNewFile();
                }
                catch(IOException e) {
                }
            }
            // Gathers the kept lines, each ending in "\n", so the new entry begins on a line of
            // its own.
            String text = "";
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                while(true) {
                    String line = reader.readLine();
                    if(line == null) {
                        reader.close();
                        break;
                    }
                    // This is a prefix test: with product id "12", lines starting "12" and "123"
                    // are both dropped, while a line starting "9" is kept.
                    if(!line.startsWith(AdSdkEntry.getPrdid())) {
                        text = text + line + "\n";
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            try {
                // Passing false truncates the file, so the whole content is replaced by the kept
                // lines plus the new entry.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(text);
                // The entry has no trailing newline, and the next call reads it back as the last
                // line.
                writer.write(AdSdkEntry.getPrdid() + logTag + contents);
                writer.flush();
                writer.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

}
