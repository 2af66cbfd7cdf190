/*
 * Checks that a row clicked in a list control held by a drawer becomes the checked row, and that
 * the drawer's listener receives the item-select command with that row's position.
 */
package com.privenex.office.uxcontrol.uiunit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.privenex.office.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiUnitDrawerTest {

	@Test
	public void aTappedRowIsCheckedAndItsSelectionReachesTheDrawersListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UiUnit_DndListControl list = new UiUnit_DndListControl(activity, 0, null);
		list.setCustomAdapter(new UiCustomAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<>(Arrays.asList("1", "2", "3")), list));
		UiUnit_Drawer drawer = new UiUnit_Drawer(activity, R.layout.frame_panel_slide_portrait_thumbnail);
		drawer.addComponent(R.id.holder_panel_common_bottom, list);
		final List<Object> sent = new ArrayList<>();
		// Records the command and then the first data element, so one list comparison checks both
		// values and their order.
		drawer.registerCommandListener((sender, command, data) -> {
			sent.add(command);
			sent.add(data[0]);
		});

		ListView view = (ListView) list.getNativeView();
		// Measuring and laying out the ListView creates its row views; before that, getChildAt(1)
		// has no row to click.
		view.measure(0, 0);
		view.layout(0, 0, 400, 400);
		// Position 1 is the second row, the one holding "2".
		view.performItemClick(view.getChildAt(1), 1, 1);

		assertEquals(Arrays.asList(UiEnum.EUnitCommand.eUC_ItemSelect, 1), sent);
		assertEquals(1, list.getCheckedItemPosition());
	}
}
