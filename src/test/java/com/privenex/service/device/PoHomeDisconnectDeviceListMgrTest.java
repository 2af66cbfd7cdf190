/*
 * Plain JUnit tests of the manager that picks which of a user's devices to disconnect, built from
 * total, mobile and PC limits. Equal limits (2, 2, 2) give a single total count; limits of 3, 1
 * and 2 make the manager split mobiles and PCs. Each test sorts a device list, lets the manager
 * check the devices past a limit, then adds and removes picked ids and reads whether enough are
 * picked to allow disconnecting.
 */
package com.privenex.service.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.service.device.data.PoUserDeviceInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class PoHomeDisconnectDeviceListMgrTest {

	/**
	 * Limit holder for the manager: total, mobile and PC counts.
	 */
	private static PoUserDeviceInfo limits(int total, int mobile, int pc) {
		PoUserDeviceInfo info = new PoUserDeviceInfo();
		info.totalLimit = total;
		info.mobileLimit = mobile;
		info.pcLimit = pc;
		return info;
	}

	@Test
	public void devicesPastTheTotalLimitArePickedNewestStayAndTheRequesterIsNeverPicked() {
		PoHomeDisconnectDeviceListMgr mgr = new PoHomeDisconnectDeviceListMgr(limits(2, 2, 2));
		UIDeviceInfo oldPc = new UIDeviceInfo("pc1", "old pc", 100, false, "PC_AGENT");
		UIDeviceInfo newPhone = new UIDeviceInfo("m1", "phone", 400, false, "ANDROID_PHONE");
		UIDeviceInfo midTablet = new UIDeviceInfo("m2", "tablet", 300, false, "APPLE_IPAD");
		// The requester is built with "Y" in place of false; it has the smallest value, 50, yet
		// sorts first.
		UIDeviceInfo requester = new UIDeviceInfo("m3", "this", 50, "Y", "ANDROID_PHONE");
		ArrayList<UIDeviceInfo> list = new ArrayList<UIDeviceInfo>(Arrays.asList(oldPc, newPhone, midTablet, requester));

		assertFalse(mgr.isSplitDisconnect());
		// After the requester, devices order by the third value, highest first: 400 comes next.
		mgr.sortDeviceList(list);
		assertEquals(requester, list.get(0));
		assertEquals(newPhone, list.get(1));

		// A total of 2 keeps the requester and the device at 400; of four devices two are checked,
		// at 300 and 100.
		mgr.checkTotalDisconnectDevice(list);
		assertFalse(requester.isChecked());
		assertFalse(newPhone.isChecked());
		assertTrue(midTablet.isChecked());
		assertTrue(oldPc.isChecked());

		// two picks are needed before disconnecting is allowed
		mgr.addDisonnectDeviceId(midTablet);
		assertFalse(mgr.isDisconnectState());
		mgr.addDisonnectDeviceId(oldPc);
		assertTrue(mgr.isDisconnectState());
		// Ids are kept in the order they were picked.
		assertEquals(Arrays.asList("m2", "pc1"), mgr.getSelectDeviceIdList());

		mgr.removeDeviceId(oldPc);
		// Dropping one pick leaves one, below the two needed.
		assertFalse(mgr.isDisconnectState());
	}

	@Test
	public void theRequesterStaysFirstWhenItStandsFirst() {
		PoHomeDisconnectDeviceListMgr mgr = new PoHomeDisconnectDeviceListMgr(limits(2, 2, 2));
		UIDeviceInfo requester = new UIDeviceInfo("m3", "this", 50, "Y", "ANDROID_PHONE");
		UIDeviceInfo newPhone = new UIDeviceInfo("m1", "phone", 400, false, "ANDROID_PHONE");
		ArrayList<UIDeviceInfo> list = new ArrayList<UIDeviceInfo>(Arrays.asList(requester, newPhone));
		mgr.sortDeviceList(list);
		assertEquals(Arrays.asList(requester, newPhone), list);
	}

	@Test
	public void splitLimitsCountMobilesAndPcsApart() {
		PoHomeDisconnectDeviceListMgr mgr = new PoHomeDisconnectDeviceListMgr(limits(3, 1, 2));
		UIDeviceInfo phone1 = new UIDeviceInfo("m1", "a", 200, false, "ANDROID_PHONE");
		UIDeviceInfo phone2 = new UIDeviceInfo("m2", "b", 100, false, "ANDROID_TABLET");
		UIDeviceInfo pc = new UIDeviceInfo("p1", "c", 300, false, "MAC");
		ArrayList<UIDeviceInfo> all = new ArrayList<UIDeviceInfo>(Arrays.asList(phone1, phone2, pc));

		assertTrue(mgr.isSplitDisconnect());
		// The phone and the tablet are the mobiles; MAC counts as a PC.
		ArrayList<UIDeviceInfo> mobiles = mgr.getMobileDeviceList(all);
		mgr.sortMobileList(mobiles);
		// A mobile limit of 1 keeps the device at 200 and checks the one at 100.
		mgr.checkMobileDisconnectDeivce(mobiles);
		// One PC is within its limit of 2, so none is checked.
		mgr.checkPcDisconnectDevice(mgr.getPcDeviceList(all));
		assertTrue(phone2.isChecked());
		assertFalse(phone1.isChecked());
		assertFalse(pc.isChecked());

		// a PC pick does not make up for a missing mobile pick
		mgr.addDisonnectDeviceId(pc);
		assertFalse(mgr.isDisconnectState());
		mgr.addDisonnectDeviceId(phone2);
		assertTrue(mgr.isDisconnectState());
	}
}
