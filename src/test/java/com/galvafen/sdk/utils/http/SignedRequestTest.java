/*
 * Sends the common request map to the backend init endpoint in two ways. Through HttpUtils, the
 * map is signed in place and accepted with status 200. A map signed with SignUtils and then given
 * an extra "channel" entry is sent through HttpUtil and refused with status 4002.
 */
package com.galvafen.sdk.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.utils.SignUtils;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** HttpUtils signs the common request map; the backend takes it, and refuses a map changed after signing. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Test
    public void signedMapsAreAcceptedAndChangedOnesRefused() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));

        Map<String, Object> params = new CommonRequestParam<>();
        // The caller's map is passed with no sign of its own.
        assertEquals(200, JSON.parseObject(HttpUtils.getInstance().httpSynPost(Constant.SDK.URL.CONFIG_INIT, params)).getIntValue("status"));
        // After the call the caller's map holds app_id, device_id and sign, so signing fills the
        // passed map itself.
        assertTrue(params.containsKey("app_id") && params.containsKey("device_id") && params.containsKey("sign"));

        Map<String, Object> changed = new CommonRequestParam<>();
        SignUtils.sign(changed);
        // This put comes after sign, so the sent entries no longer match the signature.
        changed.put("channel", "9999");
        assertEquals(4002, JSON.parseObject(HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.CONFIG_INIT, changed)).getIntValue("status"));
    }
}
