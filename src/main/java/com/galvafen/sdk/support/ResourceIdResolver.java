/*
 * Maps a resource ID to another one with the same entry name in the application's package, trying
 * the id type before layout.
 */
package com.galvafen.sdk.support;

import android.content.Context;
import android.content.res.Resources;

import com.galvafen.sdk.CoreInnerSDK;

/**
 * 按资源名解析 ID：取给定资源的名称，有同名控件 ID 时返回它，否则返回同名布局，都没有时原样返回
 */
public class ResourceIdResolver {

    public static int getResourceId(int resId) {
        Context context = CoreInnerSDK.getInstance().getApplication();
        Resources resources = context.getResources();
        String name;
        try {
            name = resources.getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            // An ID with no resource entry is returned unchanged.
            return resId;
        }
        // getIdentifier returns 0 when no such name exists, which is why 0 means trying the next
        // type.
        int id = resources.getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        int layout = resources.getIdentifier(name, "layout", context.getPackageName());
        return layout != 0 ? layout : resId;
    }
}
