/*
 * Drives the ad SDK's interstitial, banner and splash calls inside a started GameHost and checks
 * what each one shows and reports. showCase builds one GalvaFenAdShowCase per ad, with a listener
 * that tags every callback with a name, so every event lands in the shared calls list as
 * name:event. The single test asserts on that list after each settle. The SDK init result must
 * arrive before any ad call. Each ad's checks read the latest dialog or the content view's last
 * child, so the order of the steps matters.
 */
package com.galvafen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.galvafen.ad.common.IAdListener;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Interstitial, banner and splash ads show for a caller of the ad SDK; a closed interstitial and a disliked banner go away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAdTest {

    /**
     * Shared by every show case in the test, so assertions use contains rather than positions;
     * JUnit makes a new instance for each test method, so the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Every case gets the same server id, image size and ad count, so only the ad id differs
     * between ads; an id the SDK does not know, such as unknown, is expected to end in
     * loadAdFinal.
     */
    private GalvaFenAdShowCase showCase(String adId, String name) {
        GalvaFenAdShowCase showCase = new GalvaFenAdShowCase();
        showCase.setAdId(adId);
        showCase.setServerId("1");
        showCase.setImageAcceptedWidth(600);
        showCase.setImageAcceptedHeight(150);
        showCase.setAdCount(1);
        showCase.setAdListener(new IAdListener() {
            @Override
            public void loadAdFinal() {
                calls.add(name + ":final");
            }

            @Override
            public void loadAdSuccess() {
                calls.add(name + ":loaded");
            }

            @Override
            public void onClickClose() {
                calls.add(name + ":close");
            }

            @Override
            public void onClickAD() {
                calls.add(name + ":click");
            }

            @Override
            public void showAd() {
                calls.add(name + ":show");
            }
        });
        return showCase;
    }

    @Test
    public void interstitialBannerAndSplashShow() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));

        // The interstitial shows as a dialog; both show and loaded must be recorded by the time
        // settle returns.
        GalvaFenAdSDK.getInstance().showInteractionAd(showCase("popup_main", "popup"));
        host.settle(300, 3000);
        assertTrue(calls.contains("popup:show") && calls.contains("popup:loaded"));
        // getLatestDialog returns the popup because no other dialog opened after init; cancelling
        // it acts as the user closing it and must lead to onClickClose.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.cancel();
        host.settle(300, 3000);
        assertTrue(calls.contains("popup:close"));

        GalvaFenAdSDK.getInstance().loadBannerAd(showCase("banner_main", "banner"));
        host.settle(300, 3000);
        // The banner is expected as the last child of the activity's content view, so the last
        // child read right after settle is the banner.
        ViewGroup content = host.game.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        // The title and button texts checked here come from the ad the test backend returns for
        // banner_main.
        assertEquals("Ad 946000004", ((TextView) banner.findViewById(R.id.tv_native_ad_title)).getText().toString());
        assertEquals("查看详情", ((Button) banner.findViewById(R.id.btn_native_creative)).getText().toString());
        assertTrue(calls.contains("banner:show"));
        GameHost.screenshot(host.game, "banner");
        banner.performClick();
        assertTrue(calls.contains("banner:click"));
        // The dislike icon opens an AlertDialog of reasons; choosing the first must detach the
        // banner from its parent and report close.
        banner.findViewById(R.id.img_native_dislike).performClick();
        Dialog dislike = ShadowDialog.getLatestDialog();
        assertNotNull(dislike);
        ListView reasons = ((AlertDialog) dislike).getListView();
        // performItemClick needs a row view, so the adapter builds row 0 here.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        assertNull(banner.getParent());
        assertTrue(calls.contains("banner:close"));

        // The splash runs its whole cycle within one settle, recording loaded, show and close; a
        // second splash with an unknown id must reach loadAdFinal.
        GalvaFenAdSDK.getInstance().showSplashAD(showCase("splash_main", "splash"));
        host.settle(300, 3000);
        assertTrue(calls.contains("splash:loaded") && calls.contains("splash:show") && calls.contains("splash:close"));
        GalvaFenAdSDK.getInstance().showSplashAD(showCase("unknown", "none"));
        host.settle(300, 3000);
        assertTrue(calls.contains("none:final"));
    }
}
