/*
 * Opens a permission-management screen for this app. It picks a manufacturer-specific activity by
 * the Build.MANUFACTURER string and falls back to the standard app-details settings page. The
 * constructor captures the activity that starts every intent and the package name passed to the
 * vendor screens. jump is the single entry point. Each per-vendor helper starts an explicit
 * component, sends a vendor action, or launches another installed package's launcher activity. Any
 * exception from these steps, such as a missing component or an uninstalled package, is caught in
 * jump and shown as a short failure toast.
 */
package com.galvafen.sdk.common.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 *
 * 跳转到权限页面
 */

public class PermissionSettingPage {

    private Activity mActivity;
    private String appPackageName;

    public PermissionSettingPage(Activity activity){
        this.mActivity=activity;
        this.appPackageName= DeviceUtils.App.getPackageName(mActivity);
    }



    public void jump(){
        String name = Build.MANUFACTURER;
        LogUtils.i("jumpPermissionPage --- name : "+name);
        try{
            // Matching is exact and case-sensitive. Any manufacturer string not listed, including
            // a known name in different letter case, goes to the default app-details page.
            switch (name){
                case "HUAWEI":               //华为
                    HuaWei();
                    break;
                case "vivo":                 //VIVO
                    Vivo();
                    break;
                case "OPPO":
                    Oppo();           //OPPO
                    break;
                case "Coolpad":
                    Coolpad();
                    break;
                case "Meizu":       //魅族
                    MeiZu();
                    break;
                case "Xiaomi":
                    Miui();
                    break;
                case "samsung":
                    SamSung();
                    break;
                case "Sony":
                    Sony();
                    break;
                case "LG":
                    LG();
                    break;
                case "qihoo":   //360
                    Qihoo();
                    break;
                default:
                    goIntentSetting();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(mActivity,"跳转失败！",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Starts an explicit activity of another app and passes this app's package in the packageName
     * extra. FLAG_ACTIVITY_NEW_TASK starts that activity in a separate task.
     */
    private void Qihoo() {              //360
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", appPackageName);
        ComponentName comp = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
        intent.setComponent(comp);
        mActivity.startActivity(intent);
    }

    /**
     * The app's package name is used as the intent action here. The explicit component alone
     * decides which activity opens, and no package extra is sent.
     */
    private void LG(){
        Intent intent = new Intent(appPackageName);
        ComponentName comp = new ComponentName("com.android.settings",
                "com.android.settings.Settings$AccessLockSummaryActivity");
        intent.setComponent(comp);
        mActivity.startActivity(intent);
    }
    /**
     * Same shape as the method above, aimed at a different explicit component.
     */
    private void Sony(){
        Intent intent = new Intent(appPackageName);
        ComponentName comp = new ComponentName("com.sonymobile.cta",
                "com.sonymobile.cta.SomcCTAMainActivity");
        intent.setComponent(comp);
        mActivity.startActivity(intent);
    }
    /**
     * Explicit component in a system manager package, with this app's package in the packageName
     * extra and the new-task flag set.
     */
    private void HuaWei() {//华为权限管理
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", appPackageName);
        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        intent.setComponent(comp);
        mActivity.startActivity(intent);
    }
    /**
     * Picks the editor class by ROM version string: V6 and V7 use one activity, V8 and V9 another,
     * and each gets the package under extra_pkgname. Any other value, for example V10 or null when
     * the property could not be read, falls back to goIntentSetting and returns without starting
     * localIntent.
     */
    private void Miui() {       //小米
        String rom = getMiuiVersion();
        Intent localIntent = new Intent();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", appPackageName);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", appPackageName);
        } else {
            goIntentSetting();
            return;
        }
        mActivity.startActivity(localIntent);
    }
    /**
     * Runs the getprop shell command for the property and returns the first output line. It
     * returns null when the command fails with an IOException.
     */
    private String getMiuiVersion() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closing again in finally covers the case where readLine throws before the close
            // inside the try runs.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
    /**
     * Sends an implicit vendor action with the package-name extra instead of an explicit
     * component, so any activity that declares that action handles it.
     */
    private void MeiZu() {             //魅族
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", appPackageName);
        mActivity.startActivity(intent);
    }
    private void SamSung() {    //三星
        // No dedicated screen is used for this manufacturer, so it shares the default page.
        goIntentSetting();
    }
    private void goIntentSetting() {    //默认设置页面
        // Default app-details page for this app. It is also the fallback for every unmatched
        // manufacturer and every unrecognized ROM version.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        mActivity.startActivity(intent);
    }
    private void Oppo() throws PackageManager.NameNotFoundException {
        // These three helpers only open the launcher activity of the named package. They throw
        // NameNotFoundException when that package is not installed, and jump turns this into the
        // failure toast.
        doStartApplicationWithPackageName("com.coloros.safecenter");
    }
    private void Coolpad() throws PackageManager.NameNotFoundException {
        doStartApplicationWithPackageName("com.yulong.android.security:remote");
    }
    private void Vivo() throws PackageManager.NameNotFoundException {
        doStartApplicationWithPackageName("com.bairenkeji.icaller");
    }
    private void doStartApplicationWithPackageName(String packagename) throws PackageManager.NameNotFoundException {
        // 通过包名获取此APP详细信息，包含Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        // Resolving the package first makes a missing package fail early with
        // NameNotFoundException.
        packageinfo = mActivity.getPackageManager().getPackageInfo(packagename, 0);
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = mActivity.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        // Takes the first launcher activity returned. An empty result makes next() throw
        // NoSuchElementException, which also ends in jump's toast.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);
            // Starts that activity through an explicit component built from its package and class
            // name.
            intent.setComponent(cn);
            mActivity.startActivity(intent);
        }
    }
}
