package com.privenex.common.kinesis.log;

import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.httpmodule.requestdata.generallog.JalvaToParams;

/**
 * Logs of the app's general events that are not tied to a screen, recorded through kinesis.
 */
public class PoGeneralLog {

	/** A received deep link: its label as the event label, its campaign values as custom fields. */
	public static void sendJalvaToLog(JalvaToParams params) {
		PoKinesisLogData data = new PoKinesisLogData();
		data.setTrackingType("e");
		data.setEventCategory("System");
		data.setDocPage("JalvaTo");
		data.setEventAction("link");
		data.setEventLabel(params.getLabel());
		data.recordCustomObj("campaign", params.getCampaign());
		data.recordCustomObj("content", params.getContent());
		data.recordCustomObj("medium", params.getMedium());
		data.recordCustomObj("term", params.getTerm());
		data.recordCustomObj("po", params.poCustom);
		PoKinesisManager.getInstance().recordKinesisLog(data.makeKinesisLogJson());
	}
}
