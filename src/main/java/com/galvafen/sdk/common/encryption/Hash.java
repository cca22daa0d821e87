/*
 * Returns String.hashCode of the text, or 0 when the text is null.
 */
package com.galvafen.sdk.common.encryption;

public class Hash {

    public static int generateHashCode(String text) {
        return text == null ? 0 : text.hashCode();
    }
}
