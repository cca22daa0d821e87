/*
 * Submits role data after a logged-in start and follows what it triggers. A reward toast shows the
 * role level, and the SDK log records the role as JSON. After 13 seconds of main-looper time the
 * discount float is attached, and a tap on it opens its popup. Destroying the SDK detaches the
 * float and closes the popup, so DiscountFloatView.get() must be read before onDestroy.
 */
package com.galvafen.sdk.p.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Role data when entering the game: the role is cached, the reward notice shows, and later the discount float; a tap opens its poster. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

    @Test
    public void enteringTheGameShowsTheRewardNoticeAndTheDiscountFloat() throws Exception {
        GameHost host = new GameHost();
        // startLoggedIn skips the init and login steps the other tests run by hand.
        host.startLoggedIn();

        UserExtraData role = new UserExtraData();
        role.setDataType(1);
        role.setServerID("3");
        role.setServerName("三区");
        role.setRoleID("r3");
        role.setRoleName("剑客");
        role.setRoleLevel("42");
        role.setVip("2");
        GalvaFenGameSDK.getInstance().submitExtraData(role);
        // The toast and the log entry arrive asynchronously, so settle lets them appear.
        host.settle(300, 3000);
        assertEquals("当前等级 Lv.42，活动奖励可在账户中心领取", ShadowToast.getTextOfLatestToast());
        // partyName was never set on the role, yet the logged JSON holds "无", so a default is
        // filled in before the log line is written.
        assertTrue(ShadowLog.getLogsForTag("GalvaFenSDK").stream().anyMatch(l -> l.msg.startsWith("submitExtraData#")
                && l.msg.contains("\"roleName\":\"剑客\"") && l.msg.contains("\"partyName\":\"无\"")));

        // Advances the main looper clock 13 seconds so that the float, posted with a delay, is
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        DiscountFloatView discount = DiscountFloatView.get();
        assertTrue(discount.floatIV.isAttachedToWindow());
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point (5, 5) make a tap rather than a drag.
        discount.floatIV.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        discount.floatIV.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(discount.discountPopupWindow.isShowing());

        // destroyed with the game's activity, the float leaves its window
        GalvaFenGameSDK.getInstance().onDestroy();
        assertFalse(discount.floatIV.isAttachedToWindow());
        assertFalse(discount.discountPopupWindow.isShowing());
    }
}
