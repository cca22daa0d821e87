/*
 * Rescales the density, densityDpi and scaledDensity of an activity's and its application's
 * DisplayMetrics so that a fixed number of dp spans the screen's width or height. init must run
 * first: it records the screen's pixel size, the design size in dp and the starting metrics, and
 * for two Resources subclasses it looks up a hidden field holding extra metrics. adapter then
 * derives two target sets, one from width and one from height, caches them in static fields and
 * writes one through setDensity. resetAdapter writes a one-off set from a given dp size, and
 * cancel writes back the starting values.
 */
package com.galvafen.sdk.common.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * <p>
 *     自动适配的原理：
 *     将项目上下文context的DisplayMetrics对象density、densityDpi、scaledDensity修改，
 *     让其均以目标分辨率与设计图尺寸的比例为标准。
 *     系统生成布局的尺寸(px)是通过dp * density，文字的尺寸(px)通过sp * scaledDensity，因此都会等比例匹配不同的屏幕。
 * <p/>
 *     density = targetDensity = mScreen(px) / sizeInDp(dp)
 *     densityDpi = targetDensity * 160
 *     scaledDensity = targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity)
 */
public class AutoSize {

    private static AutoSize mAutoSize = null;

    private float sizeInDpW; //布局的宽度 竖屏 / 横屏时 正屏宽度
    private float sizeInDpH;//布局的高度 横屏 / 竖屏时 正屏高度
    /**
     * Baseline values read just before targets are computed; their ratio is the font scale that
     * every target set keeps.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;
    private static float[] mScreen;//获取屏幕宽高，px
    /**
     * Set only by init when the Resources class name matches; while null, getMetricsOnMiui returns
     * null and setDensity skips its third step.
     */
    private static Field mTmpMetricsField;

    /**
     * adaWInfo and adaHInfo are built on the first adapter call and reused afterwards;
     * primordialInfo holds the metrics seen at init, which cancel writes back.
     */
    private static DisplayMetricsInfo adaWInfo;
    private static DisplayMetricsInfo adaHInfo;
    private static DisplayMetricsInfo primordialInfo;

    public static AutoSize getInstance() {
        if (mAutoSize == null) {
            synchronized (AutoSize.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (mAutoSize == null) {
                    mAutoSize = new AutoSize();
                }
            }
        }
        return mAutoSize;
    }

    /**
     * Each call replaces mScreen and primordialInfo but leaves adaWInfo and adaHInfo alone, so
     * once adapter has filled them a later init does not change what adapter applies.
     */
    private void init(Application mApplication, float sizeInDpW, float sizeInDpH) {//缩放时生效,dp，是布局的宽度、高度大小
        this.sizeInDpW = sizeInDpW;
        this.sizeInDpH = sizeInDpH;
        mScreen = getScreenSize(mApplication);//获取屏幕宽高，px
        DisplayMetrics appDisplayMetrics = mApplication.getResources().getDisplayMetrics();//全局DisplayMetrics
        // These are the system values only if no setDensity call has yet rewritten the app
        // metrics.
        primordialInfo = new DisplayMetricsInfo(appDisplayMetrics.density, appDisplayMetrics.densityDpi, appDisplayMetrics.scaledDensity);

        // A failed lookup leaves the field null, and the extra metrics are then skipped.
        if ("MiuiResources".equals(mApplication.getResources().getClass().getSimpleName()) || "XResources".equals(mApplication.getResources().getClass().getSimpleName())) {
            try {
                mTmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                mTmpMetricsField.setAccessible(true);
            } catch (Exception e) {
                mTmpMetricsField = null;
            }
        }
    }

    /**
     * Portrait passes sizeInDpW straight through. In landscape the width basis follows the
     * physical diagonal: under 5.6 inches fillInDPW, from 5.6 to under 6.0 fillInDPW times 1.2
     * (360 becomes 432), otherwise sizeInDpW. The height basis is sizeInDpH in every case.
     */
    public void init(Application mApplication, float sizeInDpW, float sizeInDpH, float fillInDPW, boolean isLand) {
        if (!isLand) {
            init(mApplication, sizeInDpW, sizeInDpH);
        } else {
            //横屏状态，高度仍然以竖屏状态为基准
            //宽度传两个值，一个是竖屏的标准宽度值，另外一个是一般适配标准宽度值，在这根据当前尺寸选择适配方案
            double screenSize = getPingMuSize(mApplication);//横屏状态取屏幕对角线尺寸
            if (screenSize < 5.6) {
                init(mApplication, fillInDPW, sizeInDpH);
            } else if (screenSize < 6.0) {
                init(mApplication, (float)(fillInDPW * 1.2), sizeInDpH);
            } else {
                init(mApplication, sizeInDpW, sizeInDpH);
            }
        }
    }

    /**
     * Example: a 1080 px wide screen with sizeInDpW 360 gives density 3.0 and densityDpi 480; with
     * a baseline scaledDensity/density of 1.15 the scaled density is 3.45. Landscape applies the
     * width-based set, portrait the height-based one. A null activity does nothing.
     */
    public void adapter(Activity mActivity, boolean isLand) {
        if (mActivity != null) {
            Application mApplication = mActivity.getApplication();
            DisplayMetrics appDisplayMetrics = mApplication.getResources().getDisplayMetrics();
            if (adaWInfo == null || adaHInfo == null) {
                // The ratio of scaled density to density carries the user's font scale over.
                sNoncompatDensity = mApplication.getResources().getDisplayMetrics().density;
                // The app metrics may already hold values written by setDensity, but every write
                // in this class keeps scaledDensity/density at the same ratio, so the ratio read
                // here is unchanged.
                sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

                float targetDensity = mScreen[0] / this.sizeInDpW;
                float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
                // The cast truncates, so a density of 2.999 gives 479.84 and then 479.
                int targetDensityDpi = (int) (targetDensity * 160);
                adaWInfo = new DisplayMetricsInfo(targetDensity, targetDensityDpi, targetScaledDensity);

                targetDensity = mScreen[1] / this.sizeInDpH;
                targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
                targetDensityDpi = (int) (targetDensity * 160);
                adaHInfo = new DisplayMetricsInfo(targetDensity, targetDensityDpi, targetScaledDensity);
            }
            if (isLand) {
                setDensity(mActivity, adaWInfo.density, adaWInfo.densityDpi, adaWInfo.scaledDensity);
            } else {
                setDensity(mActivity, adaHInfo.density, adaHInfo.densityDpi, adaHInfo.scaledDensity);
            }
        }
    }

    /**
     * Nothing is cached here: the set is rebuilt on each call, dividing the screen width in
     * landscape and the height in portrait, e.g. 1920 px / 640 dp gives density 3.0. The static
     * baseline fields are overwritten as a side effect.
     */
    public void resetAdapter(Activity mActivity, int sizeInDp, boolean isLand) {
        if (mActivity != null) {
            Application mApplication = mActivity.getApplication();
            DisplayMetrics appDisplayMetrics = mApplication.getResources().getDisplayMetrics();

            sNoncompatDensity = mApplication.getResources().getDisplayMetrics().density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;

            // A sizeInDp of zero makes this float division give infinity, and the later int cast
            // then yields Integer.MAX_VALUE.
            float targetDensity = mScreen[0] / sizeInDp;
            if (!isLand) {
                targetDensity = mScreen[1] / sizeInDp;
            }
            float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
            int targetDensityDpi = (int) (targetDensity * 160);
            setDensity(mActivity, targetDensity, targetDensityDpi, targetScaledDensity);
        }
    }

    /**
     * Needs init to have run, since primordialInfo is set only there; it restores activity and app
     * metrics alike because setDensity writes both.
     */
    public static void cancel(Activity mActivity) {
        setDensity(mActivity, primordialInfo.density, primordialInfo.densityDpi, primordialInfo.scaledDensity);
    }

    /**
     * Activity metrics first, then the application's, then the hidden metrics of both Resources
     * when the field was found, so views inflated through either context see the same density.
     */
    private static void setDensity(final Activity mActivity, float density, int densityDpi, float scaledDensity) {//兼容MIUI
        //1.先修改activity默认的密度、像素密度、字体的缩放因子
        DisplayMetrics activityDisplayMetrics = mActivity.getResources().getDisplayMetrics();
        setDensity(activityDisplayMetrics, density, densityDpi, scaledDensity);

        //2.再修改app的密度、像素密度、字体的缩放因子。
        DisplayMetrics appDisplayMetrics = mActivity.getApplication().getResources().getDisplayMetrics();
        setDensity(appDisplayMetrics, density, densityDpi, scaledDensity);

        //3.MIUI 等系统上再修改 Resources 中的 mTmpMetrics
        DisplayMetrics activityDisplayMetricsOnMIUI = getMetricsOnMiui(mActivity.getResources());
        DisplayMetrics appDisplayMetricsOnMIUI = getMetricsOnMiui(mActivity.getApplication().getResources());

        if (activityDisplayMetricsOnMIUI != null) {
            setDensity(activityDisplayMetricsOnMIUI, density, densityDpi, scaledDensity);
        }
        if (appDisplayMetricsOnMIUI != null) {
            setDensity(appDisplayMetricsOnMIUI, density, densityDpi, scaledDensity);
        }
    }

    private static void setDensity(DisplayMetrics displayMetrics, float density, int densityDpi, float scaledDensity) {
        displayMetrics.density = density;
        //density = 1f，也就是160dpi，1dp = 1px, MDPI 160dpi
        //densityDpi = 一英寸多少像素，160是中等分辨率
        displayMetrics.densityDpi = densityDpi;
        displayMetrics.scaledDensity = scaledDensity;
    }

    /**
     * Returns null when the field was never found or reading it throws; callers treat null as
     * nothing to update.
     */
    private static DisplayMetrics getMetricsOnMiui(Resources resources) {
        DisplayMetrics tmpMetrics = null;
        try {
            tmpMetrics = mTmpMetricsField == null ? null : (DisplayMetrics) mTmpMetricsField.get(resources);
        } catch (Exception e) {
            // ignore.
        }
        return tmpMetrics;
    }

    /**
     * Index 0 is width and index 1 is height in pixels for the current orientation, so the two
     * swap when the device rotates.
     */
    public static float[] getScreenSize(Context context) {
        float[] screen = new float[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        screen[0] = (outMetrics.widthPixels * 1.0f);// 宽度像素
        screen[1] = (outMetrics.heightPixels * 1.0f);// 高度像素
        return screen;
    }

    /**
     * Uses the real size including system bars and the physical dpi of each axis. Example: 1080 x
     * 2340 px at 400 dpi gives 2.7 and 5.85 inches and a diagonal of about 6.44.
     */
    public static double getPingMuSize(Context mContext) {//返回屏幕尺寸对角线长度
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }
}
