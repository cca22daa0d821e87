/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex characters.
 */
package com.galvafen.sdk.common.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {

    /** 32位小写十六进制摘要 */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as ff
                // rather than as a negative value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
