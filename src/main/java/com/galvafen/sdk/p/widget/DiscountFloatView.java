/*
 * Shows a delayed promotional overlay over one activity. init loads three bitmaps from assets and,
 * if all of them decode, posts a message that runs show 12 seconds later. show builds a centred
 * popup with the poster scaled to 90% of the reduced screen width, then adds a draggable icon
 * through the activity's WindowManager. Touches on the icon swap it to the pressed bitmap and move
 * its window while dragging. On release, a drag dismisses the popup and a tap toggles it. An
 * activity-destroy listener cancels the pending show, dismisses the popup, detaches the icon and
 * clears the shared instance.
 */
package com.galvafen.sdk.p.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvafen.sdk.ActivityCallbackAdapter;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.IActivityCallback;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 说明：　优惠浮窗
 */
public class DiscountFloatView {
    /**
     * Subtracted from every raw touch Y so finger positions line up with the window's y
     * coordinate; it is 0 when the activity is fullscreen.
     */
    private static int statusBarHeight;
    /**
     * Static so the destroy listener can reach it; set in initDeviceSize from the activity, and
     * used for adding, moving and removing the icon.
     */
    private static WindowManager wManager;
    /**
     * The onDestroy listener sets this back to null, so the next get() after the activity dies
     * returns a fresh instance with no activity yet.
     */
    private static DiscountFloatView mDiscountFloatView = null;
    private WindowManager.LayoutParams wmParams;
    private View mParentView;
    /**
     * Offset of the finger inside the icon at touch-down; kept so the grabbed point stays under
     * the finger while dragging.
     */
    private float xInView;
    private float yInView;
    /**
     * Position at touch-down, compared with the latest position on release to tell a tap from a
     * drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    private Activity mActivity;
    /**
     * Display width minus 80 dp, not the full width; the popup size, the icon's start x and the
     * left/right split all use this reduced value.
     */
    private int screenWidth;
    private int screenHeight;

    private int LEFT = 0;
    private int RIGHT = 1;

    /**
     * Set on each release to LEFT or RIGHT depending on which half of screenWidth the finger ended
     * in.
     */
    private int mHintLocation = LEFT; // 停泊的位置
    /**
     * Holds 50 as a dp value until initFloatWindowManage converts it in place to pixels.
     */
    private int viewHeight = 50;
    private int measuredBigWinWidth = 0;

    PopupWindow discountPopupWindow;
    Bitmap posterBitmap = null;
    Bitmap floatNorBitmap = null;
    Bitmap floatPreBitmap = null;
    ImageView floatIV;

    /**
     * 12 seconds in milliseconds, the wait between a successful init and show.
     */
    private final int DELAY_SHOW_TIME = 12 * 1000;

    public DiscountFloatView() {

    }

    /**
     * Creates the instance lazily on first call, with a second null check inside the lock so
     * concurrent first callers share one object.
     */
    public static DiscountFloatView get() {
        if (mDiscountFloatView == null) {
            synchronized (DiscountFloatView.class) {
                if (mDiscountFloatView == null) {
                    mDiscountFloatView = new DiscountFloatView();
                }
            }
        }
        return mDiscountFloatView;
    }


    /**
     * Only the first activity passed in is kept until it is destroyed; later calls do nothing,
     * even with another activity. Any exception during setup is swallowed, so the window simply
     * never shows.
     */
    public void init(Activity activity) {
        try {
            // Only the first activity is taken; later calls with the field already set fall
            // through without doing anything.
            if (mActivity == null) {
                mActivity = activity;
                // The window goes with the activity, and the next init starts afresh.
                CoreInnerSDK.getInstance().addListener(IActivityCallback.class, new ActivityCallbackAdapter() {
                    @Override
                    public void onDestroy() {
                        CoreInnerSDK.getInstance().removeListener(IActivityCallback.class, this);
                        // Drops a pending delayed show so show never runs after the activity is
                        // gone.
                        mHandler.removeCallbacksAndMessages(null);
                        if (discountPopupWindow != null) {
                            discountPopupWindow.dismiss();
                        }
                        // The icon is attached only once show has run; before the 12-second delay
                        // ends there is nothing to remove.
                        if (mParentView != null && mParentView.isAttachedToWindow()) {
                            wManager.removeViewImmediate(mParentView);
                        }
                        mDiscountFloatView = null;
                    }
                });
                // Scheduling happens only when all three bitmaps decoded, because show uses the
                // poster and the touch code swaps between the other two.
                if (initView()) {
                    delayShow();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread constructing this
     * object; any message it receives runs show.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            show();
        }
    };

    /**
     * Returns false if any asset failed to load, which stops init from scheduling the delayed
     * show.
     */
    private boolean initView() {
        initDeviceSize();
        initRes();
        return !(posterBitmap == null || floatPreBitmap == null || floatNorBitmap == null);
    }

    /**
     * Order matters: the popup must exist before the icon takes touches because floatEventUp uses
     * it, and wmParams must be built before initFloat adds the view with it.
     */
    final void show() {
        discountPopupWindow(posterBitmap);
        initFloatWindowManage();
        initFloat();
    }

    private void delayShow() {
        mHandler.sendEmptyMessageDelayed(0, DELAY_SHOW_TIME);
    }

    private void initRes() {
        // assetsLoadImage returns null for a missing or unreadable asset; initView checks all
        // three results.
        posterBitmap = assetsLoadImage("xy_img/xy_discount_poster.png");
        floatNorBitmap = assetsLoadImage("xy_img/xy_discount_float_nor.png");
        floatPreBitmap = assetsLoadImage("xy_img/xy_discount_float_pre.png");
    }

    private void initDeviceSize() {
        wManager = mActivity.getWindowManager();
        // Example: a 1080 px wide display with 80 dp = 240 px gives screenWidth 840.
        screenWidth = wManager.getDefaultDisplay().getWidth() - DeviceUtils.Density.dip2px(mActivity, 80);
        screenHeight = wManager.getDefaultDisplay().getHeight();

        int flag = mActivity.getWindow().getAttributes().flags;
        // With FLAG_FULLSCREEN set there is no status bar above the content, so no Y offset is
        // applied.
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = DeviceUtils.Density.getStatusBarHeight(mActivity);
        }
    }

    private Bitmap assetsLoadImage(String path) {
        Bitmap bitmap = null;

        // try-with-resources closes the stream; an IOException leaves the bitmap null.
        try (InputStream is = mActivity.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {

        }
        return bitmap;
    }

    private void discountPopupWindow(Bitmap bitmap) {
        discountPopupWindow = new PopupWindow(mActivity);

        // Height-to-width ratio of the poster, used to keep its proportions. Example: a 600x900
        // image gives 1.5; with screenWidth 840, w = 756 and h = 1134.
        float r = bitmap.getHeight() * 1.0f / (bitmap.getWidth() * 1.0f);

        LogUtils.d("posterRatio:" + r);

        int w = (int) (screenWidth * 0.9);
        int h = (int) (r * w);

        discountPopupWindow.setWidth(w);
        discountPopupWindow.setHeight(h);
        // A transparent background plus outside-touchable lets a touch outside the poster dismiss
        // the popup.
        discountPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        discountPopupWindow.setOutsideTouchable(true);

        ImageView iv = new ImageView(mActivity);
        iv.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        iv.setImageBitmap(bitmap);
        // FIT_XY stretches to exactly w by h, which keeps the poster's ratio only because h was
        // derived from w above.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountPopupWindow.dismiss();
            }
        });
        discountPopupWindow.setContentView(iv);
    }

    private void initFloatWindowManage() {
        // Converts the 50 dp start value to pixels. Example: at density 3 it becomes 150.
        viewHeight = DeviceUtils.Density.dip2px(mActivity, viewHeight);

        wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the activity underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts the icon near the right edge of the reduced width and halfway down. Example:
        // screenWidth 840 and viewHeight 150 give x = 765.
        wmParams.x = screenWidth - viewHeight / 2;
        wmParams.y = screenHeight / 2;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // 创建浮动窗口及其初始位置
    private void initFloat() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent because the window manager, not a view group, attaches it.
        mParentView = inflater.inflate(GalvaFenResourceUtils.getLayout(mActivity, "xy_fw_view"), null);
        floatIV = (ImageView) mParentView.findViewById(GalvaFenResourceUtils.getId(mActivity, "xy_fw_icon"));
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        floatIV.measure(makeMeasureSpec, makeMeasureSpec);
        // The transparent drawable is replaced at once by the normal-state bitmap.
        floatIV.setImageDrawable(new ColorDrawable(0));
        floatIV.setImageBitmap(floatNorBitmap);
        // Attaching through the activity's window manager places the icon above the activity
        // content; onDestroy removes it.
        wManager.addView(mParentView, wmParams);
        floatIV.setOnTouchListener(touchListener);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event keeps this view receiving the move and up events that
            // follow a down.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    floatEventDown(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // isPre is true only between a down and its up, so stray moves without a down
                    // do not move the window.
                    if (isPre) {
                        floatEventMove(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    floatEventUp();
                    break;
                }
            }
            return true;
        }
    };

    boolean isPre = false;

    final void floatEventDown(MotionEvent event) {
        isPre = true;
        floatIV.setImageBitmap(floatPreBitmap);
        xInView = event.getX();
        yInView = event.getY();
        xDownInScreen = event.getRawX();
        // Down and current positions start equal, so a release without any move measures zero
        // distance and counts as a tap.
        yDownInScreen = event.getRawY() - statusBarHeight;
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - statusBarHeight;
    }

    final void floatEventMove(MotionEvent event) {
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - statusBarHeight;

        // Subtracting the in-view offset keeps the window's top-left at the same distance from the
        // finger as at touch-down.
        wmParams.x = (int) (xInScreen - xInView);
        wmParams.y = (int) (yInScreen - yInView);

        updateViewPosition();
    }

    final void floatEventUp() {
        isPre = false;
        floatIV.setImageBitmap(floatNorBitmap);

        // Example: with screenWidth 840, releasing at x 400 sets LEFT and at x 420 sets RIGHT.
        if (xInScreen < screenWidth / 2) {
            mHintLocation = LEFT;
        } else {
            mHintLocation = RIGHT;
        }
        // Straight-line distance in pixels from down to release. Example: down at (100,200), up at
        // (106,208) gives sqrt(36+64) = 10, which is not above 10, so it is a tap.
        if (Math
                .sqrt((Math.pow(xDownInScreen - xInScreen, 2) + Math
                        .pow(yDownInScreen - yInScreen, 2))) > 10) {
            // A drag moves the icon and hides the poster if it was open.
            updateViewPosition();
            if (discountPopupWindow.isShowing()) {
                discountPopupWindow.dismiss();
            }
        } else {
            // A tap toggles the poster: it closes an open poster, otherwise shows it centred on
            // the activity's decor view.
            if (discountPopupWindow.isShowing()) {
                discountPopupWindow.dismiss();
            } else {
                discountPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    private void updateViewPosition() {
        wManager.updateViewLayout(mParentView, wmParams);
    }

}
