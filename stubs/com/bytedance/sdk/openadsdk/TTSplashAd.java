/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 * The splash view is a plain coloured view; once the listener is set it reports shown, then
 * its time over.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {

    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Reports time over at once; Pangle's splash runs its countdown first.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
                listener.onAdTimeOver();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
