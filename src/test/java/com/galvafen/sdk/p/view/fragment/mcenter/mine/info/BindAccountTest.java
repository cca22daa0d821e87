/*
 * Opens the account centre's info page as a guest, then binds an account name and a password on
 * the bind page. A name with a space and "!" is refused with the format toast. A valid name and
 * password return to the same info page. There the name is shown, its row is disabled, and the
 * session's saved user name is updated.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.session.UserSession;
import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A guest binds an account name and password in the centre; the info page shows it bound. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    @Test
    public void aGuestBindsAnAccountName() throws Exception {
        GameHost host = new GameHost();
        Activity center = CenterPages.openInfo(host);
        View info = CenterPages.shown(center);
        // For a guest with no bound name, the name row can still be tapped.
        assertTrue(info.findViewById(R.id.user_name_group).isEnabled());

        View bind = CenterPages.open(center, R.id.user_name_group);
        EditText name = bind.findViewById(R.id.tooltip_horizontal_padding);
        // The space and the "!" break the rule that names use only letters, digits and
        // underscores, so the format toast shows and no request is made.
        name.setText("bad name!");
        bind.findViewById(R.id.abc_button_inset_horizontal_material).performClick();
        assertEquals("格式错误，账号为26个英文字母、数字和下划线组成！", ShadowToast.getTextOfLatestToast());

        name.setText("hero_2026");
        ((EditText) bind.findViewById(R.id.abc_text_size_headline_material)).setText("secret66");
        bind.findViewById(R.id.abc_button_inset_horizontal_material).performClick();
        // A successful bind returns to the very info view held above, so the checks that follow
        // read that view.
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == info, 5000));
        assertEquals("hero_2026", ((TextView) info.findViewById(R.id.tooltip_horizontal_padding)).getText().toString());
        assertTrue(!info.findViewById(R.id.user_name_group).isEnabled());
        // After binding, the name row is disabled, the view checked here is hidden, and the
        // session keeps the new name as its saved user name.
        assertEquals(View.GONE, info.findViewById(R.id.tooltip_margin).getVisibility());
        assertEquals("hero_2026", UserSession.getInstance().getSavedUserName());
    }
}
