/*
 * Adds Activity-based initialization to the platform-neutral ad operations.
 */
package com.galvafen.ad.common;

import android.app.Activity;

public interface ISDK extends IADProfession {

    void init(Activity context);

}
