package com.priravex.cwct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.utils.GeneralUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Application, splash with its permission request, MainActivity, SDK init: the game gets the result. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theGameStartsAndTheSdkInitResultReachesIt() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        assertTrue(GameHost.waitFor(() -> !host.backend.socketUsers.isEmpty(), 5000));
        // The socket registration must carry this run's session id.
        assertTrue(host.backend.socketUsers.get(0).contains(GeneralUtils.getSessionId()));

        host.send("getSdkInitResult");
        host.send("clientInfo");
        host.settle(500, 5000);
        // One result comes at startup, the second answers getSdkInitResult.
        assertEquals(2, host.toGame.stream().filter("onSdkInitResult|1"::equals).count());
        String clientInfo = host.toGame.stream().filter(m -> m.startsWith("onClientInfoResult|")).findFirst().get();
        // The payload after the first '|' is Base64 of UTF-8 JSON.
        JSONObject info = JSON.parseObject(new String(Base64.getDecoder().decode(clientInfo.split("\\|")[1]), StandardCharsets.UTF_8));
        assertEquals(GeneralUtils.getSessionId(), info.getString("session_id"));
        assertEquals(1000, info.getIntValue("package_id"));
    }
}
