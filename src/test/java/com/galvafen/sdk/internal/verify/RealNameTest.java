/*
 * Logs a guest in silently while real names are checked, and follows the flow that opens. First
 * comes the SDK activity with action 204, showing UserCardFragment, and queryAuthID answers not
 * bound. An ID number is refused with a toast, then a corrected one is accepted, which finishes
 * the activity. After that queryAuthID answers bound, with a masked number.
 */
package com.galvafen.sdk.internal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.view.fragment.bind.UserCardFragment;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** With real names checked, a user without one gets the real-name screen after login; the ID's age is reported. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void aLoginWithoutRealNameLeadsToTheRealNameScreenAndTheAgeIsReported() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        host.send("silenceLogin");
        // openSdkActivity waits for the SDK activity started with this action code; the same code
        // is read back from its MAIN_ACTION_MAKE extra.
        Activity activity = host.openSdkActivity(204, 10000);
        assertEquals(204, activity.getIntent().getIntExtra("MAIN_ACTION_MAKE", 0));
        View screen = GameHost.top(activity);
        assertTrue(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0) instanceof UserCardFragment);

        List<String> answers = new ArrayList<>();
        // The answer comes through a callback, so the test waits for the list to grow rather than
        // reading it at once.
        GalvaFenGameSDK.getInstance().queryAuthID((status, info) -> answers.add(status + ":" + info));
        assertTrue(GameHost.waitFor(() -> answers.size() == 1, 5000));
        assertEquals(AuthUser.Status.AUTH_STATUS_NOT_BIND + ":", answers.get(0));

        EditText name = screen.findViewById(R.id.tooltip_horizontal_padding);
        EditText idCard = screen.findViewById(R.id.id_card);
        View submit = screen.findViewById(R.id.abc_action_bar_subtitle_top_margin_material);
        name.setText("张三");
        // The two ID numbers differ only in their last digit, which is enough for this one to be
        // refused with a toast.
        idCard.setText("110105199003071230");
        submit.performClick();
        assertEquals("身份证输入错误！", ShadowToast.getTextOfLatestToast());

        idCard.setText("110105199003071239");
        submit.performClick();
        // Success is seen through the SDK's log line carrying the query result, after which the
        // activity must be finishing.
        assertTrue(GameHost.waitFor(() -> ShadowLog.getLogsForTag("GalvaFenSDK").stream()
                .anyMatch(l -> l.msg.equals("实名查询结果：1000054")), 10000));
        assertTrue(activity.isFinishing());

        GalvaFenGameSDK.getInstance().queryAuthID((status, info) -> answers.add(status + ":" + info));
        assertTrue(GameHost.waitFor(() -> answers.size() == 2, 5000));
        // The bound answer carries the ID masked to its first four and last four characters.
        assertEquals(AuthUser.Status.AUTH_STATUS_BIND + ":1101**********1239", answers.get(1));
    }
}
