/*
 * Checks RibbonGroup and RibbonUnit against a small command double. One test shows that a click
 * runs only the command of an enabled unit, and that the group's views then reflect the command's
 * checked and enabled state. The other test shows that the shrink resize rule hides the text of
 * the lowest-priority unit first and brings it back at step 0. ViewModeCommand holds a single
 * checked event, so its toggle units behave like radio buttons.
 */
package com.privenex.akaribbon.rule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RibbonGroupTest {

	/**
	 * The Robolectric application, used as the context for every group and unit.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** Keeps one checked view mode and the events it ran; FONT_BOLD is disabled. */
	private static class ViewModeCommand extends AbstractRibbonCommand {
		/**
		 * The events in the order execute received them.
		 */
		final List<RibbonCommandEvent> ran = new ArrayList<>();
		/**
		 * Starts on the print layout, so the print unit is checked before any click.
		 */
		RibbonCommandEvent checked = RibbonCommandEvent.VIEW_PRINT_LAYOUT;

		@Override
		public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params) {
			// Failing inside execute makes any call with another category fail the test.
			assertEquals(RibbonCommandCategory.FUNCTION, category);
			ran.add(event);
			// Replacing the single checked event unchecks whichever unit was checked before.
			checked = event;
			return true;
		}

		@Override
		public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
			return RibbonCommandCategory.FUNCTION;
		}

		@Override
		public boolean isChecked(RibbonCommandEvent event) {
			return event == checked;
		}

		@Override
		public boolean isEnable(RibbonCommandEvent event) {
			// FONT_BOLD is the only disabled event, so the bold unit's view must come out
			// disabled.
			return event != RibbonCommandEvent.FONT_BOLD;
		}
	}

	/**
	 * The event's name serves as the unit's text, which the shrink test hides and shows.
	 */
	private RibbonUnit unit(ViewModeCommand command, RibbonCommandEvent event) {
		return new RibbonUnit(context, event, command, null, event.name(), true);
	}

	@Test
	public void aClickRunsTheUnitsCommandAndTheGroupShowsTheNewState() {
		ViewModeCommand command = new ViewModeCommand();
		RibbonGroup group = new RibbonGroup(context, "", new PanelGroupDesk(context));
		RibbonUnit print = unit(command, RibbonCommandEvent.VIEW_PRINT_LAYOUT);
		RibbonUnit noMargin = unit(command, RibbonCommandEvent.VIEW_WITHOUT_MARGIN);
		RibbonUnit bold = unit(command, RibbonCommandEvent.FONT_BOLD);
		// Both toggles share the "View mode" label, and divideSection puts the bold unit in a
		// section of its own.
		group.addToggleUnit(print, RibbonUnitPriority.WITH_TEXT_HIGH, "View mode");
		group.addToggleUnit(noMargin, RibbonUnitPriority.WITH_TEXT_HIGH, "View mode");
		group.divideSection();
		group.addUnit(bold, RibbonUnitPriority.ICON_ONLY);
		// The group's view is built before any unit view is clicked.
		group.getView();

		noMargin.getView().performClick();
		// Bold is disabled, so only the no-margin click reaches the command and ran holds a single
		// event.
		bold.getView().performClick();

		assertEquals(1, command.ran.size());
		assertEquals(RibbonCommandEvent.VIEW_WITHOUT_MARGIN, command.ran.get(0));
		// After the click, isChecked has moved to no-margin: its view is activated and print's no
		// longer is.
		assertTrue(noMargin.getView().isActivated());
		assertFalse(print.getView().isActivated());
		assertFalse(bold.getView().isEnabled());
	}

	@Test
	public void theShrinkRuleTakesTheTextFromTheLowestPriorityFirst() {
		ViewModeCommand command = new ViewModeCommand();
		// This group uses a FrameGroupDesk rather than the PanelGroupDesk used in the click test.
		RibbonGroup group = new RibbonGroup(context, "", new FrameGroupDesk(context));
		RibbonUnit high = unit(command, RibbonCommandEvent.VIEW_PRINT_LAYOUT);
		RibbonUnit low = unit(command, RibbonCommandEvent.VIEW_WITHOUT_MARGIN);
		group.addUnit(high, RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(low, RibbonUnitPriority.WITH_TEXT_LOW);
		RibbonGroupResizeRuleSet rule = RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(group);

		// At step 1 only the WITH_TEXT_LOW unit loses its text; step 0 shows it again.
		rule.applyStep(1);
		assertEquals(View.VISIBLE, high.getView().findViewById(R.id.text).getVisibility());
		assertEquals(View.GONE, low.getView().findViewById(R.id.text).getVisibility());

		rule.applyStep(0);
		assertEquals(View.VISIBLE, low.getView().findViewById(R.id.text).getVisibility());
	}
}
