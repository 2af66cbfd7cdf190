package com.privenex.filemanager;

import android.content.Context;

import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The web storages (other cloud services) the app knows and the account in use: each web storage
 * name is given its service type when it is registered; the current account (service type, id,
 * connected) is the one the file manager and the save dialog work on.
 */
public class FmWebStorageAccount {

	/** One account of a web storage as the storage lists show it. */
	public static class CloudListItem {
		public int m_nServiceType;
		public String m_strName;
	}

	public static int m_nCurrentServiceType = -1;
	public static String m_strCurrentID = "";
	public static boolean m_bConnected = false;
	/** The user picked a storage type in the save dialog. */
	public static boolean m_isStorageTypeSelect = false;

	private static int sPrevServiceType = -1;
	private static String sPrevID = "";
	private static final HashMap<String, Integer> sServiceTypes = new HashMap<String, Integer>();

	/** Gives a registered web storage its service type (its cloud type in WebStorageAPI's lists). */
	public static void DefineWebStorageServiceType(String name) {
		if (name == null)
			return;
		WebStorageAPI api = WebStorageAPI.getInstance();
		int index = api.WSNameList.indexOf(name);
		if (index >= 0 && index < api.WSCloudType.size())
			sServiceTypes.put(name, api.WSCloudType.get(index));
	}

	/** The service type of a web storage name, or -1 when it is not registered. */
	public static int getServiceTypeByWebStorageName(String name) {
		Integer type = name == null ? null : sServiceTypes.get(name);
		return type == null ? -1 : type;
	}

	/** The index of the stored account with that id and service type, or -1. */
	public static int findAccountIndex(Context context, String accountId, int serviceType) {
		List<Account> accounts = accounts(context);
		for (int i = 0; i < accounts.size(); i++) {
			Account a = accounts.get(i);
			if (a.getType() == serviceType && a.getId() != null && a.getId().equals(accountId))
				return i;
		}
		return -1;
	}

	/** Makes the stored account at that index the current one (none: not connected). */
	public static void setCurrentAccount(Context context, int index) {
		Account a = account(context, index);
		if (a == null) {
			m_bConnected = false;
			return;
		}
		m_nCurrentServiceType = a.getType();
		m_strCurrentID = a.getId();
		m_bConnected = true;
	}

	/** Records the account at that index as the one used before the current one. */
	public static void setPrevCurrentAccount(Context context, int index) {
		Account a = account(context, index);
		sPrevServiceType = a == null ? -1 : a.getType();
		sPrevID = a == null ? "" : a.getId();
	}

	private static List<Account> accounts(Context context) {
		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(context).getAccounts();
	}

	private static Account account(Context context, int index) {
		List<Account> accounts = accounts(context);
		return index >= 0 && index < accounts.size() ? accounts.get(index) : null;
	}
}
