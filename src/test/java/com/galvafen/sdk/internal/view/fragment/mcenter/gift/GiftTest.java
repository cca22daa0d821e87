/*
 * Opens the member centre's gift page through CenterPages and checks a list of three gifts.
 * Receiving the first from its row shows a SuccessFragment with an 8-character code, which its
 * button copies to the clipboard. Closing that page returns to the same list page, with the row
 * now received and disabled. The second gift is received on its GiftInfoFragment, whose button
 * becomes a copy button while the code view is visible, and its list row changes too.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Gifts: the list, receiving from a row (the code, copied), receiving on a gift's page; received stays received. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftTest {

    /**
     * populateItems fills the ListView's children before one is read; position is a child index,
     * so it holds only while that row is among the children.
     */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    @Test
    public void giftsAreReceivedFromTheListAndFromTheirPage() throws Exception {
        GameHost host = new GameHost();
        Activity center = CenterPages.openCentre(host);
        center.findViewById(R.id.abc_disabled_alpha_material_dark).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof GiftFragment, 3000));
        View page = CenterPages.shown(center);
        ListView list = page.findViewById(R.id.abc_control_corner_material);
        // Rows are read only after the adapter holds all three gifts.
        assertTrue(GameHost.waitFor(() -> list.getAdapter().getCount() == 3, 5000));
        GameHost.screenshot(center, "gifts");

        Button receive = row(list, 0).findViewById(R.id.hint_pressed_alpha_material_light);
        assertEquals("领取", receive.getText().toString());
        receive.performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof SuccessFragment, 5000));
        View success = CenterPages.shown(center);
        String code = ((TextView) success.findViewById(R.id.abc_disabled_alpha_material_light)).getText().toString();
        assertEquals(8, code.length());
        // The copy button puts the code on the system clipboard, where it is read back through
        // ClipboardManager.
        success.findViewById(R.id.abc_button_padding_vertical_material).performClick();
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());
        success.findViewById(R.id.gift_index_close).performClick();
        // Closing the success page must bring back the same view object, so list still refers to
        // what is shown.
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == page, 3000));
        Button received = row(list, 0).findViewById(R.id.hint_pressed_alpha_material_light);
        assertEquals("已领取", received.getText().toString());
        assertTrue(!received.isEnabled());

        // Clicking the row itself, not its button, opens the gift's own page.
        row(list, 1).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof GiftInfoFragment, 3000));
        View info = CenterPages.shown(center);
        Button action = info.findViewById(R.id.abc_edit_text_inset_horizontal_material);
        action.performClick();
        // Once the code is back, the button's label changes to the copy label and the code view is
        // visible.
        assertTrue(GameHost.waitFor(() -> "复制礼包码".equals(action.getText().toString()), 5000));
        assertEquals(View.VISIBLE, info.findViewById(R.id.abc_disabled_alpha_material_light).getVisibility());
        // The list under the info page also shows row 1 as received.
        assertEquals("已领取", ((Button) row(list, 1).findViewById(R.id.hint_pressed_alpha_material_light)).getText().toString());
    }
}
