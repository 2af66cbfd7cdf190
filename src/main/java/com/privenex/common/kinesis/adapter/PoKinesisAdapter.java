/*
 * Implements IPoKinesis by forwarding every call to a PoKinesisRecorder that it creates from the
 * given Context in its constructor, so the recorder exists before any method can run. Each method
 * passes its arguments through unchanged and returns the recorder's result. Where the recorder's
 * method names differ, the calls map as follows: initDeveloperMode goes to inItDeveloperMode,
 * resetKinesis to resetData, updateCognitoData to updateDeveloperData, testRecord to recordTest,
 * and setOnKinesisRecorderListener to setChangeModeListener.
 */
package com.privenex.common.kinesis.adapter;

import android.content.Context;

import com.privenex.link.kinesis.recorder.IPoKinesis;
import com.privenex.link.kinesis.recorder.PoKinesisRecorder;

import org.json.JSONObject;

public class PoKinesisAdapter implements IPoKinesis {
	PoKinesisRecorder mPoKinesisRecorder;
	Context mContext;
	
	public PoKinesisAdapter(Context context) {
		mContext = context;
		// Built once here, and every method below calls this same instance.
		mPoKinesisRecorder = new PoKinesisRecorder(mContext);
	}

	@Override
	public void changeMode(boolean isGuest) {
		mPoKinesisRecorder.changeMode(isGuest);
	}

	@Override
	public boolean initGuestMode() {
		return mPoKinesisRecorder.initGuestMode();
	}

	@Override
	public int getCurrentMode() {
		return mPoKinesisRecorder.getCurrentMode();
	}

	@Override
	public boolean initDeveloperMode() {
		return mPoKinesisRecorder.inItDeveloperMode();
	}

	@Override
	public void resetKinesis() {
		mPoKinesisRecorder.resetData();
	}

	@Override
	public void recordLog(JSONObject jsonLog) {
		mPoKinesisRecorder.recordLog(jsonLog);
	}

	@Override
	public void updateCognitoData(String identiityId, String developerToken) {
		mPoKinesisRecorder.updateDeveloperData(identiityId, developerToken);
	}

	@Override
	public void testRecord(String test) {
		mPoKinesisRecorder.recordTest(test);
	}

	@Override
	public void setOnKinesisRecorderListener(OnKinesisRecorderListener listener) {
		mPoKinesisRecorder.setChangeModeListener(listener);
	}

	@Override
	public void updateConfigData(String ApplicationId, String customerPoolId, String identityPoolId, String regionCognito, String developerProvider, String regionKinesis) {
		mPoKinesisRecorder.updateConfigData(ApplicationId, customerPoolId, identityPoolId, regionCognito, developerProvider, regionKinesis);
	}

	@Override
	public void sendSaveLog() {
		mPoKinesisRecorder.sendSaveLog(); 
	}
}
