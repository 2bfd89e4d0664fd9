package com.zalvitor.yiwu.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {
    /**
     * 压缩某个文件
     * @param srcPath
     * @param destPath
     * @throws IOException
     */
    public static void zip(String srcPath, String destPath) throws IOException {
        zip(new File(srcPath),new File(destPath));
    }
    public static void zip(File srcFile, File destFile) throws IOException {
        FileInputStream in = new FileInputStream(srcFile);
        try {
            zip(in,new FileOutputStream(destFile));
        } finally {
            closeIO(in);
        }
    }
    /**
     * Closes both streams when done, even on failure, so callers must not reuse them. Closing gos
     * also finishes the gzip trailer and closes out; a failure there is thrown.
     */
    public static void zip(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        GZIPOutputStream gos = new GZIPOutputStream(out);
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                gos.write(buffer, 0, len);
            }
            gos.close();
        } finally {
            closeIO(in);
            closeIO(gos);
        }

    }

    /**
     * 解压某个文件
     * @param srcPath
     * @param destPath
     * @throws IOException
     */
    public static void unzip(String srcPath, String destPath) throws IOException {
        unzip(new File(srcPath), new File(destPath));
    }

    public static void unzip(File srcFile, File destFile) throws IOException {
        FileInputStream in = new FileInputStream(srcFile);
        try {
            unzip(in, new FileOutputStream(destFile));
        } finally {
            closeIO(in);
        }
    }

    /**
     * The GZIPInputStream constructor reads the gzip header, so non-gzip input throws here. Both
     * streams are closed in either case.
     */
    public static void unzip(InputStream in, OutputStream out) throws IOException {
        GZIPInputStream gzip = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            gzip = new GZIPInputStream(in);
            while ((len = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            closeIO(gzip == null ? in : gzip);
            closeIO(out);
        }
    }
    /**
     * Ignores null. Close failures are only printed, never rethrown.
     */
    public static void closeIO(Closeable closeable){
        if(closeable!=null){
            try {
                closeable.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }


}
