/*
 * Single callback for the end of a permission request; no result is passed.
 */
package com.galvafen.sdk.common.permission;

public interface RequestPermissionCallback {
    void onRequestFinish();
}
