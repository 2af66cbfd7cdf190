/*
 * Sends payment-related events to the Kinesis log, one record per call. Each method builds a fresh
 * payment log parameter set from PoKinesisLogGenerator, sets an event label built from the API
 * name, may attach one key/boolean custom value, and hands the resulting JSON to the
 * PoKinesisManager singleton. Labels take the forms apiName.Request, apiName.Response.ok,
 * apiName.Response.<code> and Error.apiName. The recordResponseLog overloads only route to the
 * other methods: a result code of 0 means success, and a null or empty key drops the custom value.
 * No state is kept between calls.
 */
package com.privenex.common.kinesis.log.payment;

import android.text.TextUtils;

import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.data.PoKinesisLogGenerator;

public class PoPaymentErrorLog {


	/**
	 * Logs the start of a call; apiName "payment" gives the label "payment.Request".
	 */
	public static void recordRequestLog(String apiName) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		data.setEventLabel(apiName + ".Request");
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}

	/**
	 * Unlike recordResponseLog, this passes the key to recordCustomObj without checking it for
	 * null or empty.
	 */
	public static void recordRequestLog(String apiName, String key, boolean bool) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		data.setEventLabel(apiName + ".Request");
		data.recordCustomObj(key, bool);
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}


	public static void recordResponseLog(String apiName, int resultCode) {

		// Zero is the only success code; any other value, negatives included, is logged with the
		// code appended.
		if (resultCode == 0) {
			// response success log
			recordResponseSuccessLog(apiName);
		} else {
			// response error log
			recordResponseErrorLog(apiName, resultCode);
		}
	}



	public static void recordResponseLog(String apiName, int resultCode, String key, boolean bool) {

		// TextUtils.isEmpty is true for both null and "", so either one picks the overload that
		// records no custom field.
		if (resultCode == 0) {
			// response success log

			if(TextUtils.isEmpty(key)){
				recordResponseSuccessLog(apiName);
			}
			else{
				recordResponseSuccessLog(apiName, key, bool);
			}

		} else {
			// response error log

			if(TextUtils.isEmpty(key)){
				recordResponseErrorLog(apiName, resultCode);
			}
			else{
				recordResponseErrorLog(apiName, resultCode, key, bool);
			}

		}
	}


	public static void recordResponseSuccessLog(String apiName) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		data.setEventLabel(apiName + ".Response.ok");
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}


	public static void recordResponseSuccessLog(String apiName, String key, boolean bool) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		data.setEventLabel(apiName + ".Response.ok");
		data.recordCustomObj(key, bool);
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}



	public static void recordResponseErrorLog(String apiName, int resultCode) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		// The raw code becomes part of the label, e.g. "payment" with code 503 gives
		// "payment.Response.503".
		data.setEventLabel(apiName + ".Response." + resultCode);
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}


	public static void recordResponseErrorLog(String apiName, int resultCode, String key, boolean bool) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		data.setEventLabel(apiName + ".Response." + resultCode);
		data.recordCustomObj(key, bool);
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}


	public static void recordClientErrorLog(String apiName) {
		PoKinesisLogData data = new PoKinesisLogGenerator().getPaymentLogParm();
		// The prefix comes first here, e.g. "Error.payment", which keeps client-side failures
		// apart from server response labels.
		data.setEventLabel("Error." + apiName);
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}

}
