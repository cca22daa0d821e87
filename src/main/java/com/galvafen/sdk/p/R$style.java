/*
 * Three style resource IDs as compile-time ints, one apart from 2131165184.
 */
package com.galvafen.sdk.p;

public final class R$style {
    public static final int xy_dialog = 2131165184;
    public static final int xy_progress_dialog = 2131165185;
    public static final int xy_transparent = 2131165186;
}
