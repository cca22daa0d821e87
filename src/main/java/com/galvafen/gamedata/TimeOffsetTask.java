/*
 * Measures the device clock against the server by fetching the server time with a synchronous GET,
 * subtracting the device time and caching the difference in DeviceInfo under
 * "data_key_time_offset".
 */
package com.galvafen.gamedata;

import com.galvafen.gamedata.utils.DeviceInfo;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.DeviceUtils;

import java.util.HashMap;

class TimeOffsetTask extends Task {

    final GalvaFenGameData gameData;

    TimeOffsetTask(final GalvaFenGameData gameData, final String name) {
        super(name);
        this.gameData = gameData;
    }

    @Override
    public void run() {
        final String response = HttpUtil.getInstance().httpSynGet(Constant.DATA.URL.GET_SEVER_TIME, new HashMap());
        final long serverTimeStamp = DataFormatUtils.obj2Basis(response, 0L).longValue();

        // A parsed value of 0 is treated as no server time. Storing 0 then avoids an offset of
        // minus the whole device timestamp, e.g. 0 - 1000000 = -1000000.
        if (serverTimeStamp == 0) {
            DeviceInfo.getInstance().put("data_key_time_offset", 0);
        } else {
            final long deviceTimeStamp = DeviceUtils.now();
            // Example: server 1000500 and device 1000000 give an offset of 500 s; a device clock
            // that runs fast gives a negative offset.
            final long offsetTimeStamp = serverTimeStamp - deviceTimeStamp;
            DeviceInfo.getInstance().put("data_key_time_offset", offsetTimeStamp);
        }
    }

}
