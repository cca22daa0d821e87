/*
 * Launch activity that shows a full-screen blank view while permissions are requested and startup
 * work completes. onCreate hides system bars, installs an idle handler and starts a background
 * waiting thread. PermissionManager reports back through SplashPermissionCallback. Those helpers
 * share this activity's readyLatch, handler and splashView. postUiTask hands MainActivityLauncher
 * to the UI executor. startAlphaAnimation fades splashView over fadeDurationMs.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.galvafen.sdk.common.permission.PermissionManager;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

import java.util.concurrent.CountDownLatch;

public class GalvaFenSplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 启动图片名字
     */
    final String flashScreenResName = "xy_splash_flash_screen";
    /**
     * 健康忠告图片名字
     */
    final String healthAdviceResName = "xy_splash_health_advice";

    /**
     * Meta-data key under which the main activity's class name is looked up.
     */
    final String mainActivityMetaKey = "XY_GAME_MAIN_ACTIVITY_NAME";
    /**
     * Durations in milliseconds.
     */
    final int splashDurationMs = 1500;
    final int healthAdviceDelayMs = 1500;
    final int fadeDurationMs = 300;
    View splashView;

    /**
     * Count of 2, so await on it returns only after two countDown calls.
     */
    CountDownLatch readyLatch = new CountDownLatch(2);

    Handler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources disable the enter and exit transition animations.
        overridePendingTransition(0, 0);
        setFullscreenFlags();
        splashView = this.createSplashView();
        this.setContentView(splashView);

        // The idle handler runs once the main queue has no pending messages.
        Looper.myQueue().addIdleHandler(new SplashIdleHandler(this));
        // Waiting happens off the main thread, so the UI stays responsive while readiness is
        // pending.
        new Thread(new SplashAwaitTask(this)).start();

        PermissionManager.getInstance().init(this, new SplashPermissionCallback(this));
    }

    /**
     * Returns false both when getDrawable returns null and when it throws, for example for a
     * resource id that does not exist.
     */
    boolean isDrawableAvailable(int resId) {
        boolean result = false;
        try {
            Drawable tmpDrawable = GalvaFenSplashActivity.this.getResources().getDrawable(resId);
            if (tmpDrawable != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Plain view filling the parent, with no background or image set here.
     */
    private View createSplashView() {
        View splashView = new View(this);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return splashView;
    }

    /**
     * Failures are printed and swallowed, so the splash still shows without immersive mode.
     * Versions up to HONEYCOMB get no flags.
     */
    protected void setFullscreenFlags() {
        try {
            // API 12 to 18 get option 8 only; from KITKAT on, hide-navigation and fullscreen are
            // added along with immersive-sticky.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = this.getWindow().getDecorView();
                int uiOptions = 8;
                v.setSystemUiVisibility(uiOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View v = this.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                v.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The int alphas widen to float, so only fully transparent (0) or opaque (1) endpoints are
     * possible. For example, (0, 1) fades in over 300 ms. setFillAfter keeps the final alpha after
     * the animation ends.
     */
    public void startAlphaAnimation(int fromAlpha, int toAlpha) {
        AlphaAnimation in = new AlphaAnimation(fromAlpha, toAlpha);
        in.setFillAfter(true);
        in.setDuration(fadeDurationMs);
        splashView.startAnimation(in);
    }

    final void postUiTask() {
        // Launching is delegated to MainActivityLauncher, run through AndroidUiExecutorUtils.
        AndroidUiExecutorUtils.execute(new MainActivityLauncher(this));
    }

    public void logDebug(String msg) {
        Log.d("galvafen_log", msg);
    }

    /**
     * 装备自然通过这个函数将结果告知你的应用程序。
     *
     * @param requestCode  应用程序请求代码。
     * @param permissions  所请求的权限。
     * @param grantResults 对应的权限授予结果。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so PermissionManager can match the result to its request and notify the
        // callback given in onCreate.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
