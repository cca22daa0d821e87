/*
 * Stand-in for the TwinklingRefreshLayout library (lcodecorex tkrefreshlayout, repackaged into
 * the SDK and not served by any registry): the footer shown while more rows load.
 */
package com.galvafen.sdk.ui.widget.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class Footer {

    public static class LoadingView extends TextView {
        public LoadingView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText("加载中…");
        }
    }
}
