/*
 * Stand-in for the MSA device-identifier (OAID) SDK, whose native library is not available here:
 * the entry call succeeds and does nothing more.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
