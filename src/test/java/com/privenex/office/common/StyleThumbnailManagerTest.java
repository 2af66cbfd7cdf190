/*
 * Tests the shared thumbnail manager. Two slots are registered, each with a redraw callback, and
 * the first is made current. Two updates fill that slot's bitmap array by position in call order.
 * Completion redraws only the current slot, and initObject then clears the slot.
 */
package com.privenex.office.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StyleThumbnailManagerTest {

	private int tableRedraws;
	private int shapeRedraws;

	@Test
	public void previewsByStyleIdFillTheSlotInRequestOrderAndOnlyTheCurrentPanelRedraws() {
		StyleThumbnailManager manager = StyleThumbnailManager.getInstance();
		manager.addThumbnailObject(104, 2, () -> tableRedraws++);
		manager.addThumbnailObject(105, 1, () -> shapeRedraws++);
		manager.setCurrentEventType(104);

		Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The second arguments differ (107, 108); the assertions show only that the slot positions
		// follow call order.
		manager.updateThumbnail(104, 107, first);
		manager.updateThumbnail(104, 108, second);
		manager.OnBitmapCreateCompleted();

		assertSame(first, manager.getBitmapList(104)[0]);
		assertSame(second, manager.getBitmapList(104)[1]);
		assertEquals(1, tableRedraws);
		assertEquals(0, shapeRedraws);

		// Registers the slot again with a new callback; its first bitmap reads back as null
		// afterwards.
		manager.initObject(104, () -> tableRedraws++);
		assertEquals(null, manager.getBitmapList(104)[0]);
	}
}
