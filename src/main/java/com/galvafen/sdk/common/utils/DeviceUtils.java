/*
 * Collects device and app information for the SDK. Device identifiers (unique id, IMEI, real IMEI,
 * MAC) are computed on first request and cached in shared preferences under fixed keys, so later
 * calls return the stored value. When telephony data is unavailable, a timestamp-based value is
 * generated instead. App reads package info, manifest meta-data and asset files. Its
 * AssetPropConfig loads one properties asset into a static map that all of its accessors share.
 * Density converts between dp, sp and px and reads screen metrics.
 */
package com.galvafen.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.permission.PermissionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 获取关于当前设备的信息
 */
public class DeviceUtils {
    /**
     * These strings are the preference keys for the cached values; changing one makes stored
     * values unreachable, so a fresh identifier is produced.
     */
    private static final String DEVICE_IMEI = "xy:core:constant:make:device:imei";
    private static final String DEVICE_REAL_IMEI = "xy:core:constant:make:device:real:imei";
    private static final String DEVICE_UNIQUE_ID = "xy:core:constant:make:device:unique:id";
    private static final String DEVICE_MAC = "xy:core:constant:make:device:mac";

    private static boolean illegalIMEI(String imei) {
        // Accepts only 14 or 15 characters that are not all zeros. For example, "000000000000000"
        // is rejected, and so is a 16-character value.
        return imei == null || imei.length() > 15 || imei.length() < 14 || Pattern.matches("0*", imei);
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getUniqueID(Context mContext) {
        // Once stored, the hashed id is returned without touching telephony again.
        String deviceId = GalvaFenSharedPUtils.getString(mContext, DEVICE_UNIQUE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // 获取imei
            deviceId = getIMEI(mContext);
            // 获取android id
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidID(mContext);
            }

            // A value failing the length or zero check is replaced with a generated one. A
            // generated value has 15 digits, so it passes.
            if (illegalIMEI(deviceId)) {
                deviceId = generateIMEI();
            }

            // The chosen value goes through MD5.md5, and that result is both cached and returned.
            deviceId = MD5.md5(deviceId);
            GalvaFenSharedPUtils.putString(mContext, DEVICE_UNIQUE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getAndroidID(Context mContent) {
        return Settings.Secure.getString(mContent.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private static String getIMEI(Context mContext) {
        // This cache is separate from the DEVICE_REAL_IMEI cache, so the two methods can return
        // different values.
        String IMEI = GalvaFenSharedPUtils.getString(mContext, DEVICE_IMEI, "");
        if (StringUtils.isEmpty(IMEI)) {
            // Reading the device ID is attempted only on SDK levels below Q or when the app
            // targets below Q.
            if (PermissionManager.getInstance().hasPhonePermission()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (mContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q))) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = telephonyManager.getDeviceId();
            }
            if (StringUtils.isEmpty(IMEI)) {
                // The generated fallback is cached like a real IMEI, so it stays stable across
                // later calls.
                IMEI = generateIMEI();
            }

            LogUtils.d("getIMEI:" + IMEI);
            GalvaFenSharedPUtils.putString(mContext, DEVICE_IMEI, IMEI);
        }
        return IMEI;
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getRealIMEI(Context mContext) {
        // Uses its own preference key, independent of getIMEI and getUniqueID.
        String IMEI = GalvaFenSharedPUtils.getString(mContext, DEVICE_REAL_IMEI, "");
        if (StringUtils.isEmpty(IMEI)) {
            if (PermissionManager.getInstance().hasPhonePermission()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (mContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q))) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Chooses the telephony call by API level: getImei on O and later,
                    // getDeviceId(0) for slot 0 on M through N_MR1, and plain getDeviceId before
                    // M.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        IMEI = telephonyManager.getImei();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        IMEI = telephonyManager.getDeviceId(0);
                    } else {
                        IMEI = telephonyManager.getDeviceId();
                    }
                }
            }
            if (StringUtils.isEmpty(IMEI)) {
                IMEI = generateIMEI();
            }
            // A value that came back from telephony but is shorter than 14 or longer than 15
            // characters is also replaced by a generated one.
            if (illegalIMEI(IMEI)) {
                IMEI = generateIMEI();
            }

            LogUtils.d("getRealIMEI：" + IMEI);
            GalvaFenSharedPUtils.putString(mContext, DEVICE_REAL_IMEI, IMEI);
        }
        return IMEI;
    }

    public static String getOAID(Context mContext) {
        // Only reads the value stored under Constant.SP_KEY.TT_OAID and returns an empty string
        // until something stores it.
        return GalvaFenSharedPUtils.getString(mContext, Constant.SP_KEY.TT_OAID, "");
    }


    private static String generateIMEI() {
        // "22" plus the 13-digit millisecond time gives 15 digits, which satisfies illegalIMEI.
        // Two calls in the same millisecond produce the same value.
        return "22" + System.currentTimeMillis();
    }

    /**
     * 网络是否可用
     *
     * @param context 上下文
     * @return true可用 false不可用
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context) {
        // When PermissionManager reports no wifi permission, this returns false without asking
        // ConnectivityManager.
        if (PermissionManager.getInstance().hasWifiPermission()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the CONNECTED state counts; a network that is still CONNECTING gives false.
            return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
        }
        return false;
    }

    /**
     * <p>
     * 获取 本地 mac 地址 ，
     * 保存到 data/data 下
     * </p>
     */
    public static String getLocalMac(Context context) {
        // A non-empty cached MAC short-circuits the interface scan.
        String address = GalvaFenSharedPUtils.getString(context, DEVICE_MAC, "");
        if (!TextUtils.isEmpty(address)) {
            LogUtils.i("获取到存储的mac值：" + address);
        } else {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                LogUtils.i(" interfaceName = " + interfaces);
                // Every interface is visited and logged, but only the one named wlan0 sets the
                // address. If several interfaces share that name, the last one wins.
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iF = interfaces.nextElement();


                    byte[] addressbyte = iF.getHardwareAddress();
                    if (addressbyte == null || addressbyte.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addressbyte) {
                        // Each byte becomes two upper-case hex digits followed by a colon, for
                        // example bytes 0x0A and 0x1B give "0A:1B:". The trailing colon is removed
                        // below, giving "0A:1B".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    LogUtils.i("interfaceName=" + iF.getName() + ", mac=" + mac);
                    if (iF.getName().equals("wlan0")) {
                        //注意：一般android设备无线局域网名称为wlan0  ---------wifi mac地址
                        //网络接入点的mac地址  ------------mobile  3G mac 地址
                        LogUtils.i(" interfaceName =" + iF.getName() + ", mac=" + mac);
                        address = mac;
                    }
                }
                address.trim();
                LogUtils.i("储存mac值：" + address);
                // If no wlan0 interface was found, an empty string is stored, and since empty
                // counts as not cached, the next call scans again.
                GalvaFenSharedPUtils.putString(context, DEVICE_MAC, address);
            } catch (SocketException e) {

                // On SocketException nothing is stored and the empty default is returned.
                LogUtils.e(e);
            }

        }
        return address;
    }


    public static long now() {
        // Integer division truncates to whole seconds, for example 1,700 ms becomes 1.
        return System.currentTimeMillis() / 1000;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (StringUtils.isEmpty(manufacturer)) {
            return "";
        }
        return manufacturer.trim();
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (StringUtils.isEmpty(model)) {
            return "";
        }
        return model.trim();
    }

    public static String getOsVersionNumber() {
        // Removes an "Android " or "android " prefix from the release string before trimming.
        String osv = Build.VERSION.RELEASE.replace("Android ", "").replace("android ", "");
        if (StringUtils.isEmpty(osv)) {
            return "";
        }
        return osv.trim();
    }

    /**
     * App
     */

    public static final class App {

        /**
         * Returns null when the key is absent or the lookup throws, including when metaData itself
         * is null. Found values are converted to a string with "" as the obj2Basis default.
         */
        public static String getMateData(Context context, String key) {
            String name = null;
            try {
                ApplicationInfo applicationInfos = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfos.metaData.containsKey(key)) {
                    Object agent = applicationInfos.metaData.get(key);
                    name = DataFormatUtils.obj2Basis(agent, "");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }

            return name;
        }


        /**
         * Returns null if the package lookup fails.
         */
        public static String getPackageName(Context context) {
            String pkName = null;
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                pkName = info.packageName;
            } catch (Exception e) {
                LogUtils.e(e);
            }

            return pkName;
        }

        public static Map<String, String> getAssetPropConfig(Context context, String key) {
            Properties prop = new Properties();
            try {
                // A missing asset yields a new empty map rather than an exception.
                if (!assetsExists(context, key)) {
                    return new HashMap<>();
                }
                try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(key), "utf-8")) {
                    prop.load(reader);
                }
            } catch (IOException e) {
                LogUtils.e(e);
                return new HashMap<String, String>();
            }
            // Properties is returned through a raw Map cast; its entries are the strings parsed
            // from the file.
            return (Map) prop;
        }

        public static String getAssetConfigs(Context context, String key) {
            try {
                if (assetsExists(context, key)) {
                    InputStreamReader isr;
                    // Lines are concatenated without separators, so the two lines "a" and "b" come
                    // back as "ab".
                    isr = new InputStreamReader(context.getAssets().open(key), "utf-8");
                    BufferedReader brc = new BufferedReader(isr);
                    String line = "";
                    StringBuffer sb = new StringBuffer();
                    while ((line = brc.readLine()) != null) {
                        sb.append(line);
                    }
                    IOUtils.close(isr, brc);
                    return sb.toString();
                }
            } catch (IOException e) {
                LogUtils.e(e);
                return "";
            }
            return "";
        }

        public static boolean assetsExists(Context context, String fileName) {
            try {
                // Only the top level of assets is listed, so a fileName containing a subdirectory
                // path never matches.
                String[] files = context.getAssets().list("");
                for (String name : files) {
                    if (name.equals(fileName)) {
                        LogUtils.d("assetsExists：" + fileName + " 存在");
                        return true;
                    }
                }
            } catch (IOException e) {
                LogUtils.e(e);
            }
            return false;
        }

        /**
         * 获取 ApplicationInfo loadLabel应用名称
         */
        public static String getName(Context context) {
            String name = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                // On any exception the label stays an empty string.
                name = context.getApplicationInfo().loadLabel(packageManager).toString();

            } catch (Exception e) {
                LogUtils.e(e);
            }
            return name;
        }

        public static boolean isLandscape(Context mContext) {
            boolean isScreenOrientation;
            try {
                Configuration mConfiguration = mContext.getResources().getConfiguration();
                int ori = mConfiguration.orientation;
                // Undefined or square orientations fall through to false, the same as portrait.
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    isScreenOrientation = true;
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    isScreenOrientation = false;
                } else {
                    isScreenOrientation = false;
                }
            } catch (Exception e) {
                LogUtils.e(e);
                isScreenOrientation = false;
            }

            return isScreenOrientation;
        }

        /**
         * 返回当前程序版本名
         */
        public static String getVersionName(Context mContext) {
            String versionName;
            try {
                // ---get the package info---
                PackageManager pm = mContext.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(e);
                versionName = null;
            }
            return versionName;
        }

        /**
         * 返回当前程序版本号
         */
        public static int getVersionCode(Context mContext) {
            int versionCode;
            try {
                // A SHAM_VERSION_CODE entry in the asset config replaces the real version code.
                // Only -1, the default when the entry is missing, triggers the PackageManager
                // lookup, and a failed lookup gives 0.
                versionCode = AssetPropConfig.SHAM_VERSION_CODE(mContext);
                if (versionCode == -1) {
                    // ---get the package info---
                    PackageManager pm = mContext.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                    versionCode = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(e);
                versionCode = 0;
            }
            return versionCode;
        }

        /**
         * Asset
         */

        public static final class AssetPropConfig {

            /**
             * Filled on the first get call and kept for the life of the process. An empty map from
             * a missing asset is cached too, so the asset is not read again.
             */
            private static Map<String, String> assetPropConfig;
            /**
             * Asset file name passed to getAssetPropConfig.
             */
            private static String KEY = "xy_developer_config.properties";

            public static Map<String, String> get(Context context) {
                if (assetPropConfig == null) {
                    assetPropConfig = App.getAssetPropConfig(context, KEY);
                }
                return assetPropConfig;
            }

            public static String A_ID(Context context) {
                String A_ID = get(context).get("A_ID");
                // An absent or empty entry is reported as "0"; M_ID, T_ID and MN below follow the
                // same rule.
                return StringUtils.isEmpty(A_ID) ? "0" : A_ID;
            }

            public static String M_ID(Context context) {
                String M_ID = get(context).get("M_ID");
                return StringUtils.isEmpty(M_ID) ? "0" : M_ID;
            }

            public static String T_ID(Context context) {

                String T_ID = get(context).get("T_ID");
                return StringUtils.isEmpty(T_ID) ? "0" : T_ID;
            }

            public static String MN(Context context) {

                String MN = get(context).get("MN");
                return StringUtils.isEmpty(MN) ? "0" : MN;
            }

            /**
             * The value of galvafen_channel is split on "_"; for example "1000_3" gives channel 1000
             * and package id 3. Without the key or the "_" part the package id is 1.
             */
            public static int PACKAGE_ID(Context context) {
                int packageId;
                if (!get(context).containsKey("galvafen_channel")) {
                    packageId = 1;
                } else {
                    // Reads the static field directly; the get call in the condition above is what
                    // guarantees it is loaded.
                    String[] channelStr = assetPropConfig.get("galvafen_channel").split("_");
                    // Without a second "_" part, null is passed with default 1, so "1000" alone
                    // gives package id 1.
                    packageId = DataFormatUtils.obj2Basis(channelStr.length > 1 ? channelStr[1] : null, 1);
                }
                return packageId;
            }

            public static int CHANNEL_ID(Context context) {
                if (!get(context).containsKey("galvafen_channel")) {
                    return 1000;
                }
                String channel = get(context).get("galvafen_channel");
                String[] channelStr = channel.split("_");
                // Takes the part before the first "_", with 1000 as the fallback passed to
                // obj2Basis; "1000_3" gives 1000.
                return DataFormatUtils.obj2Basis(channelStr[0], 1000);
            }

            public static int MASTER_ID(Context context) {
                // Falls back to 25 when MASTER_ID is not in the config.
                return DataFormatUtils.obj2Basis(get(context).get("MASTER_ID"), 25);
            }

            /**
             * Falls back to -1, which getVersionCode treats as "use the real version code".
             */
            public static int SHAM_VERSION_CODE(Context context) {
                return DataFormatUtils.obj2Basis(get(context).get("SHAM_VERSION_CODE"), -1);
            }

        }
    }

    /**
     * Density
     */
    public static final class Density {

        public static int getStatusBarHeight(Activity context) {
            Class<?> c;
            Object obj;
            Field field;
            int x;
            int statusBarHeight = 0;
            try {
                // Finds the platform status_bar_height dimension id by reflection; any failure
                // along the way leaves the result at 0.
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = (Integer) field.get(obj);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return statusBarHeight;
        }

        public static int dip2px(Context context, float dpValue) {
            int result = 0;
            try {
                final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
                // Adding 0.5 before the int cast rounds to the nearest pixel, for example 10 dp at
                // density 2.75 gives 27.5 + 0.5 = 28.
                result = (int) (dpValue * scale + 0.5f);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return result;
        }

        public static int sp2px(Context context, float spValue) {
            final float scale = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
            // Uses scaledDensity, which also carries the user's font scale. Unlike dip2px,
            // exceptions are not caught here.
            return (int) (spValue * scale + 0.5f);
        }

        public static int px2dip(Context context, float pxValue) {
            int result = 0;
            try {
                final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
                // For example, 100 px at density 3.0 gives 33.33 + 0.5, which truncates to 33; on
                // exception the result is 0.
                result = (int) (pxValue / scale + 0.5f);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return result;
        }

        public static <T extends Activity> boolean isLand(T mActivity) {
            boolean isLand;
            Configuration mConfiguration = mActivity.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            // Like App.isLandscape but without a try block, so an exception reaches the caller.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                isLand = true;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                isLand = false;
            } else {
                isLand = false;
            }
            return isLand;
        }

        public static int getWidth(Activity context) {
            Display display = context.getWindowManager().getDefaultDisplay();
            // Returns the default display's width in pixels as reported by the deprecated
            // Display.getWidth; getHeight below does the same for height.
            return display.getWidth();
        }

        public static int getHeight(Activity context) {
            Display display = context.getWindowManager().getDefaultDisplay();
            return display.getHeight();
        }
    }
}
