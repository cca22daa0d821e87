/*
 * Provides static helpers that launch the system installer or uninstaller for a package. It also
 * checks whether a downloaded APK's version code is newer than the running app's. The private
 * constructor keeps the class from being instantiated.
 */
package com.galvafen.sdk.utils.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.utils.permission.FileProvider7;

import java.io.File;

public class DefaultPackageInstaller {

    private DefaultPackageInstaller(){

    }

    /**
     * Opens the APK through a FileProvider7 Uri with a read grant, so the installer can read the
     * file. FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it. Any failure prints
     * the stack trace and shows a toast with the path for manual install.
     */
    public static void installApk(Context context, String filePath) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File apkFile = new File(filePath);
            Uri uri = FileProvider7.getUriForFile(context, apkFile);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            FileProvider7.grantPermissions(context, intent, uri, true);
            context.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(),"安装失败，请手动安装：" + filePath);
          }
    }

    /**
     * There is no try/catch, so a missing uninstall handler throws to the caller.
     */
    public static void uninstallApk(Context context,String packageName) {
        Uri packageURI = Uri.parse("package:"+packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }


    /**
     * Returns 0 when the package lookup fails for any reason, so callers cannot tell a failure
     * from a real code of 0.
     */
    private static int getCurrentVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        catch (Throwable ignored) {}
        return versionCode;
    }

    /**
     * The value -1 means unknown and always gives false. Example: downloaded 12 against installed
     * 11 gives true, and 11 against 11 gives false. If the lookup returns 0, any positive code
     * passes.
     */
    public static boolean compareAPKVersionCode(Context context, int downLoadedAPKVersionCode) {
        return downLoadedAPKVersionCode != -1 && downLoadedAPKVersionCode > getCurrentVersionCode(context);
    }

}
