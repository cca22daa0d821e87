/*
 * Builds a shareable URI for a file and grants it to the apps that would handle an intent. From
 * API 24 the URI comes from FileProvider under the package name plus .android7.fileprovider, an
 * authority that a manifest provider must declare. Below API 24, a plain file URI is returned.
 */
package com.galvafen.sdk.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起用 FileProvider 的 content:// 地址共享文件
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean writeAble) {
        int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (writeAble) {
            flag |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        intent.addFlags(flag);
        // The intent's action and data must already be set, since they decide which activities are
        // found and granted.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, flag);
        }
    }
}
