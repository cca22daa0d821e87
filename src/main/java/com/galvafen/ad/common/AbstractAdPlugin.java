/*
 * Base for ad plugins that gets its Activity from the ADSDK singleton at call time.
 */
package com.galvafen.ad.common;

import android.app.Activity;

import com.galvafen.ad.ADSDK;

public abstract class AbstractAdPlugin<M, C extends IAdParamParser<M>> implements IAdPlugin<M, C> {

    public Activity getContext() {
        return ADSDK.getInstance().getActivity();
    }

}
