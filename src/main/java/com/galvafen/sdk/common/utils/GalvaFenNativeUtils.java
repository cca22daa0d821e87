package com.galvafen.sdk.common.utils;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.encryption.AES;

/**
 * Stands in for the SDK's native library, whose key is not part of this source tree: the data is
 * encrypted with plain Java AES, keyed by the SDK's AES_IV constant.
 */
public class GalvaFenNativeUtils {

    public static byte[] encodeByAES(byte[] data) {
        // The bytes are decoded as UTF-8 first, so malformed byte sequences are replaced before
        // encryption.
        return AES.encryptByAES(new String(data, java.nio.charset.StandardCharsets.UTF_8), Constant.DATA.AES_IV);
    }
}
