/*
 * Computes MD5 digests, either of a string's UTF-8 bytes or of a file's contents read in blocks,
 * and turns both into text with ApiClient.toHex.
 */
package com.solrinor.util;

import com.solrinor.network.ApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写十六进制字符串
 */
public class PasswordEncoder {

    public static String encode(String text) {
        try {
            return ApiClient.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null text, ends here and returns "" instead of throwing.
            return "";
        }
    }

    /**
     * 文件的MD5，文件不存在时返回空字符串
     */
    public static String md5(File file) throws IOException {
        // A null file, a missing path and a directory all give "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown as IOException, so callers handle a single checked
            // exception type.
            throw new IOException(e.toString());
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            // Reading 8 KB blocks keeps memory use flat for large files, and read returns -1 at
            // the end, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } finally {
            // Closing in finally releases the file even when a read throws.
            in.close();
        }
        return ApiClient.toHex(md.digest());
    }
}
