/*
 * Builds by hand the two HeaderLinearLayout rows that NavigatorMiniListViewController finds by id,
 * with a header only in the primary one, then gives the controller two storage lists in turn. Each
 * list replaces the icons before it. Three storages give the header plus three icons, and one
 * storage gives the header plus one. The remaining icon's tag holds that very storage's info.
 */
package com.privenex.service.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.office.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigatorMiniListViewControllerTest {

	@Test
	public void storageIconsFollowTheListAndTheHeaderStaysFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout container = new LinearLayout(activity);
		HeaderLinearLayout primary = new HeaderLinearLayout(activity);
		primary.setId(R.id.llPrimaryStorage);
		TextView header = new TextView(activity);
		primary.addView(header);
		// Called by hand because nothing is inflated here, so the layout's post-inflation step
		// runs with the header already added.
		primary.onFinishInflate();
		HeaderLinearLayout secondary = new HeaderLinearLayout(activity);
		secondary.setId(R.id.llSecondaryStorage);
		container.addView(primary);
		container.addView(secondary);

		NavigatorMiniListViewController controller = new NavigatorMiniListViewController(activity, container);
		UIStorageInfo recent = new UIStorageInfo(EStorageType.Recent);
		controller.setPrimaryStorageData(new ArrayList<UIStorageInfo>(Arrays.asList(
				new UIStorageInfo(EStorageType.FileBrowser), recent, new UIStorageInfo(EStorageType.Favorite))));
		assertEquals(4, primary.getChildCount());
		assertSame(header, primary.getChildAt(0));

		// The same recent object is passed again, so assertSame can tie the one remaining icon to
		// it.
		controller.setPrimaryStorageData(new ArrayList<UIStorageInfo>(Arrays.asList(recent)));
		assertEquals(2, primary.getChildCount());
		assertSame(header, primary.getChildAt(0));
		View icon = primary.getChildAt(1);
		assertSame(recent, ((NavigatorMiniListViewController.StorageIconHolder) icon.getTag()).mStorageInfo);
		assertTrue(primary.isExistHeader());
	}
}
