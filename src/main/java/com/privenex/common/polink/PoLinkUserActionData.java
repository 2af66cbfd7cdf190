/*
 * Holds the last user-action record from the server and keeps it in the "USER_ACTION_PREF"
 * SharedPreferences file. The two string lists are stored as JSON array text, and the numbers and
 * the last action are stored directly. The constructor loads the saved values,
 * updateUserActionData and resetUserActionData change them and save at once.
 */
package com.privenex.common.polink;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PoLinkUserActionData {
	public ArrayList<String> dataSetList;
	public ArrayList<String> clickSetList;

	public int timeRegist;
	public int timeUpdate;
	public String lastAction;

	private SharedPreferences m_pref;

	public PoLinkUserActionData() {
		m_pref = CommonContext.getApplicationContext().getSharedPreferences("USER_ACTION_PREF", Activity.MODE_PRIVATE);
		loadUserAcionData();
	}

	/**
	 * Takes the result's list objects themselves, not copies, so changes made to those lists later
	 * also show here.
	 */
	public void updateUserActionData(PoAccountResultUserActionData data) {
		this.dataSetList = data.dataSetList;
		this.clickSetList = data.clickSetList;
		this.timeRegist = data.timeRegist;
		this.timeUpdate = data.timeUpdate;
		this.lastAction = data.lastAction;
		saveUserActionData();
	}

	public void resetUserActionData() {
		dataSetList = new ArrayList<String>();
		clickSetList = new ArrayList<String>();
		timeRegist = 0;
		timeUpdate = 0;
		lastAction = "";
		saveUserActionData();
	}

	/**
	 * An empty or null list is written as null text, and loading that back gives an empty list, so
	 * both lists are non-null after loading.
	 */
	private void saveUserActionData() {
		SharedPreferences.Editor editor = m_pref.edit();
		editor.putString("USER_ACTION_DATESET_LIST", ConvertArrayListToJSONString(dataSetList));
		editor.putString("USER_ACTION_CLICKSET_LIST", ConvertArrayListToJSONString(clickSetList));
		editor.putInt("USER_ACITON_TIME_REGIST", timeRegist);
		editor.putInt("USER_ACTION_TIME_UPDATE", timeUpdate);
		editor.putString("USER_ACTION_LAST_ACTION", lastAction);
		editor.commit();
	}

	private void loadUserAcionData() {
		dataSetList = ConvertJsonStringToArryList(m_pref.getString("USER_ACTION_DATESET_LIST", ""));
		clickSetList = ConvertJsonStringToArryList(m_pref.getString("USER_ACTION_CLICKSET_LIST", ""));
		timeRegist = m_pref.getInt("USER_ACITON_TIME_REGIST", 0);
		timeUpdate = m_pref.getInt("USER_ACTION_TIME_UPDATE", 0);
		// With no saved value this gives null, while resetUserActionData writes "", so callers can
		// see either.
		lastAction = m_pref.getString("USER_ACTION_LAST_ACTION", null);
	}

	/**
	 * For example the list a, b becomes the text ["a","b"]; an empty list gives null, not "[]".
	 */
	private String ConvertArrayListToJSONString(ArrayList<String> original) {
		String jsonStr = null;
		if (original != null && !original.isEmpty()) {
			JSONArray jarr = new JSONArray(original);
			jsonStr = jarr.toString();
		}

		return jsonStr;
	}

	/**
	 * Empty or null text gives an empty list; text that is not a JSON array is caught and also
	 * gives an empty list.
	 */
	private ArrayList<String> ConvertJsonStringToArryList(String jsonStr) {
		ArrayList<String> itemList = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONArray jarr = new JSONArray(jsonStr);
				for (int i = 0; i < jarr.length(); i++) {
					String item = jarr.optString(i);
					itemList.add(item);
				}
			}
		} catch (JSONException e) {
		}
		return itemList;
	}
}
