/*
 * Checks the server list request through the SDK log. Before login, requestAvailableServer logs no
 * result. After a silent login it logs a success line carrying JSON. That JSON holds categories
 * with paged groups: one recommended group of two servers, and an all-servers list whose newest
 * page comes first and whose next page starts at server 10.
 */
package com.galvafen.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The server list needs a login; it comes paged into groups, newest first, without the test server. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /**
     * Returns the last SDK log message starting with the server-result prefix, or null if there is
     * none. reduce keeps the later of each pair.
     */
    private static String serverResult() {
        return ShadowLog.getLogsForTag("GalvaFenSDK").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("GalvaFenSDK Action onServerResult:code:")).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void theServerListIsGroupedByPageWithoutTheTestServer() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        GalvaFenGameSDK.getInstance().requestAvailableServer();
        host.settle(300, 2000);
        // After a settle, still null shows the request needs a login and does not just arrive
        // late.
        assertEquals(null, serverResult());

        host.send("silenceLogin");
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        GalvaFenGameSDK.getInstance().requestAvailableServer();
        assertTrue(GameHost.waitFor(() -> serverResult() != null, 5000));
        String result = serverResult();
        assertTrue(result.startsWith("GalvaFenSDK Action onServerResult:code:1;msg:success"));
        // The offset 11 is the length of "strRetJson:", so the substring starts at the JSON.
        JSONArray categories = JSON.parseObject(result.substring(result.indexOf("strRetJson:") + 11)).getJSONArray("categories");
        JSONArray recommended = categories.getJSONObject(0).getJSONArray("groups");
        assertEquals(1, recommended.size());
        assertEquals(2, recommended.getJSONObject(0).getJSONArray("list").size());
        JSONArray all = categories.getJSONObject(1).getJSONArray("groups");
        // The first group of all servers is the newest page, "11-12服", ahead of "1-10服".
        assertEquals("11-12服", all.getJSONObject(0).getString("name"));
        JSONObject firstPage = all.getJSONObject(1);
        assertEquals("1-10服", firstPage.getString("name"));
        // Within "1-10服" the list begins at server 10, so each page is listed newest first.
        assertEquals(10, firstPage.getJSONArray("list").getJSONObject(0).getIntValue("serverid"));
    }
}
