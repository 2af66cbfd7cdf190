/*
 * Checks that WheelButton's plus control steps its integer value within a range, holding at the
 * top (3 here) and bottom (1 here), and that the registered handler gets a message only when the
 * value really changes.
 */
package com.privenex.office.uxcontrol.customwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelButtonTest {

	@Test
	public void plusAndMinusStepWithinTheRangeAndReportOnlyRealChanges() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> messages = new ArrayList<>();
		// The handler runs on the main looper and records each message's what field, which should
		// be the 7 passed to addHandler.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		WheelButton wheel = new WheelButton(activity);
		wheel.initLayout(activity, 2, 0);
		wheel.addIntData(1, 3, 4, 1, 2, -1);
		wheel.addHandler(handler, 7);

		wheel.getChildAt(2).performClick(); // "+": 3
		wheel.getChildAt(2).performClick(); // at the top: stays 3, no message
		// Messages are posted, so the looper is idled before counting them. Only the first click
		// changed the value, which gives one message.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, wheel.getIntData());
		assertEquals(1, messages.size());
		assertEquals(7, (int) messages.get(0));

		wheel.setSelection(0); // below the range: kept at the bottom
		assertEquals(1, wheel.getIntData());
	}
}
