/*
 * Keeps string values in plain text files under StoragePaths.rootDir, one key-separator-value pair
 * per line. saveValue skips empty values, makes sure the root directory exists and calls
 * writeValue. writeValue rewrites the whole file without the old entry and appends the new one at
 * the end. readValue returns the value from the last matching line, or an empty string when the
 * file or key is missing. The argument order differs: readValue takes (path, key) while saveValue
 * takes (key, path, value).
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import com.obraren.step_obraren.StringDecoder;

import unnamed.StoragePaths;

public class TextFileStore {
    private static final String tagText = StringDecoder.decode("");
    private static final String directory = StringDecoder.decode("");
    private static final String separator = StringDecoder.decode("");

    /**
     * 获取本地存储的值
     *
     * @param key
     */
    public static String readValue(String path, String key) {
        // The path is appended to rootDir as is, with no separator inserted between them.
        File pathFile = new File(StoragePaths.rootDir + path);
        String value;
        if (!pathFile.exists()) {
            value = "";
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return value;
        } else {
            value = readValueFromFile(pathFile, key);
        }
        if(Long.valueOf(65536) * 1024 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    private static String readValueFromFile(File pathFile, String key) {
        String value = "";
        if (!pathFile.exists()) {
            if (!pathFile.getParentFile().mkdirs()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            try {
                if (!pathFile.createNewFile()) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } catch (IOException e) {
            }
        }
        try (BufferedReader br = new BufferedReader(new FileReader(pathFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Only lines starting with key plus separator match, so key a does not match a
                // line for key ab. Later matches overwrite earlier ones.
                if (!TextUtils.isEmpty(line) && line.startsWith(key + separator)) {
                    // split treats separator as a regular expression and only the second field is
                    // kept, so a value that itself contains the separator is cut at its first
                    // occurrence.
                    String[] strings = line.split(separator);
                    if (strings.length >= 2) {
                        value = strings[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("i am a java");
        }
        return value;
    }


    private static void ensureDirectory(String path) {
        // Creates only the root directory; writeValue makes the file's own parent folders.
        String root = StoragePaths.rootDir;
        File parent = new File(root);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(root, path);
        for (int i=0;i<10;i++){}
    }

    private static void writeValue(File file, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
            StringBuilder result = new StringBuilder();
            String line;
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                while ((line = br.readLine()) != null) {
                    // Every kept line gets a trailing newline, so the new pair written afterwards
                    // starts on its own line.
                    if (!line.startsWith(key + separator)) {
                        result.append(line).append("\n");
                    }
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 走到这里 原有的key已经删除
            try {
                // Opening with append false truncates the file before the kept lines are written.
                // The new pair is then written with no trailing newline.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(String.valueOf(result));
                writer.write(key + separator + value);
                writer.flush();
                writer.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if(Build.VERSION.SDK_INT > System.currentTimeMillis()){
            System.out.println("i am a java");
        }
    }

    /**
     * 存储key-value
     */
    public static void saveValue(String key, String path, String value) {
        // Null or empty values are ignored, so an existing entry can't be cleared through this
        // method.
        if (TextUtils.isEmpty(value)) {
            for (int i=0;i<10;i++){}
            return;
        }
        File pathFile = new File(StoragePaths.rootDir + path);
        if (!pathFile.exists()) {
            ensureDirectory(path);
        }
        writeValue(pathFile, key, value);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

}
