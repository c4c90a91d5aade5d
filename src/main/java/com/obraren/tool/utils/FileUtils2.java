/*
 * Reads a whole file into a String one line at a time, and returns the last piece of a path once
 * it is split on a decoded regular expression. The reader's failures are caught inside it and give
 * an empty or partial string rather than an exception.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * File 工具
 */
public class FileUtils2 {


    /**
     * 通过文件路径读取文件内容，转换成String返回
     *
     * @param filePath 文件路径
     * @return 转换成String返回 ， 如果无法读取成String返回空。
     */
    public static String readFileToString(String filePath) {

        // Stays "" for a directory, a missing file or a failure before the first line is read; a
        // failure mid-read keeps the lines read so far.
        String content = "";

        File file = new File(filePath); // 读取文件
        if (!file.isDirectory()) {   // 检查此路径名的文件是否是一个目录(文件夹)

            InputStream inputStream = null;

            try {

                inputStream = new FileInputStream(file);// 打开一个连接到真实文件的流

                // No charset is given, so the platform default charset decodes the bytes.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufReader = new BufferedReader(inputStreamReader);

                String rowStr ; // 一次读入一行，直到读入null为文件结束
                while ((rowStr = bufReader.readLine()) != null) {
                    // Each line gets "\n" whatever its original terminator, so "a\r\nb" becomes
                    // "a\nb\n", with a trailing newline even when the file had none.
                    content = content + rowStr + "\n";
                }

            } catch (Exception er) {
                StringDecoder.decode("V15C");
            } finally {
                try {
                    if (inputStream != null) {
                        // Closing the underlying file stream releases the file; the reader
                        // wrappers hold no other resource.
                        inputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

        }

        return content;

    }

    /**
     * 获取document的最后一级
     */
    public static String getLastSegment(String path) {

        String result = null;

        String reg = StringDecoder.decode("Ag==");

        // path must not be null. String.split drops trailing empty strings, so a path that is only
        // separators yields an empty array and a null result.
        String[] split = path.split(reg);
        if (split != null && split.length > 0) {
            result = split[split.length - 1];
        }

        return result;
    }

}
