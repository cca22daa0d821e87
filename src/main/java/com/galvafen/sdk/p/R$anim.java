/*
 * Declares the single animation resource ID as an int compile-time constant.
 */
package com.galvafen.sdk.p;

public final class R$anim {
    public static final int xy_progress_anim = 2130771968;
}
