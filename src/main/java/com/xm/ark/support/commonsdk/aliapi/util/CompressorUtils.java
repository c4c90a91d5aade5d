/*
 * Pairs QuickLZ compression with Base64 text encoding in both directions. compressor turns the
 * text into bytes with a decoded charset name, compresses them and Base64-encodes the output,
 * while decompress undoes those steps in reverse order. The byte-array overloads are thin wrappers
 * around QuickLZ. When the charset name is not supported, both string methods return null.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;

public class CompressorUtils {
    
    /** 
     * 把给定的字符串压缩并进行BASE64编码 
     *  
     * @param str 需要压缩的字符串 
     * @return 压缩及编码后的字符串 
     */
    
    public static String compressor(String str) {
        String ret;
        try {
            // Base64.DEFAULT pads with '=' and breaks long output into lines, so the string may
            // contain newlines; decompress decodes with the same flag.
            ret = Base64.encodeToString(compressor(str.getBytes(StringDecoder.decode(""))), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // The failure shows only as a printed stack trace and a null return, so callers must
            // check for null.
            return null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ret;
    }

    /** 
     * 将给定的字节数组压缩 
     *  
     * @param bys 需要压缩的字节数组 
     * @return 压缩后的字节数组 
     */
    
    public static byte[] compressor(byte[] bys) {
        // The 1 is passed to QuickLZ as its compression level.
        byte[] retByte = QuickLZ.compress(bys, 1);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return retByte;
    }

    /** 
     * 把给定的字符串解码并进行解压缩 
     *  
     * @param str 需要解压缩的字符串 
     * @return 解压缩后的字符串
     */
    
    public static String decompress(String str) {
        String ret;
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here and reaches the caller, unlike the charset failure.
            byte[] rawByte = Base64.decode(str, Base64.DEFAULT);
            // 把给定的字节数组解压缩
            byte[] retByte = decompressor(rawByte);
            // The charset name must match the one compressor uses, or the round-tripped text will
            // not match the original.
            ret = new String(retByte, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return ret;
    }

    /** 
     * 将给定的字节数组解压缩
     *  
     * @param bys 需要解压缩的字节数组
     * @return 解压缩后的字节数组 
     */
    
    public static byte[] decompressor(byte[] bys) {
        // The input must be bytes produced by compressor, after any Base64 layer has been removed.
        byte[] retString = QuickLZ.decompress(bys);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return retString;
    }
    
    /**
     * Decodes a built-in Base64 constant and prints its decompressed text, as a manual check of
     * decompress.
     */
    public static void main(String[] args) {
		String str = StringDecoder.decode("");
		
		System.out.println(CompressorUtils.decompress(str));
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
	}
}
