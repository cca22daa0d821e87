/*
 * Generates random alphanumeric keys and encrypts text with AES/CBC/PKCS5Padding, using the fixed
 * IV from Constant.DATA.AES_IV. The key's UTF-8 byte length picks the AES variant: 16 ASCII
 * characters give AES-128, 24 give AES-192 and 32 give AES-256.
 */
package com.galvafen.sdk.common.encryption;

import com.galvafen.sdk.common.Constant;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，IV 为 Constant.DATA.AES_IV
 */
public class AES {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /** 随机生成指定长度的密钥 */
    public static String getSecretKey(int length) {
        // SecureRandom picks each character from the 62 in CHARS.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static byte[] encryptByAES(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Constant.DATA.AES_IV.getBytes(StandardCharsets.UTF_8)));
            // Returns raw ciphertext rather than text. Padding rounds up to the 16-byte block, so
            // 20 bytes of input become 32.
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any crypto failure, including an unsupported key length, is rethrown as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
