/*
 * Trims and upper-cases the input first, so a lowercase final x is accepted; 15-digit input gets
 * no checksum.
 */
package com.galvafen.sdk.common.utils;

/**
 * 居民身份证号校验（15位或18位，18位校验末位校验码）
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        card = card.trim().toUpperCase();
        if (card.length() == 15) {
            return card.matches("\\d{15}");
        }
        if (!card.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, taken mod 11, indexes CHECK_CODES; for example,
        // remainder 2 requires a final X.
        return CHECK_CODES.charAt(sum % 11) == card.charAt(17);
    }
}
