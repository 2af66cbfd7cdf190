/*
 * Implements IPoKinesis with no behavior: the constructor ignores its Context and every void
 * method does nothing. Both init methods report false and getCurrentMode reports 0, so a caller
 * holding this instance records and sends nothing.
 */
package com.privenex.common.kinesis.adapter;

import android.content.Context;

import com.privenex.link.kinesis.recorder.IPoKinesis;

import org.json.JSONObject;

public class PoKinesisChinaAdapter implements IPoKinesis {

	public PoKinesisChinaAdapter(Context context) {
	}

	@Override
	public void changeMode(boolean isGuest) {
	}

	@Override
	public boolean initGuestMode() {
		// Guest init reports failure, as initDeveloperMode does below, and no state changes.
		return false;
	}

	@Override
	public int getCurrentMode() {
		return 0;
	}

	@Override
	public boolean initDeveloperMode() {
		return false;
	}

	@Override
	public void resetKinesis() {
	}

	@Override
	public void recordLog(JSONObject jsonLog) {
	}

	@Override
	public void updateCognitoData(String identiityId, String developerToken) {
	}

	@Override
	public void testRecord(String test) {
	}

	@Override
	public void setOnKinesisRecorderListener(OnKinesisRecorderListener listener) {
	}

	@Override
	public void updateConfigData(String ApplicationId, String customerPoolId, String identityPoolId, String regionCognito, String developerProvider, String regionKinesis) {
	}

	@Override
	public void sendSaveLog() {
	}
}
