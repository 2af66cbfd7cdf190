/*
 * Tests tab handling in BaseRibbonLayout. The ribbon gets an ordinary Home tab with shortcut H and
 * a contextual tab keyed property with the two-key shortcut JD. After shortcuts are revealed, each
 * typed key returns how many keys of a shortcut have matched. A full match selects that tab, and
 * an unmatched key returns -1. Removing the shown tab falls back to the first ordinary tab. A
 * second test checks that RibbonSingleFunctionManager answers null for title and description.
 */
package com.privenex.office.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRibbonLayoutTest {

    /**
     * One group set holding a single untitled group; the tabs only need a set to refer to by key.
     */
    private static ArrayList<RibbonGroupSetItem> groupSet(Context context) {
        ArrayList<RibbonGroupSetItem> set = new ArrayList<RibbonGroupSetItem>();
        set.add(new RibbonGroupSetItem(new RibbonGroup(context, "", new FrameGroupDesk(context))));
        return set;
    }

    @Test
    public void twoKeyShortcutSelectsTheContextualTab() {
        Context context = RuntimeEnvironment.getApplication();
        BaseRibbonLayout ribbon = new BaseRibbonLayout(context, null);
        // Group sets are added under keys before the tabs name them in setDefaultGroupSet and
        // setAcceptableGroupSet.
        ribbon.getRibbonTabGroupSetManager().addGroupSet("Home", groupSet(context));
        ribbon.getRibbonTabGroupSetManager().addGroupSet("image", groupSet(context));
        RibbonTab home = new RibbonTab.Builder(R.string.string_ribbon_tab_name_home).build();
        home.setDefaultGroupSet("Home");
        ribbon.addRibbonTab(home, "Home", "H");
        RibbonTab format = new RibbonTab.Builder(R.string.string_ribbon_tab_name_format).isContextual(true).build();
        format.setAcceptableGroupSet("image", "image");
        ribbon.addRibbonTabContextual(format, "property", "JD");

        // the first ordinary tab is shown; a contextual one only when chosen
        assertEquals("Home", ribbon.getCurrentTabKey());
        // Shortcut keys are revealed before runShortcutKeyCheck reads typed keys.
        ribbon.revealShortcut(true);
        // Lower-case j matches the first key of JD (1); d completes it (2) and selects the
        // property tab.
        assertEquals(1, ribbon.runShortcutKeyCheck("j"));
        assertEquals(2, ribbon.runShortcutKeyCheck("d"));
        assertEquals("property", ribbon.getCurrentTabKey());
        // After the full match, x matches no shortcut and returns -1.
        assertEquals(-1, ribbon.runShortcutKeyCheck("x"));

        // removing the shown tab goes back to the first ordinary one
        ribbon.removeRibbonTab("property");
        assertFalse(ribbon.hasRibbonTab("property"));
        assertEquals("Home", ribbon.getCurrentTabKey());
    }

    /** A single-function command has no title or description of its own: it answers none, as the base command does. */
    @Test
    public void aSingleFunctionCommandAnswersNoTitleOrDescription() {
        RibbonSingleFunctionManager command = new RibbonSingleFunctionManager(RuntimeEnvironment.getApplication());
        assertNull(command.getTitle(RibbonCommandEvent.FONT_BOLD));
        assertNull(command.getDescription(RibbonCommandEvent.FONT_BOLD));
    }
}
