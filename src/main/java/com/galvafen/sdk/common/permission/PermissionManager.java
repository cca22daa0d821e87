/*
 * Asks for runtime permissions once per init call and reports through RequestPermissionCallback
 * when that round is over, whether or not anything was granted. init stores a weakly held
 * activity, reads the app's targetSdkVersion and stores the callback. For targets below Android M
 * it then calls onRequestFinish at once. Otherwise it requests the manifest's permissions, or a
 * built-in default list, minus INTERNET. The host activity must forward its
 * onRequestPermissionsResult here so that request code 6 can end the round. Every method that
 * needs a context goes through getContext, so init or setContext must come first.
 */
package com.galvafen.sdk.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class PermissionManager {

    
    private static PermissionManager mPermissionManager=null;
    /**
     * Stays LOLLIPOP until init reads the real value, so hasPhonePermission returns true before
     * init runs.
     */
    private int targetSdkVersion=Build.VERSION_CODES.LOLLIPOP;
    private RequestPermissionCallback permissionCallback;
    /**
     * Held weakly so the shared singleton does not keep the activity alive. setContext can swap in
     * a newer activity.
     */
    private WeakReference<Activity> weakActivity;

    /**
     * onRequestPermissionsResult matches this code, and results that carry any other code do not
     * end the round.
     */
    private final int requestPermissionCode=6;

    public static PermissionManager getInstance(){
        if(mPermissionManager==null){
            mPermissionManager=new PermissionManager();
        }
        return mPermissionManager;
    }

    public void init(Activity activity,RequestPermissionCallback permissionCallback){
        this.weakActivity=new WeakReference<>(activity);
        targetSdkVersion=getContext().getApplicationInfo().targetSdkVersion;
        this.permissionCallback=permissionCallback;
        requestPermission();
    }

    public void setContext(Activity activity){
        this.weakActivity=new WeakReference<>(activity);
    }

    private void requestPermission(){
        // Runtime permission prompts exist only from Android M. For older targets the callback
        // fires immediately with no prompt.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            String[] appPermissions=getManifestDefinitionPermission();
            // requestedPermissions is null when the manifest declares none or the package lookup
            // failed. In that case the default list is requested instead.
            if(appPermissions!=null&&appPermissions.length!=0){
                appPermissions = filterNecessaryPermission(appPermissions);
                ActivityCompat.requestPermissions(getContext(),appPermissions,requestPermissionCode);
            }else{
                String[] xyPermissions= getXyDefaultPermissions();
                xyPermissions = filterNecessaryPermission(xyPermissions);
                ActivityCompat.requestPermissions(getContext(),xyPermissions,requestPermissionCode);
            }
        }else{
           permissionCallback.onRequestFinish();
        }
    }


    /**
     * Drops every entry listed by getUnnecessaryRequestPermissions, because INTERNET is a normal
     * permission granted at install and never prompted at runtime.
     */
    private String[] filterNecessaryPermission(String[] appPermissions){
        // The array is copied into an ArrayList because Arrays.asList is fixed-size.
        // remove(Object) drops only the first match, so {INTERNET, CAMERA} becomes {CAMERA}.
        ArrayList<String> permissionList=new ArrayList<>(Arrays.asList(appPermissions));
        for(String unNecessaryPermission:getUnnecessaryRequestPermissions()){
            permissionList.remove(unNecessaryPermission);
        }
        String[] permissions=new String[permissionList.size()];
        return permissionList.toArray(permissions);
    }

    private String[] getManifestDefinitionPermission(){
        String[] permissions=null;
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            permissions=packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  permissions;
    }


    private Activity getContext(){
        // If no activity was set, or the referenced one has been collected, the process is
        // terminated with System.exit(0) instead of returning null.
        if(weakActivity==null||weakActivity.get()==null){
            System.exit(0);
        }
        return weakActivity.get();
    }

    private RequestPermissionCallback getCallback(){
        if(permissionCallback!=null){
            throw new RuntimeException("please set RequestPermissionCallback!");
        }
        return permissionCallback;
    }


    private String[] getXyDefaultPermissions(){
        // Fallback list, used only when the manifest yields no permissions. The filter removes
        // INTERNET from it again before the request.
        return new String[]{Manifest.permission.INTERNET,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.READ_PHONE_STATE,"android.permission.DOWNLOAD_WITHOUT_NOTIFICATION"};
    }

    private String[] getUnnecessaryRequestPermissions(){
        return new String[]{Manifest.permission.INTERNET};
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults){
        // Any grant outcome ends the round, because grantResults is not inspected. Callers that
        // need to know the outcome must query hasPermission.
        if (code == requestPermissionCode) {
            permissionCallback.onRequestFinish();
        }

        Log("call onRequestPermissionsResult");
    }

    public boolean hasPermission(String permission){
        return ActivityCompat.checkSelfPermission(getContext(),permission)== PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPhonePermission(){
        // Below Android M permissions are granted at install, so the check is skipped. Before init
        // this branch is also taken, because of the default targetSdkVersion.
        if(targetSdkVersion<Build.VERSION_CODES.M){
            return true;
        }
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasFilePermission(){
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean hasWifiPermission(){
        return hasPermission(Manifest.permission.ACCESS_WIFI_STATE);
    }

    /**
     * 跳到app的设置页面
     */
    public void goToAppSettingPage(){
        // ACTION_APPLICATION_DETAILS_SETTINGS picks the app from a package: URI built from this
        // activity's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        getContext().startActivity(intent);
    }


    private void Log(String log){
        android.util.Log.d("galvafen_log",log);
    }
}
