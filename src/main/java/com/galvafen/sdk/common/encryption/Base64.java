/*
 * Encodes bytes as standard padded Base64 text through java.util.Base64.
 */
package com.galvafen.sdk.common.encryption;

public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
