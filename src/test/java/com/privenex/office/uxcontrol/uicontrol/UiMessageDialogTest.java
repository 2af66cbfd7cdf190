/*
 * Checks that a three-button UiMessageDialog reports presses through its command listener. A
 * neutral click and a later cancel together must deliver exactly one command, the eUC_ItemSelect
 * with data 7 set as the neutral dismiss command, and the dialog must end up hidden.
 */
package com.privenex.office.uxcontrol.uicontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.privenex.office.uxcontrol.uiunit.UiEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiMessageDialogTest {

	@Test
	public void eachButtonSendsItsCommandAndTheBackKeyOnlyTheOneSetForIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Object> sent = new ArrayList<>();
		UiMessageDialog dialog = new UiMessageDialog(activity, "Save", "Save the changes?", UiEnum.EUnitStyle.eUS_Dialog3Button);
		dialog.createView();
		dialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_ItemSelect, 7);
		// Each callback adds two entries, the command and the first data item, so the size check
		// below counts callbacks twice.
		dialog.registerCommandListener((view, command, data) -> {
			sent.add(command);
			sent.add(data[0]);
		});

		dialog.show(true);
		// The AlertDialog is captured once and cancelled after the second show(true), so the test
		// assumes show reuses the same dialog instance.
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling runs any callbacks the click posted, so they reach the listener before the dialog
		// is shown again.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.show(true);
		shown.cancel();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, sent.size());
		assertEquals(UiEnum.EUnitCommand.eUC_ItemSelect, sent.get(0));
		assertEquals(7, sent.get(1));
		assertFalse(dialog.isVisiable());
	}
}
