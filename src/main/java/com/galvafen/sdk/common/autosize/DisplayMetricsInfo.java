/*
 * Plain package-private snapshot of three DisplayMetrics values used for screen adaptation:
 * density, densityDpi and scaledDensity.
 */
package com.galvafen.sdk.common.autosize;

/**
 * 屏幕适配用的 DisplayMetrics 参数
 */
class DisplayMetricsInfo {
    float density;
    int densityDpi;
    float scaledDensity;

    DisplayMetricsInfo(float density, int densityDpi, float scaledDensity) {
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
    }
}
