/*
 * A process-wide singleton owning at most one floating button. show removes any existing button,
 * builds a pressed/normal drawable and adds a 48dp view to the activity's content frame. hide
 * detaches the button and drops the reference. A click hands off to SdkFacade.enterPlatform.
 */
package com.galvafen.sdk.p.widget;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.p.SdkFacade;
import com.priravex.cwct.galvafen.R;

/**
 * 悬浮球：显示在游戏界面左侧，点击打开账户中心
 */
public class FloatMenuManager {

    private static final FloatMenuManager instance = new FloatMenuManager();
    /**
     * Holds the view while it is shown; null after hide.
     */
    private ImageView floatView;

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        // Removing first keeps a single button even when show is called again, or from another
        // activity.
        hide();
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed state must come
        // before the empty catch-all.
        drawable.addState(new int[]{android.R.attr.state_pressed}, activity.getResources().getDrawable(R.drawable.xy_ic_float_sel));
        drawable.addState(new int[]{}, activity.getResources().getDrawable(R.drawable.xy_ic_float_nor));
        floatView = new ImageView(activity);
        floatView.setImageDrawable(drawable);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkFacade.getInstance().enterPlatform();
            }
        });
        int size = DeviceUtils.Density.dip2px(activity, 48);
        // The content view is a FrameLayout, so FrameLayout params apply: start edge, vertically
        // centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
    }

    public void hide() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
