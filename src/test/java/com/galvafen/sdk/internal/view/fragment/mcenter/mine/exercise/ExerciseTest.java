/*
 * Drives the exercises page of the account centre through the GameHost and CenterPages helpers,
 * then walks one exercise from its list row through its rules page and the join page and back to
 * the same list. The list view is kept from the start, so every later check reads its rows again
 * after a return. At the end the main looper's clock moves forward so the countdown of the second
 * exercise runs out, and the page is captured as a screenshot.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Exercises: rows count down to their end, a row shows its rules, joining with a role marks it joined, an ended one is disabled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExerciseTest {

    /**
     * A Robolectric ListView makes no child views until its shadow populates them, so this
     * populates them before reading the child at the given position; call it again after any
     * change, because earlier row views may no longer be the live ones.
     */
    private static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    @Test
    public void exercisesCountDownShowTheirRulesAndAreJoined() throws Exception {
        GameHost host = new GameHost();
        Activity center = CenterPages.openCentre(host);
        View page = CenterPages.open(center, R.id.abc_text_size_display_1_material);
        ListView list = page.findViewById(R.id.abc_control_corner_material);
        // The rows load in the background, so this polls for up to five seconds until the adapter
        // holds exactly the two exercises the backend serves.
        assertTrue(GameHost.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        View first = row(list, 0);
        // A row the player has not joined yet shows its countdown view and a join button with the
        // text checked below.
        assertEquals(View.VISIBLE, first.findViewById(R.id.abc_dialog_fixed_width_major).getVisibility());
        assertEquals("参与", ((Button) first.findViewById(R.id.abc_text_size_body_2_material)).getText().toString());

        // A click on the row itself, not on its button, opens the rules page, and its text arrives
        // later, so both steps are awaited.
        first.performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof InfoFragment, 3000));
        View rules = CenterPages.shown(center);
        assertTrue(GameHost.waitFor(() -> ((TextView) rules.findViewById(R.id.abc_dialog_list_padding_bottom_no_buttons))
                .getText().toString().startsWith("角色达到50级"), 5000));
        // Going back must return the very page object opened at the start, so the list view held
        // above stays the live one.
        rules.findViewById(R.id.abc_control_padding_material).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == page, 3000));

        // This reads the row again rather than using the row held above, then taps its button to
        // open the join page.
        row(list, 0).findViewById(R.id.abc_text_size_body_2_material).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof JoinExerciseFragment, 3000));
        View join = CenterPages.shown(center);
        Spinner servers = join.findViewById(R.id.notification_media_narrow_margin);
        // The role spinner fills only after the server spinner has its two entries, so the two
        // waits run in this order.
        assertTrue(GameHost.waitFor(() -> servers.getAdapter() != null && servers.getAdapter().getCount() == 2, 5000));
        Spinner roles = join.findViewById(R.id.notification_large_icon_height);
        assertTrue(GameHost.waitFor(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2, 3000));
        // Index 1 picks the second of the two roles before submitting.
        roles.setSelection(1);
        join.findViewById(R.id.abc_button_inset_horizontal_material).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == page, 5000));
        // Once joined, the row's button shows the pending text and its countdown view is hidden.
        assertEquals("待审核", ((Button) row(list, 0).findViewById(R.id.abc_text_size_body_2_material)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.abc_dialog_fixed_width_major).getVisibility());

        // The loop runs for seconds 0 through 90, 91 one-second steps in all, so work posted on
        // the main looper at each tick runs until the second row's end time has passed and it
        // shows the ended text.
        for (int second = 0; second <= 90; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("已结束", ((Button) row(list, 1).findViewById(R.id.abc_text_size_body_2_material)).getText().toString());
        list.requestLayout();
        GameHost.screenshot(center, "exercises");
    }
}
