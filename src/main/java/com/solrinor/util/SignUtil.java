/*
 * Signs data with HMAC-SHA1 under key, both as UTF-8 bytes, and returns the result as hex.
 */
package com.solrinor.util;

import com.solrinor.network.ApiClient;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1签名，结果为小写十六进制字符串
 */
public class SignUtil {

    public static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return ApiClient.toHex(mac.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, such as a null key or data, returns "" instead of throwing.
            e.printStackTrace();
            return "";
        }
    }
}
