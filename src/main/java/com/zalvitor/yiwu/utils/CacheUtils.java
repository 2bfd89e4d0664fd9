/*
 * Saves and reads text under a URL key. saveCache writes the string as UTF-8 into a file in the
 * app's files directory, and readCache reads the whole file back, or returns null when no file
 * exists. Both name the file through getCacheFile, which uses the MD5 hex digest of the URL, so
 * the same URL always maps to the same file. FileOutputStream truncates by default, so a later
 * save replaces the earlier text.
 */
package com.zalvitor.yiwu.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网络数据缓存: 每个url一个文件(文件名为url的MD5), 存在应用自己的files目录下
 */
public class CacheUtils {

    public static void saveCache(Context context, String url, String json) throws IOException {
        OutputStream out = new FileOutputStream(getCacheFile(context, url));
        try {
            // The bytes are UTF-8, matching the decoding in readCache, so text outside ASCII comes
            // back unchanged.
            out.write(json.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * 没有缓存时返回null
     */
    public static String readCache(Context context, String url) throws Exception {
        File file = getCacheFile(context, url);
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized from the file length, and readFully either fills every byte or
        // throws EOFException.
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }

    private static File getCacheFile(Context context, String url) {
        return new File(context.getFilesDir(), md5(url));
    }

    private static String md5(String text) {
        try {
            // The URL's bytes come from the platform default charset, so the same URL names the
            // same file only while that charset stays the same.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 reads the digest as a positive number, and %032x pads with leading zeros,
            // so a digest whose first byte is zero still gives 32 hex characters rather than 30.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }
}
