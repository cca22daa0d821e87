/*
 * Fetches the client IP with a parameterless synchronous GET and caches the raw response body in
 * DeviceInfo under "data_key_ipa_address", which ReportUploader.buildAppParams later sends as
 * "cip".
 */
package com.galvafen.gamedata;

import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.common.task.Task;

import java.util.HashMap;

class ClientIpTask extends Task {

    final GalvaFenGameData gameData;

    ClientIpTask(final GalvaFenGameData gameData, final String name) {
        super(name);
        this.gameData = gameData;
    }

    @Override
    public void run() {
        final String response = HttpUtil.getInstance().httpSynGet(Constant.DATA.URL.GET_IP, new HashMap());
        DeviceInfo.getInstance().put("data_key_ipa_address", response);
    }

}
