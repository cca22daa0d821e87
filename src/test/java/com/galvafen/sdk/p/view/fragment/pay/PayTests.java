package com.galvafen.sdk.p.view.fragment.pay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.model.PayParams;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.robolectric.shadows.ShadowLog;

/** What the pay tests share: a logged-in game and an order to pay. */
public final class PayTests {

    private PayTests() {
    }

    static GameHost loggedIn() throws Exception {
        GameHost host = new GameHost();
        host.startLoggedIn();
        return host;
    }

    /**
     * The price is in hundredths, so 600 shows as ￥6.00. The extension is passed through untouched
     * so each test can pick its own.
     */
    public static PayParams order(String extension) {
        PayParams params = new PayParams();
        params.setProductId("gem_60");
        params.setProductName("60钻石");
        params.setProductDesc("60颗钻石");
        params.setPrice(600);
        params.setRatio(10);
        params.setBuyNum(1);
        params.setCoinName("钻石");
        params.setRoleID("r1");
        params.setRoleName("勇者");
        params.setServerID("1");
        params.setServerName("一区");
        params.setOrderID("SDK20261212001");
        params.setExtension(extension);
        return params;
    }

    /** Pays an order with the pay method of the button given; returns the pay activity once its web pay page is on top. */
    public static Activity openWebPay(GameHost host, int payMethodButton) {
        // Always pays an order with extension "{}", which opens the pay screen instead of the H5
        // dialog.
        GalvaFenGameSDK.getInstance().pay(order("{}"));
        Activity activity = host.openSdkActivity(203, 5000);
        View screen = GameHost.top(activity);
        screen.findViewById(payMethodButton).performClick();
        screen.findViewById(R.id.abc_text_size_medium_material).performClick();
        // Returns only once another page has replaced the pay screen, within 10000.
        assertTrue(GameHost.waitFor(() -> GameHost.top(activity) != screen, 10000));
        return activity;
    }

    /** The SDK logs every result it hands to the game's callback. */
    static boolean resultReached(int code) {
        // The ';' after the code stops one code from matching another that begins with it. For
        // example, 100001 would otherwise match "code:1000010".
        return GameHost.waitFor(() -> ShadowLog.getLogsForTag("GalvaFenSDK").stream()
                .anyMatch(l -> l.msg.startsWith("GalvaFenSDK Action Result:code:" + code + ";")), 10000);
    }
}
