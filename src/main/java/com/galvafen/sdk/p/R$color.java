/*
 * Binds each color resource name to an int ID, nine fields counting up by one from 2130903040,
 * which is 65536 above the first attribute ID.
 */
package com.galvafen.sdk.p;

public final class R$color {
    public static final int xy_2795fa_c4c4c4 = 2130903040;
    public static final int xy_2795fa_e2e2e2 = 2130903041;
    public static final int xy_999999_to_2795fa_selector = 2130903042;
    public static final int xy_cccccc_f0f0f0 = 2130903043;
    public static final int xy_color_f4f4f4 = 2130903044;
    public static final int xy_e02020_c4c4c4 = 2130903045;
    public static final int xy_e61212_c4c4c4 = 2130903046;
    public static final int xy_white_666666 = 2130903047;
    public static final int xy_white_c8c8c8 = 2130903048;
}
