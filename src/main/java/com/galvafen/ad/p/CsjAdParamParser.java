/*
 * Merges app-wide params and one request's show settings into a CsjAdShowCase for the
 * com.bytedance openadsdk integration. Most fields are copied one-to-one; orientation and debug
 * mode are derived.
 */
package com.galvafen.ad.p;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.galvafen.ad.common.IAdParamParser;
import com.galvafen.ad.common.GalvaFenAdParams;
import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.galvafen.sdk.common.Constant;

/***
 *  input params for csj
 */
public class CsjAdParamParser implements IAdParamParser<CsjAdShowCase> {

    @Override
    public CsjAdShowCase parser(GalvaFenAdParams xyAdParams, GalvaFenAdShowCase adShowCase) {
        // Each call builds a new object; a null xyAdParams or adShowCase throws
        // NullPointerException at its first getter.
        CsjAdShowCase csjAdShowCase = new CsjAdShowCase();
        csjAdShowCase.setAdAppId(xyAdParams.getAdAppId());
        csjAdShowCase.setCodeId(adShowCase.getAdId());
        // Debug mode comes from the global Constant.isDebug flag, not from either input.
        csjAdShowCase.setDebug(Constant.isDebug);
        csjAdShowCase.setImageAcceptedWidth(adShowCase.getImageAcceptedWidth());
        csjAdShowCase.setImageAcceptedHeight(adShowCase.getImageAcceptedHeight());
        csjAdShowCase.setAdCount(adShowCase.getAdCount());
        csjAdShowCase.setRewardName(adShowCase.getRewardName());
        csjAdShowCase.setRewardAmount(adShowCase.getRewardAmount());
        csjAdShowCase.setUserId(adShowCase.getUserId());
        // A landscape flag maps to TTAdConstant.HORIZONTAL, otherwise to VERTICAL; isLand passes
        // false as its default, so an unset flag gives portrait.
        csjAdShowCase.setOrientation(xyAdParams.isLand() ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL);
        csjAdShowCase.setAdListener(adShowCase.getAdListener());
        csjAdShowCase.setAdShoGravity(adShowCase.getAdShoGravity());
        return csjAdShowCase;
    }

}
