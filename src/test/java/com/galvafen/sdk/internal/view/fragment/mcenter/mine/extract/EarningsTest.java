/*
 * Checks the earnings page of the account centre: the balance, the record lists on the two pager
 * pages, and the withdraw flow. The first withdrawal attempt is refused, because no Alipay account
 * is bound. The test then binds a phone and an Alipay account straight through HttpUtil, reading
 * each SMS code from the host, and reopens the centre so the session picks up the account. Two bad
 * amounts are refused and a good one lowers the shown balance.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.session.UserSession;
import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Earnings: balance and both record lists; a withdrawal needs an Alipay account and a right amount, and lowers the balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarningsTest {

    @Test
    public void theEarningsPageShowsRecordsAndAWithdrawalLowersTheBalance() throws Exception {
        GameHost host = new GameHost();
        Activity center = CenterPages.openCentre(host);
        View page = CenterPages.open(center, R.id.compat_button_inset_horizontal_material);
        TextView balance = page.findViewById(R.id.abc_action_bar_content_inset_material);
        // The backend starts this user with a balance of 88.80, and the page fills it in
        // asynchronously.
        assertTrue(GameHost.waitFor(() -> "￥88.80".equals(balance.getText().toString()), 5000));
        ViewPager pager = page.findViewById(R.id.xy_download_margin_20dip);
        // The pager's first child holds one record list, and it must load two rows before the
        // screenshot is taken.
        ListView water = pager.getChildAt(0).findViewById(R.id.abc_control_corner_material);
        assertTrue(GameHost.waitFor(() -> water.getAdapter().getCount() == 2, 5000));
        GameHost.screenshot(center, "earnings");
        // This moves to the second page, whose list holds the two withdrawal records.
        pager.setCurrentItem(1);
        ListView withdrawals = pager.getChildAt(1).findViewById(R.id.abc_control_corner_material);
        assertTrue(GameHost.waitFor(() -> withdrawals.getAdapter().getCount() == 2, 5000));

        // Withdrawing with no withdraw account in the session only shows a toast and opens no
        // page.
        page.findViewById(R.id.upsdk_margin_m).performClick();
        assertEquals("请绑定支付宝账号后提现！", ShadowToast.getTextOfLatestToast());

        String uid = UserSession.getInstance().getUser().getSdkUserID();
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("phone", "13200132000");
        // A phone code is requested and then used to bind the phone, since the Alipay binding that
        // follows is done after the phone. lastCode reads the code that the host's backend last
        // sent.
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.SEND_PHONE_CODE, params);
        params.put("code", CenterPages.lastCode(host));
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.BIND_PHONE, params);
        // The Alipay endpoints take channel_user_id rather than uid and phone, so the old keys are
        // cleared first.
        params.clear();
        params.put("channel_user_id", uid);
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.AccountCenter.BIND_ALI_ACCOUNT_GET_CAPTCHA, params);
        params.put("code", CenterPages.lastCode(host));
        params.put("alipay_account", "wang@example.com");
        params.put("real_name", "王五");
        params.put("id_card", "110105199003071239");
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.AccountCenter.BIND_ALI_ACCOUNT_BIND, params);
        // The bindings above bypass the open centre, so it is closed and opened again, and the
        // wait below holds until the session's withdraw account list is no longer empty.
        host.close(center);
        GalvaFenGameSDK.getInstance().showAccountCenter();
        Activity again = host.openSdkActivity(201, 5000);
        assertTrue(GameHost.waitFor(() -> !UserSession.getInstance().getUserExtend().getWithdrawAccountList().isEmpty()
                && CenterPages.shown(again) != null, 5000));
        // This reference is kept so the test can later check that a successful withdrawal returns
        // to this same earnings page.
        View earnings = CenterPages.open(again, R.id.compat_button_inset_horizontal_material);

        View withdraw = CenterPages.open(again, R.id.upsdk_margin_m);
        assertEquals("wang@example.com", ((TextView) withdraw.findViewById(R.id.abc_action_bar_overflow_padding_end_material)).getText().toString());
        EditText amount = withdraw.findViewById(R.id.abc_switch_padding);
        View submit = withdraw.findViewById(R.id.upsdk_margin_m);
        // Zero is rejected as an invalid amount before any request is made.
        amount.setText("0");
        submit.performClick();
        assertEquals("请输入正确的提现金额！", ShadowToast.getTextOfLatestToast());
        // 100 is larger than the balance of 88.80, so it is refused with the must-be-below-balance
        // toast.
        amount.setText("100");
        submit.performClick();
        assertEquals("提现金额必须小于余额！", ShadowToast.getTextOfLatestToast());
        // 20 passes both checks, the request succeeds, and the page returns to earnings.
        amount.setText("20");
        submit.performClick();
        assertTrue(GameHost.waitFor(() -> "提现成功，请等待审核通过！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(again) == earnings, 3000));
        // The new balance is 88.80 − 20 = 68.80.
        assertEquals("￥68.80", ((TextView) earnings.findViewById(R.id.abc_action_bar_content_inset_material)).getText().toString());
    }
}
