package com.galvafen.gamedata.utils;

import com.alibaba.fastjson.JSON;
import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Template lookup built from the asset property "XY_GAME_LOG_TEMPLATE" parsed as JSON.
 */
public class LogTemplates {

    private static final String logTemplateKey = "XY_GAME_LOG_TEMPLATE";
    private static Map<String, List<String>> templates = null;



    static {
        // Runs once, on first use of the class. GalvaFenGameData must already have a context, or
        // class loading fails.
        String galvaFenEventTemplateLog = (String) DeviceUtils.App.AssetPropConfig.get(GalvaFenGameData.getInstance().getContext()).get(logTemplateKey);
        templates = JSON.parseObject(galvaFenEventTemplateLog, HashMap.class);

    }

    public static boolean hasLogTemplate(String category, String act) {

        // A null map, an empty map or a missing category all report no template.
        if (templates == null || templates.size() == 0 || !templates.containsKey(category)) {
            return false;
        }

        // act must be one of the category's listed acts.
        if (templates.get(category) == null || !templates.get(category).contains(act)) {

            return false;
        }

        return true;
    }

}
