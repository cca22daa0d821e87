/*
 * Encrypts bytes with an RSA public key supplied as Base64 X.509 text, using PKCS#1 v1.5 padding.
 * Any failure is rethrown as IllegalStateException.
 */
package com.galvafen.sdk.common.encryption;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    /** 用 Base64 编码的 X.509 公钥加密 */
    public static byte[] encryptByRSAPublicKey(byte[] data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A single doFinal means the input must fit in one block, which holds at most the key
            // size minus 11 bytes, for example 245 bytes for a 2048-bit key.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
