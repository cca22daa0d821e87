/*
 * On the centre's info page, the Alipay row first refuses because no phone is bound. An ID card is
 * then bound on its own page, and the info page shows it masked. A phone is bound straight through
 * HttpUtil and written into the session's user extension, so the Alipay page accepts it. That page
 * sends a code, binds with it, and shows the account info page. Going back, the info page shows
 * the account too.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.session.UserSession;
import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** An ID card is bound on its page; an Alipay account needs a phone and an ID card and is then bound by code. */
@RunWith(RobolectricTestRunner.class)
public class BindIdCardAndAlipayTest {

    @Test
    public void anIdCardAndThenAnAlipayAccountAreBound() throws Exception {
        GameHost host = new GameHost();
        Activity center = CenterPages.openInfo(host);
        View info = CenterPages.shown(center);
        info.findViewById(R.id.abc_action_bar_progress_bar_size).performClick();
        // With no phone in the session, a tap on the Alipay row only shows the bind-phone-first
        // toast.
        assertEquals("请先绑定手机号！", ShadowToast.getTextOfLatestToast());

        View idPage = CenterPages.open(center, R.id.abc_select_dialog_padding_start_material);
        ((EditText) idPage.findViewById(R.id.tooltip_horizontal_padding)).setText("李四");
        ((EditText) idPage.findViewById(R.id.id_card)).setText("110105199003071239");
        idPage.findViewById(R.id.abc_action_bar_subtitle_top_margin_material).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == info, 5000));
        // The 18-digit number shows its first four and last four digits, with the ten in between
        // masked: 1101**********1239.
        assertEquals("1101**********1239", ((TextView) info.findViewById(R.id.id_card)).getText().toString());
        assertTrue(!info.findViewById(R.id.abc_select_dialog_padding_start_material).isEnabled());

        Map<String, String> phone = new HashMap<>();
        phone.put("uid", UserSession.getInstance().getUser().getSdkUserID());
        phone.put("phone", "13300133000");
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.SEND_PHONE_CODE, phone);
        phone.put("code", CenterPages.lastCode(host));
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.BIND_PHONE, phone);
        // The phone was bound over HTTP without the UI, so the masked phone is set in the session
        // by hand; the Alipay page checks the session, not the backend.
        UserSession.getInstance().getUserExtend().setAuthPhone("133****3000");

        View ali = CenterPages.open(center, R.id.abc_action_bar_progress_bar_size);
        ((EditText) ali.findViewById(R.id.tooltip_horizontal_padding)).setText("李四");
        ((EditText) ali.findViewById(R.id.id_card)).setText("110105199003071239");
        ((EditText) ali.findViewById(R.id.abc_action_bar_overflow_padding_end_material)).setText("lisi@example.com");
        // This sends the SMS code, and the wait for two backend log entries holds until the code
        // exists before lastCode reads it.
        ali.findViewById(R.id.abc_dialog_title_divider_material).performClick();
        assertTrue(GameHost.waitFor(() -> host.backend.log.size() == 2, 5000));
        ((EditText) ali.findViewById(R.id.tooltip_vertical_padding)).setText(CenterPages.lastCode(host));
        ali.findViewById(R.id.abc_action_bar_subtitle_top_margin_material).performClick();
        // A successful bind opens the account info fragment, and going back from it returns to the
        // info page held above.
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof AliInfoFragment, 5000));
        assertEquals("lisi@example.com", ((TextView) CenterPages.shown(center).findViewById(R.id.abc_action_bar_overflow_padding_end_material)).getText().toString());
        CenterPages.shown(center).findViewById(R.id.back).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == info, 5000));
        assertEquals("lisi@example.com", ((TextView) info.findViewById(R.id.abc_action_bar_overflow_padding_end_material)).getText().toString());
    }
}
