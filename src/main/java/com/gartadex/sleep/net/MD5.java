/*
 * Computes hex digests with MessageDigest: encode takes any algorithm name and hashes the string's
 * default-charset bytes, while getMessageDigest always uses MD5 and returns null on any failure.
 * Both render each byte as two lowercase hex digits. buildKeyValue forms one key=value pair,
 * URL-encoding the value as UTF-8 on request.
 */
package com.gartadex.sleep.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String encode(String input, String algorithm) {
        MessageDigest md = null;
        byte[] hash = null;

        try {
            // 获取指定算法的摘要计算器
            md = MessageDigest.getInstance(algorithm);
            // 计算摘要
            hash = md.digest(input.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        StringBuilder result = new StringBuilder(2 * hash.length);
        for (int i = 0, len = hash.length; i < len; i++) {
            // Masking with 0xff maps the signed byte to 0..255, and values below 0x10 get a
            // leading zero, so byte 0x0a prints as 0a rather than a.
            int bt = hash[i] & 0xff;
            if (bt < 0x10) {
                result.append("0");
            }
            result.append(Integer.toHexString(bt));
        }
        return result.toString();
    }

    public final static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, but masking after the shift keeps only the
                // high nibble: byte 0xAB gives a, then b.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported unsupported, the raw value is appended unencoded.
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }
}
