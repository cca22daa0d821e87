/*
 * Binds a phone on the centre's info page, then changes it. Changing first means checking the old
 * number with its own SMS code on a verify page, which then leads on to a new bind page. The
 * bindPhone helper runs the same bind steps on whichever page is shown at the time. Each bind ends
 * back on the same info view, whose phone text shows the number masked.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A phone is bound with its SMS code and then changed after the old one's code; the info page follows. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * This works on the page shown now, not on a page passed in, so it serves both the first bind
     * page and the one shown after verifying.
     */
    private static void bindPhone(GameHost host, Activity center, View info, String phone) {
        View bind = CenterPages.shown(center);
        ((EditText) bind.findViewById(R.id.compat_control_corner_material)).setText(phone);
        Button send = bind.findViewById(R.id.abc_dialog_title_divider_material);
        send.performClick();
        // The send button's text turns into a resend countdown only once the code has been sent,
        // so the code is read after that.
        assertTrue(GameHost.waitFor(() -> send.getText().toString().endsWith("s后重新发送"), 5000));
        ((EditText) bind.findViewById(R.id.tooltip_vertical_padding)).setText(CenterPages.lastCode(host));
        bind.findViewById(R.id.abc_button_inset_horizontal_material).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == info, 5000));
    }

    @Test
    public void aPhoneIsBoundThenChanged() throws Exception {
        GameHost host = new GameHost();
        Activity center = CenterPages.openInfo(host);
        View info = CenterPages.shown(center);
        TextView phone = info.findViewById(R.id.compat_control_corner_material);
        // With no phone bound, the info page shows the unbound text.
        assertEquals("未绑定", phone.getText().toString());

        CenterPages.open(center, R.id.compat_button_padding_vertical_material);
        bindPhone(host, center, info, "13600136000");
        // The eleven-digit number shows its first three and last four digits, with the middle four
        // masked.
        assertEquals("136****6000", phone.getText().toString());

        // With a phone bound, the same row opens a verify page that shows the masked current
        // number.
        View verify = CenterPages.open(center, R.id.compat_button_padding_vertical_material);
        assertEquals("136****6000", ((TextView) verify.findViewById(R.id.compat_control_corner_material)).getText().toString());
        verify.findViewById(R.id.abc_dialog_title_divider_material).performClick();
        assertTrue(GameHost.waitFor(() -> host.backend.log.size() == 2, 5000));
        ((EditText) verify.findViewById(R.id.tooltip_vertical_padding)).setText(CenterPages.lastCode(host));
        verify.findViewById(R.id.abc_text_size_display_3_material).performClick();
        // After the old number's code checks out, a different page takes its place; the helper
        // then binds the new number on it.
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) != verify, 5000));
        bindPhone(host, center, info, "13500135000");
        assertEquals("135****5000", phone.getText().toString());
    }
}
