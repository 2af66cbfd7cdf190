/*
 * Drives AccessoryActivity under Robolectric to check that repeated Ctrl+Tab presses move focus
 * round the registered view groups. The content is swapped for two focusable buttons whose ids
 * become the Ctrl+Tab groups, and a listener on the keyboard handler records each id it focuses.
 */
package com.privenex.office.uxcontrol.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.office.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessoryActivityTest {

	@Test
	public void ctrlTabMovesTheFocusThroughTheGroupsInTurn() {
		ActivityController<AccessoryActivity> controller = Robolectric.buildActivity(AccessoryActivity.class);
		// The theme is set on the not-yet-created activity so that it is already in place when
		// create() builds the window.
		controller.get().setTheme(R.style.Theme_AppCompat);
		AccessoryActivity activity = controller.create().get();
		LinearLayout root = new LinearLayout(activity);
		int[] ids = {1001, 1002};
		for (int id : ids) {
			Button group = new Button(activity);
			group.setId(id);
			group.setFocusable(true);
			root.addView(group);
		}
		activity.setContentView(root);
		// The activity is started and made visible before the groups are registered, so the
		// buttons are attached and can take focus.
		controller.start().resume().visible();
		List<Integer> focused = new ArrayList<>();
		activity.setCtrlTabGroups(ids);
		activity.m_oKeyboardHandler.setOnCtrlTabFocusListener((id, view) -> focused.add(id));

		// Both META_CTRL_ON and META_CTRL_LEFT_ON are set so the event reads as a held left Ctrl.
		// Three presses over two groups give 1001, 1002, then a wrap back to 1001.
		KeyEvent ctrlTab = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, 0, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
		for (int i = 0; i < 3; i++)
			assertTrue(activity.dispatchKeyEvent(ctrlTab));

		assertEquals(java.util.Arrays.asList(1001, 1002, 1001), focused);
		// No key-up is ever dispatched, and the handler is expected still to report Ctrl as held.
		assertTrue(KeyboardHandler.isCtrlPressed());
	}
}
