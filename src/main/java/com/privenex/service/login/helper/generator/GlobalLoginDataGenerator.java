package com.privenex.service.login.helper.generator;

import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.statistics.googleanalytics.PoLinkGoogleAnalytics;
import com.privenex.statistics.jalvato.PoJalvaTo;

/**
 * The global flavour's requests: a sign-up also carries the campaign that brought the user
 * (JalvaTo's parameters before Google Analytics' ones, as ActNLoginBase.doExistDeviceRegist does).
 */
public class GlobalLoginDataGenerator extends LoginDataGenerator {

	@Override
	protected void addRegistParams(PoRequestAccountRegistData data) {
		if (PoJalvaTo.getIntance().hasJalvaToParams())
			data.gaCampaignParams = PoJalvaTo.getIntance().getConvertedJalvaToParams();
		else
			data.gaCampaignParams = PoLinkGoogleAnalytics.getCampaignParams();
	}
}
