/*
 * Debug settings screen that controls which ad scenarios are on, their position and refresh
 * values, and whether Cauly or AdMob serves them. The checkboxes and two radio buttons hold state
 * only in the preference widgets while the screen is open. When the activity is destroyed, one
 * JSON object is built for each checked scenario from the current widget values, and the whole
 * array replaces the ad group info list in POAdvertisementGroupUtil.
 */
package com.privenex.service.setting;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.base.ActPOPreferenceBase;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdScenarioId;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdVendorType;
import com.privenex.office.link.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActPOSettingADOption extends ActPOPreferenceBase implements
		OnPreferenceChangeListener, OnPreferenceClickListener {

	/**
	 * Checkbox for each scenario key, filled by initPreference; the save step iterates its keys.
	 */
	private HashMap<String, CheckBoxPreference> mCheckBoxMap = new HashMap<String, CheckBoxPreference>();
	/**
	 * Each key must name a CheckBoxPreference in setting_ad_option and match a PoAdScenarioId
	 * constant name for setScenarioId to map it.
	 */
	private String[] mCheckKeyArray = { "My_Polaris_Drive_List_4",
			"My_Polaris_Drive_List_10", "Recent_Document_List_4",
			"Recent_Document_List_10", "Share_Document_List_4",
			"Favorite_Document_List_4", "Cloud_Document_List_4",
			"Local_Document_List_4", "Home_Card_TOP", "Home_Card_BOTTOM",
			"Exit_Application", "Exit_Application_Dialog", "Editor",
			"Editor_Task_Kill" };

	/**
	 * Text field for the position value written into every checked scenario.
	 */
	private EditTextPreference mPosition;

	private EditTextPreference mAutoRefresh;

	/**
	 * Text fields for the maximum positions in portrait and landscape; empty or non-positive text
	 * gives 0.
	 */
	private EditTextPreference mPortraitPostion;

	private EditTextPreference mLandScapePostion;

	/**
	 * Vendor radio buttons, kept mutually exclusive by onPreferenceClick.
	 */
	private PrefRadioButton mCouly;

	private PrefRadioButton mAdmob;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonContext.setFmActivity(this);

		addPreferencesFromResource(R.xml.setting_ad_option);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("광고 OSS제어");
		actionBar.setDisplayHomeAsUpEnabled(true);

		initPreference();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saving happens only here, so edits take effect once the screen is left.
		setUpdateAdInfo();
	}

	private void initPreference() {
		// A key missing from the XML gives a null here and the listener call throws.
		for (String key : mCheckKeyArray) {
			CheckBoxPreference checkBoxPref = (CheckBoxPreference) findPreference(key);
			checkBoxPref.setOnPreferenceChangeListener(this);
			mCheckBoxMap.put(key, checkBoxPref);
		}

		mPosition = (EditTextPreference) findPreference("KeyCondition");
		mAutoRefresh = (EditTextPreference) findPreference("KeyRefresh");
		mPortraitPostion = (EditTextPreference) findPreference("KeyPortrait");
		mLandScapePostion = (EditTextPreference) findPreference("KeyLandScape");

		mCouly = (PrefRadioButton) findPreference("KeyCouly");
		mAdmob = (PrefRadioButton) findPreference("KeyAdmob");

		mCouly.setOnPreferenceClickListener(this);
		mAdmob.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference instanceof CheckBoxPreference) {
			CheckBoxPreference checkPref = (CheckBoxPreference) preference;
			// Returning false keeps the framework from applying the change itself, so the explicit
			// setChecked is what flips the box.
			boolean isCheck = (Boolean) newValue;

			mCheckBoxMap.get(checkPref.getKey()).setChecked(isCheck);
		}
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Checks the clicked button and clears the other, so only one vendor is selected.
		if (preference.equals(mCouly)) {
			mCouly.setChecked(true);
			mAdmob.setChecked(false);
		} else if (preference.equals(mAdmob)) {
			mAdmob.setChecked(true);
			mCouly.setChecked(false);
		}

		return false;
	}
	
	private void setUpdateAdInfo() {
		// The old list is cleared first, so the saved list holds only the scenarios checked now.
		POAdvertisementGroupUtil.resetAdGroupInfoList();

		String position = "1";
		// An empty position defaults to 1. Non-numeric text throws NumberFormatException, which
		// the NumberFormatException catch below handles by skipping the entry.
		if (!TextUtils.isEmpty(mPosition.getText())) {
			position = mPosition.getText().toString();
		}

		JSONArray jsArray = new JSONArray();
		int index = 0;
		// HashMap order is unspecified, so the array order need not follow mCheckKeyArray.
		Iterator<String> iter = mCheckBoxMap.keySet().iterator();

		while (iter.hasNext()) {
			String key = iter.next();
			if (mCheckBoxMap.get(key).isChecked()) {
				// The refresh and orientation helpers also parse text, so a bad number in any
				// field lands in the NumberFormatException catch and drops that scenario's object.
				try {
					JSONObject jsObject = new JSONObject();

					jsObject.putOpt("vendorType", setVendorType());
					jsObject.putOpt("adScenarioId", setScenarioId(key));
					jsObject.putOpt("position", Integer.parseInt(position));
					jsObject.putOpt("autoRefresh", setAutoRefreshTime());

					jsObject.putOpt("maxPositionLandscape", setLandScapePosition());
					jsObject.putOpt("maxPositionPortrait", setPortraitPosition());
					jsArray.put(index, jsObject);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				index++;
			}
		}

		POAdvertisementGroupUtil.updateAdGroupInfoList(jsArray);
	}

	/**
	 * Defaults to ADMOB; CAULY is used only when the mCouly button is checked.
	 */
	private String setVendorType() {
		String vendorType;

		vendorType = PoAdVendorType.ADMOB.toString();

		if (mCouly.isChecked()) {
			vendorType = PoAdVendorType.CAULY.toString();
		}

		return vendorType;
	}

	/**
	 * Maps a key to the ordinal of the PoAdScenarioId constant whose name matches, so the value
	 * depends on the enum's declaration order. For example, "Home_Card_TOP" gives Home_Card_TOP's
	 * ordinal. An empty or unmatched key falls back to My_Polaris_Drive_List_4's ordinal.
	 */
	private int setScenarioId(String key) {
		int resultKey = PoAdScenarioId.My_Polaris_Drive_List_4.ordinal();
		
		if (!TextUtils.isEmpty(key)) {
			if (key.equals(PoAdScenarioId.My_Polaris_Drive_List_4.toString())) {
				resultKey = PoAdScenarioId.My_Polaris_Drive_List_4.ordinal();
			} else if (key.equals(PoAdScenarioId.My_Polaris_Drive_List_10
					.toString())) {
				resultKey = PoAdScenarioId.My_Polaris_Drive_List_10.ordinal();
			} else if (key.equals(PoAdScenarioId.Recent_Document_List_4
					.toString())) {
				resultKey = PoAdScenarioId.Recent_Document_List_4.ordinal();
			} else if (key.equals(PoAdScenarioId.Recent_Document_List_10
					.toString())) {
				resultKey = PoAdScenarioId.Recent_Document_List_10.ordinal();
			} else if (key.equals(PoAdScenarioId.Share_Document_List_4
					.toString())) {
				resultKey = PoAdScenarioId.Share_Document_List_4.ordinal();
			} else if (key.equals(PoAdScenarioId.Favorite_Document_List_4
					.toString())) {
				resultKey = PoAdScenarioId.Favorite_Document_List_4.ordinal();
			} else if (key.equals(PoAdScenarioId.Cloud_Document_List_4
					.toString())) {
				resultKey = PoAdScenarioId.Cloud_Document_List_4.ordinal();
			} else if (key.equals(PoAdScenarioId.Local_Document_List_4
					.toString())) {
				resultKey = PoAdScenarioId.Local_Document_List_4.ordinal();
			} else if (key.equals(PoAdScenarioId.Home_Card_TOP.toString())) {
				resultKey = PoAdScenarioId.Home_Card_TOP.ordinal();
			} else if (key.equals(PoAdScenarioId.Home_Card_BOTTOM.toString())) {
				resultKey = PoAdScenarioId.Home_Card_BOTTOM.ordinal();
			} else if (key.equals(PoAdScenarioId.Exit_Application.toString())) {
				resultKey = PoAdScenarioId.Exit_Application.ordinal();
			} else if (key.equals(PoAdScenarioId.Exit_Application_Dialog
					.toString())) {
				resultKey = PoAdScenarioId.Exit_Application_Dialog.ordinal();
			} else if (key.equals(PoAdScenarioId.Editor.toString())) {
				resultKey = PoAdScenarioId.Editor.ordinal();
			} else if (key.equals(PoAdScenarioId.Editor_Task_Kill.toString())) {
				resultKey = PoAdScenarioId.Editor_Task_Kill.ordinal();
			}
		}

		return resultKey;
	}

	/**
	 * An empty field or a value of 0 or less gives 0; "30" gives 30 and "-5" gives 0. Non-numeric
	 * text throws to the caller.
	 */
	private int setAutoRefreshTime() {
		int result = 0;

		if (!TextUtils.isEmpty(mAutoRefresh.getText())) {
			result = Integer.parseInt(mAutoRefresh.getText().toString());
		}

		if (result <= 0) {
			result = 0;
		}

		return result;
	}

	/**
	 * Same rules as setAutoRefreshTime, applied to the portrait field.
	 */
	private int setPortraitPosition() {
		int result = 0;

		if (!TextUtils.isEmpty(mPortraitPostion.getText())) {
			result = Integer.parseInt(mPortraitPostion.getText().toString());
		}

		if (result <= 0) {
			result = 0;
		}

		return result;
	}

	/**
	 * Same rules as setAutoRefreshTime, applied to the landscape field.
	 */
	private int setLandScapePosition() {
		int result = 0;

		if (!TextUtils.isEmpty(mLandScapePostion.getText())) {
			result = Integer.parseInt(mLandScapePostion.getText().toString());
		}

		if (result <= 0) {
			result = 0;
		}

		return result;
	}

}
